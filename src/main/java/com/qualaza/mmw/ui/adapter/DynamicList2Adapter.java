/*
 * Binds `dynamic_list_item` rows for an ArrayAdapter whose items may be Checklist or
 * SubWorkflowNav objects. For a Checklist, getView fills the title and subtitle in one of two
 * ways: a fixed label plus the row's 1-based number, or answers looked up by question text among
 * the checklist's questions. It also shows the failure icon when the checklist reports a failure.
 * A SubWorkflowNav row shows its list name, its row number and an icon until it is completed.
 * Every row then gets margins set from its position and checkListSize, and every row reports the
 * same enabled state.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.ui.custom.IconView;

import java.util.ArrayList;

public class DynamicList2Adapter extends ArrayAdapter<Object> {
    private Context context;
    private String title;
    private String subtitle;
    /**
     * When set, the title or subtitle shows its label followed by the 1-based row number instead
     * of a looked-up answer. Both flags start false, and only the seven-argument constructor sets
     * them.
     */
    private boolean titleCount, subtitleCount = false;
    /**
     * Treated as the list size by the margin logic. It stays 0 unless the seven-argument
     * constructor sets it, and with 0 no row gets the single-row or last-row margins: position 0
     * gets first-row margins and every other row gets middle margins.
     */
    private int checkListSize;
    /**
     * Returned by isEnabled for every position.
     */
    private boolean isEnabled = true;

    public DynamicList2Adapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    /**
     * title and subtitle are labels when their count flag is set, and otherwise question texts
     * matched against the checklist's questions. subtitle may name several questions separated by
     * commas.
     */
    public DynamicList2Adapter(Context context, int resource, String title, boolean titleCount, String subtitle, boolean subtitleCount, int checkListSize) {
        super(context, resource);
        this.context = context;
        this.title = title;
        this.titleCount = titleCount;
        this.subtitle = subtitle;
        this.subtitleCount = subtitleCount;
        this.checkListSize = checkListSize;
    }

    public DynamicList2Adapter(Context context, int resource, boolean isEnabled) {
        super(context, resource);
        this.context = context;
        this.isEnabled = isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        // Without a recycled row a new one is inflated, not yet attached to the parent. The child
        // views are looked up again on every call.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = vi.inflate(R.layout.dynamic_list_item, parent, false);
        }

        TextView tvTitle = item.findViewById(R.id.listTitle);
        TextView tvSubtitle = item.findViewById(R.id.listSubtitle);
        final IconView iconFailed = item.findViewById(R.id.iconFailed);
        // An item of any other type keeps whatever texts the recycled row showed and only gets
        // margins.
        if (getItem(position) instanceof Checklist) {

            final Checklist item1 = (Checklist) getItem(position);

            if (item1 != null) {
                ArrayList<ChecklistQuestion> list = item1.getChecklistQuestionArrayList();
                // Example: title "Item" with titleCount set shows "Item 3" at position 2.
                if (titleCount) {
                    tvTitle.setText(title + " " + (position + 1));
                }
                if (subtitleCount) {
                    tvSubtitle.setText(subtitle + " " + (position + 1));
                }
                // Answers are looked up unless both texts are numbered; when only one is numbered,
                // the other is still filled from answers.
                if (!(titleCount && subtitleCount)) {
                    // subtitle must be non-null here, and only the seven-argument constructor sets
                    // it. A comma means several question texts whose answers are joined.
                    if (subtitle.contains(",")) {
                        String[] arr = subtitle.split(",");
                        String subtitleText = "";
                        // Answers are joined in the order the names appear, each with "<br/>"
                        // removed and a space appended. For example, "Make,Model" with answers
                        // "Ford" and "Focus" gives "Ford Focus ". Null answers are skipped, but an
                        // empty answer still adds a space. Names are not trimmed.
                        for (int j = 0; j < arr.length; j++) {
                            for (ChecklistQuestion question : list) {
                                if (question.getQuestion().equals(arr[j]) && question.getAnswer() != null) {
                                    subtitleText = subtitleText + question.getAnswer().replace("<br/>", "") + " ";
                                }
                            }
                        }
                        tvSubtitle.setText(subtitleText);
                    } else {
                        // The subtitle is cleared first so a recycled row shows nothing when no
                        // question matches. When several questions match, the last non-empty
                        // answer wins.
                        if (!subtitleCount) {
                            tvSubtitle.setText("");
                        }
                        for (ChecklistQuestion question : list) {
                            if (!subtitleCount) {
                                if (question.getQuestion().equals(subtitle) && question.getAnswer() != null && !question.getAnswer().equals("")) {
                                    tvSubtitle.setText(question.getAnswer().replace("<br/>", ""));
                                }
                            }

                        }
                    }
                    // The title starts as the label and is replaced by a non-empty answer to the
                    // question whose text equals it; the last match wins.
                    if (!titleCount) {
                        tvTitle.setText(this.title);
                    }
                    for (ChecklistQuestion question : list) {
                        if (!titleCount) {
                            if (question.getQuestion().equals(title) && question.getAnswer() != null && !question.getAnswer().equals("")){
                                tvTitle.setText(question.getAnswer().replace("<br/>", ""));
                            }
                        }
                    }
                    // This local shadows the field. If the shown text is the literal "title", the
                    // label from the field is put back.
                    String title = tvTitle.getText().toString();
                    if (title.equals("title")) {
                        tvTitle.setText(this.title);
                    }
                }

                if (item1.getFailure()) {
                    iconFailed.setVisibility(View.VISIBLE);
                } else {
                    iconFailed.setVisibility(View.GONE);
                }
            }
        } else if (getItem(position) instanceof SubWorkflowNav) {

            final SubWorkflowNav item2 = (SubWorkflowNav) getItem(position);

            if (item2 != null) {
                tvTitle.setText(item2.getDynamiclistName());
                // The row number is shown 1-based. An incomplete item gets the icon made visible
                // with icon 269 set.
                tvSubtitle.setText((position + 1) + "");
                if (item2.isCompleted()) {
                    iconFailed.setVisibility(View.GONE);
                } else {
                    iconFailed.setVisibility(View.VISIBLE);
                    iconFailed.setIcon(269);
                }
            }
        }

        LinearLayout jobPartLayout = item.findViewById(R.id.jobPartLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jobPartLayout.getLayoutParams();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);
        // All four margins are set on every call because a recycled row keeps the params of its
        // last position. On Lollipop and above, neighbouring rows each give half a margin: with
        // `edge_margin` 16 px, the first row gets 16,16,16,8, a middle row 16,8,16,8, and rows sit
        // 16 px apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // reset margins for newer api versions
            if (checkListSize == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else if (position == 0) {
                params.setMargins(padding, padding, padding, padding / 2);
            } else if (position == checkListSize - 1) {
                params.setMargins(padding, padding / 2, padding, padding);
            } else {
                params.setMargins(padding, padding / 2, padding, padding / 2);
            }
            jobPartLayout.setLayoutParams(params);
        } else {
            // Below Lollipop there is no vertical margin between rows, only above the first and
            // below the last.
            if (checkListSize == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else if (position == 0) {
                params.setMargins(padding, padding, padding, 0);
            } else if (position == checkListSize - 1) {
                params.setMargins(padding, 0, padding, padding);
            } else {
                params.setMargins(padding, 0, padding, 0);
            }
            jobPartLayout.setLayoutParams(params);
        }

        return item;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position returns the constructor flag regardless of what super reports.
        super.isEnabled(position);
        return isEnabled;
    }
}
