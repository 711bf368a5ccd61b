/*
 * Binds the views of the activity_create_job layout to typed, final fields so callers can reach
 * each widget without their own findViewById calls. A caller either inflates the layout through
 * inflate, which hands the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up every required view by its id in a fixed order, stops at the first one that is
 * absent and throws, and otherwise passes all of them positionally to the private constructor. The
 * resulting object holds no state beyond these references, and every field is assigned once and
 * never reassigned.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. A returned instance therefore has every view field non-null, since bind never
 * constructs one while any lookup has failed.
 */
public final class ActivityCreateJobBinding implements ViewBinding {
  /**
   * The same View object that was passed to bind, narrowed to RelativeLayout there. A layout whose
   * root is of another type fails with ClassCastException before this is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field references the widget found under the matching R.id within the root's
   * hierarchy. It is the live view, so changes made through it show on screen, and the field's
   * declared type must be compatible with the view class used in the layout.
   */
  @NonNull
  public final FontAwesomeButton addContactNumLineButton;

  @NonNull
  public final FontAwesomeButton addJobAddressLineButton;

  @NonNull
  public final FontAwesomeButton addSecJobAddressLineButton;

  @NonNull
  public final LinearLayout addressCustomFields;

  @NonNull
  public final LinearLayout addressSecCustomFields;

  @NonNull
  public final TableRow addressTableRow;

  @NonNull
  public final FontAwesomeButton buttonCreate;

  @NonNull
  public final LinearLayout contactNum2Layout;

  @NonNull
  public final LinearLayout contactNum3Layout;

  @NonNull
  public final LinearLayout createJobButtonLinear;

  @NonNull
  public final LinearLayout customFieldsLayout;

  @NonNull
  public final AutoCompleteTextView customerName;

  @NonNull
  public final AutoCompleteTextView customerSecName;

  @NonNull
  public final TableRow customerSecondTableRow;

  /**
   * Typed as LinearLayout despite its name, as is dateTimeTableRow. bind assigns the lookup to a
   * LinearLayout variable, so the layout must declare a LinearLayout or a subclass such as
   * TableRow here, or binding fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout customerTableRow;

  @NonNull
  public final LinearLayout dateTimeTableRow;

  @NonNull
  public final TextView dateTimeTitle;

  @NonNull
  public final FontAwesomeButton generateJobAddressButton;

  @NonNull
  public final FontAwesomeButton generateJobNumberButton;

  @NonNull
  public final FontAwesomeButton generateSecJobAddressButton;

  @NonNull
  public final IconView iconSecTick;

  @NonNull
  public final IconView iconTick;

  @NonNull
  public final IconView iconTickProjects;

  /**
   * First of four primary address lines, numbered 1 to 4 and bound separately. Changing how many
   * lines exist means touching the field list, the constructor signature and bind together.
   */
  @NonNull
  public final EditText jobAddress1EditText;

  @NonNull
  public final EditText jobAddress2EditText;

  @NonNull
  public final EditText jobAddress3EditText;

  @NonNull
  public final EditText jobAddress4EditText;

  @NonNull
  public final EditText jobContactNameEditText;

  @NonNull
  public final EditText jobContactNameSecEditText;

  /**
   * One of three contact number fields, numbered 1 to 3. Each is bound independently, so a layout
   * lacking any one of them makes bind throw, even when the other two are present.
   */
  @NonNull
  public final EditText jobContactNum1EditText;

  @NonNull
  public final EditText jobContactNum2EditText;

  @NonNull
  public final EditText jobContactNum3EditText;

  @NonNull
  public final EditText jobNumberEditText;

  @NonNull
  public final EditText jobPostcodeEditText;

  @NonNull
  public final LinearLayout jobProdLayout;

  @NonNull
  public final EditText jobProductEditText;

  /**
   * Counterparts of jobAddress1EditText to jobAddress4EditText and jobPostcodeEditText, each bound
   * under its own id. findViewById finds views whatever their visibility, so a GONE view still
   * satisfies bind, but one removed from the layout does not.
   */
  @NonNull
  public final EditText jobSecAddress1EditText;

  @NonNull
  public final EditText jobSecAddress2EditText;

  @NonNull
  public final EditText jobSecAddress3EditText;

  @NonNull
  public final EditText jobSecAddress4EditText;

  @NonNull
  public final EditText jobSecContactNum1EditText;

  @NonNull
  public final EditText jobSecPostcodeEditText;

  @NonNull
  public final LinearLayout jobSecondaryLyt;

  @NonNull
  public final FontAwesomeButton jobSetTimeslotDate;

  @NonNull
  public final FontAwesomeButton jobSetTimeslotTime;

  @NonNull
  public final EditText jobSpecialInstructionsEditText;

  @NonNull
  public final EditText jobTaskEditText;

  @NonNull
  public final LinearLayout jobTaskLayout;

  @NonNull
  public final Spinner jobTypeSpinner;

  @NonNull
  public final MultiAutoCompleteTextView multiTxtSecondaryUsers;

  @NonNull
  public final TextView primaryAddressLabel;

  @NonNull
  public final TextView projects;

  @NonNull
  public final AutoCompleteTextView projectsAuto;

  @NonNull
  public final TextView secondaryAddressLabel;

  /**
   * Takes the root plus one argument per view field, in field declaration order, and stores each
   * unchanged; bind is the only caller. Many neighbouring parameters share a type, so swapping two
   * EditText arguments, say jobAddress1EditText and jobAddress2EditText, would still compile and
   * silently cross the two fields. Adding a view means changing the field list, this signature and
   * the call in bind together.
   */
  private ActivityCreateJobBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton addContactNumLineButton,
      @NonNull FontAwesomeButton addJobAddressLineButton,
      @NonNull FontAwesomeButton addSecJobAddressLineButton,
      @NonNull LinearLayout addressCustomFields, @NonNull LinearLayout addressSecCustomFields,
      @NonNull TableRow addressTableRow, @NonNull FontAwesomeButton buttonCreate,
      @NonNull LinearLayout contactNum2Layout, @NonNull LinearLayout contactNum3Layout,
      @NonNull LinearLayout createJobButtonLinear, @NonNull LinearLayout customFieldsLayout,
      @NonNull AutoCompleteTextView customerName, @NonNull AutoCompleteTextView customerSecName,
      @NonNull TableRow customerSecondTableRow, @NonNull LinearLayout customerTableRow,
      @NonNull LinearLayout dateTimeTableRow, @NonNull TextView dateTimeTitle,
      @NonNull FontAwesomeButton generateJobAddressButton,
      @NonNull FontAwesomeButton generateJobNumberButton,
      @NonNull FontAwesomeButton generateSecJobAddressButton, @NonNull IconView iconSecTick,
      @NonNull IconView iconTick, @NonNull IconView iconTickProjects,
      @NonNull EditText jobAddress1EditText, @NonNull EditText jobAddress2EditText,
      @NonNull EditText jobAddress3EditText, @NonNull EditText jobAddress4EditText,
      @NonNull EditText jobContactNameEditText, @NonNull EditText jobContactNameSecEditText,
      @NonNull EditText jobContactNum1EditText, @NonNull EditText jobContactNum2EditText,
      @NonNull EditText jobContactNum3EditText, @NonNull EditText jobNumberEditText,
      @NonNull EditText jobPostcodeEditText, @NonNull LinearLayout jobProdLayout,
      @NonNull EditText jobProductEditText, @NonNull EditText jobSecAddress1EditText,
      @NonNull EditText jobSecAddress2EditText, @NonNull EditText jobSecAddress3EditText,
      @NonNull EditText jobSecAddress4EditText, @NonNull EditText jobSecContactNum1EditText,
      @NonNull EditText jobSecPostcodeEditText, @NonNull LinearLayout jobSecondaryLyt,
      @NonNull FontAwesomeButton jobSetTimeslotDate, @NonNull FontAwesomeButton jobSetTimeslotTime,
      @NonNull EditText jobSpecialInstructionsEditText, @NonNull EditText jobTaskEditText,
      @NonNull LinearLayout jobTaskLayout, @NonNull Spinner jobTypeSpinner,
      @NonNull MultiAutoCompleteTextView multiTxtSecondaryUsers,
      @NonNull TextView primaryAddressLabel, @NonNull TextView projects,
      @NonNull AutoCompleteTextView projectsAuto, @NonNull TextView secondaryAddressLabel) {
    // Plain stores with no checks of their own. Non-null values are ensured by bind before this
    // call, not here.
    this.rootView = rootView;
    this.addContactNumLineButton = addContactNumLineButton;
    this.addJobAddressLineButton = addJobAddressLineButton;
    this.addSecJobAddressLineButton = addSecJobAddressLineButton;
    this.addressCustomFields = addressCustomFields;
    this.addressSecCustomFields = addressSecCustomFields;
    this.addressTableRow = addressTableRow;
    this.buttonCreate = buttonCreate;
    this.contactNum2Layout = contactNum2Layout;
    this.contactNum3Layout = contactNum3Layout;
    this.createJobButtonLinear = createJobButtonLinear;
    this.customFieldsLayout = customFieldsLayout;
    this.customerName = customerName;
    this.customerSecName = customerSecName;
    this.customerSecondTableRow = customerSecondTableRow;
    this.customerTableRow = customerTableRow;
    this.dateTimeTableRow = dateTimeTableRow;
    this.dateTimeTitle = dateTimeTitle;
    this.generateJobAddressButton = generateJobAddressButton;
    this.generateJobNumberButton = generateJobNumberButton;
    this.generateSecJobAddressButton = generateSecJobAddressButton;
    this.iconSecTick = iconSecTick;
    this.iconTick = iconTick;
    this.iconTickProjects = iconTickProjects;
    this.jobAddress1EditText = jobAddress1EditText;
    this.jobAddress2EditText = jobAddress2EditText;
    this.jobAddress3EditText = jobAddress3EditText;
    this.jobAddress4EditText = jobAddress4EditText;
    this.jobContactNameEditText = jobContactNameEditText;
    this.jobContactNameSecEditText = jobContactNameSecEditText;
    this.jobContactNum1EditText = jobContactNum1EditText;
    this.jobContactNum2EditText = jobContactNum2EditText;
    this.jobContactNum3EditText = jobContactNum3EditText;
    this.jobNumberEditText = jobNumberEditText;
    this.jobPostcodeEditText = jobPostcodeEditText;
    this.jobProdLayout = jobProdLayout;
    this.jobProductEditText = jobProductEditText;
    this.jobSecAddress1EditText = jobSecAddress1EditText;
    this.jobSecAddress2EditText = jobSecAddress2EditText;
    this.jobSecAddress3EditText = jobSecAddress3EditText;
    this.jobSecAddress4EditText = jobSecAddress4EditText;
    this.jobSecContactNum1EditText = jobSecContactNum1EditText;
    this.jobSecPostcodeEditText = jobSecPostcodeEditText;
    this.jobSecondaryLyt = jobSecondaryLyt;
    this.jobSetTimeslotDate = jobSetTimeslotDate;
    this.jobSetTimeslotTime = jobSetTimeslotTime;
    this.jobSpecialInstructionsEditText = jobSpecialInstructionsEditText;
    this.jobTaskEditText = jobTaskEditText;
    this.jobTaskLayout = jobTaskLayout;
    this.jobTypeSpinner = jobTypeSpinner;
    this.multiTxtSecondaryUsers = multiTxtSecondaryUsers;
    this.primaryAddressLabel = primaryAddressLabel;
    this.projects = projects;
    this.projectsAuto = projectsAuto;
    this.secondaryAddressLabel = secondaryAddressLabel;
  }

  /**
   * Satisfies ViewBinding with a narrower RelativeLayout return type, so callers can use the root
   * as a RelativeLayout without a cast. It is the top of the bound hierarchy, which a caller
   * attaches or displays.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. As a result, layout_ attributes on the layout's
   * root element are not turned into layout parameters, and the caller places the root itself.
   */
  @NonNull
  public static ActivityCreateJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, and binds it. parent may be null only when
   * attachToParent is false, because attaching calls addView on parent.
   */
  @NonNull
  public static ActivityCreateJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when attachToParent is true. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would then search
    // and cast the wrong view. Passing parent still lets the root's layout attributes produce
    // layout parameters that match that container type.
    View root = inflater.inflate(R.layout.activity_create_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView. If a view is missing, bind throws while the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Works on any View whose hierarchy holds all the required ids, not only one produced by
   * inflate. It either returns a fully populated binding or throws, and never returns null. Views
   * are checked in field declaration order, so when several are absent only the first in that
   * order is reported.
   */
  @NonNull
  public static ActivityCreateJobBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is declared before the labelled block so that, after a break, it still holds the id of
    // the lookup that failed. The code after the block turns that id into a readable name.
    missingId: {
      id = R.id.addContactNumLineButton;
      // findViewById searches rootView and all its descendants and returns the first match. The
      // result is assigned to the declared type, so a view with the right id but an incompatible
      // class throws ClassCastException here rather than reaching the missing-view path.
      FontAwesomeButton addContactNumLineButton = rootView.findViewById(id);
      if (addContactNumLineButton == null) {
        break missingId;
      }

      id = R.id.addJobAddressLineButton;
      FontAwesomeButton addJobAddressLineButton = rootView.findViewById(id);
      if (addJobAddressLineButton == null) {
        break missingId;
      }

      id = R.id.addSecJobAddressLineButton;
      FontAwesomeButton addSecJobAddressLineButton = rootView.findViewById(id);
      if (addSecJobAddressLineButton == null) {
        break missingId;
      }

      id = R.id.addressCustomFields;
      LinearLayout addressCustomFields = rootView.findViewById(id);
      if (addressCustomFields == null) {
        break missingId;
      }

      id = R.id.addressSecCustomFields;
      LinearLayout addressSecCustomFields = rootView.findViewById(id);
      if (addressSecCustomFields == null) {
        break missingId;
      }

      id = R.id.addressTableRow;
      TableRow addressTableRow = rootView.findViewById(id);
      if (addressTableRow == null) {
        break missingId;
      }

      id = R.id.buttonCreate;
      FontAwesomeButton buttonCreate = rootView.findViewById(id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.contactNum2Layout;
      LinearLayout contactNum2Layout = rootView.findViewById(id);
      if (contactNum2Layout == null) {
        break missingId;
      }

      id = R.id.contactNum3Layout;
      LinearLayout contactNum3Layout = rootView.findViewById(id);
      if (contactNum3Layout == null) {
        break missingId;
      }

      id = R.id.createJobButtonLinear;
      LinearLayout createJobButtonLinear = rootView.findViewById(id);
      if (createJobButtonLinear == null) {
        break missingId;
      }

      id = R.id.customFieldsLayout;
      LinearLayout customFieldsLayout = rootView.findViewById(id);
      if (customFieldsLayout == null) {
        break missingId;
      }

      id = R.id.customerName;
      AutoCompleteTextView customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerSecName;
      AutoCompleteTextView customerSecName = rootView.findViewById(id);
      if (customerSecName == null) {
        break missingId;
      }

      id = R.id.customerSecondTableRow;
      TableRow customerSecondTableRow = rootView.findViewById(id);
      if (customerSecondTableRow == null) {
        break missingId;
      }

      id = R.id.customerTableRow;
      LinearLayout customerTableRow = rootView.findViewById(id);
      if (customerTableRow == null) {
        break missingId;
      }

      id = R.id.dateTimeTableRow;
      LinearLayout dateTimeTableRow = rootView.findViewById(id);
      if (dateTimeTableRow == null) {
        break missingId;
      }

      id = R.id.dateTimeTitle;
      TextView dateTimeTitle = rootView.findViewById(id);
      if (dateTimeTitle == null) {
        break missingId;
      }

      id = R.id.generateJobAddressButton;
      FontAwesomeButton generateJobAddressButton = rootView.findViewById(id);
      if (generateJobAddressButton == null) {
        break missingId;
      }

      id = R.id.generateJobNumberButton;
      FontAwesomeButton generateJobNumberButton = rootView.findViewById(id);
      if (generateJobNumberButton == null) {
        break missingId;
      }

      id = R.id.generateSecJobAddressButton;
      FontAwesomeButton generateSecJobAddressButton = rootView.findViewById(id);
      if (generateSecJobAddressButton == null) {
        break missingId;
      }

      id = R.id.iconSecTick;
      IconView iconSecTick = rootView.findViewById(id);
      if (iconSecTick == null) {
        break missingId;
      }

      id = R.id.iconTick;
      IconView iconTick = rootView.findViewById(id);
      if (iconTick == null) {
        break missingId;
      }

      id = R.id.iconTickProjects;
      IconView iconTickProjects = rootView.findViewById(id);
      if (iconTickProjects == null) {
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

      id = R.id.jobContactNameEditText;
      EditText jobContactNameEditText = rootView.findViewById(id);
      if (jobContactNameEditText == null) {
        break missingId;
      }

      id = R.id.jobContactNameSecEditText;
      EditText jobContactNameSecEditText = rootView.findViewById(id);
      if (jobContactNameSecEditText == null) {
        break missingId;
      }

      id = R.id.jobContactNum1EditText;
      EditText jobContactNum1EditText = rootView.findViewById(id);
      if (jobContactNum1EditText == null) {
        break missingId;
      }

      id = R.id.jobContactNum2EditText;
      EditText jobContactNum2EditText = rootView.findViewById(id);
      if (jobContactNum2EditText == null) {
        break missingId;
      }

      id = R.id.jobContactNum3EditText;
      EditText jobContactNum3EditText = rootView.findViewById(id);
      if (jobContactNum3EditText == null) {
        break missingId;
      }

      id = R.id.jobNumberEditText;
      EditText jobNumberEditText = rootView.findViewById(id);
      if (jobNumberEditText == null) {
        break missingId;
      }

      id = R.id.jobPostcodeEditText;
      EditText jobPostcodeEditText = rootView.findViewById(id);
      if (jobPostcodeEditText == null) {
        break missingId;
      }

      id = R.id.jobProdLayout;
      LinearLayout jobProdLayout = rootView.findViewById(id);
      if (jobProdLayout == null) {
        break missingId;
      }

      id = R.id.jobProductEditText;
      EditText jobProductEditText = rootView.findViewById(id);
      if (jobProductEditText == null) {
        break missingId;
      }

      id = R.id.jobSecAddress1EditText;
      EditText jobSecAddress1EditText = rootView.findViewById(id);
      if (jobSecAddress1EditText == null) {
        break missingId;
      }

      id = R.id.jobSecAddress2EditText;
      EditText jobSecAddress2EditText = rootView.findViewById(id);
      if (jobSecAddress2EditText == null) {
        break missingId;
      }

      id = R.id.jobSecAddress3EditText;
      EditText jobSecAddress3EditText = rootView.findViewById(id);
      if (jobSecAddress3EditText == null) {
        break missingId;
      }

      id = R.id.jobSecAddress4EditText;
      EditText jobSecAddress4EditText = rootView.findViewById(id);
      if (jobSecAddress4EditText == null) {
        break missingId;
      }

      id = R.id.jobSecContactNum1EditText;
      EditText jobSecContactNum1EditText = rootView.findViewById(id);
      if (jobSecContactNum1EditText == null) {
        break missingId;
      }

      id = R.id.jobSecPostcodeEditText;
      EditText jobSecPostcodeEditText = rootView.findViewById(id);
      if (jobSecPostcodeEditText == null) {
        break missingId;
      }

      id = R.id.jobSecondaryLyt;
      LinearLayout jobSecondaryLyt = rootView.findViewById(id);
      if (jobSecondaryLyt == null) {
        break missingId;
      }

      id = R.id.jobSetTimeslotDate;
      FontAwesomeButton jobSetTimeslotDate = rootView.findViewById(id);
      if (jobSetTimeslotDate == null) {
        break missingId;
      }

      id = R.id.jobSetTimeslotTime;
      FontAwesomeButton jobSetTimeslotTime = rootView.findViewById(id);
      if (jobSetTimeslotTime == null) {
        break missingId;
      }

      id = R.id.jobSpecialInstructionsEditText;
      EditText jobSpecialInstructionsEditText = rootView.findViewById(id);
      if (jobSpecialInstructionsEditText == null) {
        break missingId;
      }

      id = R.id.jobTaskEditText;
      EditText jobTaskEditText = rootView.findViewById(id);
      if (jobTaskEditText == null) {
        break missingId;
      }

      id = R.id.jobTaskLayout;
      LinearLayout jobTaskLayout = rootView.findViewById(id);
      if (jobTaskLayout == null) {
        break missingId;
      }

      id = R.id.jobTypeSpinner;
      Spinner jobTypeSpinner = rootView.findViewById(id);
      if (jobTypeSpinner == null) {
        break missingId;
      }

      // This id, primary_address_label and secondary_address_label are written in snake_case,
      // while the matching variables and fields use camelCase. Searching the layout for the field
      // name will not find these three views.
      id = R.id.multi_txt_secondary_users;
      MultiAutoCompleteTextView multiTxtSecondaryUsers = rootView.findViewById(id);
      if (multiTxtSecondaryUsers == null) {
        break missingId;
      }

      id = R.id.primary_address_label;
      TextView primaryAddressLabel = rootView.findViewById(id);
      if (primaryAddressLabel == null) {
        break missingId;
      }

      id = R.id.projects;
      TextView projects = rootView.findViewById(id);
      if (projects == null) {
        break missingId;
      }

      id = R.id.projectsAuto;
      AutoCompleteTextView projectsAuto = rootView.findViewById(id);
      if (projectsAuto == null) {
        break missingId;
      }

      id = R.id.secondary_address_label;
      TextView secondaryAddressLabel = rootView.findViewById(id);
      if (secondaryAddressLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to RelativeLayout happens here, after
      // the child lookups, so a root of another type shows up as ClassCastException only once all
      // children have been found.
      return new ActivityCreateJobBinding((RelativeLayout) rootView, addContactNumLineButton,
          addJobAddressLineButton, addSecJobAddressLineButton, addressCustomFields,
          addressSecCustomFields, addressTableRow, buttonCreate, contactNum2Layout,
          contactNum3Layout, createJobButtonLinear, customFieldsLayout, customerName,
          customerSecName, customerSecondTableRow, customerTableRow, dateTimeTableRow,
          dateTimeTitle, generateJobAddressButton, generateJobNumberButton,
          generateSecJobAddressButton, iconSecTick, iconTick, iconTickProjects, jobAddress1EditText,
          jobAddress2EditText, jobAddress3EditText, jobAddress4EditText, jobContactNameEditText,
          jobContactNameSecEditText, jobContactNum1EditText, jobContactNum2EditText,
          jobContactNum3EditText, jobNumberEditText, jobPostcodeEditText, jobProdLayout,
          jobProductEditText, jobSecAddress1EditText, jobSecAddress2EditText,
          jobSecAddress3EditText, jobSecAddress4EditText, jobSecContactNum1EditText,
          jobSecPostcodeEditText, jobSecondaryLyt, jobSetTimeslotDate, jobSetTimeslotTime,
          jobSpecialInstructionsEditText, jobTaskEditText, jobTaskLayout, jobTypeSpinner,
          multiTxtSecondaryUsers, primaryAddressLabel, projects, projectsAuto,
          secondaryAddressLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, for example ending in id/jobTypeSpinner if that spinner was absent, so
    // the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at binding time, before any field could be
    // used, rather than later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
