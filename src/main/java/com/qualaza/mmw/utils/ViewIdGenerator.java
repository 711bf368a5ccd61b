package com.qualaza.mmw.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out view ids that do not clash with the ids aapt generates.
 */
public class ViewIdGenerator {

    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    /**
     * A new id in 1..0x00FFFFFF; aapt ids have a non-zero top byte.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = nextGeneratedId.get();
            int newValue = result + 1;
            // Wraps from 0x00FFFFFF back to 1, so an id never reaches the aapt range and is never
            // 0.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // Retries when another thread took the same value first, so two callers never get the
            // same id before a wrap.
            if (nextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
