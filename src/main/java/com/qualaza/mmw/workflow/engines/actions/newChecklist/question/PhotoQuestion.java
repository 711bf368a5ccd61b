/*
 * Builds a table row with a photo grid showing those photos from the supplied list that belong to
 * this question. Before filtering, it records the grid's view id on the question and registers the
 * question with the listener, so the listener can find the grid later. The matching photos are
 * passed to a PhotoGridAdapter.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.adapter.PhotoGridAdapter;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private Activity mActivity;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private List<Photo> mPhotosList;
    private LayoutInflater mInflater;

    public PhotoQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parser, ChecklistListener listener, List<Photo> parsedPhotos) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mInflater = inflater;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
        this.mPhotosList = parsedPhotos;
    }

    public View getPhotoView() {
        TableRow tr = (TableRow) mInflater.inflate(R.layout.row_photo, null, false);
        GridView gridView = (GridView) tr.findViewById(R.id.photoGridview);

        // The id must be stored before addPhotoGridvew so that the listener receives a question
        // that already knows its grid.
        mQuestion.setViewId(gridView.getId());
        mListener.addPhotoGridvew(mQuestion);

        List<Photo> photolist = new ArrayList<>();
        for(Photo p : mPhotosList){

            // Photos with a null value key are skipped, even when their uuid matches the question.
            if(p.getValueKey() != null)
            {
                Log.d("ChecklistBActivity", "Photo question photo key - " + p.getValueKey() + ", question key - " + mQuestion.getUuid() );
                // A photo matches on either the question's values key or its uuid, so a photo
                // sharing only the uuid is still shown.
                if(p.getValueKey().equals(mQuestion.getValuesKey()) || p.getUuid().equals(mQuestion.getUuid())){
                    photolist.add(p);
                }
            }
        }

        // Only the filtered list reaches the adapter; with no matches the grid is empty.
        gridView.setAdapter(new PhotoGridAdapter(mActivity, R.layout.photo_question_thumb, photolist));
        return tr;
    }
}
