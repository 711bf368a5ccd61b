/*
 * Binds the views of the view_job layout to typed final fields: customer, address, contact, route,
 * timeslot, fault and product texts, a table of job action buttons, and buttons to call or edit
 * three contact numbers and the customer name. The inflate overloads build the tree and pass its
 * root to bind. bind looks up twenty-eight children by id in a fixed order and either returns a
 * binding holding all of them or throws naming the first missing id. The binding stores only view
 * references.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Instances exist only through bind and the private constructor, so every view field is non-null
 * once a binding is returned; the class and all fields are final, so the set of views is fixed for
 * the binding's life.
 */
public final class ViewJobBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the view_job layout must
   * have one as its top element.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Eleven FontAwesomeButton fields run from here in id order, so passing the wrong one among them
   * in the constructor call would still compile.
   */
  @NonNull
  public final FontAwesomeButton buttonCallPrimary;

  @NonNull
  public final FontAwesomeButton buttonCallSecondary;

  @NonNull
  public final FontAwesomeButton buttonCallThird;

  @NonNull
  public final FontAwesomeButton buttonEditContactNumber1;

  @NonNull
  public final FontAwesomeButton buttonEditContactNumber2;

  @NonNull
  public final FontAwesomeButton buttonEditContactNumber3;

  @NonNull
  public final FontAwesomeButton buttonEditCustomerName;

  @NonNull
  public final FontAwesomeButton buttonHold;

  @NonNull
  public final FontAwesomeButton buttonLandlord;

  @NonNull
  public final FontAwesomeButton buttonStartJob;

  @NonNull
  public final FontAwesomeButton buttonViewMap;

  /**
   * Fifteen TextView fields follow in id order, broken only by the TableRow; assigning the wrong
   * one in the constructor call compiles without error.
   */
  @NonNull
  public final TextView jobViewAddress;

  @NonNull
  public final TextView jobViewContactName;

  /**
   * Typed as TableRow, unlike its TextView neighbours; if the layout element with this id becomes
   * another view type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TableRow jobViewContactNum3TableRow;

  @NonNull
  public final TextView jobViewCustomerLabel;

  @NonNull
  public final TextView jobViewCustomerName;

  @NonNull
  public final TextView jobViewFault;

  @NonNull
  public final TextView jobViewPrimaryContact;

  @NonNull
  public final TextView jobViewProduct;

  @NonNull
  public final TextView jobViewRouteCode;

  /**
   * Named exactly as the id it is looked up by, spelling included; the R.id reference in bind must
   * match an id in the layout resources or this class does not compile.
   */
  @NonNull
  public final TextView jobViewRouteCodeLable;

  @NonNull
  public final TextView jobViewSecondContact;

  /**
   * A TextView here, while ViewJob2Binding declares a WebView under the same name, so the two
   * bindings' jobViewSpecial fields are not interchangeable.
   */
  @NonNull
  public final TextView jobViewSpecial;

  @NonNull
  public final TextView jobViewThirdContact;

  @NonNull
  public final TextView jobViewTimeslot;

  @NonNull
  public final TextView productHeader;

  @NonNull
  public final TextView taskTitle;

  /**
   * The only TableLayout field; bind looks it up last, so it is checked only after all
   * twenty-seven other children are found.
   */
  @NonNull
  public final TableLayout viewJobButtons;

  /**
   * Only stores the references; all null checks happened in bind. Parameters are positional and
   * many share a type, so their order must match the fields, the assignments and the call in bind.
   */
  private ViewJobBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonCallPrimary,
      @NonNull FontAwesomeButton buttonCallSecondary, @NonNull FontAwesomeButton buttonCallThird,
      @NonNull FontAwesomeButton buttonEditContactNumber1,
      @NonNull FontAwesomeButton buttonEditContactNumber2,
      @NonNull FontAwesomeButton buttonEditContactNumber3,
      @NonNull FontAwesomeButton buttonEditCustomerName, @NonNull FontAwesomeButton buttonHold,
      @NonNull FontAwesomeButton buttonLandlord, @NonNull FontAwesomeButton buttonStartJob,
      @NonNull FontAwesomeButton buttonViewMap, @NonNull TextView jobViewAddress,
      @NonNull TextView jobViewContactName, @NonNull TableRow jobViewContactNum3TableRow,
      @NonNull TextView jobViewCustomerLabel, @NonNull TextView jobViewCustomerName,
      @NonNull TextView jobViewFault, @NonNull TextView jobViewPrimaryContact,
      @NonNull TextView jobViewProduct, @NonNull TextView jobViewRouteCode,
      @NonNull TextView jobViewRouteCodeLable, @NonNull TextView jobViewSecondContact,
      @NonNull TextView jobViewSpecial, @NonNull TextView jobViewThirdContact,
      @NonNull TextView jobViewTimeslot, @NonNull TextView productHeader,
      @NonNull TextView taskTitle, @NonNull TableLayout viewJobButtons) {
    this.rootView = rootView;
    this.buttonCallPrimary = buttonCallPrimary;
    this.buttonCallSecondary = buttonCallSecondary;
    this.buttonCallThird = buttonCallThird;
    this.buttonEditContactNumber1 = buttonEditContactNumber1;
    this.buttonEditContactNumber2 = buttonEditContactNumber2;
    this.buttonEditContactNumber3 = buttonEditContactNumber3;
    this.buttonEditCustomerName = buttonEditCustomerName;
    this.buttonHold = buttonHold;
    this.buttonLandlord = buttonLandlord;
    this.buttonStartJob = buttonStartJob;
    this.buttonViewMap = buttonViewMap;
    this.jobViewAddress = jobViewAddress;
    this.jobViewContactName = jobViewContactName;
    this.jobViewContactNum3TableRow = jobViewContactNum3TableRow;
    this.jobViewCustomerLabel = jobViewCustomerLabel;
    this.jobViewCustomerName = jobViewCustomerName;
    this.jobViewFault = jobViewFault;
    this.jobViewPrimaryContact = jobViewPrimaryContact;
    this.jobViewProduct = jobViewProduct;
    this.jobViewRouteCode = jobViewRouteCode;
    this.jobViewRouteCodeLable = jobViewRouteCodeLable;
    this.jobViewSecondContact = jobViewSecondContact;
    this.jobViewSpecial = jobViewSpecial;
    this.jobViewThirdContact = jobViewThirdContact;
    this.jobViewTimeslot = jobViewTimeslot;
    this.productHeader = productHeader;
    this.taskTitle = taskTitle;
    this.viewJobButtons = viewJobButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes inflate return the layout's root instead of parent, which bind needs,
    // while parent still supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming the missing view and skips all later lookups;
    // only when all twenty-eight are found does control reach the return.
    missingId: {
      id = R.id.buttonCallPrimary;
      FontAwesomeButton buttonCallPrimary = rootView.findViewById(id);
      if (buttonCallPrimary == null) {
        break missingId;
      }

      id = R.id.buttonCallSecondary;
      FontAwesomeButton buttonCallSecondary = rootView.findViewById(id);
      if (buttonCallSecondary == null) {
        break missingId;
      }

      id = R.id.buttonCallThird;
      FontAwesomeButton buttonCallThird = rootView.findViewById(id);
      if (buttonCallThird == null) {
        break missingId;
      }

      id = R.id.buttonEditContactNumber1;
      FontAwesomeButton buttonEditContactNumber1 = rootView.findViewById(id);
      if (buttonEditContactNumber1 == null) {
        break missingId;
      }

      id = R.id.buttonEditContactNumber2;
      FontAwesomeButton buttonEditContactNumber2 = rootView.findViewById(id);
      if (buttonEditContactNumber2 == null) {
        break missingId;
      }

      id = R.id.buttonEditContactNumber3;
      FontAwesomeButton buttonEditContactNumber3 = rootView.findViewById(id);
      if (buttonEditContactNumber3 == null) {
        break missingId;
      }

      id = R.id.buttonEditCustomerName;
      FontAwesomeButton buttonEditCustomerName = rootView.findViewById(id);
      if (buttonEditCustomerName == null) {
        break missingId;
      }

      id = R.id.buttonHold;
      FontAwesomeButton buttonHold = rootView.findViewById(id);
      if (buttonHold == null) {
        break missingId;
      }

      id = R.id.buttonLandlord;
      FontAwesomeButton buttonLandlord = rootView.findViewById(id);
      if (buttonLandlord == null) {
        break missingId;
      }

      id = R.id.buttonStartJob;
      FontAwesomeButton buttonStartJob = rootView.findViewById(id);
      if (buttonStartJob == null) {
        break missingId;
      }

      id = R.id.buttonViewMap;
      FontAwesomeButton buttonViewMap = rootView.findViewById(id);
      if (buttonViewMap == null) {
        break missingId;
      }

      id = R.id.jobViewAddress;
      TextView jobViewAddress = rootView.findViewById(id);
      if (jobViewAddress == null) {
        break missingId;
      }

      id = R.id.jobViewContactName;
      TextView jobViewContactName = rootView.findViewById(id);
      if (jobViewContactName == null) {
        break missingId;
      }

      // A miss here leaves id as R.id.jobViewContactNum3TableRow even though the thirteen lookups
      // before it succeeded.
      id = R.id.jobViewContactNum3TableRow;
      TableRow jobViewContactNum3TableRow = rootView.findViewById(id);
      if (jobViewContactNum3TableRow == null) {
        break missingId;
      }

      id = R.id.jobViewCustomerLabel;
      TextView jobViewCustomerLabel = rootView.findViewById(id);
      if (jobViewCustomerLabel == null) {
        break missingId;
      }

      id = R.id.jobViewCustomerName;
      TextView jobViewCustomerName = rootView.findViewById(id);
      if (jobViewCustomerName == null) {
        break missingId;
      }

      id = R.id.jobViewFault;
      TextView jobViewFault = rootView.findViewById(id);
      if (jobViewFault == null) {
        break missingId;
      }

      id = R.id.jobViewPrimaryContact;
      TextView jobViewPrimaryContact = rootView.findViewById(id);
      if (jobViewPrimaryContact == null) {
        break missingId;
      }

      id = R.id.jobViewProduct;
      TextView jobViewProduct = rootView.findViewById(id);
      if (jobViewProduct == null) {
        break missingId;
      }

      id = R.id.jobViewRouteCode;
      TextView jobViewRouteCode = rootView.findViewById(id);
      if (jobViewRouteCode == null) {
        break missingId;
      }

      id = R.id.jobViewRouteCodeLable;
      TextView jobViewRouteCodeLable = rootView.findViewById(id);
      if (jobViewRouteCodeLable == null) {
        break missingId;
      }

      id = R.id.jobViewSecondContact;
      TextView jobViewSecondContact = rootView.findViewById(id);
      if (jobViewSecondContact == null) {
        break missingId;
      }

      id = R.id.jobViewSpecial;
      TextView jobViewSpecial = rootView.findViewById(id);
      if (jobViewSpecial == null) {
        break missingId;
      }

      id = R.id.jobViewThirdContact;
      TextView jobViewThirdContact = rootView.findViewById(id);
      if (jobViewThirdContact == null) {
        break missingId;
      }

      id = R.id.jobViewTimeslot;
      TextView jobViewTimeslot = rootView.findViewById(id);
      if (jobViewTimeslot == null) {
        break missingId;
      }

      id = R.id.productHeader;
      TextView productHeader = rootView.findViewById(id);
      if (productHeader == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = rootView.findViewById(id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.viewJobButtons;
      TableLayout viewJobButtons = rootView.findViewById(id);
      if (viewJobButtons == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      return new ViewJobBinding((RelativeLayout) rootView, buttonCallPrimary, buttonCallSecondary,
          buttonCallThird, buttonEditContactNumber1, buttonEditContactNumber2,
          buttonEditContactNumber3, buttonEditCustomerName, buttonHold, buttonLandlord,
          buttonStartJob, buttonViewMap, jobViewAddress, jobViewContactName,
          jobViewContactNum3TableRow, jobViewCustomerLabel, jobViewCustomerName, jobViewFault,
          jobViewPrimaryContact, jobViewProduct, jobViewRouteCode, jobViewRouteCodeLable,
          jobViewSecondContact, jobViewSpecial, jobViewThirdContact, jobViewTimeslot, productHeader,
          taskTitle, viewJobButtons);
    }
    // getResourceName turns the stored id into its full resource name, so the message identifies
    // the one view that stopped the lookups, not every view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
