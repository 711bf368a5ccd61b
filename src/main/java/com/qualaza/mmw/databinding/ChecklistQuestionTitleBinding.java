/*
 * Binds the checklist question title row layout by looking up each required view once and exposing
 * it as a final field. The root must be a TableRow. It is kept both as the private rootView
 * returned by getRoot and as the public TableRow field, so both refer to the same view. The
 * inflate overloads inflate the layout without attaching, optionally add it to the parent, then
 * pass the root to bind. bind checks every view in a fixed order and fails on the first one that
 * is missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ChecklistQuestionTitleBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Same object as rootView, because bind passes the root view in both positions.
   */
  @NonNull
  public final TableRow TableRow;

  @NonNull
  public final FontAwesomeButton actionBtn;

  @NonNull
  public final FontAwesomeButton cameraBtn;

  @NonNull
  public final FontAwesomeButton descriptionBtn;

  @NonNull
  public final FontAwesomeButton notesBtn;

  @NonNull
  public final LinearLayout questionButtons;

  @NonNull
  public final EditText questionEdit;

  @NonNull
  public final TextInputLayout questionEditInput;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final FontAwesomeButton scanBtn;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final FontAwesomeButton subWorkflowBtn;

  @NonNull
  public final FontAwesomeButton urlBtn;

  @NonNull
  public final FontAwesomeButton videoBtn;

  /**
   * Private: instances come only from bind, after every view has been found, so none of these
   * fields is null.
   */
  private ChecklistQuestionTitleBinding(@NonNull TableRow rootView,
      @NonNull TableRow TableRow, @NonNull FontAwesomeButton actionBtn,
      @NonNull FontAwesomeButton cameraBtn, @NonNull FontAwesomeButton descriptionBtn,
      @NonNull FontAwesomeButton notesBtn, @NonNull LinearLayout questionButtons,
      @NonNull EditText questionEdit, @NonNull TextInputLayout questionEditInput,
      @NonNull TextView questionText, @NonNull TextView questionTitle,
      @NonNull FontAwesomeButton scanBtn, @NonNull TextView subTitle,
      @NonNull FontAwesomeButton subWorkflowBtn, @NonNull FontAwesomeButton urlBtn,
      @NonNull FontAwesomeButton videoBtn) {
    this.rootView = rootView;
    this.TableRow = TableRow;
    this.actionBtn = actionBtn;
    this.cameraBtn = cameraBtn;
    this.descriptionBtn = descriptionBtn;
    this.notesBtn = notesBtn;
    this.questionButtons = questionButtons;
    this.questionEdit = questionEdit;
    this.questionEditInput = questionEditInput;
    this.questionText = questionText;
    this.questionTitle = questionTitle;
    this.scanBtn = scanBtn;
    this.subTitle = subTitle;
    this.subWorkflowBtn = subWorkflowBtn;
    this.urlBtn = urlBtn;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistQuestionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecklistQuestionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the row itself. Attaching
    // then happens by hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.checklist_question_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecklistQuestionTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a TableRow fails with
      // ClassCastException rather than with the missing-view error below.
      TableRow TableRow = (TableRow) rootView;

      // Each lookup stores its id in id before searching, so when a view is missing, id still
      // names it at the break. For example, if cameraBtn is absent, the block exits right after
      // actionBtn is found, with id holding R.id.cameraBtn.
      id = R.id.actionBtn;
      FontAwesomeButton actionBtn = rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.cameraBtn;
      FontAwesomeButton cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.descriptionBtn;
      FontAwesomeButton descriptionBtn = rootView.findViewById(id);
      if (descriptionBtn == null) {
        break missingId;
      }

      id = R.id.notesBtn;
      FontAwesomeButton notesBtn = rootView.findViewById(id);
      if (notesBtn == null) {
        break missingId;
      }

      id = R.id.question_buttons;
      LinearLayout questionButtons = rootView.findViewById(id);
      if (questionButtons == null) {
        break missingId;
      }

      id = R.id.questionEdit;
      EditText questionEdit = rootView.findViewById(id);
      if (questionEdit == null) {
        break missingId;
      }

      id = R.id.questionEditInput;
      TextInputLayout questionEditInput = rootView.findViewById(id);
      if (questionEditInput == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = rootView.findViewById(id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.scanBtn;
      FontAwesomeButton scanBtn = rootView.findViewById(id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subWorkflowBtn;
      FontAwesomeButton subWorkflowBtn = rootView.findViewById(id);
      if (subWorkflowBtn == null) {
        break missingId;
      }

      id = R.id.urlBtn;
      FontAwesomeButton urlBtn = rootView.findViewById(id);
      if (urlBtn == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      FontAwesomeButton videoBtn = rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded. The root appears twice, once as
      // rootView and once as the TableRow field.
      return new ChecklistQuestionTitleBinding((TableRow) rootView, TableRow, actionBtn, cameraBtn,
          descriptionBtn, notesBtn, questionButtons, questionEdit, questionEditInput, questionText,
          questionTitle, scanBtn, subTitle, subWorkflowBtn, urlBtn, videoBtn);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, for the
    // exception message. Only the first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
