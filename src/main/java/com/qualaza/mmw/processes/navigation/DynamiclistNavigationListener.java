/*
 * Callback used by dynamic-list subworkflow navigation to return the resulting DynamicList.
 */
package com.qualaza.mmw.processes.navigation;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;

public interface DynamiclistNavigationListener {

    void returnDynamiclist(DynamicList sub);
}
