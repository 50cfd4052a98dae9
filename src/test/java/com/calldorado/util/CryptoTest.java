/*
 * Checks the CryptoUtils helpers and the cipher pools. It covers a round trip with a
 * caller-supplied IV and the IV-prefixed layout that decryptToString accepts. It also covers reuse
 * of a released pooled cipher under a new IV, and that newIv gives sixteen changing bytes. The
 * pool test depends on call order: a cipher must be released before an acquire with the same name
 * and salt can hand that instance back.
 */
package com.calldorado.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.consent.AesCipher;
import app.consent.CipherPool;
import app.consent.DecryptCipherPool;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class CryptoTest {

	@Test
	public void encryptThenDecryptWithTheSameIv() throws Exception {
		byte[] iv = CryptoUtils.newIv();
		byte[] cipherText = CryptoUtils.encryptBytes("caller +4512345678".getBytes(StandardCharsets.UTF_8), iv);
		assertFalse(Arrays.equals("caller +4512345678".getBytes(StandardCharsets.UTF_8), cipherText));
		assertEquals("caller +4512345678", CryptoUtils.decryptString(cipherText, iv));

		// decryptToString takes the 16-byte IV first and the cipher text straight after it, so the
		// test builds that layout by hand with two array copies.
		byte[] joined = new byte[16 + cipherText.length];
		System.arraycopy(iv, 0, joined, 0, 16);
		System.arraycopy(cipherText, 0, joined, 16, cipherText.length);
		assertEquals("caller +4512345678", CryptoUtils.decryptToString(joined));
		// Null and empty input both come back as the four-character string "null", not a null
		// reference or an exception.
		assertEquals("null", CryptoUtils.decryptToString(null));
		assertEquals("null", CryptoUtils.decryptToString(new byte[0]));
	}

	@Test
	public void releasedCipherIsReusedWithTheNewIv() throws Exception {
		byte[] salt = "salt".getBytes(StandardCharsets.UTF_8);
		AesCipher first = CipherPool.acquire("pool-test", salt, CryptoUtils.newIv());
		CipherPool.release(first);

		byte[] iv = CryptoUtils.newIv();
		AesCipher second = CipherPool.acquire("pool-test", salt, iv);
		// assertSame proves the pool returned the very instance released above; the decrypt below
		// succeeding with iv shows that instance was set up with the new IV, not the one from its
		// first acquire.
		assertSame(first, second);
		byte[] cipherText = second.doFinal("reused".getBytes(StandardCharsets.UTF_8));
		CipherPool.release(second);

		// The separate decrypt pool, given the same name, salt and iv, must restore the plaintext,
		// so both pools derive the same key from name and salt.
		AesCipher decrypt = DecryptCipherPool.acquire("pool-test", salt, iv);
		assertArrayEquals("reused".getBytes(StandardCharsets.UTF_8), decrypt.doFinal(cipherText));
		DecryptCipherPool.release(decrypt);
	}

	@Test
	public void newIvIsSixteenFreshBytes() {
		byte[] a = CryptoUtils.newIv();
		assertEquals(16, a.length);
		// Two calls differing is a sanity check on randomness rather than a proof; equal 16-byte
		// values would be a one in 2^128 event.
		assertFalse(Arrays.equals(a, CryptoUtils.newIv()));
	}
}
