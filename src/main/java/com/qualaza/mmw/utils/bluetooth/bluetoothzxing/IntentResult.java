package com.qualaza.mmw.utils.bluetooth.bluetoothzxing;

/**
 * The result of a barcode scan: the text read, or null when the scan was cancelled.
 */
public final class IntentResult {

    private final String contents;

    /**
     * Package-private, so only parseActivityResult creates results. This one stands for a
     * cancelled scan.
     */
    IntentResult() {
        this(null);
    }

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
