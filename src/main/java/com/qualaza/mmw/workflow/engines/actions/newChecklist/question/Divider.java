/*
 * Inflates a section-divider row that uses the question text as its heading. Two optional extras
 * come from the question's options map: a subtitle, and a button that opens the description in an
 * HTML alert dialog. Each extra stays hidden unless its key is present.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.DialogUtils;

public class Divider {

    private ChecklistQuestion mQuestion;
    private LayoutInflater mInflater;
    private Activity mActivity;

    public Divider(ChecklistQuestion question, LayoutInflater inflater, Activity activity) {

        mQuestion = question;
        mInflater = inflater;
        mActivity = activity;

    }

    public View getDividerView() {

        TableRow row = (TableRow) mInflater.inflate(R.layout.row_divider, null, false);
        TextView questionText = (TextView) row.findViewById(R.id.questionText);
        questionText.setText(mQuestion.getQuestion());
        // Option values are cast to String, so a subtitle or description stored as another type
        // throws ClassCastException.
        if (mQuestion.getOptions().containsKey("subtitle")) {
            TextView subText = (TextView) row.findViewById(R.id.subTitle);
            subText.setText((String) mQuestion.getOptions().get("subtitle"));
            subText.setVisibility(View.VISIBLE);
        }

        if (mQuestion.getOptions().containsKey("description")) {
            FontAwesomeButton descriptionBtn = (FontAwesomeButton) row.findViewById(R.id.descriptionBtn);
            descriptionBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The description is read at click time, not build time; the empty default
                    // covers a key that is gone by then.
                    String description = "";
                    if (mQuestion.getOptions().containsKey("description")) {
                        description = (String) mQuestion.getOptions().get("description");
                    }
                    DialogUtils.alertHtmlDialog(mActivity.getResources().getString(R.string.label_part_description), description, mActivity);

                }
            });
            descriptionBtn.setVisibility(View.VISIBLE);
        }

        return row;

    }
}
