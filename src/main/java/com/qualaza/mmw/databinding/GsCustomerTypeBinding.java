/*
 * Binds the views of the gs_customer_type layout to typed final fields so callers reach them
 * without their own lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds each required view by id in a fixed order, wraps the included spinner_layout in
 * a SpinnerActionbarBinding and passes everything to the private constructor. It stops at the
 * first absent view and throws a NullPointerException naming it, so an instance is only built when
 * all lookups succeed.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class GsCustomerTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to RelativeLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final TextView labelReceivedBy;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout layoutInstallationPipework;

  /**
   * The same object as rootView: bind assigns the root itself here instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final RadioGroup radioCustomerType;

  @NonNull
  public final RadioButton radioCustomerTypeAgent;

  @NonNull
  public final RadioButton radioCustomerTypeHomeowner;

  @NonNull
  public final RadioButton radioCustomerTypeLandlord;

  @NonNull
  public final RadioButton radioCustomerTypeTenant;

  @NonNull
  public final ScrollView scrollInstallationPipework;

  /**
   * Holds the nested binding for the included spinner_layout rather than the raw view, so that
   * layout's children are reached through it.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private GsCustomerTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull TextView labelReceivedBy,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout layoutInstallationPipework, @NonNull RelativeLayout linearLayout,
      @NonNull RadioGroup radioCustomerType, @NonNull RadioButton radioCustomerTypeAgent,
      @NonNull RadioButton radioCustomerTypeHomeowner,
      @NonNull RadioButton radioCustomerTypeLandlord,
      @NonNull RadioButton radioCustomerTypeTenant,
      @NonNull ScrollView scrollInstallationPipework,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.labelReceivedBy = labelReceivedBy;
    this.layoutCustomButtons = layoutCustomButtons;
    this.layoutInstallationPipework = layoutInstallationPipework;
    this.linearLayout = linearLayout;
    this.radioCustomerType = radioCustomerType;
    this.radioCustomerTypeAgent = radioCustomerTypeAgent;
    this.radioCustomerTypeHomeowner = radioCustomerTypeHomeowner;
    this.radioCustomerTypeLandlord = radioCustomerTypeLandlord;
    this.radioCustomerTypeTenant = radioCustomerTypeTenant;
    this.scrollInstallationPipework = scrollInstallationPipework;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static GsCustomerTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsCustomerTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true, inflate would return the parent instead of
    // this layout's root; here parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.gs_customer_type, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsCustomerTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block with id still holding that view's id;
    // reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.button_continue;
      // findViewById searches rootView and its descendants, and its result is cast to the declared
      // type at assignment. A view of another class under this id therefore throws
      // ClassCastException instead of reaching the null check.
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.label_received_by;
      TextView labelReceivedBy = rootView.findViewById(id);
      if (labelReceivedBy == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.layout_installation_pipework;
      LinearLayout layoutInstallationPipework = rootView.findViewById(id);
      if (layoutInstallationPipework == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it has no null check; this cast is where a root
      // that is not a RelativeLayout first fails.
      RelativeLayout linearLayout = (RelativeLayout) rootView;

      id = R.id.radio_customer_type;
      RadioGroup radioCustomerType = rootView.findViewById(id);
      if (radioCustomerType == null) {
        break missingId;
      }

      id = R.id.radio_customer_type_agent;
      RadioButton radioCustomerTypeAgent = rootView.findViewById(id);
      if (radioCustomerTypeAgent == null) {
        break missingId;
      }

      id = R.id.radio_customer_type_homeowner;
      RadioButton radioCustomerTypeHomeowner = rootView.findViewById(id);
      if (radioCustomerTypeHomeowner == null) {
        break missingId;
      }

      id = R.id.radio_customer_type_landlord;
      RadioButton radioCustomerTypeLandlord = rootView.findViewById(id);
      if (radioCustomerTypeLandlord == null) {
        break missingId;
      }

      id = R.id.radio_customer_type_tenant;
      RadioButton radioCustomerTypeTenant = rootView.findViewById(id);
      if (radioCustomerTypeTenant == null) {
        break missingId;
      }

      id = R.id.scroll_installation_pipework;
      ScrollView scrollInstallationPipework = rootView.findViewById(id);
      if (scrollInstallationPipework == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new GsCustomerTypeBinding((RelativeLayout) rootView, buttonContinue, labelReceivedBy,
          layoutCustomButtons, layoutInstallationPipework, linearLayout, radioCustomerType,
          radioCustomerTypeAgent, radioCustomerTypeHomeowner, radioCustomerTypeLandlord,
          radioCustomerTypeTenant, scrollInstallationPipework, binding_spinnerLayout);
    }
    // Example: with radio_customer_type_tenant absent, the eight earlier lookups succeed and id
    // still equals R.id.radio_customer_type_tenant. getResourceName then turns it into a name of
    // the form package:id/radio_customer_type_tenant for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
