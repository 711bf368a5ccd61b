/*
 * Binds a TableRow that shows a contact with two TextViews and a FontAwesomeButton. bind resolves
 * the button first and then the two text views. It builds the binding only when all three exist,
 * and otherwise reports the first missing id in a NullPointerException. inflate builds
 * tablerow_contact detached and attaches it only when asked.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class TablerowContactBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final FontAwesomeButton buttonNumber;

  @NonNull
  public final TextView textviewContact;

  @NonNull
  public final TextView textviewContactNo;

  private TablerowContactBinding(@NonNull TableRow rootView,
      @NonNull FontAwesomeButton buttonNumber, @NonNull TextView textviewContact,
      @NonNull TextView textviewContactNo) {
    this.rootView = rootView;
    this.buttonNumber = buttonNumber;
    this.textviewContact = textviewContact;
    this.textviewContactNo = textviewContactNo;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TablerowContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablerowContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed to inflate supplies only the row's layout parameters; attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.tablerow_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablerowContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_number;
      FontAwesomeButton buttonNumber = rootView.findViewById(id);
      if (buttonNumber == null) {
        break missingId;
      }

      id = R.id.textview_contact;
      TextView textviewContact = rootView.findViewById(id);
      if (textviewContact == null) {
        break missingId;
      }

      id = R.id.textview_contact_no;
      TextView textviewContactNo = rootView.findViewById(id);
      if (textviewContactNo == null) {
        break missingId;
      }

      // The root is cast to TableRow, so a view of another type that has the same three ids would
      // pass every lookup and then throw ClassCastException here.
      return new TablerowContactBinding((TableRow) rootView, buttonNumber, textviewContact,
          textviewContactNo);
    }
    // For example, if button_number is found but textview_contact is not, id still holds
    // R.id.textview_contact at the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
