/*
 * Encrypts and decrypts strings with AES under a key built from a random per-install string kept
 * in the app's private file "installation_settings". Both public methods call getKey, which reads
 * that file or creates it on first use. getRawKey then turns the string into key bytes, and the
 * private byte-level encrypt or decrypt runs the cipher, with ciphertext carried as Base64 text.
 * Any exception along the way makes either public method return an empty string.
 */
package com.qualaza.mmw.data.resq;

import android.content.Context;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.util.Base64;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {
    private static final String charset = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,.;[]{}:|<>?!@\ufffd$%^&*()_+-=";
    private static Random rand = new SecureRandom();

    private static String generateRandomString() {
        // Math.random()*10 lies in [0,10), so after adding 21 and truncating, the length is 21 to
        // 30 characters.
        int length = (int) ((Math.random() * 10) + 21);
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(charset.charAt(rand.nextInt(charset.length())));
        }
        return sb.toString();
    }

    /**
     * The existence check comes first so that every call after the first reuses the stored string;
     * only the first call generates and writes one. If the read fails, psw stays empty and the
     * substring call throws, which the public callers catch.
     */
    private static String getKey(Context context) {
        String psw = "";
        if (pswExist("installation_settings", context) ) {
            try {
                psw = MMWFile.Common.readFile("installation_settings", context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            psw = generateRandomString();
            try {
                MMWFile.Common.writeFile("installation_settings", psw, context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Drops the character at index 14, so a 21-character stored string yields a 20-character
        // key string.
        return psw.substring(0,14)+psw.substring(15);
    }

    private static boolean pswExist(String filename, Context context) {
        // Context.fileList names only files in the app's private files directory, so only that
        // directory is searched.
        String[] files = context.fileList();
        ArrayList<String> filesList = new ArrayList<String>( Arrays.asList(files) );
        if( filesList.contains(filename) ) return true;
        return false;
    }

    public static String encrypt(Context context, String text) {
        try {
            // getBytes uses the platform default charset, and decrypt rebuilds the String with the
            // same default.
            return Base64.encodeToString(Encryption.encrypt(Encryption.getRawKey(Encryption.getKey(context)), text.getBytes()),false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String decrypt(Context context, String text) {
        try {
            byte[] decodedByte = Encryption.decrypt(Encryption.getRawKey(Encryption.getKey(context)), Base64.decode(text));
            return new String(decodedByte);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Returns 16 bytes either way: the 128-bit generated key, or the first 16 bytes of the SHA-256
     * digest of the seed when the "Crypto" provider is absent.
     */
    private static byte[] getRawKey(String kdf) throws Exception {
        byte[] seed = kdf.getBytes();
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        try {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } catch (NoSuchProviderException e) {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
        }
        // Seeding before the generator produces any output makes it deterministic, so the same
        // string always yields the same key and earlier ciphertext can be decrypted.
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Plain "AES" takes the provider's default mode and padding, so encrypt and decrypt must
        // keep the same transformation string.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        return cipher.doFinal(clear);
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return cipher.doFinal(encrypted);
    }

    /**
     * Reads two hex digits per byte and ignores a trailing odd digit; for example, "0aFf" gives
     * {10, -1} because 0xFF becomes -1 as a byte. Non-hex text throws NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }
}
