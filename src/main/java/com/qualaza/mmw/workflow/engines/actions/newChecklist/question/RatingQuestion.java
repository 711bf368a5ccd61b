/*
 * Builds a table row with a RatingBar for a checklist question. It takes the star count and step
 * size from the question options, seeds the rating from a formula, auto-fill or stored answer, and
 * disables the bar when the checklist is completed or the question not editable. Every rating
 * change is written back to the question as a string. A long press offers a dialog that resets the
 * rating to zero. The bar is tagged with the question uuid and registered for validation.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

public class RatingQuestion {

    private LayoutInflater mInflater;
    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private Activity mActivity;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;

    public RatingQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parser, ChecklistListener listener) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mInflater = inflater;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
    }

    public View getRatingView() {

        TableRow tr = (TableRow) mInflater.inflate(R.layout.row_rating_bar, null, false);
        RatingBar ratingBar = (RatingBar) tr.findViewById(R.id.ratingBar);
        // The cast assumes a layered progress drawable; only the layer at index 2 takes the
        // primary colour.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(mActivity.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP);

        if(mQuestion.getOptions().containsKey("stars")){
            // The option is cast to String and parsed, so "10" gives ten stars; a non-numeric
            // value throws, and a missing key falls back to 5.
            ratingBar.setNumStars(Integer.valueOf((String) mQuestion.getOptions().get("stars")));
        }else{
            ratingBar.setNumStars(5);
        }

        if(mQuestion.getOptions().containsKey("step")){
            // A step of "0.5" allows half stars; without the option the bar moves in whole stars.
            ratingBar.setStepSize(Float.valueOf((String) mQuestion.getOptions().get("step")));
        }else{
            ratingBar.setStepSize(1.0f);
        }

        //if formula exists, set the answer to formula from templates
        if(((mQuestion.getFormula() != null )&&(mQuestion.getAnswer() == null || mQuestion.getAnswer().equals("") ))|| mQuestion.getAutoFill() != null)
        {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        }
        // An empty answer (a formula or auto-fill with no value) leaves the bar unset; any other
        // answer must parse as a float, or this throws.
        if(mQuestion.getAnswer() != null && !mQuestion.getAnswer().equals("")){
            ratingBar.setRating(Float.valueOf(mQuestion.getAnswer()));

        }


        // mIsCompleted is unboxed here, so a null value would throw.
        if(mIsCompleted || !mQuestion.getEditable()){
            ratingBar.setEnabled(false);
            ratingBar.setClickable(false);

        }
        //set listener to get and set rating
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                mListener.clearEditTextFocus();
                ratingBar.setBackgroundDrawable(null);
                // The float is stored as text, so 4 stars become "4.0" and 3.5 becomes "3.5".
                mQuestion.setAnswer(String.valueOf(ratingBar.getRating()));
            }
        });

        ratingBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("Reset Rating");
                builder.setMessage("Are you sure you wish to reset this rating?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting 0 triggers the change listener, which stores "0.0" as the
                        // answer.
                        ratingBar.setRating(0);

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // The uuid tag links the bar back to its question for the listener's validation.
        ratingBar.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, ratingBar);
        return tr;

    }
}
