/*
 * Converts bytes to and from standard Base64 text: encodeToString packs each three bytes into four
 * alphabet characters with = padding, and decode maps characters back to 6-bit values through
 * VALUES, the reverse table built once in the static block.
 */
package com.qualaza.util;

import java.io.ByteArrayOutputStream;

/**
 * Standard Base64 (RFC 4648 alphabet, "=" padding).
 */
public class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int[] VALUES = new int[128];

    static {
        // Filling with -1 first marks each ASCII character outside the alphabet, which decode then
        // skips.
        java.util.Arrays.fill(VALUES, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    /**
     * @param lineSep true to break the output into lines of 76 characters ("\r\n").
     */
    public static String encodeToString(byte[] data, boolean lineSep) {
        StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
        int lineLength = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            out.append(ALPHABET[b0 >> 2]);
            out.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
            // Missing bytes become = instead of characters, so "Ma" (77, 97) gives 19, 22, 4 and
            // then =, that is "TWE=".
            out.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
            out.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
            lineLength += 4;
            // A break follows each 19 groups (76 characters) unless the data ends there, so the
            // text never ends with a line break.
            if (lineSep && lineLength == 76 && i + 3 < data.length) {
                out.append("\r\n");
                lineLength = 0;
            }
        }
        return out.toString();
    }

    /**
     * Characters outside the alphabet (line breaks, spaces) are skipped; decoding stops at the
     * first "=".
     */
    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                break;
            }
            int value = c < 128 ? VALUES[c] : -1;
            if (value < 0) {
                continue;
            }
            // The 24-bit mask keeps the shift from overflowing, and bits counts the low bits not
            // yet written; "TWE" writes 77, then 97, and drops the two leftover bits.
            buffer = ((buffer << 6) | value) & 0xffffff;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
