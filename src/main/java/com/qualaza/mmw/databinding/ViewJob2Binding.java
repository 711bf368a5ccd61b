/*
 * Binds the views of the view_job2 layout to typed final fields: the job's fault, product and
 * target texts, a WebView for special instructions, custom-field and button containers, a swipe
 * tutorial overlay and a view flipper. The inflate overloads build the tree and pass its root to
 * bind. bind finds seventeen children by id in a fixed order and throws naming the first one
 * missing. The spinner_layout child is not kept as a plain view but wrapped in its own
 * SpinnerActionbarBinding, so this binding nests another.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.CustomViewFlipper;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Every instance comes from bind through the private constructor, so all seventeen view fields are
 * non-null whenever a binding exists.
 */
public final class ViewJob2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final LinearLayout customfieldsLayout;

  @NonNull
  public final TextView jobViewFault;

  @NonNull
  public final TextView jobViewProduct;

  /**
   * Declared as WebView here, while ViewJobBinding has a TextView under the same field name, so
   * code shared between the two screens cannot treat them alike.
   */
  @NonNull
  public final WebView jobViewSpecial;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView productHeader;

  @NonNull
  public final TextView specialInstructionsheader;

  /**
   * Holds the nested binding built from the spinner_layout view, not the view itself, so its
   * children are reached through that binding's fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TextView swipeDescription;

  @NonNull
  public final RelativeLayout swipeImage;

  @NonNull
  public final RelativeLayout swipeTutOverlay;

  @NonNull
  public final TextView taskHeader;

  @NonNull
  public final TextView textviewTarget;

  @NonNull
  public final TextView textviewTargetHeader;

  @NonNull
  public final CustomViewFlipper viewJobData;

  /**
   * Arguments are positional and several share a type, so a swapped pair of TextViews or
   * RelativeLayouts still compiles; the parameter list, the assignments and the call in bind must
   * stay in the same order.
   */
  private ViewJob2Binding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull LinearLayout buttonsLinearLayout,
      @NonNull LinearLayout customfieldsLayout, @NonNull TextView jobViewFault,
      @NonNull TextView jobViewProduct, @NonNull WebView jobViewSpecial,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull TextView productHeader,
      @NonNull TextView specialInstructionsheader, @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull TextView swipeDescription, @NonNull RelativeLayout swipeImage,
      @NonNull RelativeLayout swipeTutOverlay, @NonNull TextView taskHeader,
      @NonNull TextView textviewTarget, @NonNull TextView textviewTargetHeader,
      @NonNull CustomViewFlipper viewJobData) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.customfieldsLayout = customfieldsLayout;
    this.jobViewFault = jobViewFault;
    this.jobViewProduct = jobViewProduct;
    this.jobViewSpecial = jobViewSpecial;
    this.layoutCustomButtons = layoutCustomButtons;
    this.productHeader = productHeader;
    this.specialInstructionsheader = specialInstructionsheader;
    this.spinnerLayout = spinnerLayout;
    this.swipeDescription = swipeDescription;
    this.swipeImage = swipeImage;
    this.swipeTutOverlay = swipeTutOverlay;
    this.taskHeader = taskHeader;
    this.textviewTarget = textviewTarget;
    this.textviewTargetHeader = textviewTargetHeader;
    this.viewJobData = viewJobData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJob2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJob2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root, which bind needs; parent only supplies
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_job2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJob2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each miss breaks out of this block with id set to the failing lookup, skipping every later
    // one; falling through to the return means all seventeen were found.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = rootView.findViewById(id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case fields, so an error naming customfields_layout
      // refers to the field customfieldsLayout.
      id = R.id.customfields_layout;
      LinearLayout customfieldsLayout = rootView.findViewById(id);
      if (customfieldsLayout == null) {
        break missingId;
      }

      id = R.id.jobViewFault;
      TextView jobViewFault = rootView.findViewById(id);
      if (jobViewFault == null) {
        break missingId;
      }

      id = R.id.jobViewProduct;
      TextView jobViewProduct = rootView.findViewById(id);
      if (jobViewProduct == null) {
        break missingId;
      }

      id = R.id.jobViewSpecial;
      WebView jobViewSpecial = rootView.findViewById(id);
      if (jobViewSpecial == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.productHeader;
      TextView productHeader = rootView.findViewById(id);
      if (productHeader == null) {
        break missingId;
      }

      id = R.id.specialInstructionsheader;
      TextView specialInstructionsheader = rootView.findViewById(id);
      if (specialInstructionsheader == null) {
        break missingId;
      }

      // The included view is checked for null here, so a missing spinner_layout is reported under
      // its own id before SpinnerActionbarBinding.bind is called.
      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Delegates the lookups inside spinner_layout to the nested binding; nothing here catches,
      // so anything it throws propagates out of this bind unchanged.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.swipe_description;
      TextView swipeDescription = rootView.findViewById(id);
      if (swipeDescription == null) {
        break missingId;
      }

      id = R.id.swipe_image;
      RelativeLayout swipeImage = rootView.findViewById(id);
      if (swipeImage == null) {
        break missingId;
      }

      id = R.id.swipe_tut_overlay;
      RelativeLayout swipeTutOverlay = rootView.findViewById(id);
      if (swipeTutOverlay == null) {
        break missingId;
      }

      id = R.id.taskHeader;
      TextView taskHeader = rootView.findViewById(id);
      if (taskHeader == null) {
        break missingId;
      }

      id = R.id.textview_target;
      TextView textviewTarget = rootView.findViewById(id);
      if (textviewTarget == null) {
        break missingId;
      }

      id = R.id.textview_target_header;
      TextView textviewTargetHeader = rootView.findViewById(id);
      if (textviewTargetHeader == null) {
        break missingId;
      }

      id = R.id.view_job_data;
      CustomViewFlipper viewJobData = rootView.findViewById(id);
      if (viewJobData == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout happens only after all lookups, so a root of another
      // type fails with ClassCastException instead of the missing-view message.
      return new ViewJob2Binding((RelativeLayout) rootView, buttonContinue, buttonsLinearLayout,
          customfieldsLayout, jobViewFault, jobViewProduct, jobViewSpecial, layoutCustomButtons,
          productHeader, specialInstructionsheader, binding_spinnerLayout, swipeDescription,
          swipeImage, swipeTutOverlay, taskHeader, textviewTarget, textviewTargetHeader,
          viewJobData);
    }
    // For a missing swipe_image, id holds R.id.swipe_image, and getResourceName turns it into the
    // full resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
