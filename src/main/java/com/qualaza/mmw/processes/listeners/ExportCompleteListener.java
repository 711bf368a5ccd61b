/*
 * Callback that reports whether an export succeeded and yields a task result.
 */
package com.qualaza.mmw.processes.listeners;

import com.qualaza.mmw.tasks.results.TaskResult;

public interface ExportCompleteListener {

    TaskResult exportComplete(boolean success);
}
