/*
 * Callback interface through which a caller receives either a job export or a form export once it
 * is available.
 */
package com.qualaza.mmw.processes.listeners;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;

public interface ExportsListener {

    void returnExports(JobExport jobExports);

    void returnFormExports(FormExport formExport);
}
