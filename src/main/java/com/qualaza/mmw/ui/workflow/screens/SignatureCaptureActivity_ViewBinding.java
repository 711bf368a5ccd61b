/*
 * Looks up the signature screen's views in the source view and stores them in the activity's
 * fields, after the parent binding has bound the views shared by workflow screens. A check change
 * on the checkbox goes to the activity. unbind clears the activity's fields, removes that
 * listener, and then lets the parent clear its own bindings. unbind can run once per binding; a
 * second call throws.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.custom.SignatureView;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Binds the signature capture screen's views; ticking "customer not present" is passed to
 * custNtPresChecked.
 */
public class SignatureCaptureActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  /**
   * Kept so unbind can null the activity's fields; null here marks a binding that is already
   * cleared.
   */
  private SignatureCaptureActivity target;

  /**
   * The checkbox is also held as a plain View so unbind can still remove its listener after the
   * activity's own field has been nulled.
   */
  private View customerNotPresentView;

  public SignatureCaptureActivity_ViewBinding(SignatureCaptureActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found;
    // the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SignatureCaptureActivity_ViewBinding(final SignatureCaptureActivity target, View source) {
    // The parent runs first, so the views shared by workflow screens are bound before this
    // screen's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.signee = Utils.findRequiredViewAsType(source, R.id.signeeName, "field 'signee'", EditText.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.ratingBarContainer = Utils.findRequiredViewAsType(source, R.id.satisfactionLayout, "field 'ratingBarContainer'", LinearLayout.class);
    target.existingSignatureIcon = Utils.findRequiredViewAsType(source, R.id.signatureCompleted, "field 'existingSignatureIcon'", IconView.class);
    target.custNtPresLayout = Utils.findRequiredViewAsType(source, R.id.customer_not_present_layout, "field 'custNtPresLayout'", LinearLayout.class);
    target.custNtPresTitle = Utils.findRequiredViewAsType(source, R.id.chp_text, "field 'custNtPresTitle'", TextView.class);
    // Looked up once as a plain view because it serves both a field and a listener; the
    // description names both in any error.
    view = Utils.findRequiredView(source, R.id.cnp_checkbox, "field 'custNtPresCheckBox' and method 'custNtPresChecked'");
    target.custNtPresCheckBox = Utils.castView(view, R.id.cnp_checkbox, "field 'custNtPresCheckBox'", CheckBox.class);
    customerNotPresentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button itself (p0) is dropped.
        target.custNtPresChecked(p1);
      }
    });
    target.im = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'im'", ImageView.class);
    target.buttonPartsContinue = Utils.findRequiredViewAsType(source, R.id.buttonPartsContinue, "field 'buttonPartsContinue'", FontAwesomeButton.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.signatureSaving, "field 'progressBar'", ProgressBar.class);
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signatureView1, "field 'signatureView'", SignatureView.class);
  }

  @Override
  public void unbind() {
    SignatureCaptureActivity target = this.target;
    // Read into a local first so the fields can still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signee = null;
    target.headerText = null;
    target.ratingBarContainer = null;
    target.existingSignatureIcon = null;
    target.custNtPresLayout = null;
    target.custNtPresTitle = null;
    target.custNtPresCheckBox = null;
    target.im = null;
    target.buttonPartsContinue = null;
    target.ratingBar = null;
    target.progressBar = null;
    target.signatureText = null;
    target.signatureView = null;

    ((CompoundButton) customerNotPresentView).setOnCheckedChangeListener(null);
    customerNotPresentView = null;

    // The parent is cleared last, the reverse of the binding order.
    super.unbind();
  }
}
