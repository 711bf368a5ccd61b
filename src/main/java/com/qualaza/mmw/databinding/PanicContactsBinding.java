/*
 * Wraps the panic_contacts layout: a LinearLayout root holding a FontAwesomeButton and three text
 * views for a contact's label, name and number. inflate builds the tree detached and hands it to
 * bind, which looks up the four children and throws if any is absent; otherwise it returns a
 * holder tied to that tree.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class PanicContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton btnCallNo;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNo;

  private PanicContactsBinding(@NonNull LinearLayout rootView, @NonNull FontAwesomeButton btnCallNo,
      @NonNull TextView contactLabel, @NonNull TextView contactName, @NonNull TextView contactNo) {
    this.rootView = rootView;
    this.btnCallNo = btnCallNo;
    this.contactLabel = contactLabel;
    this.contactName = contactName;
    this.contactNo = contactNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanicContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanicContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, even though the root is
    // attached only by the addView below.
    View root = inflater.inflate(R.layout.panic_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanicContactsBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Checks run btn_call_no, contact_label, contact_name, contact_no; for example, if only
    // contact_name is missing, the message names contact_name.
    missingId: {
      id = R.id.btn_call_no;
      // findViewById is generic, so a view with this id but of another class throws
      // ClassCastException on assignment instead of being treated as missing.
      FontAwesomeButton btnCallNo = rootView.findViewById(id);
      if (btnCallNo == null) {
        break missingId;
      }

      id = R.id.contact_label;
      TextView contactLabel = rootView.findViewById(id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_no;
      TextView contactNo = rootView.findViewById(id);
      if (contactNo == null) {
        break missingId;
      }

      return new PanicContactsBinding((LinearLayout) rootView, btnCallNo, contactLabel, contactName,
          contactNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
