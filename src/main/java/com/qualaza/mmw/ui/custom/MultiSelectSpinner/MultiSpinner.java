/*
 * Turns a Spinner into a multi-select control that opens a checkbox dialog instead of a dropdown.
 * setItems copies the map's keys into items and its values into the parallel selected array, then
 * calls onCancel to draw the summary row. Checkbox clicks write straight into selected. Pressing
 * OK cancels the dialog, so onCancel runs again: it joins the checked labels into a single-row
 * adapter and passes the flags to the listener. The onCancel loop and the listener both depend on
 * state that only setItems assigns.
 */
package com.qualaza.mmw.ui.custom.MultiSelectSpinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {
    private static final String TAG = "MultiSpinner";

    private boolean[] selected;
    private List<String> items = new ArrayList<>();
    private MultiSpinnerListener listener;
    private boolean selectAllEnabled=false;
    private String defaultText = "Select Multiple..";
    private String defaultDialogText = "Select Multiple Answers";

    public void setDefaultDialogText(String defaultDialogText) {
        this.defaultDialogText = defaultDialogText;
    }



    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row index in items, so selected stays aligned with items.
        selected[which] = isChecked;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // refresh text on spinner

        int sequence = 0;
        // sequence counts checked rows and picks the layout below; with items A, B, C and A and C
        // checked, the text becomes "A, C" and sequence is 2.
        String spinnerText = "";
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                spinnerText += items.get(i);
                spinnerText += ", ";
                sequence++;
            }
        }

        // Anything longer than the bare separator means a label was added, so the trailing ", " is
        // cut; otherwise the placeholder text is shown.
        if (spinnerText.length() > 2)
            spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
        else
            spinnerText = defaultText;

        // The nothing-selected layout is the default and is only replaced when sequence is above
        // zero.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_row_nothing_selected, new String[] {spinnerText});
        if (selected != null && selected.length > 0) {
            // The listener receives the field itself, the same array the dialog keeps changing.
            listener.onItemsSelected(selected);
            // use the regular row layout once something is selected
            if(sequence > 0)
            adapter = new ArrayAdapter<>(getContext(),
                    R.layout.textview_for_spinner, new String[] {spinnerText});
            Log.d(TAG, "Selected some" + selected.length);
        }
        setAdapter(adapter);
    }

    public boolean[] getSelected(){
        return selected;
    }

    @Override
    public Object getSelectedItem(){
        // When nothing is checked, onCancel assigns defaultText itself as the row, so this
        // reference comparison matches that case and null is returned.
        if(super.getSelectedItem()!=defaultText)
            return super.getSelectedItem();
        return null;
    }

    public void setSelectAll(Boolean selectAll) {
        this.selectAllEnabled = selectAll;
    }

    public List<String> getItems(){
        return items;
    }

    /**
     * Unlike the displayed text, labels here are joined with a bare "," and no space.
     */
    public String getCommaSeparatedList(){
        StringBuilder delimited = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if(selected[i]) {
                delimited.append(items.get(i));
                delimited.append(",");
            }
        }
        String temp = delimited.toString();
        // An empty output means nothing was selected and returns null; otherwise the trailing
        // comma is dropped, e.g. "A," becomes "A".
        if(temp.length()>0)
        {
            return temp.substring(0,temp.length()-1);
        }else
            return null;


    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(defaultDialogText);
        // The builder gets the same selected array, so the dialog opens with the current checks.
        builder.setMultiChoiceItems(items.toArray(new CharSequence[0]), selected, this);
        if (selectAllEnabled)
            builder.setNeutralButton("Select all", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Every flag is set, then the same builder shows a new dialog, whose rows therefore
            // appear checked.
            for (int i = 0; i < selected.length; i++) {
                selected[i] = true;
            }
            builder.create();
            builder.show();

        }
    });

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancelling rather than dismissing routes through the OnCancelListener set below,
            // which refreshes the text and notifies the listener.
            dialog.cancel();
        }
    });

        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }



    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(LinkedTreeMap<String,Boolean> items, MultiSpinnerListener listener) {
        // keySet and values iterate in the same order, so selected[i] matches items.get(i).
        this.items = new ArrayList<String>(items.keySet());
        this.listener = listener;

        List<Boolean> bools = new ArrayList<>(items.values());

        // initial selection state comes from the map values
        selected = new boolean[bools.size()];

        for(int i=0;i<items.size();i++)
        {
            selected[i] = bools.get(i);
        }

        // set adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.textview_for_spinner, new String[] {defaultText});
        setAdapter(adapter);

        // onCancel never reads its dialog argument, so null is accepted; it draws the initial
        // selection and calls the listener once.
        onCancel(null);
    }


    /**
     * indexes holds one flag per entry of getItems, in the same order.
     */
    public interface MultiSpinnerListener {
        public void onItemsSelected(boolean[] indexes);
    }
}
