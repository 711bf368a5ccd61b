/*
 * Fills `dynamic_list_item` rows from a list handed to the constructor, whose entries may be
 * Checklist or SubWorkflowNav objects. Each row's views are cached in a holder kept in the view's
 * tag. For a Checklist, the title and subtitle show either a label with the 1-based row number or
 * the answers of checklist questions whose text matches the label, and the failure icon follows
 * getFailure. A SubWorkflowNav shows its list name, its row number and an icon until it is
 * completed. The margins then depend on the row's position and on the checkListSize passed in.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.ui.custom.IconView;

import java.util.ArrayList;

public class DynamiclistAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy, and
     * getCount and getItem read it directly.
     */
    ArrayList<?> checklists = new ArrayList<>();
    private Context context;
    private String title;
    private String subtitle;
    /**
     * When set, the label is shown with the 1-based row number instead of a looked-up answer; both
     * default to false.
     */
    private boolean titleCount, subtitleCount = false;
    /**
     * Used for margins instead of getCount(). If it differs from the list size, the last-row
     * margins go to position checkListSize - 1, and with 1 every row gets full margins on all
     * sides.
     */
    private int checkListSize;
    private boolean isEnabled = true;

    /**
     * title and subtitle are labels when their count flag is set, and otherwise question texts
     * matched against checklist questions. subtitle may name several questions separated by
     * commas, and it must be non-null for checklist rows unless both flags are set.
     */
    public DynamiclistAdapter(Context context, ArrayList<?> checklists, String title, boolean titleCount, String subtitle, boolean subtitleCount, int checkListSize) {
        this.checklists = checklists;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.title = title;
        this.titleCount = titleCount;
        this.subtitle = subtitle;
        this.subtitleCount = subtitleCount;
        this.checkListSize = checkListSize;
    }

    @Override
    public int getCount() {
        // The row count comes from the list, while margins use the separate checkListSize.
        return checklists.size();
    }

    @Override
    public Object getItem(int position) {
        return checklists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder holder = null;

        context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // A new row stores its holder in the tag. A recycled row must have been inflated here so
        // that its tag is a MyViewHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.dynamic_list_item, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final Object item = getItem(position);

        // A null entry, or one of another type, keeps the texts the recycled row showed and only
        // gets margins.
        if (item instanceof Checklist) {

            final Checklist item1 = (Checklist) item;

            if (item1 != null) {
                ArrayList<ChecklistQuestion> list = item1.getChecklistQuestionArrayList();
                if (titleCount) {
                    // Example: title "Job" with titleCount set shows "Job 1" at position 0.
                    holder.listTitle.setText(title + " " + (position + 1));
                }
                if (subtitleCount) {
                    holder.listSubtitle.setText(subtitle + " " + (position + 1));
                }
                // Unless both texts are numbered, the title is first reset to the label and then
                // replaced by a matching answer if one exists.
                if (!(titleCount && subtitleCount)) {
                    if (!titleCount) {
                        holder.listTitle.setText(this.title);
                    }
                    // Several comma-separated question texts: their non-null answers are
                    // concatenated in the order the names appear, with "<br/>" removed and a space
                    // after each. For example, "Make,Model" gives "Ford Focus ". Names are not
                    // trimmed, so a space after a comma becomes part of the next name.
                    if (subtitle.contains(",")) {
                        String[] arr = subtitle.split(",");
                        String subtitleText = "";
                        for (int j = 0; j < arr.length; j++) {
                            for (ChecklistQuestion question : list) {
                                if (question.getQuestion().equals(arr[j]) && question.getAnswer() != null) {
                                    subtitleText = subtitleText + question.getAnswer().replace("<br/>", "") + " ";
                                }
                            }
                        }
                        holder.listSubtitle.setText(subtitleText);
                        // In this branch the title lookup is a separate pass; the last non-empty
                        // matching answer is kept.
                        if (!titleCount) {
                            for (ChecklistQuestion question : list) {
                                if (question.getQuestion().equals(title) && question.getAnswer() != null && !question.getAnswer().equals("")) {
                                    holder.listTitle.setText(question.getAnswer().replace("<br/>", ""));
                                }
                            }
                        }
                    } else {
                        // A single pass looks up both texts. A matching non-empty answer also
                        // makes the subtitle visible. For each text the last match wins, and with
                        // no match the subtitle stays empty.
                        if (!subtitleCount) {
                            holder.listSubtitle.setText("");
                        }
                        for (ChecklistQuestion question : list) {
                            if (!subtitleCount) {
                                if (question.getQuestion().equals(subtitle) && question.getAnswer() != null && !question.getAnswer().equals("")) {
                                    holder.listSubtitle.setVisibility(View.VISIBLE);
                                    holder.listSubtitle.setText(question.getAnswer().replace("<br/>", ""));
                                }
                            }if (!titleCount) {
                                if (question.getQuestion().equals(title) && question.getAnswer() != null && !question.getAnswer().equals("")){
                                    holder.listTitle.setText(question.getAnswer().replace("<br/>", ""));
                                }
                            }
                        }
                    }
                    // This local shadows the field. A shown text equal to the literal "title" is
                    // put back to the label.
                    String title = holder.listTitle.getText().toString();
                    if (title.equals("title")) {
                        holder.listTitle.setText(this.title);
                    }
                }

                if (item1.getFailure()) {
                    holder.iconFailed.setVisibility(View.VISIBLE);
                } else {
                    holder.iconFailed.setVisibility(View.GONE);
                }
            }
        } else if (item instanceof SubWorkflowNav) {

            final SubWorkflowNav item2 = (SubWorkflowNav) item;

            if (item2 != null) {
                holder.listTitle.setText(item2.getDynamiclistName());
                // The row number is shown 1-based. Completed items hide the icon, and others show
                // it with icon 269.
                holder.listSubtitle.setText((position + 1) + "");
                if (item2.isCompleted()) {
                    holder.iconFailed.setVisibility(View.GONE);
                } else {
                    holder.iconFailed.setVisibility(View.VISIBLE);
                    holder.iconFailed.setIcon(269);
                }
            }
        }


        // All four margins are reset on each call because a recycled row keeps its last params.
        // Example with `edge_margin` 20 px on Lollipop and above and checkListSize 3: position 0
        // gets 20,20,20,10, position 1 gets 20,10,20,10, and position 2 gets 20,10,20,20, so
        // neighbouring rows sit 20 px apart.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.partsLayout.getLayoutParams();
        int paddingInt = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // reset margins for newer api versions
            if (checkListSize == 1) {
                params.setMargins(paddingInt, paddingInt, paddingInt, paddingInt);
            } else if (position == 0) {
                params.setMargins(paddingInt, paddingInt, paddingInt, paddingInt / 2);
            } else if (position == checkListSize - 1) {
                params.setMargins(paddingInt, paddingInt / 2, paddingInt, paddingInt);
            } else {
                params.setMargins(paddingInt, paddingInt / 2, paddingInt, paddingInt / 2);
            }
            holder.partsLayout.setLayoutParams(params);
        } else {
            // Older releases put no vertical margin between rows, only above the first and below
            // the last.
            if (checkListSize == 1) {
                params.setMargins(paddingInt, paddingInt, paddingInt, paddingInt);
            } else if (position == 0) {
                params.setMargins(paddingInt, paddingInt, paddingInt, 0);
            } else if (position == checkListSize - 1) {
                params.setMargins(paddingInt, 0, paddingInt, paddingInt);
            } else {
                params.setMargins(paddingInt, 0, paddingInt, 0);
            }
            holder.partsLayout.setLayoutParams(params);
        }

        return view;
    }

    /**
     * Looked up once per inflated row, so recycled rows skip the findViewById calls.
     */
    private class MyViewHolder {
        TextView listTitle, listSubtitle;
        IconView iconFailed;
        LinearLayout partsLayout;

        public MyViewHolder(View convertView) {
            listTitle = convertView.findViewById(R.id.listTitle);
            listSubtitle = convertView.findViewById(R.id.listSubtitle);
            iconFailed = convertView.findViewById(R.id.iconFailed);
            partsLayout = convertView.findViewById(R.id.jobPartLayout);
        }
    }

}
