/*
 * Shows folders and attachments in one list, folders first, each bound to an `attachment_item`
 * row. getView maps a position to a folder or an attachment, resets the parts of a recycled row
 * that one kind changes, and sets a row click that reports the folder's server id or the
 * attachment to the FolderClickListener. An attachment with a file name also gets a tap target
 * that opens it through AttachmentManager when the file exists locally, logging the open through
 * DownloadFileManager first. Margins come from the row's place in the combined count, and the
 * attachment view's text size from the screen size class.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.Folder;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager.AttachmentFolder;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager.AttachmentType;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.listeners.FolderClickListener;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;

public class FoldersListAdapter extends BaseAdapter {

    private final String TAG = "FoldersListAdapter";
    private Context mContext;
    private Activity mActivity;
    private FolderClickListener mListener;
    /**
     * Occupies positions 0 to size - 1 of the list.
     */
    private ArrayList<Folder> mFolderList;
    /**
     * Listed after the folders: attachment i sits at position folder count + i.
     */
    private ArrayList<Attachment> mAttachmentList;
    /**
     * Passed unchanged into the open log in openAttachment.
     */
    private String objectId, id;
    /**
     * Checks for and opens locally stored attachment files.
     */
    private AttachmentManager mAttachmentManager;

    public FoldersListAdapter(Context context, Activity activity, FolderClickListener listener, ArrayList<Folder> folderList, ArrayList<Attachment> attachmentList, String objectId, String id) {
        this.mContext = context;
        this.mListener = listener;
        this.mActivity = activity;
        this.mAttachmentList = attachmentList;
        this.mFolderList = folderList;
        this.objectId = objectId;
        this.id = id;

        mAttachmentManager = new AttachmentManager(mContext, null);
    }

    @Override
    public int getCount() {
        // Folders plus attachments; both lists must be non-null.
        return mAttachmentList.size() + mFolderList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; getView resolves rows from the two lists itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = vi.inflate(R.layout.attachment_item, parent, false);
            // Keeps the layout's own background so a recycled row can get it back.
            RelativeLayout viewLayout = item.findViewById(R.id.attachmentViewLayout);
            // The ConstantState is stored rather than the Drawable, so each bind can build a fresh
            // drawable from it. A layout without a background stores null.
            viewLayout.setTag(viewLayout.getBackground() == null ? null : viewLayout.getBackground().getConstantState());
        }

        Log.d(TAG, "current position - " + position);

        Folder folder = null;
        Attachment attachment = null;

        // Position 0 is taken to be a folder whenever the folder list is not empty.
        if (position == 0 && !mFolderList.isEmpty()) {
            folder = mFolderList.get(position);

            // The first row never shows the divider.
            item.findViewById(R.id.divider).setVisibility(View.GONE);

        } else if (mFolderList.size() > position) {
            folder = mFolderList.get(position);

        } else {
            // Attachments are listed after the folders
            int attachmentPosition = position - mFolderList.size();
            Log.d(TAG, "current position - " + position + ", new position = "
                    + attachmentPosition);
            // The divider separates folders from attachments: it shows only on the first
            // attachment, and only when at least one folder precedes it. Example: with 2 folders
            // and 3 attachments, position 2 maps to attachment 0 and shows the divider, while
            // positions 3 and 4 map to attachments 1 and 2 without it. With no folders, position 0
            // is attachment 0 and has no divider.
            if (attachmentPosition == 0 && position != 0) {
                item.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            attachment = mAttachmentList.get(attachmentPosition);
        }

        TextView attachmentItemName = item.findViewById(R.id.attachmentItemName);
        TextView attachmentComment = item.findViewById(R.id.attachmentComment);
        IconView attachmentIcon = item.findViewById(R.id.attachmentIcon);
        RelativeLayout attachmentViewLayout = item.findViewById(R.id.attachmentViewLayout);
        IconView attachmentView = item.findViewById(R.id.attachmentView);

        // Recycled rows start from the layout's background and no open handler.
        Drawable.ConstantState background = (Drawable.ConstantState) attachmentViewLayout.getTag();
        // newDrawable gives this row its own drawable instead of one instance shared between rows.
        // It also undoes the grey background a downloaded attachment set earlier.
        attachmentViewLayout.setBackground(background == null ? null : background.newDrawable());
        attachmentViewLayout.setOnClickListener(null);
        // setOnClickListener makes a view clickable, so clickability is switched off here; only
        // attachments with a file turn it back on below.
        attachmentViewLayout.setClickable(false);

        // Folder rows hide views that attachment rows turn on; attachment rows turn them back on.
        if (folder != null) {
            attachmentView.setVisibility(View.GONE);
            attachmentComment.setVisibility(View.GONE);
            attachmentIcon.setIcon(116);
            attachmentItemName.setVisibility(View.VISIBLE);
            attachmentItemName.setText(folder.getName());

            final Folder finalFolder = folder;
            // Both branches replace the row click handler, so a recycled row never keeps its
            // previous item's handler.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the folder's server id, not its position.
                    mListener.onFolderClick(finalFolder.getServerId());
                }
            });
        } else {

            if (!attachment.getDownloaded()) {
                // INVISIBLE keeps the view's space, so rows for attachments that are not
                // downloaded line up with downloaded ones.
                attachmentView.setVisibility(View.INVISIBLE);
            } else {
                attachmentView.setVisibility(View.VISIBLE);
                attachmentViewLayout.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.grey_view_background));
                // Text size follows the screen size class: normal screens use
                // `normal_attachment_view`, and large and xlarge use `large_attachment_view`.
                // Small or undefined screens keep the size the view already had.
                if (getSizeName(mContext).equals("normal")) {
                    attachmentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            mActivity.getResources().getDimension(R.dimen.normal_attachment_view));
                }
                if (getSizeName(mContext).equals("large") || getSizeName(mContext).equals("xlarge")) {
                    attachmentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            mActivity.getResources().getDimension(R.dimen.large_attachment_view));
                }
            }

            // Set the comment and name
            if (attachment.getFile() != null && !attachment.getFile().equals("")) {
                // If we have a file we set the name and comment (if we have
                // it)
                attachmentItemName.setVisibility(View.VISIBLE);
                attachmentItemName.setText(attachment.getFile());
                // A null or empty comment hides the comment view; otherwise each "<br>" becomes a
                // line break.
                if (attachment.getComment() == null || attachment.getComment().equals("")) {
                    attachmentComment.setVisibility(View.GONE);
                } else {
                    attachmentComment.setVisibility(View.VISIBLE);
                    attachmentComment.setText(attachment.getComment().replace("<br>", "\n"));
                }
                attachmentIcon.setIcon(174);

                final Attachment finalAttachment2 = attachment;
                // Tapping the view area opens the file, while a tap elsewhere on the row goes to
                // the listener set below.
                attachmentViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAttachment(finalAttachment2);
                    }
                });
            } else {
                // If there is no file we only set the comment, or hide it
                // if there is no comment
                attachmentItemName.setVisibility(View.GONE);
                // No open handler is set here, so the view area stays unclickable from the reset
                // above.
                if (attachment.getComment() == null || attachment.getComment().equals("")) {
                    attachmentComment.setVisibility(View.GONE);
                } else {
                    attachmentComment.setVisibility(View.VISIBLE);
                    attachmentComment.setText(attachment.getComment().replace("<br>", "\n"));
                }
                attachmentIcon.setIcon(110);
            }

            ProgressBar progressBar = item.findViewById(R.id.pendingProgress);

            // A server id of 0 swaps the icon for the progress bar; any other id shows the icon
            // and hides the bar.
            if (attachment.getServerId() == 0) {
                attachmentIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                attachmentIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            final Attachment finalAttachment = attachment;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the whole attachment object to the listener.
                    mListener.onAttachmentClick(finalAttachment);
                }
            });
        }

        LinearLayout attachmentItemLayout = item.findViewById(R.id.attachmentItemLayout);
        // Margins use getCount(), so first and last are judged over folders and attachments
        // together, and all four sides are set each bind because recycled rows keep their params.
        // Example with `edge_margin` 12 px and 4 rows on Lollipop and above: position 0 gets
        // 12,12,12,6, positions 1 and 2 get 12,6,12,6, and position 3 gets 12,6,12,12.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) attachmentItemLayout.getLayoutParams();
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.edge_margin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // reset margins for newer api versions
            if (getCount() == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else if (position == 0) {
                params.setMargins(padding, padding, padding, padding / 2);
            } else if (position == getCount() - 1) {
                params.setMargins(padding, padding / 2, padding, padding);
            } else {
                params.setMargins(padding, padding / 2, padding, padding / 2);
            }
            attachmentItemLayout.setLayoutParams(params);
        } else {
            // reset margins for older api versions
            if (getCount() == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else if (position == 0) {
                params.setMargins(padding, padding, padding, 0);
            } else if (position == getCount() - 1) {
                params.setMargins(padding, 0, padding, padding);
            } else {
                params.setMargins(padding, 0, padding, 0);
            }
            attachmentItemLayout.setLayoutParams(params);
        }

        return item;
    }

    /**
     * Only when the file exists is an OPEN action logged with the attachment's server id, objectId
     * and id, and then the file opened. Otherwise an error dialog is shown on mActivity and
     * nothing is logged.
     */
    private void openAttachment(Attachment attachment) {
        //Check file exists (it may not have been downloaded yet)
        String folderKey = AttachmentFolder.company_attachments.toString();
        if (mAttachmentManager.checkFileExists(attachment, folderKey, AttachmentType.COMPANY, "")) {
            //Submit log action
            DownloadFileManager fileManager = DownloadFileManager.getInstance(mContext);
            fileManager.submitAttachmentLog(String.valueOf(attachment.getServerId()), AttachmentType.COMPANY.toString(), "OPEN", mContext, this.objectId, this.id);
            mAttachmentManager.openFile(attachment, folderKey, "job_id", "", "", AttachmentType.COMPANY, "");
        } else {
            //If file does not exists show error
            DialogUtils.alertErrorDialog("Unable to open the file, it may not have downloaded yet. Please wait and retry.", mActivity);
        }
    }

    /**
     * Maps the screen's size class to a name; any value other than the four known sizes gives
     * "undefined".
     */
    private static String getSizeName(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // The mask keeps only the size bits and drops the other flags packed into screenLayout,
        // such as long-screen and layout direction.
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
            default:
                return "undefined";
        }
    }

}
