/*
 * Wraps a password-derived AES key and a CBC cipher with PKCS5 padding, so one object can encrypt
 * or decrypt whole byte arrays. create builds an instance and runs init, which derives the key
 * through deriveKey and the shared key factory and then builds and initializes the cipher. reinit
 * reinitializes that cipher with a new IV and mode and keeps the key. doFinal runs data through
 * the cipher. Each class and method used in the reflective calls is named by a string that decode
 * builds at run time from the static table. Exceptions are logged and become a false return, a
 * null key or a null output instead of propagating.
 */
package app.consent;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.calldorado.android.Logger;

public final class AesCipher {
	/**
	 * Set by init and reused by reinit, so the key is derived only once per instance.
	 */
	private SecretKey secretKey = null;
	private Cipher cipher = null;
	/**
	 * Table that decode reads. The static initializer fills it before any method can run.
	 */
	private static byte[] encodedBytes;
	/**
	 * Requested key size in bits. It yields 32 raw bytes, which deriveKey wraps as an AES key.
	 */
	private static int keyLength = 256;
	private static int iterationCount = 128;
	/**
	 * Cached factory shared by all instances. It stays null until a creation attempt succeeds.
	 */
	private static SecretKeyFactory keyFactory;
	/**
	 * Kept so CipherPool.release can find the queue this instance belongs to.
	 */
	private String password = null;

	/**
	 * Creates the shared factory at most once, under the class lock. A static method found by
	 * decoded names is called with the algorithm name, and its result is cast to SecretKeyFactory.
	 * If creation fails, the error is logged and null is returned, and the next call tries again.
	 */
	private static synchronized SecretKeyFactory getKeyFactory() {
		try {
			try {
				if (keyFactory == null) {
					try {
						Object[] args = new Object[] { "PBKDF2WithHmacSHA1" };
						keyFactory = ((SecretKeyFactory) Class
								.forName(
										decode((byte) (encodedBytes[56] - 1),
												(byte) encodedBytes[4],
												(byte) (encodedBytes[4] + 1)))
								.getMethod(
										decode((byte) encodedBytes[20],
												(byte) (encodedBytes[20] | 0x28),
												(byte) 18), new Class[] { String.class })
								.invoke(null, args));
					} catch (Throwable thrown) {
						// A reflective invoke wraps the target's exception in
						// InvocationTargetException. Throwing its cause lets the catch below log
						// the real error. The same unwrapping follows every reflective call in
						// this class.
						Throwable cause = thrown.getCause();
						if (cause == null)
							throw thrown;
						throw cause;
					}
				}
			} catch (Exception e) {
				Logger.f("createSecretKeyFactory", e.getLocalizedMessage());
			}
			return keyFactory;
		} catch (Throwable undeclared) {
			// Throwables that are not Exceptions, such as Errors, pass through rethrow unchanged
			// and still need no throws clause.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Feeds the password and salt to the shared factory with the class-wide iteration count and
	 * key length. Returns null after logging if anything fails. That includes a null password,
	 * which makes toCharArray throw, and a null factory, which makes the reflective invoke throw.
	 */
	private static SecretKey deriveKey(String password, byte[] salt) {
		try {
			try {
				PBEKeySpec keySpec = new PBEKeySpec(
						password.toCharArray(), salt, iterationCount, keyLength);
				SecretKeyFactory factory = getKeyFactory();
				SecretKey secretKey = null;
				try {
					Object[] args = new Object[] { keySpec };
					secretKey = ((SecretKey) Class
							.forName(
									decode((byte) (encodedBytes[56] - 1),
											(byte) encodedBytes[4],
											(byte) (encodedBytes[4] + 1)))
							.getMethod(
									decode((byte) encodedBytes[20],
											(byte) encodedBytes[2],
											(byte) -encodedBytes[32]),
									new Class[] { KeySpec.class }).invoke(
									factory, args));
				} catch (Throwable thrown) {
					Throwable cause = thrown.getCause();
					if (cause == null)
						throw thrown;
					throw cause;
				}
				// The raw derived bytes are rewrapped with the algorithm name AES, because the
				// cipher expects an AES key rather than a PBKDF2 key.
				return new SecretKeySpec(secretKey.getEncoded(), "AES");
			} catch (Exception e) {
				Logger.f("getSecretKey", e.getLocalizedMessage());
				return null;

			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * mode is the Cipher mode. The password is stored before anything can fail because
	 * CipherPool.release uses it as the pool key. Returns false if building or initializing the
	 * cipher fails.
	 */
	private boolean init(String key, byte[] salt, byte[] initialVector,
			int mode) {
		try {
			password = key;
			// The key may be null after a failed derivation. It is stored as is, and reinit reuses
			// it.
			secretKey = deriveKey(key, salt);
			try {
				try {
					Object[] args = new Object[] { "AES/CBC/PKCS5Padding" };
					cipher = ((Cipher) Class
							.forName(
									decode((byte) (encodedBytes[56] - 1),
											(byte) ((encodedBytes[56] - 1) | 0x35),
											(byte) (seedOffset - 1)))
							.getMethod(
									decode((byte) encodedBytes[20],
											(byte) (encodedBytes[20] | 0x28),
											(byte) 18), new Class[] { String.class })
							.invoke(null, args));
				} catch (Throwable thrown) {
					Throwable cause = thrown.getCause();
					if (cause == null)
						throw thrown;
					throw cause;
				}
				// With an IV, the three-argument init is used. Without one, the two-argument form
				// is used.
				if (initialVector != null) {
					IvParameterSpec ivSpec = new IvParameterSpec(
							initialVector);
					try {
						Object[] args = new Object[] { mode,
								secretKey, ivSpec };
						Class
								.forName(
										decode((byte) (encodedBytes[56] - 1),
												(byte) ((encodedBytes[56] - 1) | 0x35),
												(byte) (seedOffset - 1)))
								.getMethod(
										decode((byte) encodedBytes[56],
												(byte) -encodedBytes[28],
												(byte) -encodedBytes[10]),
										new Class[] { Integer.TYPE, Key.class,
												AlgorithmParameterSpec.class }).invoke(
										cipher, args);
					} catch (Throwable thrown) {
						Throwable cause = thrown.getCause();
						if (cause == null)
							throw thrown;
						throw cause;
					}
				} else {
					try {
						Object[] args = new Object[] { mode, secretKey };
						Class
								.forName(
										decode((byte) (encodedBytes[56] - 1),
												(byte) ((encodedBytes[56] - 1) | 0x35),
												(byte) (seedOffset - 1)))
								.getMethod(
										decode((byte) encodedBytes[56],
												(byte) -encodedBytes[28],
												(byte) -encodedBytes[10]),
										new Class[] { Integer.TYPE, Key.class }).invoke(
										cipher, args);
					} catch (Throwable thrown) {
						Throwable cause = thrown.getCause();
						if (cause == null)
							throw thrown;
						throw cause;
					}
				}
			} catch (Exception e) {
				Logger.f("getCipher", e.getLocalizedMessage());
				return false;
			}
			// Reached only when the cipher was both built and initialized.
			return true;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public final String getPassword() {
		return password;
	}

	/**
	 * Processes the whole input in one call, in the mode the cipher was last initialized with.
	 * Returns null after logging and printing the stack trace if the call fails, for example when
	 * init never built a cipher and the invoke gets a null receiver.
	 */
	public final byte[] doFinal(byte[] input) {
		try {
			byte[] output = null;
			try {
				try {
					Object[] args = new Object[] { input };
					output = (byte[]) Class
							.forName(
									decode((byte) (encodedBytes[56] - 1),
											(byte) ((encodedBytes[56] - 1) | 0x35),
											(byte) (seedOffset - 1)))
							.getMethod(
									decode((byte) (seedOffset - 5),
											(byte) ((seedOffset - 5) | 0x41),
											(byte) (seedOffset << 1)),
									new Class[] { byte[].class }).invoke(cipher,
									args);
				} catch (Throwable thrown) {
					Throwable cause = thrown.getCause();
					if (cause == null)
						throw thrown;
					throw cause;
				}
			} catch (Exception e) {
				Logger.f("execute",
						new StringBuilder().append("e= ")
								.append(e.getLocalizedMessage())
								.toString());
				e.printStackTrace();
				output = null;
			}
			return output;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The boolean from init is dropped. Callers learn of a failed setup only when doFinal returns
	 * null.
	 */
	static AesCipher create(String key, byte[] salt, byte[] initialVector,
			int mode) {
		AesCipher aesCipher = new AesCipher();
		aesCipher.init(key, salt, initialVector, mode);
		return aesCipher;
	}

	/**
	 * Reinitializes the cipher of an existing instance with its stored key and a new IV and mode,
	 * so PBKDF2 runs only when an instance is created. Errors are logged and not reported to the
	 * caller.
	 */
	static void reinit(AesCipher aesCipher, byte[] initialVector, int mode) {
		try {
			try {
				if (initialVector != null) {
					IvParameterSpec ivSpec = new IvParameterSpec(
							initialVector);
					try {
						Object[] args = new Object[] { mode,
								aesCipher.secretKey, ivSpec };
						Class
								.forName(
										decode((byte) (encodedBytes[56] - 1),
												(byte) ((encodedBytes[56] - 1) | 0x35),
												(byte) (seedOffset - 1)))
								.getMethod(
										decode((byte) encodedBytes[56],
												(byte) -encodedBytes[28],
												(byte) -encodedBytes[10]),
										new Class[] { Integer.TYPE, Key.class,
												AlgorithmParameterSpec.class }).invoke(
										aesCipher.cipher, args);
					} catch (Throwable thrown) {
						Throwable cause = thrown.getCause();
						if (cause == null)
							throw thrown;
						throw cause;
					}
				} else {
					try {
						Object[] args = new Object[] { mode, aesCipher.secretKey };
						Class
								.forName(
										decode((byte) (encodedBytes[56] - 1),
												(byte) ((encodedBytes[56] - 1) | 0x35),
												(byte) (seedOffset - 1)))
								.getMethod(
										decode((byte) encodedBytes[56],
												(byte) -encodedBytes[28],
												(byte) -encodedBytes[10]),
										new Class[] { Integer.TYPE, Key.class }).invoke(
										aesCipher.cipher, args);
					} catch (Throwable thrown) {
						Throwable cause = thrown.getCause();
						if (cause == null)
							throw thrown;
						throw cause;
					}
				}
			} catch (Exception e) {
				Logger.f("init", e.getLocalizedMessage());
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Builds a string from the encoded byte table.
	private static String decode(int paramInt1, int paramInt2,
			byte paramByte) {
		// Builds a string of 29 - paramByte characters, so a paramByte of 18 gives 11 characters.
		// The first character code is 106 - paramInt1.
		int j = paramInt2 + 4;
		int k = 29 - paramByte;
		byte[] output = encodedBytes;
		int m = 106 - paramInt1;
		byte[] arrayOfByte2 = new byte[k];
		if (output == null) {
			m = k + -j - 10;
		}
		int i = 0;
		while (true) {

			arrayOfByte2[i] = (byte) m;
			if (++i == k)
				break;
			j++;
			// Each later code is the previous one minus the next table byte minus 10. The reads
			// start at index paramInt2 + 5.
			m = m + (-output[j]) - 10;
		}
		// The deprecated hibyte constructor turns each byte into one char with a zero high byte.
		return new String(arrayOfByte2, 0);
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so checked exceptions pass the compiler. The
		// RuntimeException return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	static {
		initTables();
	}

	private static void initTables() {
		encodedBytes = new byte[] { 72, -31, 30, 26, -1, -31, 11, -33, 64, -63, -25, -17,
				-1, -14, -5, 55, -47, -28, -8, -25, 3, -25, 31, -36, -30, 41,
				-37, -12, -27, -5, -13, -17, -15, -5, -21, -8, -19, -1, -23, 7,
				-29, 5, 8, -28, -8, -25, 3, -25, -8, -25, 33, -47, -15, -11, 9,
				-23, 1, -12, -1, -31, 11, -33, 64, -63, -25, -17, -1, -14, -5,
				55, -31, -48, -17, -2, -7, -23, -21, 31, -45, -15, 3, -21 };
		seedOffset = 11;
	}

	/**
	 * Declared after the static block but without an initializer, so the value 11 assigned in
	 * initTables is kept. init, doFinal and reinit read it when building decode arguments.
	 */
	private static int seedOffset;
}
