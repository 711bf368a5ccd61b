/*
 * Shows two lists as one: positions below the folder count are folders, the rest are forms at
 * position minus that count. Each row uses the same holder and shows either its folder block or
 * its item block, hiding the other. Folder taps send the folder id and name to the listener; form
 * taps send the workflow id, the type and the fixed action "new_form".
 */
package com.qualaza.mmw.ui.adapter.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.room.forms.FormGroups;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.ui.listeners.menu.forms.ListListener;

import java.util.List;

/**
 * Adapter of the forms page: the form folders first, then the forms that can be started. A folder
 * tap opens the folder, a form tap starts a new form of that workflow.
 */
public class FormFolderAdapter extends RecyclerView.Adapter<FormsHolder> {

    /**
     * Icon indices passed to setIcon of the holder's icon views.
     */
    private static final int FOLDER_ICON = 116;
    private static final int FORM_ICON = 164;

    /**
     * Both lists are held by reference; the row count is their combined size at each call.
     */
    private final List<FormGroups> mFolders;
    private final List<FormWorkflow> mForms;
    private final Context mContext;
    private final ListListener mListener;

    public FormFolderAdapter(List<FormGroups> folders, List<FormWorkflow> forms, Context context, ListListener listener) {
        mFolders = folders;
        mForms = forms;
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 folders and 5 forms give 8 rows, positions 0 to 2 folders and 3 to 7 forms.
        return mFolders.size() + mForms.size();
    }

    @NonNull
    @Override
    public FormsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context; attachToRoot is false because RecyclerView adds the
        // row itself.
        return new FormsHolder(LayoutInflater.from(mContext).inflate(R.layout.form_prog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FormsHolder holder, int position) {
        // Recycled holders keep what the previous row set, so every view is set here.
        holder.getLytDownloaded().setVisibility(View.GONE);
        holder.getTvCount().setVisibility(View.GONE);
        // The divider separates the last folder from the forms that follow.
        holder.getVwDivider().setVisibility(position == mFolders.size() && !mFolders.isEmpty() ? View.VISIBLE : View.GONE);
        // With 3 folders, position 3 is the first form and the only row that gets the divider;
        // with no folders the divider stays hidden.
        if (position < mFolders.size()) {
            final FormGroups folder = mFolders.get(position);
            holder.getLytFolder().setVisibility(View.VISIBLE);
            holder.getLytItem().setVisibility(View.GONE);
            holder.getIcFolderIcon().setIcon(FOLDER_ICON);
            holder.getTvFolderName().setText(folder.getName());
            // A null folder name is sent as an empty string, so the listener does not get null for
            // the name.
            holder.getView().setOnClickListener(v ->
                    mListener.onFolderClick(folder.getId(), folder.getName() != null ? folder.getName() : ""));
        } else {
            // Offset into the forms list: with 3 folders, position 5 reads the form at index 2.
            final FormWorkflow form = mForms.get(position - mFolders.size());
            holder.getLytFolder().setVisibility(View.GONE);
            holder.getLytItem().setVisibility(View.VISIBLE);
            // Background and text colour are set on every form row, as a recycled holder may keep
            // other values.
            holder.getLytItem().setBackgroundColor(0xFFFFFFFF);
            holder.getTvName().setText(form.getWorkflowName());
            holder.getTvName().setTextColor(0xFF000000);
            holder.getIcIcon().setIcon(FORM_ICON);
            holder.getTvComment().setVisibility(View.GONE);
            // A null workflow id is sent as 0 and a null type as an empty string.
            holder.getView().setOnClickListener(v ->
                    mListener.onItemClick(form.getWorkflowId() != null ? form.getWorkflowId() : 0,
                            form.getWorkflowType() != null ? form.getWorkflowType() : "", "new_form"));
        }
    }
}
