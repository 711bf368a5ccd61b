/*
 * Binds the fault screen's views to fields on FaultActivity and routes their text and click events
 * to its handler methods, on top of the base workflow binding. The constructor calls super first,
 * then looks up each view by id, requiring it to exist. It stores each view it attaches a listener
 * to, so unbind can later detach those listeners. unbind clears the activity's fields, removes
 * every listener, and calls super.unbind last. A binding can be cleared only once; a second unbind
 * throws.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class FaultActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  /**
   * Activity whose fields are filled in; null means the bindings have already been cleared.
   */
  private FaultActivity target;

  /**
   * The view and its watcher are kept together because removeTextChangedListener needs the exact
   * watcher instance that was added.
   */
  private View descriptionView;
  private TextWatcher descriptionTextWatcher;
  /**
   * Click targets are kept even for buttons with no activity field, so unbind can clear every
   * listener it set.
   */
  private View reportFaultButtonView;
  private View assetsButtonView;
  private View videoButtonView;
  private View continueButtonView;
  private View failButtonView;
  private View partsButtonView;
  private View photosButtonView;

  /**
   * Binds against the window's decor view, so any id in the activity's layout can be found.
   */
  public FaultActivity_ViewBinding(FaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaultActivity_ViewBinding(final FaultActivity target, View source) {
    // The base class binds its own views before this class binds the fault-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mRepairCodesSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerJobFaults, "field 'mRepairCodesSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.editJobFaultDesc, "field 'mRepairDescription' and method 'onTextChanged'");
    target.mRepairDescription = Utils.castView(view, R.id.editJobFaultDesc, "field 'mRepairDescription'", EditText.class);
    descriptionView = view;
    // Only onTextChanged is forwarded, and only the text is passed on; the before and after
    // callbacks do nothing.
    descriptionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2,
          int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2,
          int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(descriptionTextWatcher);
    view = Utils.findRequiredView(source, R.id.buttonReportedFault, "field 'mReportFaultBtn' and method 'onReportedFaultClicked'");
    target.mReportFaultBtn = Utils.castView(view, R.id.buttonReportedFault, "field 'mReportFaultBtn'", FontAwesomeButton.class);
    reportFaultButtonView = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first one has
    // finished being handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportedFaultClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonJobAssets, "field 'mAssetsBtn' and method 'onAssetsClicked'");
    target.mAssetsBtn = Utils.castView(view, R.id.buttonJobAssets, "field 'mAssetsBtn'", FontAwesomeButton.class);
    assetsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssetsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVideo, "field 'videoButton' and method 'onVideosClicked'");
    target.videoButton = Utils.castView(view, R.id.buttonVideo, "field 'videoButton'", FontAwesomeButton.class);
    videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideosClicked(p0);
      }
    });
    // The continue, fail, parts and photo buttons only get a click handler and no activity field,
    // so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.buttonContinue, "method 'onContineClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContineClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFailJob, "method 'onFailClicked'");
    failButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFailClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonParts, "method 'onPartsClicked'");
    partsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPartsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPhoto, "method 'onPhotosClicked'");
    photosButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotosClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is nulled, so a repeated unbind reaches
    // the exception instead of clearing twice.
    FaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRepairCodesSpinner = null;
    target.mRepairDescription = null;
    target.mReportFaultBtn = null;
    target.mAssetsBtn = null;
    target.videoButton = null;

    ((TextView) descriptionView).removeTextChangedListener(descriptionTextWatcher);
    descriptionTextWatcher = null;
    descriptionView = null;
    reportFaultButtonView.setOnClickListener(null);
    reportFaultButtonView = null;
    assetsButtonView.setOnClickListener(null);
    assetsButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    failButtonView.setOnClickListener(null);
    failButtonView = null;
    partsButtonView.setOnClickListener(null);
    partsButtonView = null;
    photosButtonView.setOnClickListener(null);
    photosButtonView = null;

    // The base bindings are cleared last, the reverse of the order in the constructor.
    super.unbind();
  }
}
