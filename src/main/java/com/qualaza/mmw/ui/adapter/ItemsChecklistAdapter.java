/*
 * Lists the job's items with a checklist status icon, an optional FAILED label and a subtitle
 * built from the item's checklist answers or from a running number. getView reuses or inflates the
 * row and sets the name, with the category when there is one. It then builds the subtitle from the
 * subtitle settings, colours the icon by the item's status, and sets margins by position against
 * the item count given to the constructor.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.custom.IconView;

import java.util.ArrayList;

public class ItemsChecklistAdapter extends ArrayAdapter<Item> {

    private Context context;
    private int itemsCount;
    /**
     * subtitle is either a label that can be numbered, one question name, or a comma-separated
     * list of question names whose answers are shown together.
     */
    private String title, subtitle, tickColour, tickCompColour, tickFailColour;
    private boolean checkInItems, titleCount, subtitleCount;
    /**
     * Stored from the constructor but not read by getView.
     */
    private final boolean showNotes;

    /**
     * Items come from ArrayAdapter's add methods; items only sets the count used for first, middle
     * and last margins.
     */
    public ItemsChecklistAdapter(@NonNull Context context, int resource, boolean hasNotes, int items,
                                 String passedTickColour, String passedTickCompColour, String passedTickFailColour,
                                 boolean checkInItems, String title, boolean titleCount, String subtitle,
                                 boolean subtitleCount) {
        super(context, resource);
        this.context = context;
        this.showNotes = hasNotes;
        this.itemsCount = items;
        this.tickColour = passedTickColour;
        this.tickCompColour = passedTickCompColour;
        this.tickFailColour = passedTickFailColour;
        this.checkInItems = checkInItems;
        this.title = title;
        this.subtitle = subtitle;
        this.titleCount = titleCount;
        this.subtitleCount = subtitleCount;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_checklist_item, parent, false);
        }

        Item item = getItem(position);

        if (item != null) {
            TextView itemName = (TextView) convertView.findViewById(R.id.podcItemName);

            if (item.getCatItemCategoryName() == null || item.getCatItemCategoryName().equals("")) {
                itemName.setText(item.getName());
            } else {
                itemName.setText(item.getName() + " - " + item.getCatItemCategoryName());
            }

            TextView itemStatus = (TextView) convertView.findViewById(R.id.podcItemStatus);
            IconView itemIcon = (IconView) convertView.findViewById(R.id.iconCompleted);
            TextView subtitleTextView = convertView.findViewById(R.id.listSubtitle);


            // The subtitle line is shown only for items that have a checklist, and is hidden for
            // the rest.
            if (item.getChecklist() != null) {
                ArrayList<ChecklistQuestion> questions = item.getChecklist().getChecklistQuestionArrayList();
                subtitleTextView.setVisibility(View.VISIBLE);


                if (subtitle != null) {
                    if (subtitleCount) {
                        // With subtitleCount set, position 2 shows "<subtitle> 3", since rows are
                        // numbered from 1.
                        subtitleTextView.setText(subtitle + " " +  (position + 1));
                    }

                    // This runs unless both counters are set. With only subtitleCount set, the
                    // branch can still replace the numbered text.
                    if (!titleCount || !subtitleCount) {
                        // Example: subtitle "Colour,Size" shows the answer to the "Colour"
                        // question, then the answer to "Size", each with a trailing space and with
                        // "<br/>" tags removed. Names with no matching question add nothing.
                        if (subtitle.contains(",")) {
                            String[] answersToDisplay = subtitle.split(",");
                            String subString = "";
                            for (int i = 0; i < answersToDisplay.length; i++) {
                                for (ChecklistQuestion question : questions) {
                                    if (question.getQuestion().equals(answersToDisplay[i])) {
                                        if (question.getAnswer() != null) {
                                            String s = question.getAnswer().replace("<br/>", "");
                                            subString = subString + s + " ";
                                        }
                                    }
                                }
                            }
                            subtitleTextView.setText(subString);
                        } else {
                            // With a single question name the text is first cleared, so a recycled
                            // row never keeps an old answer. If several questions share the name,
                            // the last non-empty answer wins.
                            if (!subtitleCount) {
                                subtitleTextView.setText("");
                            }
                            for (ChecklistQuestion question : questions) {
                                if (!subtitleCount) {
                                    if (question.getQuestion().equals(subtitle)) {
                                        if (question.getAnswer() != null && !question.getAnswer().equals("")) {
                                            subtitleTextView.setText(question.getAnswer().replace("<br/>", ""));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }

            // A completed item gets the green icon only when it has a checklist; a completed item
            // without a checklist falls through to the grey branches.
            if (item.getChecklist() != null && item.getStatus().equals("COMPLETED")) {
                itemIcon.setTextColor(Color.parseColor("#FF00D400"));
                itemStatus.setVisibility(View.GONE);
            } else if (item.getStatus().equals("FAILED")) {
                // Failed items show a grey icon and a visible "FAILED" label; every other status
                // hides the label.
                itemIcon.setTextColor(Color.parseColor("#FFCCCCCC"));
                itemStatus.setVisibility(View.VISIBLE);
                itemStatus.setText("FAILED");
            } else {
                itemIcon.setTextColor(Color.parseColor("#FFCCCCCC"));
                itemStatus.setVisibility(View.GONE);
            }
        }

        LinearLayout linearLayout = convertView.findViewById(R.id.jobItemLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                linearLayout.getLayoutParams();

        int padding = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // Same spacing rules as the other lists. From API 21 a 16px edge_margin gives inner half
        // gaps of 8px; below it, inner gaps are 0.
        if (Build.VERSION.SDK_INT >= 21) {
            if (itemsCount == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else {
                if (position==0) {
                    //first in list
                    params.setMargins(padding, padding, padding, padding /2);
                } else if (position == itemsCount -1) {
                    //last in list
                    params.setMargins(padding, padding / 2, padding, padding);
                } else {
                    //middle item in list
                    params.setMargins(padding, padding / 2, padding, padding / 2);
                }
            }
            linearLayout.setLayoutParams(params);
        } else {
            if (itemsCount == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else {
                if (position == 0) {
                    //first in list
                    params.setMargins(padding, padding, padding, 0);
                } else if (position == itemsCount - 1) {
                    //last in list
                    params.setMargins(padding, 0, padding, padding);
                } else {
                    //middle item in list
                    params.setMargins(padding, 0, padding, 0);
                }
            }
            linearLayout.setLayoutParams(params);
        }

        return convertView;
    }
}
