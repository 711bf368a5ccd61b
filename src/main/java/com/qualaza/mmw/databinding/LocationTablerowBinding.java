/*
 * Binds a table row used for address entry: two custom buttons, five EditTexts and the row itself.
 * Unlike the other fields, the row is not searched for: bind reuses the root view for
 * address1TableRow, so that field and getRoot return the same TableRow. inflate creates the row
 * detached, optionally adds it to parent and passes it to bind. bind throws naming the first of
 * its seven looked-up ids that is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class LocationTablerowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final FontAwesomeButton addJobAddressLineButton;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final TableRow address1TableRow;

  @NonNull
  public final FontAwesomeButton generateJobAddressButton;

  @NonNull
  public final EditText jobAddress1EditText;

  @NonNull
  public final EditText jobAddress2EditText;

  @NonNull
  public final EditText jobAddress3EditText;

  @NonNull
  public final EditText jobAddress4EditText;

  @NonNull
  public final EditText jobPostcodeEditText;

  private LocationTablerowBinding(@NonNull TableRow rootView,
      @NonNull FontAwesomeButton addJobAddressLineButton, @NonNull TableRow address1TableRow,
      @NonNull FontAwesomeButton generateJobAddressButton, @NonNull EditText jobAddress1EditText,
      @NonNull EditText jobAddress2EditText, @NonNull EditText jobAddress3EditText,
      @NonNull EditText jobAddress4EditText, @NonNull EditText jobPostcodeEditText) {
    this.rootView = rootView;
    this.addJobAddressLineButton = addJobAddressLineButton;
    this.address1TableRow = address1TableRow;
    this.generateJobAddressButton = generateJobAddressButton;
    this.jobAddress1EditText = jobAddress1EditText;
    this.jobAddress2EditText = jobAddress2EditText;
    this.jobAddress3EditText = jobAddress3EditText;
    this.jobAddress4EditText = jobAddress4EditText;
    this.jobPostcodeEditText = jobPostcodeEditText;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationTablerowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationTablerowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the row itself; the cast to TableRow in
    // bind depends on that.
    View root = inflater.inflate(R.layout.location_tablerow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationTablerowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven ids are checked: the two buttons, then jobAddress1EditText to jobAddress4EditText and
    // the postcode. The order only decides which id the error names when several are missing.
    missingId: {
      id = R.id.addJobAddressLineButton;
      FontAwesomeButton addJobAddressLineButton = rootView.findViewById(id);
      if (addJobAddressLineButton == null) {
        break missingId;
      }

      // No findViewById and no null check here: the root is taken to be this row, so id still
      // holds R.id.addJobAddressLineButton until the next assignment, and a root that is not a
      // TableRow fails this cast with ClassCastException.
      TableRow address1TableRow = (TableRow) rootView;

      id = R.id.generateJobAddressButton;
      FontAwesomeButton generateJobAddressButton = rootView.findViewById(id);
      if (generateJobAddressButton == null) {
        break missingId;
      }

      id = R.id.jobAddress1EditText;
      EditText jobAddress1EditText = rootView.findViewById(id);
      if (jobAddress1EditText == null) {
        break missingId;
      }

      id = R.id.jobAddress2EditText;
      EditText jobAddress2EditText = rootView.findViewById(id);
      if (jobAddress2EditText == null) {
        break missingId;
      }

      id = R.id.jobAddress3EditText;
      EditText jobAddress3EditText = rootView.findViewById(id);
      if (jobAddress3EditText == null) {
        break missingId;
      }

      id = R.id.jobAddress4EditText;
      EditText jobAddress4EditText = rootView.findViewById(id);
      if (jobAddress4EditText == null) {
        break missingId;
      }

      id = R.id.jobPostcodeEditText;
      EditText jobPostcodeEditText = rootView.findViewById(id);
      if (jobPostcodeEditText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once, already cast, as
      // address1TableRow.
      return new LocationTablerowBinding((TableRow) rootView, addJobAddressLineButton,
          address1TableRow, generateJobAddressButton, jobAddress1EditText, jobAddress2EditText,
          jobAddress3EditText, jobAddress4EditText, jobPostcodeEditText);
    }
    // If the block was left by break, id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
