/*
 * Encrypts and decrypts byte data with an AesCipher taken from a pool. The cipher name and key are
 * rebuilt at run time by decodeLiteral from numeric arguments and the class's tables. newIv
 * supplies a random 16-byte IV. encryptBytes returns only the ciphertext, so a caller that later
 * wants decryptToString must store the IV in front of it, while decryptString takes the IV
 * separately. Every method also updates the shared static counters stateA and stateB.
 */
package com.calldorado.util;

import app.consent.AesCipher;
import app.consent.CipherPool;
import app.consent.DecryptCipherPool;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

public final class CryptoUtils {
    private static final String TAG = "dYg";
    /**
     * indexOffset, valueBias and charBase are added to table indexes, lengths and the first
     * character inside decodeLiteral, so changing any of them alters every rebuilt literal.
     */
    private static int indexOffset = 1586908986;
    private static int valueBias = 74;
    private static int charBase = -1236682033;
    private static short[] shortTable;
    private static int stateA = 1;
    private static byte[] byteTable = {50, 53, -115, 84, -112, 45, -66, 67, -120, 43, -113, -114, 92, 112, 80, -124, -103, -112,
            -114, -10, 110, 74, 95, -3, -15, -12, -97, -7, -20, 104, -55, -89, -102, -20, -21, -89, -52, -61, -97, -13,
            -17, 1, -90, -91, -90, -15, 0, 0};
    private static int stateB;

    static {
        int state = stateA + 41;
        stateB = state % 128;
        int parity = state % 2;
    }

    /**
     * Generates a 16 byte IV
     *
     * @return A 16 byte IV
     */
    public static byte[] newIv() {
        // SecureRandom fills all 16 bytes, matching the 16-byte IV that decryptToString splits off
        // the front of its input.
        Random random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        int state = stateA + 27;
        stateB = state % 128;
        int parity = state % 2;
        return iv;
    }

    /**
     * Encrypts plaintext from a byte[]
     *
     * @param plainText a byte[] of the text to encrypt
     * @param iv        the IV to use
     * @return Encrypted plain text
     */
    public static byte[] encryptBytes(byte[] plainText, byte[] iv) {
        int state = stateA + 95;
        stateB = state % 128;
        int parity = state % 2;
        // The same two decodeLiteral calls appear in every cipher method, so encryption and
        // decryption always agree on algorithm and key; the key string becomes bytes through
        // getBytes with the platform default charset.
        AesCipher cipher = CipherPool.acquire(decodeLiteral((byte) -93, 1236682118, -1586908986, -50, (short) 34).intern(),
                decodeLiteral((byte) -94, 1236682111, -1586908963, -50, (short) -73).intern().getBytes(), iv);
        byte[] result = cipher.doFinal(plainText);
        CipherPool.release(cipher);
        int nextState = stateB + 13;
        stateA = nextState % 128;
        int nextParity = nextState % 2;
        return result;
    }

    /**
     * Decrypts data whose first 16 bytes are the IV.
     *
     * @param toDecrypt the IV followed by the encrypted data
     * @return The decrypted UTF-8 text, "null" for null or empty input, or null if nothing was decrypted.
     * @throws UnsupportedEncodingException
     */
    public static String decryptToString(byte[] toDecrypt) throws UnsupportedEncodingException {
        // Proceeds only for non-null, non-empty input; both null and an empty array return the
        // four-letter string "null", not a null reference.
        if ((toDecrypt != null ? 19 : 51) != 51 && (toDecrypt.length == 0 ? 41 : 64) != 41) {
            byte[] iv = new byte[16];
            // Input must hold at least the 16 IV bytes: a shorter array makes this size negative
            // and throws NegativeArraySizeException, and exactly 16 bytes leaves an empty
            // ciphertext.
            byte[] ciphered = new byte[toDecrypt.length - 16];
            System.arraycopy(toDecrypt, 0, iv, 0, 16);
            System.arraycopy(toDecrypt, 16, ciphered, 0, toDecrypt.length - 16);

            AesCipher cipher = DecryptCipherPool.acquire(decodeLiteral((byte) -93, 1236682118, -1586908986, -50, (short) 34).intern(),
                    decodeLiteral((byte) -94, 1236682111, -1586908963, -50, (short) -73).intern().getBytes(), iv);
            byte[] plainText = cipher.doFinal(ciphered);
            DecryptCipherPool.release(cipher);

            // A null result from doFinal leads to a null return, which callers must tell apart
            // from the "null" string returned for empty input.
            if (plainText == null) {
                int state = stateB + 95;
                stateA = state % 128;
                if (state % 2 == 0) {
                    try {
                        int trap = 64 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return null;
            }

            return new String(plainText, 0, plainText.length, "UTF-8");
        }
        int state = stateA + 111;
        stateB = state % 128;
        int parity = state % 2;
        return "null";
    }

    /**
     * Decrypts a byte[] with the given IV.
     *
     * @param encrypted the encrypted data
     * @param iv        the IV to use
     * @return The decrypted UTF-8 text, or null if nothing was decrypted.
     * @throws UnsupportedEncodingException
     */
    public static String decryptString(byte[] encrypted, byte[] iv) throws UnsupportedEncodingException {
        int state = stateB + 55;
        stateA = state % 128;
        int parity = state % 2;

        // Unlike decryptToString, the IV arrives separately and encrypted holds ciphertext only,
        // so the output of encryptBytes can be passed in with the IV from newIv.
        AesCipher cipher = DecryptCipherPool.acquire(decodeLiteral((byte) -93, 1236682118, -1586908986, -50, (short) 34).intern(),
                decodeLiteral((byte) -94, 1236682111, -1586908963, -50, (short) -73).intern().getBytes(), iv);
        byte[] plainText = cipher.doFinal(encrypted);
        DecryptCipherPool.release(cipher);

        int zero = 0;
        if ((plainText == null ? 0 : 1) != 1) {
            int nextState = stateB + 79;
            stateA = nextState % 128;
            if ((nextState % 2 == 0 ? 1 : zero) == 1) {
                try {
                    ((CryptoUtils) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return null;
        }

        return new String(plainText, 0, plainText.length, "UTF-8");
    }

    /*
     * Decodes a string literal from the encoded tables.
     * */
    private static String decodeLiteral(byte key, int firstChar, int start, int length, short shift) {
        StringBuilder builder = new StringBuilder();
        // count is the number of characters to build, normally length plus valueBias; only when
        // that sum is -1 does fromTable become 1 and the count get read from the table at
        // indexOffset + start instead.
        int count = length + valueBias;
        int fromTable = (count == -1 ? 0 : 1) ^ 1;
        if ((fromTable != 0 ? 1 : 0) == 1) {
            int state;
            if (byteTable != null) {
                count = (byte) (byteTable[indexOffset + start] + valueBias);
                state = stateB + 119;
            } else {
                count = (short) (shortTable[indexOffset + start] + valueBias);
                state = stateB + 15;
            }
            stateA = state % 128;
            int parity = state % 2;
        }
        // A count of zero or less yields an empty string.
        if (count > 0) {
            // Characters after the first are read backwards from the entry count - 2 past the
            // offset start, one entry lower per character, so count - 1 entries are used.
            int end = start + count - 2 + indexOffset;
            int extra;
            if ((fromTable != 0 ? 22 : 96) != 96) {
                int state = stateA + 29;
                stateB = state % 128;
                if (state % 2 == 0) {
                    extra = 1;
                } else {
                    extra = 0;
                }
            } else {
                extra = 0;
            }
            int position = end + extra;
            // The first character needs no table entry; it is firstChar plus charBase, truncated
            // to 16 bits.
            char current = (char) (firstChar + charBase);
            builder.append(current);
            for (int n = 1; (n < count ? 0 : 1) != 1; n++) {
                int next;
                if (byteTable != null) {
                    byte[] table = byteTable;
                    next = position - 1;
                    // Each following character is the previous one plus the table entry shifted by
                    // shift, cast to byte and XORed with key; the char addition wraps modulo
                    // 65536.
                    current += (byte) (table[position] + shift) ^ key;
                    int state = stateA + 35;
                    stateB = state % 128;
                    int parity = state % 2;
                } else {
                    short[] table = shortTable;
                    next = position - 1;
                    current += (short) (table[position] + shift) ^ key;
                }
                position = next;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
