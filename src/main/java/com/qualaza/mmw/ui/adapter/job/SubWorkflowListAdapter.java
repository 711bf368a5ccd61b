/*
 * Shows the sub-workflow options in a RecyclerView, one inflated row per option, bound from the
 * list by position. A tap on the whole row passes that row's option to the listener given at
 * construction.
 */
package com.qualaza.mmw.ui.adapter.job;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.processes.listeners.SubworkflowClickListener;

import java.util.ArrayList;

/**
 * One row per sub-workflow the user can start, marked when it is required; a tap hands the option
 * to the listener.
 */
public class SubWorkflowListAdapter extends RecyclerView.Adapter<SubWorkflowListAdapter.ViewHolder> {

    /**
     * Held by reference and not copied here; getItemCount reads its size at each call, so changes
     * show only after the adapter is notified.
     */
    private final ArrayList<SubworkflowOptions> mOptions;
    private final SubworkflowClickListener mListener;

    public SubWorkflowListAdapter(ArrayList<SubworkflowOptions> options, SubworkflowClickListener listener) {
        mOptions = options;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subworkflow_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured for the click lambda; the listener is replaced on every bind, so a tap reports
        // the option now bound to this row, not an earlier one.
        final SubworkflowOptions option = mOptions.get(position);
        holder.name.setText(option.getName());
        // GONE rather than INVISIBLE, so the marker takes no space when not required; set on every
        // bind because a recycled holder keeps its previous visibility.
        holder.required.setVisibility(option.isRequired() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> mListener.subWorkflowOption(option));
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView required;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.task_name);
            required = view.findViewById(R.id.task_required);
        }
    }
}
