package com.qualaza.mmw.tasks.results;

/**
 * The outcome of the startup data download: successful only when every step completed; otherwise
 * the error message says which step failed.
 */
public class StartupDataResult extends TaskResult {

    /**
     * Defaults to false, so a result that is never marked successful counts as failed.
     */
    private boolean successful;
    /**
     * Null until a failing step sets it.
     */
    private String errorMessage;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
