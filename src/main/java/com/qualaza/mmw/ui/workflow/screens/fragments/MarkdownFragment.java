/*
 * Fills a vertical container with TextViews. The first is the screen's template text with job
 * values filled in. The activity may also get a Take Photo button. Bulletin board items are then
 * loaded off the UI thread, filtered by date, sorted, and appended on the UI thread. Text is
 * turned into a small HTML subset by toHtml and inline, then rendered by Html.fromHtml with
 * clickable links.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.BulletinBoardItem;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.MarkdownActivity;
import com.qualaza.mmw.utils.navigation.LaunchUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows text written in markdown: the screen's "markdown" attribute (with the job's values filled
 * in), then the bulletin board items stored under the screen's "board_key" that are current today,
 * in their order.
 */
public class MarkdownFragment extends Fragment {

    /**
     * Texts are appended in order. Board items arrive after the query, so they follow the template
     * text.
     */
    private LinearLayout mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_activities, container, false);
        mContainer = view.findViewById(R.id.message_container);
        // The host must be a MarkdownActivity, or this cast throws.
        final MarkdownActivity activity = (MarkdownActivity) getActivity();
        Screen screen = activity.getCurrentScreenForFr();
        final WorkflowType workflow = activity.getWorkflowForFr();

        String markdown = screen.getAttribute("markdown");
        if (markdown != null) {
            addText(new StringTemplateParserManager(activity, workflow).parseTemplate(markdown, false, null));
        }
        if ("true".equals(screen.getAttribute("photo"))) {
            // the activity keeps the photos the camera returns
            CustomButtonLayout1 buttons = activity.findViewById(R.id.layout_custom_buttons);
            FontAwesomeButton photoButton = new FontAwesomeButton(activity, "Take Photo", 45, FontAwesomeButton.ICON_TOP);
            buttons.addButtonView(photoButton);
            // isComplete may be null; Boolean.TRUE.equals treats that as not complete, so the
            // button stays enabled.
            photoButton.setEnabled(!Boolean.TRUE.equals(screen.isComplete()));
            photoButton.setOnClickListener(v -> LaunchUtils.uploadPhoto(activity, activity.getPhotoIntent(), workflow,
                    activity.getMPhotosList(), null, null, "job_photo", "", null, ""));
        }
        final String boardKey = screen.getAttribute("board_key");
        if (boardKey != null) {
            // The Room query runs on a background thread, because Room refuses main-thread queries
            // by default.
            AsyncTask.execute(() -> {
                final List<BulletinBoardItem> items = currentItems(DataModel.getInstance().getRoomDb().BulletinBoardItemDao().getItemByKey(boardKey));
                // If the fragment is detached by the time the query returns, the items are
                // dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        for (BulletinBoardItem item : items) {
                            addText(item.getMarkdown());
                        }
                    });
                }
            });
        }
        return view;
    }

    private static List<BulletinBoardItem> currentItems(List<BulletinBoardItem> items) {
        List<BulletinBoardItem> current = new ArrayList<>();
        Date now = new Date();
        for (BulletinBoardItem item : items) {
            Date start = date(item.getStartDate());
            Date expiry = date(item.getExpiryDate());
            // Dates parse to local midnight. An item shows from its start day (midnight is not
            // after now) and is hidden from the start of its expiry day. A missing date leaves
            // that side open.
            if ((start == null || !start.after(now)) && (expiry == null || expiry.after(now))) {
                current.add(item);
            }
        }
        // A null order counts as 0. Collections.sort is stable, so items with equal orders keep
        // the query's order.
        Collections.sort(current, (a, b) -> Integer.compare(a.getOrder() != null ? a.getOrder() : 0, b.getOrder() != null ? b.getOrder() : 0));
        return current;
    }

    /** Dates as "yyyy-MM-dd" with an optional time after them; null when missing or unreadable. */
    private static Date date(String value) {
        // A value shorter than 10 characters cannot hold yyyy-MM-dd, so it is treated as missing.
        if (value == null || value.length() < 10) {
            return null;
        }
        try {
            // Only the first 10 characters are parsed, so any time part is ignored. A new
            // formatter is made per call because SimpleDateFormat is not thread-safe and this runs
            // on a background thread.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(value.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    private void addText(String markdown) {
        // The context is null once the fragment is detached; the text is then skipped.
        if (markdown == null || getContext() == null) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(Html.fromHtml(toHtml(markdown)));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // The 24 px bottom padding separates consecutive blocks.
        text.setPadding(0, 0, 0, 24);
        mContainer.addView(text);
    }

    /** Headings, bold, italics, links, bullet lists and paragraphs, as HTML. */
    static String toHtml(String markdown) {
        StringBuilder html = new StringBuilder();
        boolean inList = false;
        // Removing \r lets CRLF text split on \n alone.
        for (String line : markdown.replace("\r", "").split("\n")) {
            String trimmed = line.trim();
            boolean bullet = trimmed.startsWith("- ") || trimmed.startsWith("* ");
            // Any non-bullet line, including a blank one, closes an open list before it is
            // handled.
            if (inList && !bullet) {
                html.append("</ul>");
                inList = false;
            }
            // Blank lines only separate blocks; they emit nothing.
            if (trimmed.isEmpty()) {
                continue;
            }
            if (bullet) {
                if (!inList) {
                    html.append("<ul>");
                    inList = true;
                }
                // substring(2) drops the bullet marker and its following space.
                html.append("<li>").append(inline(trimmed.substring(2))).append("</li>");
            } else if (trimmed.startsWith("#")) {
                // Leading # signs set the heading level, capped at 6. E.g. "#### Notes" becomes
                // h4, and "######## x" becomes h6 with the text "## x". A space after the # signs
                // is not required.
                int level = 0;
                while (level < trimmed.length() && trimmed.charAt(level) == '#') {
                    level++;
                }
                level = Math.min(level, 6);
                html.append("<h").append(level).append(">").append(inline(trimmed.substring(level).trim()))
                        .append("</h").append(level).append(">");
            } else {
                // Every other line becomes its own paragraph; consecutive lines are not joined.
                html.append("<p>").append(inline(trimmed)).append("</p>");
            }
        }
        // Closes a list that runs to the last line.
        if (inList) {
            html.append("</ul>");
        }
        return html.toString();
    }

    private static String inline(String text) {
        // Escaping comes first, so a literal < or & in the text shows as written and only the tags
        // added here reach the HTML. & is escaped before < and > so their entities are not escaped
        // twice. Links are handled before emphasis, and ** before *, so "**a**" gives <b>a</b>
        // rather than nested italics. "[site](x)" gives <a href="x">site</a>.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replaceAll("\\[([^\\]]+)\\]\\(([^)]+)\\)", "<a href=\"$2\">$1</a>")
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>");
    }
}
