/*
 * Watches an AutoCompleteTextView and, when the text is non-empty, starts an
 * AsyncCatalogueAutoCompleteTask with the current text, search mode, blacklist, whitelist and
 * search type. The querying flag allows one query at a time. onCompletion clears it and, if the
 * text changed while the query ran, starts another query for the new text. The returned items are
 * shown through a new MMWSpinnerAdapter. They are not shown when the only item exactly matches
 * what was typed.
 */
package com.qualaza.mmw.tasks.results;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.tasks.AsyncCatalogueAutoCompleteTask;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CatalogueAutoCompleteListener implements TextWatcher{

	/**
	 * True from the start of a query until onCompletion. Edits made in that time start no query of
	 * their own.
	 */
	private boolean querying;
	/**
	 * Reset to false on each afterTextChanged and on empty text. While true, results are discarded
	 * and no query starts.
	 */
	private boolean selected;
	private String currentText;
	private int limit;
	private final String tag = "AutoCompleteListener";
	private AsyncCatalogueAutoCompleteTask asyncQ;
	private boolean searchStartOnly = false;
	private AutoCompleteTextView autoCompleteView = null;
	private Context context = null;
	private ArrayAdapter<CatalogueItem> adapter = null;
	private String searchType;


	private ArrayList<String> blacklist = null;
	private ArrayList<String> whitelist = null;

	public CatalogueAutoCompleteListener(){

	}

	/**
	 * Registers itself as the view's text watcher, so it starts reacting to edits as soon as it is
	 * built.
	 */
	public CatalogueAutoCompleteListener(Context context, AutoCompleteTextView actv, Boolean searchStartOnly, ArrayList<String> blacklist, ArrayList<String> whitelist, String searchType){
		this.context = context;
		this.autoCompleteView = actv;
		actv.addTextChangedListener(this);
		this.searchStartOnly = searchStartOnly;
		this.blacklist = blacklist;
		this.whitelist = whitelist;
		this.searchType = searchType;
	}


	public  void onCompletion(List<CatalogueItem> result){
		Log.d(tag, "in onCompletion()");
		Log.d("PRODUCTCODESEARCH", "in onCompletion() = " + result);

		// Clearing querying here lets the next edit start a new query.
		if (result == null || selected)
		{
			querying = false;
			return;
		}

		String enteredtext = autoCompleteView.getText().toString();
		// Pattern.quote makes this a literal equality test. If the text changed while the query
		// ran, a new query starts for the current text.
		if ( enteredtext.matches(Pattern.quote(currentText)) ){
			querying = false;
		} else {
			querying = false;
			// querying is already false, so this call starts a fresh task with the latest text.
			onTextChanged(enteredtext, 0, 0, enteredtext.length());
		}

		// For example, typing ABC123 with ABC123 as the only result shows no dropdown.
		if ( result.size() == 1 &&
				result.get(0) != null  &&
				result.get(0).toString().matches(Pattern.quote(enteredtext)) ){

			if(adapter != null){
				adapter.clear();
			}
		}else{
			Log.d("PRODUCTCODESEARCH", "list size " + result.size());
			ArrayList<CatalogueItem> list = new ArrayList<CatalogueItem>(result);
			MMWSpinnerAdapter<CatalogueItem> arrayAdapter = new MMWSpinnerAdapter<>(
					context,
					android.R.layout.simple_spinner_item,
					list,
					null,
					true
			);
			Log.d("PRODUCTCODESEARCH", "setAdapter " + arrayAdapter);
			autoCompleteView.setAdapter(arrayAdapter);
		}

		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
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
	    	// Empty text clears the selection and starts no query.
	    	if(s.length() == 0){
	    		selected = false;
	    		return;
	    	}

	    	if(!querying && !selected){
	    		querying = true;
	    		currentText = autoCompleteView.getText().toString();
				Log.d("PRODUCTCODESEARCH", "AsyncCatalogueAutoCompleteTask - "+ searchType);
				asyncQ = new AsyncCatalogueAutoCompleteTask(this,context, searchStartOnly,blacklist,whitelist,searchType);

	    		// limit is 0 unless setLimit has been called first.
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
