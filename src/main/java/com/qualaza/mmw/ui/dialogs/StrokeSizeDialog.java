/*
 * Shows a dialog of tappable coloured circles, one per stroke size, and hands the tapped size to a
 * StrokeDialogListener. The sizes form an arithmetic series that starts at the start size and
 * grows by the stroke difference, and the circles are split over two rows. The count, sizes and
 * colour come either from the constructor strings or, after recreation, from the four bundle keys
 * that onSaveInstanceState writes. Each circle carries its dp size as a string tag, which onClick
 * forwards before dismissing.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.listeners.StrokeDialogListener;

public class StrokeSizeDialog extends DialogFragment implements View.OnClickListener{

    private StrokeDialogListener mDialog;
    /**
     * These defaults are used only when the empty constructor runs and no saved state is restored.
     */
    private int mNoStrokeCircles = 12;
    private int mStartSize =5;
    private int mStrokeDifference =5;
    private int mPaintColor;

    public StrokeSizeDialog() {

    }

    /**
     * The three numeric arguments come as strings, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text; note they arrive in count, difference,
     * start order.
     */
    public StrokeSizeDialog(int paintColor , String noStroke,String strokeDiff,String strokeSize,StrokeDialogListener dialog) {
        mPaintColor = paintColor;
        mDialog = dialog;
        mStartSize = Integer.parseInt(strokeSize);
        mStrokeDifference = Integer.parseInt(strokeDiff);
        mNoStrokeCircles = Integer.parseInt(noStroke);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated after a rotation through the empty constructor: the sizes and colour come back
        // from the saved state, and the host screen takes the result.
        if(savedInstanceState != null){
            mPaintColor = savedInstanceState.getInt("paint_color");
            mNoStrokeCircles = savedInstanceState.getInt("stroke_circles");
            mStartSize = savedInstanceState.getInt("start_size");
            mStrokeDifference = savedInstanceState.getInt("stroke_difference");
            // The host activity must implement StrokeDialogListener, or this cast throws
            // ClassCastException.
            mDialog = (StrokeDialogListener) getActivity();
        }
        // The Material alert theme is applied only from API 21 on; older devices keep the default
        // style.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_Alert);
        LayoutInflater inflater =LayoutInflater.from(getActivity());
        // A null parent is passed because the AlertDialog supplies the container once the view is
        // set.
        View strokeDialog = inflater.inflate(R.layout.stroke_size_dialog,null);
        createStrokeCircles(strokeDialog);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Insert a stroke size")
                .setView(strokeDialog)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("paint_color", mPaintColor);
        outState.putInt("stroke_circles", mNoStrokeCircles);
        outState.putInt("start_size", mStartSize);
        outState.putInt("stroke_difference", mStrokeDifference);
    }

    private void createStrokeCircles(View strokeDialog){
        LinearLayout row1 = (LinearLayout)strokeDialog.findViewById(R.id.stroke_row_1);
        LinearLayout row2 = (LinearLayout)strokeDialog.findViewById(R.id.stroke_row_2);

        // Half the count, rounded down, goes to the first row and the rest to the second; for
        // example, 5 circles put 2 in row 1 and 3 in row 2.
        int noOfTimes = mNoStrokeCircles/2;

        for(int i =0;i<mNoStrokeCircles;i++){

            // With the defaults of start 5 and difference 5, the circles for i = 0 to 11 are 5,
            // 10, … 60 dp.
            int imageSize = mStartSize+(mStrokeDifference*i);

            int imagePixelSize = convertToPx(imageSize);
            if(i<noOfTimes){

                row1.addView(createCircle(imagePixelSize,imageSize, mPaintColor,noOfTimes));
            }else{
                row2.addView(createCircle(imagePixelSize,imageSize, mPaintColor,noOfTimes));
            }
        }
    }

    private RelativeLayout createCircle(int actualSize,int displaySize,int paintColor,int noStrokes){
        RelativeLayout holder = new RelativeLayout(getActivity());
        // A weight of 1/noStrokes lets the circles in a row share its width evenly; with 12
        // circles, each gets 1/6.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1/(float)noStrokes);
        holder.setLayoutParams(layoutParams);
        ImageView strokeCircle = new ImageView(getActivity());
        strokeCircle.setBackgroundResource(R.drawable.circle);
        // The tag keeps the dp size rather than the pixel size, so the listener receives the same
        // units that were configured.
        strokeCircle.setTag(String.valueOf(displaySize));
        strokeCircle.setOnClickListener(this);
        RelativeLayout.LayoutParams imageParams =new RelativeLayout.LayoutParams(actualSize,actualSize);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        strokeCircle.setLayoutParams(imageParams);
        // The circle resource may inflate as either drawable type, so both are tinted with the
        // paint colour; any other type keeps the resource's own colour.
        Drawable circleBackground = strokeCircle.getBackground();
        if(circleBackground instanceof ShapeDrawable){
            ShapeDrawable imageShape = (ShapeDrawable)circleBackground;
            imageShape.getPaint().setColor(paintColor);
        }else if (circleBackground instanceof GradientDrawable){
            GradientDrawable imageShape = (GradientDrawable)circleBackground;
            imageShape.setColor(paintColor);
        }

        holder.addView(strokeCircle);
        return holder;
    }

    public int convertToPx(int dpValue){
        //calculate pixels per dp unit
        float  d = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel; for
        // example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int)(dpValue * d +0.5f);
    }

    @Override
    public void onClick(View v) {
        // The tag set in createCircle holds the dp size, which is passed as text to the listener.
        String strokeChosen = v.getTag().toString();
        if(strokeChosen!=null){
            mDialog.onStrokeResult(strokeChosen);
            this.dismiss();
        }
    }
}
