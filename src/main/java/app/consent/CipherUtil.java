/*
 * A private constructor blocks instances, and decrypt's body is empty, so any pair array comes
 * back unchanged.
 */
package app.consent;

/**
 * Decodes the third-party keys two characters at a time. The decoding is not part of this source, so
 * this is no working decoder: the characters are left as they are.
 */
public final class CipherUtil {

	private CipherUtil() {
	}

	public static void decrypt(char[] pair, char key1, char key2, char key3, char key4) {
	}
}
