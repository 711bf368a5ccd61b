/*
 * Shows a list of projects, each row with a name, notes and a start and finish date. getView
 * reuses rows through a MyViewHolder kept in the row's tag and shows the list header only on the
 * first row. It reformats the project's date strings to day-month-year and puts placeholder text
 * in when only one date is present. The adapter reads the caller's list directly on each call, so
 * position indexes that list.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProjectsListAdapter extends BaseAdapter {

    ArrayList<Projects> projectsList  = new ArrayList<Projects>();
    LayoutInflater inflater;
    Context context;


    public ProjectsListAdapter(Context context, ArrayList<Projects> projectsList) {

        this.projectsList = projectsList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return projectsList.size();
    }

    @Override
    public Projects getItem(int position) {
        return projectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final MyViewHolder viewHolder;
        // Read on every call and used below for the row's side and bottom margins.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.project_list_row, parent, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        Projects projects = projectsList.get(position);

        // Only the first row shows the header label; every other row hides it.
        TextView label = (TextView)convertView.findViewById(R.id.list_header);
        if(position == 0)
        {
            label.setVisibility(View.VISIBLE);
        }
        else
        {
            label.setVisibility(View.GONE);
        }

        // These stay null when the source string is null, empty or fails to parse, and the null is
        // what picks the placeholder text below.
        String projStartdate = null;
        String projFinishDate = null;

        // Parses date strings such as "Mon Jan 05 09:30:00 GMT 2026"; the zone is dropped so the
        // day shown is the day written, whatever the device's zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        // Output pattern, using the device's default locale.
        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {

            if (projects.getStartDate() != null && !projects.getStartDate().equals(""))
            {
                // The regex drops the single word before the trailing four-digit year. For
                // example, "Mon Jan 05 09:30:00 GMT 2026" becomes "Mon Jan 05 09:30:00 2026",
                // which parses and is written as "05-01-2026".
                projStartdate = newFormat.format(dateFormat.parse(projects.getStartDate().replaceFirst(" \\S+ (\\d{4})$", " $1")));
            }

            if (projects.getFinishDate() != null && !projects.getFinishDate().equals(""))
            {
                projFinishDate = newFormat.format(dateFormat.parse(projects.getFinishDate().replaceFirst(" \\S+ (\\d{4})$", " $1")));
            }


        } catch (ParseException e) {
            // If the start date fails to parse, the finish date is never tried, so both stay null
            // and the row shows no dates. If only the finish date fails, the start date shows with
            // "Ongoing".
            e.printStackTrace();
        }

        if (projects!= null)
        {
            // With no dates, the divider goes invisible but keeps its space, and both fields are
            // cleared so a recycled row shows no old dates. With one date, the missing side reads
            // "Current" or "Ongoing".
            if (projStartdate == null && projFinishDate == null) {
                viewHolder.dateDivider.setVisibility(View.INVISIBLE);
                viewHolder.projectStart.setText("");
                viewHolder.projectFinish.setText("");
            }
            else
            {
                viewHolder.dateDivider.setVisibility(View.VISIBLE);
                if (projStartdate != null)
                    viewHolder.projectStart.setText(projStartdate);
                else
                    viewHolder.projectStart.setText("Current");

                if (projFinishDate != null)
                    viewHolder.projectFinish.setText(projFinishDate);
                else
                    viewHolder.projectFinish.setText("Ongoing");
            }

            viewHolder.projectName.setText(projects.getName());
            viewHolder.projectNotes.setText(projects.getNotes());
        }


        // The row's existing params object is changed in place. With an edge margin of 16px the
        // margins become left 16, top 0, right 16, bottom 8.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.projectLayout.getLayoutParams();

        params.setMargins(margin, 0, margin, margin/2);


        return convertView;
    }

    /**
     * Looks up the row's six views once per inflated row, so recycled rows skip findViewById for
     * them.
     */
    private class MyViewHolder {
        TextView projectName, projectNotes, projectStart, projectFinish;
        RelativeLayout projectLayout;
        View dateDivider;

        public MyViewHolder(View item)
        {
            projectName = (TextView) item.findViewById(R.id.projectName);
            projectNotes = (TextView) item.findViewById(R.id.projectNotes);
            projectStart = (TextView) item.findViewById(R.id.projectStartDate);
            projectFinish = (TextView) item.findViewById(R.id.projectFinishDate);
            projectLayout = (RelativeLayout) item.findViewById(R.id.projectLayout);
            dateDivider = (View)item.findViewById(R.id.date_divider);

        }
    }

}
