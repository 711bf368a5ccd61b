/*
 * Watches an AutoCompleteTextView, runs an AsyncCustomerContactAutoCompleteTask on its text and
 * turns the returned contacts into the dropdown's adapter. Only one task runs at a time: querying
 * blocks new ones, and onCompletion starts a fresh search when the text changed meanwhile.
 * currentText records what the running task searched for.
 */
package com.qualaza.mmw.tasks.results;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.qualaza.mmw.models.menu.routes.customers.CustomerContact;
import com.qualaza.mmw.tasks.AsyncCustomerContactAutoCompleteTask;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * TextWatcher that runs one customer contact search at a time and fills the view's dropdown with
 * the results.
 */
public class CustomerContactAutoCompleteListener implements TextWatcher{

	private boolean querying;
	private boolean selected;
	private String currentText;
	/**
	 * Handed to each task; it is 0 until setLimit is called.
	 */
	private int limit;
	private final String tag = "AutoCompleteListener";
	private AsyncCustomerContactAutoCompleteTask asyncQ;
	private boolean searchStartOnly = false;
	private AutoCompleteTextView autoCompleteView = null;
	private Context context = null;

	public CustomerContactAutoCompleteListener(Context context, AutoCompleteTextView actv, Boolean searchStartOnly){
		this.context = context;
		this.autoCompleteView = actv;
		// Registers itself, so constructing the listener is enough to start watching the view.
		actv.addTextChangedListener(this);
		this.searchStartOnly = searchStartOnly;
	}

	/**
	 * Callback from AsyncCustomerContactAutoCompleteTask; it must run on the UI thread because it sets the
	 * view's adapter.
	 */
	public void onCompletion(List<CustomerContact> result){
		Log.d(tag, "in onCompletion()");

		// A null result or a selection ends the query without touching the dropdown.
		if (result == null || selected)
		{
			querying = false;
			return;
		}

		String enteredtext = autoCompleteView.getText().toString();
		Log.d(tag, enteredtext + " vs "+ currentText);
		// Cleared before the retry below, so onTextChanged is allowed to start the next task.
		querying = false;
		// Typing "ab" starts a query; if the user reaches "abc" before it returns, the "ab"
		// results are dropped and a query for "abc" begins. If the text was emptied, onTextChanged
		// starts nothing and the old dropdown stays.
		if (!enteredtext.equals(currentText)) {
			onTextChanged(enteredtext, 0, 0, enteredtext.length());
			return;
		}

		// A single exact match needs no dropdown.
		if ( !(result.size() == 1 &&
				String.valueOf(result.get(0)).matches(Pattern.quote(enteredtext))) ){

			// The screen's item click reads the Room contact, so the dropdown holds that type.
			ArrayList<com.qualaza.mmw.models.menu.customers.CustomerContact> list = new ArrayList<>();
			for (CustomerContact contact : result) {
				com.qualaza.mmw.models.menu.customers.CustomerContact item = new com.qualaza.mmw.models.menu.customers.CustomerContact();
				item.setServerId(Integer.valueOf(contact.getServerId()));
				item.setContactName(contact.getContactName());
				list.add(item);
			}

			// Each completion sets a new adapter, replacing the earlier results.
			MMWSpinnerAdapter<com.qualaza.mmw.models.menu.customers.CustomerContact> arrayAdapter = new MMWSpinnerAdapter<>(context, android.R.layout.simple_spinner_item, list,null,  true);
			autoCompleteView.setAdapter(arrayAdapter);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		selected = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// ignore
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d(tag, "in onTextChanged() autocomplete " + s.length());

		if (s.length() == 0) {
			selected = false;
			return;
		}

		// While a task runs, further typing starts nothing; onCompletion catches up with the
		// latest text.
		if (!querying && !selected) {
			querying = true;
			currentText = autoCompleteView.getText().toString();

			asyncQ = new AsyncCustomerContactAutoCompleteTask(this, context, searchStartOnly);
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
}
