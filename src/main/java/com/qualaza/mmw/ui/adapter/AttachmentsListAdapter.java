/*
 * Binds attachments to attachment_item rows and opens the file when a row that has a file name is
 * tapped. For each row it asks AttachmentManager whether the file is already on the device, using
 * a folder derived from the attachment type, and shows the open-file button only when it is. Rows
 * whose server id is 0 show a progress spinner in place of the type icon. Row margins depend on
 * the row's position within attachmentCount and on the API level. openAttachment follows the same
 * folder rule as checkAttachmentExists. It logs an OPEN event before handing the file to
 * AttachmentManager.openFile, or shows an error dialog when the file is absent.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.CustomerAttachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.utils.DialogUtils;

public class AttachmentsListAdapter extends ArrayAdapter<Attachment> {

    private Context context;
    /**
     * Row count given at construction. getView uses this, not getCount(), to choose the first,
     * last and single-row margins.
     */
    private int attachmentCount;
    private String objectId;
    private String id;
    /**
     * Folder for attachment types other than CUSTOMER and PROJECT. Those two types build their
     * folder per attachment instead.
     */
    private String attachmentFolder;
    private AttachmentManager.AttachmentType mAttachmentType;
    private Activity activity;
    private AttachmentManager mAttachmentManager;


    public AttachmentsListAdapter(Context context, int resource, int count, String attachmentFolder, AttachmentManager.AttachmentType attachmentType, Activity activity, String objectId, String id) {
        super(context, resource);
        this.context = context;
        this.attachmentCount = count;
        this.attachmentFolder = attachmentFolder;
        this.mAttachmentType = attachmentType;
        this.activity = activity;
        this.objectId = objectId;
        this.id = id;
        // Created with a null second argument. It is shared by every row, both for existence
        // checks and for opening files.
        this.mAttachmentManager = new AttachmentManager(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Inflate the view
        if (convertView == null) {
            // Inflates only when no recycled row is given, and leaves attaching the row to the
            // ListView.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.attachment_item, parent, false);
        }

        //Get the data item
        final Attachment attachment = getItem(position);

        //Fill up the view
        if (attachment != null)
        {
            TextView attachmentName = (TextView) convertView.findViewById(R.id.attachmentItemName);
            TextView attachmentComment = (TextView) convertView.findViewById(R.id.attachmentComment);
            IconView attachmentIcon = (IconView) convertView.findViewById(R.id.attachmentIcon);
            RelativeLayout attachmentViewLayout = (RelativeLayout) convertView.findViewById(R.id.attachmentViewLayout);
            IconView openFileButton = (IconView) convertView.findViewById(R.id.attachmentView);

            //Check that the attachment has downloaded before displaying the "open file" button
            if (checkAttachmentExists(attachment) != true) {
                openFileButton.setVisibility(View.INVISIBLE);

            } else {
                openFileButton.setVisibility(View.VISIBLE);
                // Only rows whose file is on the device get the grey background here.
                attachmentViewLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_view_background));
                // Text size follows the screen size class from getSizeName. Normal uses
                // normal_attachment_view, and large or xlarge use large_attachment_view. Small or
                // undefined keep whatever size the view already has.
                if(getSizeName(context).equals("normal")){
                    openFileButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.normal_attachment_view));

                }
                if(getSizeName(context).equals("large") || getSizeName(context).equals("xlarge")){
                    openFileButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.large_attachment_view));
                }
            }

            // Only a row with a non-empty file name gets a click listener. A comment-only row is
            // not clickable, and any listener from a recycled row is removed.
            if(attachment.getFile() != null && !attachment.getFile().equals("")){
                attachmentName.setVisibility(View.VISIBLE);
                attachmentName.setText(attachment.getFile());
                if(attachment.getComment() != null && !attachment.getComment().equals("")) {
                    attachmentComment.setVisibility(View.VISIBLE);
                    // Stored comments mark line breaks with <br>, which become newlines for
                    // display. For example, a<br>b shows on two lines.
                    attachmentComment.setText(attachment.getComment().replace("<br>", "\n"));
                } else {
                    attachmentComment.setVisibility(View.GONE);
                }
                attachmentIcon.setIcon(174);

                attachmentViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAttachment(attachment);
                    }
                });
            } else{
                attachmentViewLayout.setOnClickListener(null);
                attachmentName.setVisibility(View.GONE);
                if(attachment.getComment() != null && !attachment.getComment().equals("")){
                    attachmentComment.setVisibility(View.VISIBLE);
                    attachmentComment.setText(attachment.getComment().replace("<br>", "\n"));
                } else{
                    attachmentComment.setVisibility(View.GONE);
                }
                attachmentIcon.setIcon(110);
            }

            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pendingProgress);
            // A server id of 0 replaces the type icon with the pendingProgress spinner, and any
            // other id shows the icon. Both views are set in each case, so recycled rows stay
            // consistent.
            if(attachment.getServerId() == 0){
                attachmentIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                attachmentIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }

        //Set margins
        LinearLayout attachmentItemLayout = (LinearLayout) convertView.findViewById(R.id.attachmentItemLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachmentItemLayout.getLayoutParams();
        int m = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        //Check if API 21+
        if (Build.VERSION.SDK_INT >= 21) {
            if (attachmentCount == 1) {
                layoutParams.setMargins(m, m, m, m);

            } else if (position == 0) {
                layoutParams.setMargins(m, m, m, (m/2));

            } else if (position == (attachmentCount - 1)) {
                layoutParams.setMargins(m, (m/2), m, m);

            } else {
                layoutParams.setMargins(m, (m/2), m, (m/2));
            }

            attachmentItemLayout.setLayoutParams(layoutParams);

        //Less than API 21
        } else {

            // Below API 21, inner edges get no margin, so adjacent rows touch. With m = 16 the
            // first row gets 16,16,16,0 and the last 16,0,16,16.
            if (attachmentCount == 1) {
                layoutParams.setMargins(m, m, m, m);

            } else if (position == 0) {
                layoutParams.setMargins(m, m, m, 0);

            } else if (position == (attachmentCount - 1)) {
                layoutParams.setMargins(m, 0, m, m);

            } else {
                layoutParams.setMargins(m, 0, m, 0);
            }

            attachmentItemLayout.setLayoutParams(layoutParams);
        }

        return convertView;
    }


    /**
     * Builds the folder for this attachment type and marks a TabbedAttachmentsList host as viewing
     * an attachment. It then either logs an OPEN event and opens the file, or shows an error
     * dialog when the file is not on the device yet.
     */
    private void openAttachment(Attachment attachment) {

        final String attachmentFolder;
        // CUSTOMER and PROJECT folders are per owner; for example, customer id 42 gives
        // customer_attachments/42. The casts require the matching CustomerAttachment or
        // JobAttachment subclass, otherwise a ClassCastException is thrown.
        if(mAttachmentType.equals(AttachmentManager.AttachmentType.CUSTOMER)){
            attachmentFolder = "customer_attachments"+"/"+((CustomerAttachment) attachment).getCustomerId();
        } else if(mAttachmentType.equals(AttachmentManager.AttachmentType.PROJECT)){
            attachmentFolder = "project_attachments"+"/"+((JobAttachment) attachment).getProjectId();
        } else{
            attachmentFolder = this.attachmentFolder;
        }
        Boolean doesFileExist = checkAttachmentExists(attachment);
        // The viewing flag is set before the existence check, so it is set even when the error
        // dialog ends up being shown.
        if(activity instanceof TabbedAttachmentsList){
            ((TabbedAttachmentsList)activity).setViewingAttachment(true);
        }
        if (doesFileExist == true) {
            //Open file
            DownloadFileManager.getInstance(context).submitAttachmentLog(String.valueOf(attachment.getServerId()),mAttachmentType.toString(),"OPEN",context,objectId,id);
            mAttachmentManager.openFile(attachment, attachmentFolder, objectId, id, "", mAttachmentType, "");

        } else {
            DialogUtils.alertErrorDialog("Unable to open the file, it may not have downloaded yet. Please wait and retry.", activity);
        }
    }

    /**
     * Uses the same folder rule as openAttachment. The two must change together so the open button
     * shown in getView matches what openAttachment finds.
     */
    private boolean checkAttachmentExists(Attachment attachment){

        final String attachmentFolder;
        if(mAttachmentType.equals(AttachmentManager.AttachmentType.CUSTOMER)){
            attachmentFolder = "customer_attachments"+"/"+((CustomerAttachment) attachment).getCustomerId();
        } else if(mAttachmentType.equals(AttachmentManager.AttachmentType.PROJECT)){
            attachmentFolder = "project_attachments"+"/"+((JobAttachment) attachment).getProjectId();
        } else{
            attachmentFolder = this.attachmentFolder;
        }
        return mAttachmentManager.checkFileExists(attachment, attachmentFolder, mAttachmentType, "");
    }

    /**
     * Maps the configuration's screen size class to the strings getView compares against. Any
     * value it does not recognise yields undefined, which leaves the button text size unchanged.
     */
    private static String getSizeName(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // The mask keeps only the size bits of screenLayout and drops the other layout flags
        // packed into the same int.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
            default:
                // Invalid screen layout, must be one of:
                // * Configuration.SCREENLAYOUT_SIZE_SMALL
                // * Configuration.SCREENLAYOUT_SIZE_NORMAL
                // * Configuration.SCREENLAYOUT_SIZE_LARGE
                // * Configuration.SCREENLAYOUT_SIZE_XLARGE
                return "undefined";
        }
    }
}
