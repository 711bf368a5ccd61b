/*
 * Completion callback whose argument is always a TaskResult, whatever type is given for T.
 */
package com.qualaza.mmw.tasks.results;

public interface NewAsyncTaskCompleteListener<T> {
	public void onTaskComplete(final TaskResult result);
}
