/*
 * Background task whose doInBackground returns true at once; it keeps the given activity as its
 * context.
 */
package com.qualaza.mmw.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public class ScreenLogDataTask extends AsyncTask<Object, Integer, Boolean>{
	private Context context;
	
	public ScreenLogDataTask(Activity activity){
		this.context = activity;
		
	}
	
	@Override
	protected Boolean doInBackground(Object... params) {
		return true;
	}
}
