package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

/**
 * A view binding for {@link RelativeLayout views} rooted at the {@code vc_question_list_item.xml}
 * root view.
 */
public final class VcQuestionListItemBinding implements ViewBinding {
  /**
   * All fields are non-null, since the private constructor is reached only through bind after
   * every lookup succeeds.
   */
  private final RelativeLayout rootView;

  public final RadioButton VCQuestionNa;

  public final RadioButton VCQuestionNo;

  public final RadioButton VCQuestionYes;

  public final TextView labelVCQuestion;

  private VcQuestionListItemBinding(RelativeLayout rootView, RadioButton VCQuestionNa,
      RadioButton VCQuestionNo, RadioButton VCQuestionYes, TextView labelVCQuestion) {
    this.rootView = rootView;
    this.VCQuestionNa = VCQuestionNa;
    this.VCQuestionNo = VCQuestionNo;
    this.VCQuestionYes = VCQuestionYes;
    this.labelVCQuestion = labelVCQuestion;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static VcQuestionListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static VcQuestionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root. Parent, if given, only supplies
    // layout parameters before the optional addView.
    View root = inflater.inflate(R.layout.vc_question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link VcQuestionListItemBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static VcQuestionListItemBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the view not found. With several
      // absent, only the first in this order is reported.
      id = R.id.VCQuestion_na;
      RadioButton VCQuestionNa = rootView.findViewById(R.id.VCQuestion_na);
      if (VCQuestionNa == null) {
        break missingId;
      }

      id = R.id.VCQuestion_no;
      RadioButton VCQuestionNo = rootView.findViewById(R.id.VCQuestion_no);
      if (VCQuestionNo == null) {
        break missingId;
      }

      id = R.id.VCQuestion_yes;
      RadioButton VCQuestionYes = rootView.findViewById(R.id.VCQuestion_yes);
      if (VCQuestionYes == null) {
        break missingId;
      }

      id = R.id.labelVCQuestion;
      TextView labelVCQuestion = rootView.findViewById(R.id.labelVCQuestion);
      if (labelVCQuestion == null) {
        break missingId;
      }

      // The three RadioButtons share a type, so their argument order must match the constructor's
      // parameter order exactly. A swap compiles but binds the wrong buttons.
      return new VcQuestionListItemBinding((RelativeLayout) rootView, VCQuestionNa, VCQuestionNo,
          VCQuestionYes, labelVCQuestion);
    }
    // The message uses the full resource name, for example "...:id/labelVCQuestion".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
