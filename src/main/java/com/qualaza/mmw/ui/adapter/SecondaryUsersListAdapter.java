/*
 * Lists secondary users, each with a signature state: removed, signed, or pending. For a signed
 * user, the signature image is loaded from file in the background by LoadSignatureFromFileTask.
 * Each row also gets margins picked from its position, with different inner spacing before and
 * after Lollipop. The adapter passes itself as the task's listener, and onTaskComplete shows an
 * alert when a load reports failure. The constructor's list backs the ArrayAdapter and is also
 * indexed directly for tags and margin choices.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.tasks.LoadSignatureFromFileTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;
import com.qualaza.mmw.ui.custom.IconView;

import java.util.ArrayList;

public class SecondaryUsersListAdapter extends ArrayAdapter<SecondaryUser> implements AsyncTaskCompleteListener<LoadPhotosFromFileResult> {

    private static final String TAG = "SecondaryUsersActivity";
    private final Context context;
    private final ArrayList<SecondaryUser> secondaryUsers;


    public SecondaryUsersListAdapter(Context context, ArrayList<SecondaryUser> secondaryUsers)
    {
        super(context, 0, secondaryUsers);

        this.context = context;
        this.secondaryUsers = secondaryUsers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SecondaryUser secondaryUser = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.secondary_user_list_item, parent, false);
        }

        // Lookup view for data population
        TextView textView = (TextView) convertView.findViewById(R.id.signeeName);

        // Populate the data into the template view using the data object
        textView.setText(secondaryUser.getSignee());

        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.signatureProgressBar);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView2);
        // The tags hold the user and the position, using the same keys as PhotoGridAdapter.
        imageView.setTag(R.string.photo_manager_tag_0, secondaryUsers.get(position));
        imageView.setTag(R.string.photo_manager_tag_1, position);

        IconView signTypeImage = (IconView) convertView.findViewById(R.id.signedFor);


        // The states are tested in order, so a removed user shows the removed drawable even if a
        // signature file is set.
        if (secondaryUser.isRemoved())
        {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.removed_signature));
            progressBar.setVisibility(View.GONE);
            // The removed user's name uses the same colour that pending rows give their sign-type
            // icon.
            textView.setTextColor(Color.parseColor("#FFCCCCCC"));
            signTypeImage.setTextColor(Color.parseColor("#FFFF0000"));
            signTypeImage.setIcon(13);
        }
        else if (secondaryUser.getFile() != null && !secondaryUser.getFile().equals(""))
        {
            textView.setTextColor(Color.parseColor("#FF000000"));
            signTypeImage.setTextColor(Color.parseColor("#FF00D400"));
            signTypeImage.setIcon(12);

            progressBar.setVisibility(View.VISIBLE);

            // A new task starts each time this row is bound, including re-binds while scrolling.
            // It asks for a 150 by 150 image and receives the image view and progress bar.
            new LoadSignatureFromFileTask(context, this, secondaryUser.getFile(), 150, 150, imageView, progressBar).execute();

        }
        else {

            imageView.setVisibility(View.VISIBLE);

            // Pending rows show a fixed drawable and hide the progress bar, so a recycled row
            // drops any earlier loading state.
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.pending_signature));

            progressBar.setVisibility(View.GONE);

            textView.setTextColor(Color.parseColor("#FF000000"));
            signTypeImage.setTextColor(Color.parseColor("#FFCCCCCC"));
            signTypeImage.setIcon(12);
        }

        // This replaces the signee text set earlier, so the row ends up showing the mobile user
        // name.
        textView.setText(secondaryUser.getMobileUserName());

        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.secondaryUserLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();

        int margin = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // For example, with margin 16 and three rows on Lollipop or later, row 0 gets 16,16,16,8,
        // row 1 gets 16,8,16,8 and row 2 gets 16,8,16,16. Neighbouring rows therefore sit 16
        // apart. A single row gets 16 on every side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (secondaryUsers.size() == 1) {
                params.setMargins(margin, margin, margin, margin);
            }
            else if (position == 0)
            {
                params.setMargins(margin, margin, margin, margin / 2);
            }
            else if (position == secondaryUsers.size() -1)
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
            if (secondaryUsers.size() == 1) {
                params.setMargins(margin, margin, margin, margin);
            }
            else if (position == 0)
            {
                // Before Lollipop, inner margins are 0, so neighbouring rows touch. Only the
                // list's outer top and bottom edges get the margin.
                params.setMargins(margin, margin, margin, 0);
            }
            else if (position == secondaryUsers.size() -1)
            {
                params.setMargins(margin, 0, margin, margin);
            }
            else {
                params.setMargins(margin, 0, margin, 0);
            }

            linearLayout.setLayoutParams(params);
        }

        Log.d(TAG, "secondary user row - " + position);

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public void onTaskComplete(LoadPhotosFromFileResult result)
    {
        // Only a failed result shows a dialog, and its OK button only closes it. Each signed row
        // runs its own task, so several failures show several dialogs.
        if (!result.getResult())
        {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setMessage("Photo could not be loaded at this time, please try again later.");
            alertDialog.setButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        }
    }
}
