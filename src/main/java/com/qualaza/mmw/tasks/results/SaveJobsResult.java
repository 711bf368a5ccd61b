/*
 * Carries the outcome of saving jobs along with a set of alert strings to play; the set stays null
 * until setAlertsToPlay is called.
 */
package com.qualaza.mmw.tasks.results;

import java.util.Set;

/**
 * Save Jobs Result holder {@link TaskResult}
 */
public class SaveJobsResult extends TaskResult {
    private Set<String> alertsToPlay;

    public Set<String> getAlertsToPlay() {
        return alertsToPlay;
    }

    public void setAlertsToPlay(Set<String> alertsToPlay) {
        this.alertsToPlay = alertsToPlay;
    }
}
