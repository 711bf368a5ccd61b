/*
 * Wraps the file_edit layout. Each inflate overload creates the tree and ends in bind, and bind
 * can also be called on an existing tree. bind resolves the edited-attachment area, file name and
 * info texts, the continue and download buttons, the update icon, the custom button row and one
 * more text view. It converts the included spinner action bar into a nested binding. Everything is
 * stored in final fields once, so the binding stays tied to that single view tree.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class FileEditBinding implements ViewBinding {
  /**
   * Private so the root is only reachable through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attachmentEditedDisplay;

  @NonNull
  public final TextView attachmentFileName;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonDownloadAttachment;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final IconView isUpdated;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * A nested binding for the included action bar, built inside bind, not a View found directly.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TextView textView15;

  private FileEditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attachmentEditedDisplay, @NonNull TextView attachmentFileName,
      @NonNull FontAwesomeButton buttonContinue,
      @NonNull FontAwesomeButton buttonDownloadAttachment, @NonNull TextView infoText,
      @NonNull IconView isUpdated, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull TextView textView15) {
    this.rootView = rootView;
    this.attachmentEditedDisplay = attachmentEditedDisplay;
    this.attachmentFileName = attachmentFileName;
    this.buttonContinue = buttonContinue;
    this.buttonDownloadAttachment = buttonDownloadAttachment;
    this.infoText = infoText;
    this.isUpdated = isUpdated;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent's layout params while
    // leaving attachment optional. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.file_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.attachmentEditedDisplay;
      LinearLayout attachmentEditedDisplay = rootView.findViewById(R.id.attachmentEditedDisplay);
      if (attachmentEditedDisplay == null) {
        break missingId;
      }

      id = R.id.attachmentFileName;
      TextView attachmentFileName = rootView.findViewById(R.id.attachmentFileName);
      if (attachmentFileName == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.btnContinue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonDownloadAttachment;
      FontAwesomeButton buttonDownloadAttachment = rootView.findViewById(R.id.buttonDownloadAttachment);
      if (buttonDownloadAttachment == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(R.id.infoText);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.isUpdated;
      IconView isUpdated = rootView.findViewById(R.id.isUpdated);
      if (isUpdated == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The include is converted before textView15 is looked up. If both have problems, whatever
      // this conversion does is met first, and the textView15 check never runs.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(R.id.textView15);
      if (textView15 == null) {
        break missingId;
      }

      // All nine lookups have passed by here. The cast needs the layout root to be a
      // RelativeLayout, otherwise ClassCastException follows instead of the missing-view message.
      return new FileEditBinding((RelativeLayout) rootView, attachmentEditedDisplay,
          attachmentFileName, buttonContinue, buttonDownloadAttachment, infoText, isUpdated,
          layoutCustomButtons, binding_spinnerLayout, textView15);
    }
    // id holds the last assignment made before the break. For example, if isUpdated is absent, id
    // is R.id.isUpdated and the message reports that resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
