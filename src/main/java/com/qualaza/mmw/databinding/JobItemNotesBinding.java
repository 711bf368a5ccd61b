/*
 * Gives typed access to the views of the job_item_notes layout. inflate builds the layout,
 * attaches it to a parent if asked, and passes the root to bind. bind resolves five views by ID
 * and one included section, whose view it wraps in a nested SpinnerActionbarBinding by calling
 * that class's bind. The first missing ID causes a NullPointerException naming that resource.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class JobItemNotesBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout buttonJobNotesButtons;

  @NonNull
  public final EditText editJobNotes;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView notesLabel;

  /**
   * Holds a nested binding rather than a view; views of the included section are reached through
   * it.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private JobItemNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull LinearLayout buttonJobNotesButtons,
      @NonNull EditText editJobNotes, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull TextView notesLabel, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonJobNotesButtons = buttonJobNotesButtons;
    this.editJobNotes = editJobNotes;
    this.layoutCustomButtons = layoutCustomButtons;
    this.notesLabel = notesLabel;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobItemNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobItemNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attach is false, so
    // the inflated root itself is returned.
    View root = inflater.inflate(R.layout.job_item_notes, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobItemNotesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id set to the failing ID; success returns inside the block, so falling out
    // always means a missing view.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonJobNotesButtons;
      LinearLayout buttonJobNotesButtons = rootView.findViewById(id);
      if (buttonJobNotesButtons == null) {
        break missingId;
      }

      id = R.id.editJobNotes;
      EditText editJobNotes = rootView.findViewById(id);
      if (editJobNotes == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.notesLabel;
      TextView notesLabel = rootView.findViewById(id);
      if (notesLabel == null) {
        break missingId;
      }

      // Only the presence of the included section's root is checked here; lookups inside it are
      // left to SpinnerActionbarBinding.bind, and any exception from that call passes straight
      // through to the caller.
      id = R.id.spinner_layout;
        View spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }
      SpinnerActionbarBinding spinnerLayout = SpinnerActionbarBinding.bind(spinner);

      return new JobItemNotesBinding((RelativeLayout) rootView, buttonContinue,
          buttonJobNotesButtons, editJobNotes, layoutCustomButtons, notesLabel, spinnerLayout);
    }
    // Resolves the failing numeric ID to its resource name for the exception message, e.g. a name
    // of the form package:id/notesLabel when notesLabel is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
