package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.utils.Log;

import java.util.List;

/**
 * Shows three task lists as one flat list, in the order incomplete, required, optional, with a
 * section title on the first row of each group.
 */
public class TodoTaskAdapter extends BaseAdapter {

	private final String TAG = "TodoTaskAdapter";
	
	private Context mContext;
	private int mListSize;
	private List<Task> mRequiredList, mOptionalList, mInCompleteList;
	
	public TodoTaskAdapter(List<Task> requiredList, List<Task> optionalList, List<Task> inCompleteList, Context context ) {
		this.mRequiredList = requiredList;
		this.mOptionalList = optionalList;
		this.mInCompleteList = inCompleteList;
		this.mContext = context;
		Log.d(TAG, "required "+this.mRequiredList.size()+", optional "+this.mOptionalList.size());
		// The count is fixed at construction, so later changes to any of the three lists are not
		// reflected until a new adapter is built.
		mListSize = this.mRequiredList.size() + this.mOptionalList.size() + this.mInCompleteList.size();
	}
	
	@Override
	public int getCount() {
		return mListSize;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item and id 0 for every row; callers cannot look a task up through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		MyViewHolder myViewHolder;
		LayoutInflater inflater = LayoutInflater.from(mContext); // get inflater
		// If this view is NULL then we know we have to inflate it in the holder
		if(view == null) {
			// Set the layout to the task_row layout
			view = inflater.inflate(R.layout.task_row, parent, false);
			// Get the View's layout manager and store it in a viewHolder
			myViewHolder = new MyViewHolder(view);
			// Store the viewHolder as the view's tag so it can be reused
			view.setTag(myViewHolder);
		} else {
			myViewHolder = (MyViewHolder) view.getTag();
		}
		
		// Row 0 always shows a title, picking the first non-empty group, e.g. 0 incomplete and 2
		// required gives "Required".
		if(position == 0) { //if position is at the start of the list
			myViewHolder.requiredTitle.setVisibility(View.VISIBLE); //make the title visible
			//set the title as incomplete if there are incomplete tasks, else required if there are required tasks, else optional
			String title = mInCompleteList.size()!=0 ? "Incomplete" : mRequiredList.size()!=0 ? "Required" : "Optional";
			myViewHolder.requiredTitle.setText(title);
		}		
		
		Task task = null;
		
		// Positions map onto the lists in order: with 2 incomplete and 3 required, position 4 is
		// required index 2 and position 5 is optional index 0.
		if(position < mInCompleteList.size()) {
			if(position != 0) {
				myViewHolder.requiredTitle.setVisibility(View.GONE);
			}
			task = mInCompleteList.get(position);
		} else if(position < mRequiredList.size()+mInCompleteList.size()) {
			int posMod = position - mInCompleteList.size();
			
			// When there are no incomplete tasks, posMod 0 is position 0, whose title was already
			// made visible above.
			if(posMod == 0) { //first position in required list
				if(mInCompleteList.size() != 0) {
				 myViewHolder.requiredTitle.setVisibility(View.VISIBLE);
				}
				myViewHolder.requiredTitle.setText("Required");
			} else {
				myViewHolder.requiredTitle.setVisibility(View.GONE);
			}
			task = mRequiredList.get(posMod);
		
		} else {
			int posModTwo = position - (mRequiredList.size()+mInCompleteList.size()); //calculate position in optional list
			if(posModTwo >= 0) {
				if(posModTwo == 0) { //first time displaying an optional task
					myViewHolder.requiredTitle.setVisibility(View.VISIBLE);
					myViewHolder.requiredTitle.setText("Optional");
				} else {
					myViewHolder.requiredTitle.setVisibility(View.GONE);
				}
				// An empty optional list leaves task null, so the row keeps whatever the recycled
				// view showed before.
				if (mOptionalList.size() != 0)
					task = mOptionalList.get(posModTwo);
			}
		}
		
		if(task != null) {
			
			//only show required number if still required to complete
			if(task.tasksLeft() > 0) {
				myViewHolder.taskRequired.setVisibility(View.VISIBLE);
				myViewHolder.taskRequired.setText(""+task.tasksLeft());
			} else {
				myViewHolder.taskRequired.setVisibility(View.GONE);
			}
			
			myViewHolder.taskName.setText(task.getName());
			myViewHolder.taskDescription.setText(task.getDescription());
			//show incomplete tag if task started but not completed
			if(task.isStarted()) {
				myViewHolder.taskIncomplete.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.taskIncomplete.setVisibility(View.GONE);
			}
			
			//show alert icon if the task's alert timer has completed and the task repeats
			if(task.getAlert() != null) {
				if(task.getAlert().isTimerCompleted() && task.isRepeat()) {
					myViewHolder.alertIcon.setVisibility(View.VISIBLE);
				} else {
					myViewHolder.alertIcon.setVisibility(View.GONE);
				}
			} else {
				myViewHolder.alertIcon.setVisibility(View.GONE);
			}
			
		}
		return view;
	}
	
	private class MyViewHolder {
		TextView requiredTitle, taskName, taskDescription, taskIncomplete, taskRequired;
		View divider;
		IconView alertIcon;
		
		public MyViewHolder(View item) {
			requiredTitle = (TextView) item.findViewById(R.id.title);
			taskName = (TextView) item.findViewById(R.id.task_name);
			taskDescription = (TextView) item.findViewById(R.id.task_description);
			taskIncomplete = (TextView) item.findViewById(R.id.task_incomplete);
			taskRequired = (TextView) item.findViewById(R.id.task_required);
			divider = (View) item.findViewById(R.id.divider);
			alertIcon = (IconView) item.findViewById(R.id.task_alert_icon);
		}
	}

}
