/*
 * Wraps one workflow button in a RelativeLayout. It inflates the btn_activity layout, fills its
 * title and label from the WorkflowButton, and adds the inflated view as its only child. A button
 * already marked clicked starts with the primary-dark background and a white label, and
 * updateClickedButton later switches it to the Juryservice colour with a black label. A one-shot
 * global layout listener reads the final size on the first layout pass and then unregisters
 * itself.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;

public class ActivitesButton extends RelativeLayout{

    private AutoSizeTextView textView;
    private RelativeLayout buttonLayout;

    public ActivitesButton(Context context, WorkflowButton button) {
        super(context);
        initFontAwesomeButton(context, button);
    }

    private void initFontAwesomeButton(Context context, WorkflowButton button){

        invalidate();
        // The listener removes itself on its first call, so it runs only once; below API 16 only
        // the older removal method exists.
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int width = getWidth();
                        int height = getHeight();


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

        LayoutInflater li = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflated root's layout_ attributes are not applied, and addView
        // below gives it default params.
        View v = li.inflate(R.layout.btn_activity, null);

        AutoSizeTextView titleView = (AutoSizeTextView) v.findViewById(R.id.btn_title);
        textView = (AutoSizeTextView) v.findViewById(R.id.btn_label);

        buttonLayout = (RelativeLayout) v.findViewById(R.id.lyt_btn);

        if(button.isButtonClicked()){
            buttonLayout.setBackgroundColor(getResources().getColor(R.color.color_primarydark));
            textView.setTextColor(Color.WHITE);
        }

        // A null or empty text hides the title with GONE, so it takes no space.
        if (button.getText() != null && !button.getText().equals("")) {
            titleView.setText(button.getText());
        } else {
            titleView.setVisibility(GONE);
        }

        if (button.getName() != null && !button.getName().equals("")) {
            textView.setText(button.getName());
        }
        // Gives the inflated child the workflow button's id; the ActivitesButton wrapper itself
        // gets no id here.
        v.setId(button.getId());
        addView(v);
    }

    public RelativeLayout getButton(){
        return buttonLayout;
    }

    public void updateClickedButton(){
        // This overrides the clicked colours set at construction for the rest of the view's life.
        buttonLayout.setBackgroundColor(getResources().getColor(R.color.Juryservice));
        textView.setTextColor(Color.BLACK);
        buttonLayout.invalidate();
    }

}
