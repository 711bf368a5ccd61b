/*
 * Binds the checkchecklist_scroll_list layout: a continue button, a CustomButtonLayout row, an
 * outer LinearLayout, a ScrollView and a TableLayout, and an included spinner bar. inflate creates
 * the RelativeLayout tree and passes it to bind. bind checks the six ids in order, stops at the
 * first absent one, and wraps spinner_layout in its own SpinnerActionbarBinding before it builds
 * the instance. The button row here is typed CustomButtonLayout, not the CustomButtonLayout1 used
 * by other bindings in this package, so code touching buttonsLayout must use that type.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class CheckchecklistScrollListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout buttonsLayout;

  @NonNull
  public final LinearLayout outerWrap;

  @NonNull
  public final ScrollView questionScrollView;

  @NonNull
  public final TableLayout questionTable;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private; bind calls it only after all six lookups have returned views.
   */
  private CheckchecklistScrollListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout buttonsLayout,
      @NonNull LinearLayout outerWrap, @NonNull ScrollView questionScrollView,
      @NonNull TableLayout questionTable, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonsLayout = buttonsLayout;
    this.outerWrap = outerWrap;
    this.questionScrollView = questionScrollView;
    this.questionTable = questionTable;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckchecklistScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckchecklistScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so the root is added once and only when asked.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.checkchecklist_scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckchecklistScrollListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      CustomButtonLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.outerWrap;
      LinearLayout outerWrap = rootView.findViewById(id);
      if (outerWrap == null) {
        break missingId;
      }

      id = R.id.questionScrollView;
      ScrollView questionScrollView = rootView.findViewById(id);
      if (questionScrollView == null) {
        break missingId;
      }

      // questionTable and questionScrollView are each looked up from the root, since findViewById
      // searches the whole tree.
      id = R.id.questionTable;
      TableLayout questionTable = rootView.findViewById(id);
      if (questionTable == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The included view becomes a SpinnerActionbarBinding, so spinnerLayout gives typed access
      // to its children instead of a plain View.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new CheckchecklistScrollListBinding((RelativeLayout) rootView, buttonContinue,
          buttonsLayout, outerWrap, questionScrollView, questionTable, binding_spinnerLayout);
    }
    // For example, if questionTable is absent, the four earlier lookups succeed and the exception
    // names questionTable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
