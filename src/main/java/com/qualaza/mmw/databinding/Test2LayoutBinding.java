package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * A view binding for {@link RelativeLayout views} rooted at the {@code test_2_layout.xml} root
 * view.
 */
public final class Test2LayoutBinding implements ViewBinding {
  /**
   * Every field is non-null. The only constructor is private, and bind calls it only after each
   * lookup has returned a view.
   */
  private final RelativeLayout rootView;

  public final FontAwesomeButton btnContinue;

  public final CustomButtonLayout1 lytCustomButtons;

  public final LinearLayout outerWrap;

  public final ScrollView questionScrollView;

  public final TableLayout questionTable;

  private Test2LayoutBinding(RelativeLayout rootView, FontAwesomeButton btnContinue,
      CustomButtonLayout1 lytCustomButtons, LinearLayout outerWrap, ScrollView questionScrollView,
      TableLayout questionTable) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.lytCustomButtons = lytCustomButtons;
    this.outerWrap = outerWrap;
    this.questionScrollView = questionScrollView;
    this.questionTable = questionTable;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static Test2LayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static Test2LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent. Parent only
    // supplies the root's layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.test_2_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link Test2LayoutBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static Test2LayoutBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the view that was not found.
      // Lookups run in this order, so if several views are absent only the first is reported.
      id = R.id.btnContinue;
      FontAwesomeButton btnContinue = rootView.findViewById(R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.lytCustomButtons;
      CustomButtonLayout1 lytCustomButtons = rootView.findViewById(R.id.lytCustomButtons);
      if (lytCustomButtons == null) {
        break missingId;
      }

      id = R.id.outerWrap;
      LinearLayout outerWrap = rootView.findViewById(R.id.outerWrap);
      if (outerWrap == null) {
        break missingId;
      }

      id = R.id.questionScrollView;
      ScrollView questionScrollView = rootView.findViewById(R.id.questionScrollView);
      if (questionScrollView == null) {
        break missingId;
      }

      id = R.id.questionTable;
      TableLayout questionTable = rootView.findViewById(R.id.questionTable);
      if (questionTable == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new Test2LayoutBinding((RelativeLayout) rootView, btnContinue, lytCustomButtons,
          outerWrap, questionScrollView, questionTable);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like
    // "...:id/questionTable".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
