/*
 * Callback that receives a result of type T when an asynchronous task finishes.
 */
package com.qualaza.mmw.tasks.results;

public interface AsyncTaskCompleteListener<T> {
	public void onTaskComplete(T result);
}
