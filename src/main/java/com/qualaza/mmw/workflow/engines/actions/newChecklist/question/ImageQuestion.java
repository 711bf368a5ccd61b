/*
 * Shows a checklist question's image in a row, loaded from the question's URL by the Universal
 * Image Loader singleton. The question takes no input; its answer is simply set to the image URL.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private Activity mActivity;

    private StringTemplateParserManager mParser;

    public ImageQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parserManager, ChecklistListener listener) {

        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = isCompleted;
        mParser = parserManager;
        mActivity = activity;

    }

    public View getImageView() {

        ImageLoader imageLoader = ImageLoader.getInstance();
        TableRow row = new TableRow(mActivity);
        final ImageView imgView = new ImageView(mActivity);
        imgView.setAdjustViewBounds(true);
        // FIT_XY stretches the image to fill the view, while adjustViewBounds lets the view resize
        // around the image's proportions.
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setPadding(0, 10, 0, 10);
        // Loading is asynchronous, so the row is returned before the image arrives.
        imageLoader.displayImage(mQuestion.getImageUrl(), imgView);
        // The URL becomes the answer, including null when the question has no URL.
        mQuestion.setAnswer(mQuestion.getImageUrl());
        imgView.setTag(mQuestion.getUuid());
        row.addView(imgView);
        return row;

    }
}
