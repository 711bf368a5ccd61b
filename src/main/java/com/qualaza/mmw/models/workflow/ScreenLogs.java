/*
 * Counts how many times each screen name has been logged, creating the count map on first use;
 * clearLogs empties it without discarding it.
 */
package com.qualaza.mmw.models.workflow;

import java.util.HashMap;

public class ScreenLogs {

    /**
     * Stays null until the first addToScreenLog, so getScreensLogged can return null.
     */
    private HashMap<String, Integer> screensLogged;

    public HashMap<String, Integer> getScreensLogged() {
        return screensLogged;
    }

    public void addToScreenLog(String screenName) {
        if (screensLogged == null) {
            screensLogged = new HashMap<>();
        }

        // An existing name is incremented, e.g. logging "A" three times stores A → 3; a null name
        // is a valid HashMap key and is counted too.
        if (screensLogged.containsKey(screenName)) {
            Integer screenLoggedTimes = screensLogged.get(screenName);
            screenLoggedTimes = screenLoggedTimes + 1;
            screensLogged.put(screenName, screenLoggedTimes);
        } else {
            screensLogged.put(screenName, 1);
        }

    }

    public void clearLogs(){
        // the map is created lazily, so there may be nothing to clear yet
        if (screensLogged != null) {
            screensLogged.clear();
        }
    }
}
