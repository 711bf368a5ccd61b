/*
 * Lists signatures, each row showing the signee's name and the signature image. The image is
 * loaded in the background by LoadSignatureFromFileTask, which also receives the row's progress
 * bar. Rows get margins from their position so that the first and last rows have full outer
 * margins, with half-margin gaps on Lollipop and later and no gaps before it. The adapter is the
 * task's listener and shows an alert dialog when a load fails. The list given to the constructor
 * backs the ArrayAdapter and is also indexed directly.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.tasks.LoadSignatureFromFileTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;

import java.util.ArrayList;

public class SignatureListAdapter extends ArrayAdapter<Signature> implements AsyncTaskCompleteListener<LoadPhotosFromFileResult> {
    private final Context context;
    private final ArrayList<Signature> signatures;

    public SignatureListAdapter(Context context, ArrayList<Signature> signatures, String someotherVariable)
    {
        super(context, 0, signatures);

        this.context = context;
        this.signatures = signatures;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Signature content = getItem(position);
        // Check if an existing view is being reused, otherwise inflate a new view from the custom row layout
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.signature_list_item, parent, false);
        }

        // Lookup view for data population
        TextView textView = (TextView) convertView.findViewById(R.id.signeeName);

        // Populate the data into the template view using the data object
        textView.setText(content.getSignee());

        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.signatureProgressBar);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView2);
        // The tags hold the signature and its position, using the keys the photo adapters also
        // use.
        imageView.setTag(R.string.photo_manager_tag_0, signatures.get(position));
        imageView.setTag(R.string.photo_manager_tag_1, position);

        // A new task starts on every getView call for the row, whatever its file value, and asks
        // for a 150 by 150 image.
        new LoadSignatureFromFileTask(context, this, content.getFile(), 150, 150, imageView, progressBar).execute();

        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.signatureItemlayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();

        int margin = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // With margin 10 on Lollipop or later: the first row gets 10,10,10,5, middle rows
        // 10,5,10,5 and the last row 10,5,10,10, leaving 10 between neighbours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (signatures.size() == 1) {
                params.setMargins(margin, margin, margin, margin);
            }
            else if (position == 0)
            {
                params.setMargins(margin, margin, margin, margin / 2);
            }
            else if (position == signatures.size() -1)
            {
                params.setMargins(margin, margin / 2, margin, margin);
            }
            else {
                params.setMargins(margin, margin / 2, margin, margin / 2);
            }

            linearLayout.setLayoutParams(params);
        }
        else
        {
            //old device
            if (signatures.size() == 1) {
                params.setMargins(margin, margin, margin, margin);
            }
            else if (position == 0)
            {
                // Before Lollipop the inner margins are 0, so the rows touch and only the outer
                // top and bottom edges get the margin.
                params.setMargins(margin, margin, margin, 0);
            }
            else if (position == signatures.size() -1)
            {
                params.setMargins(margin, 0, margin, margin);
            }
            else {
                params.setMargins(margin, 0, margin, 0);
            }

            linearLayout.setLayoutParams(params);
        }


        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public void onTaskComplete(LoadPhotosFromFileResult result)
    {
        // Only a failed result shows a dialog, and its OK button only closes it. Each failing row
        // task produces its own dialog.
        if (!result.getResult())
        {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setMessage("Photo could not be loaded at this time, please try again later.");
            alertDialog.setButton(context.getString(R.string.label_ok), (dialog, which) -> {
            });
            alertDialog.show();
        }
    }
}
