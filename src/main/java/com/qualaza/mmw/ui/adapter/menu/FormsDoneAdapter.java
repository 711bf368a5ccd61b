package com.qualaza.mmw.ui.adapter.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.form.CompletedForm;
import com.qualaza.mmw.ui.listeners.menu.forms.ListListener;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

/**
 * Adapter of the completed forms, grouped under their folder names. The download icon fetches the
 * completed form's export; in view-only mode a second icon reopens the form. Clicks report the
 * row position.
 */
public class FormsDoneAdapter extends RecyclerView.Adapter<FormsHolder> {

    private static final int FOLDER_ICON = 116;
    private static final int FORM_ICON = 164;

    private final ArrayList<CompletedForm> mCompletedForms;
    private final Context mContext;
    private final ListListener mListener;

    public FormsDoneAdapter(ArrayList<CompletedForm> completedForms, Context context, ListListener listener) {
        mCompletedForms = completedForms;
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mCompletedForms.size();
    }

    @NonNull
    @Override
    public FormsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FormsHolder(LayoutInflater.from(mContext).inflate(R.layout.form_prog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FormsHolder holder, int position) {
        CompletedForm form = mCompletedForms.get(position);
        // A null group name counts as "", meaning the form has no folder.
        String group = groupOf(form);
        // A folder header is shown on the first form of each named group; the list is kept with
        // same-group forms next to each other.
        boolean firstOfGroup = position == 0 || !group.equals(groupOf(mCompletedForms.get(position - 1)));
        // Only named groups get a folder header.
        if (!group.equals("") && firstOfGroup) {
            holder.getLytFolder().setVisibility(View.VISIBLE);
            holder.getTvFolderName().setText(group);
            holder.getIcFolderIcon().setIcon(FOLDER_ICON);
        } else {
            holder.getLytFolder().setVisibility(View.GONE);
        }
        // An ungrouped form following a group gets the divider.
        holder.getVwDivider().setVisibility(group.equals("") && position > 0 && firstOfGroup ? View.VISIBLE : View.GONE);
        if (group.equals("")) {
            holder.getLytItem().setBackgroundColor(0xFFFFFFFF);
        } else {
            holder.getLytItem().setBackgroundColor(mContext.getResources().getColor(R.color.folder_form_item_background));
        }
        holder.getTvName().setText(form.getWorkflowName());
        holder.getTvName().setTextColor(0xFF000000);
        holder.getIcIcon().setIcon(FORM_ICON);
        holder.getTvComment().setVisibility(View.VISIBLE);
        holder.getTvComment().setText(form.getCompletedAt());
        holder.getTvCount().setVisibility(View.GONE);

        holder.getLytDownloaded().setVisibility(View.VISIBLE);
        holder.getIcDownloadedIcon().setVisibility(View.VISIBLE);
        holder.getIcDownloadedIcon().setIcon(24);
        // The position is read when the click happens, so it follows inserts and removals made
        // since the bind. It can be RecyclerView.NO_POSITION while the row is being removed. The
        // second argument is the text "null".
        holder.getLytDownloaded().setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition(), "null", "download"));
        // The view icon appears only in view-only mode and when the form is still on the device.
        if (Prefs.getBoolean("FORM_VIEW_ONLY_MODE", false) && FormWorkflowUtils.getWorkflowByUuid(form.getFormUUID(), mContext) != null) {
            holder.getIcViewIcon().setVisibility(View.VISIBLE);
            holder.getIcViewIcon().setIcon(104);
            holder.getIcViewIcon().setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition(), "null", "view_only"));
        } else {
            holder.getIcViewIcon().setVisibility(View.GONE);
        }
    }

    private static String groupOf(CompletedForm form) {
        return form.getFormGroupName() != null ? form.getFormGroupName() : "";
    }
}
