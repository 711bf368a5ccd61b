/*
 * Hashes passwords as SHA-256 over the password followed by a salt and renders the digest as
 * lowercase hex. hashPassword makes a random eight-letter salt and returns it with the hash under
 * the SALT and HASH keys. checkPassword later recomputes the hash from that salt and compares it.
 * encryptPassword separately returns a hex-encoded MAC of a message under a key.
 */
package com.qualaza.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Password {
	/**
	 * Map keys under which hashPassword returns the salt and the hash.
	 */
	public static final String SALT = "SALT";
	public static final String HASH = "HASH";
	public static final String UTF8 = "UTF-8";
	public static final String SHA256 = "SHA-256";
	public static final String HMAC_SHA256 = "hmacSHA256";

	/**
	 * Checks whether the SHA-256 hash of the password with the given salt matches the expected hash.
	 * @param password The password to check
	 * @param hashToCheck The expected hash
	 * @param salt The salt used when the expected hash was computed
	 * @return true if both hashes are equal
	 */
	public static boolean checkPassword(final String password, final String hashToCheck, final String salt) {
		// Stays false if UTF-8 encoding fails; the stored hash must match the exact lowercase hex
		// text that hash produces.
		boolean result = false;
		try {
			result = Arrays.equals(hashToCheck.getBytes(UTF8), hash(password, salt, SHA256).getBytes(UTF8));
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	public static Map<String, String> hashPassword(final String password) {
		Map<String, String> result = new HashMap<>();
		result.put(SALT, getSeed(8));
		result.put(HASH, hash(password, result.get(SALT), SHA256));
		return result;
	}

	public static String hash(final String password, final String salt, final String digest) {
		final StringBuilder result = new StringBuilder();
		try {
	        final MessageDigest cryptProvider = MessageDigest.getInstance(digest);
			// The digest input is the password then the salt, as one UTF-8 string; String.valueOf
			// turns a null password into the text null.
			final byte[] byteData = cryptProvider.digest(new StringBuilder(String.valueOf(password)).append(salt).toString().getBytes(UTF8));
			for (int index = 0; index < byteData.length; index++) {
				// OR-ing in high bits gives eight hex digits, of which the last two are kept, so
				// each byte is zero-padded: 0x0A gives ffffff0a, then 0a.
				result.append(Integer.toHexString((byteData[index] & 0xFF) | 0xFFFFFF00).substring(6));
			}
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// An unknown digest name yields null instead of an exception.
			return null;
		}
		return result.toString();
	}

	private static String getSeed(final int nbOfCharacters) {
		final StringBuilder result = new StringBuilder();
		final SecureRandom random = new SecureRandom();
		for (int index = 0; index < nbOfCharacters; index++) {
			// Adds 97 to a value from 0 to 25, giving lowercase letters a to z.
			result.append((char) (random.nextInt(26) + 97));
		}
		return result.toString();
	}

	/**
	 * The algorithm name selects the Mac and labels the key; each MAC byte becomes two lowercase
	 * hex digits, so a 32-byte SHA-256 MAC gives 64 characters.
	 */
	public static String encryptPassword(final String message, final String key, final String algorithm)
			throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
		final Mac shaHmac = Mac.getInstance(algorithm);
		final SecretKeySpec filesAccessKey = new SecretKeySpec(key.getBytes(UTF8), algorithm);
		shaHmac.init(filesAccessKey);
		final byte[] rawHmac = shaHmac.doFinal(message.getBytes(UTF8));
	    final StringBuilder result = new StringBuilder();
	    for (final byte element : rawHmac) {
	        result.append(String.format("%02x", element));
	    }
	    return result.toString();
	}
}
