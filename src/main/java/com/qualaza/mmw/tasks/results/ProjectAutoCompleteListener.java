/*
 * Watches an AutoCompleteTextView and, for non-empty text, runs an AsyncProjectAutoCompleteTask in
 * start-only or general search mode. The querying flag keeps one query in flight. onCompletion
 * clears it and starts a new query if the text changed while the last one ran. Matching projects
 * are shown through a new MMWSpinnerAdapter. They are not shown when the single result equals the
 * typed text exactly.
 */
package com.qualaza.mmw.tasks.results;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.qualaza.mmw.data.database.room.general.Project;
import com.qualaza.mmw.tasks.AsyncProjectAutoCompleteTask;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ProjectAutoCompleteListener implements TextWatcher{

	/**
	 * Set when a task starts and cleared in onCompletion. Edits made between those points start no
	 * query.
	 */
	private boolean querying;
	private boolean selected;
	private String currentText;
	private int limit;
	private final String tag = "AutoCompleteListener";
	private AsyncProjectAutoCompleteTask asyncQ;
	private boolean searchStartOnly = false;
	private AutoCompleteTextView autoCompleteView = null;
	private Context context = null;
	private ArrayAdapter<Project> adapter = null;

	public ProjectAutoCompleteListener(){

	}

	public ProjectAutoCompleteListener(Context context, AutoCompleteTextView actv, Boolean searchStartOnly){
		this.context = context;
		this.autoCompleteView = actv;
		// Registers itself as the view's text watcher, so edits trigger queries from here on.
		actv.addTextChangedListener(this);
		this.searchStartOnly = searchStartOnly;
	}

	public  void onCompletion(List<Project> result){
		Log.d(tag, "in onCompletion()");

		// Clearing querying lets the next edit start a query.
		if (result == null || selected)
		{
			querying = false;
			return;
		}

		String enteredtext = autoCompleteView.getText().toString();
		Log.d(tag, enteredtext + " vs "+ currentText);
		// If the text changed while the query ran, a new query starts for the current text.
		if ( enteredtext.matches(Pattern.quote(currentText)) ){
			querying = false;
		} else {
			querying = false;
			// With querying false, this starts a new task for the newer text.
			onTextChanged(enteredtext, 0, 0, enteredtext.length());
		}

		// Here the first item is used without a null check, unlike the catalogue listener.
		if ( result.size() == 1 &&
				result.get(0).toString().matches(Pattern.quote(enteredtext)) ){

			if(adapter != null)
				adapter.clear();
		}else{

			ArrayList<Project> list = new ArrayList<Project>(result);

			MMWSpinnerAdapter<Project> arrayAdapter = new MMWSpinnerAdapter<Project>(context, android.R.layout.simple_spinner_item, list,null,  true);
			autoCompleteView.setAdapter(arrayAdapter);
		}

		if(adapter != null)
			adapter.notifyDataSetChanged();
	}


	@Override
public void afterTextChanged(Editable s) {
	    	selected = false;

	    }
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
	    	// ignore
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	Log.d(tag, "in onTextChanged() autocomplete " + s.length());
	    	Log.d(tag, "querying is " + querying);

	    	// Empty text resets the selection and starts no query.
	    	if(s.length() == 0){
	    		selected = false;
	    		return;
	    	}

	    	if(!querying && !selected){
	    		querying = true;
	    		currentText = autoCompleteView.getText().toString();

				asyncQ = new AsyncProjectAutoCompleteTask(this,context, searchStartOnly);
	    		// limit is 0 unless setLimit was called before the text changed.
	    		asyncQ.setLimit(limit);
	    		asyncQ.execute(currentText);
	    	}
	    }

	    public int getLimit() {
			return limit;
		}
		public void setLimit(int limit) {
			this.limit = limit;
		}
		public interface AsyncAutoCompleteInterface{
		}
}
