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

/**
 * Wraps a javax.crypto Cipher whose key comes from a password and salt. Class and method names are
 * built from encodedBytes at run time, so that table and seedOffset must be set before any call.
 */
public final class AesCipher {
	private SecretKey secretKey = null;
	private Cipher cipher = null;
	private static byte[] encodedBytes;
	/**
	 * The derived key is 256 bits, produced by 128 PBKDF2 iterations.
	 */
	private static int keyLength = 256;
	private static int iterationCount = 128;
	private static SecretKeyFactory keyFactory;
	private String password = null;

	/**
	 * Created once and shared by all instances. Synchronized so threads see one factory. On
	 * failure the error is logged, null is returned, and the next call tries again.
	 */
	private static synchronized SecretKeyFactory getKeyFactory() {
		try {
			try {
				if (keyFactory == null) {
					try {
						Object[] arrayOfObject = new Object[] { "PBKDF2WithHmacSHA1" };
						keyFactory = ((SecretKeyFactory) Class
								.forName(
										decode((byte) (encodedBytes[56] - 1),
												(byte) encodedBytes[4],
												(byte) (encodedBytes[4] + 1)))
								.getMethod(
										decode((byte) encodedBytes[20],
												(byte) (encodedBytes[20] | 0x28),
												(byte) 18), new Class[] { String.class })
								.invoke(null, arrayOfObject));
					} catch (Throwable localThrowable) {
						// Reflection wraps the target's exception, so the cause is rethrown to
						// surface the real error. The same pattern appears in every reflective
						// call below.
						Throwable localThrowable1 = localThrowable.getCause();
						if (localThrowable1 == null)
							throw localThrowable;
						throw localThrowable1;
					}
				}
			} catch (Exception localException) {
				Logger.f("createSecretKeyFactory", localException.getLocalizedMessage());
			}
			return keyFactory;
		} catch (Throwable undeclared) {
			// Only throwables that are not Exceptions reach this point. They are rethrown
			// unchanged.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Any Exception, including one from a null password, is logged and gives a null key.
	 */
	private static SecretKey deriveKey(String password, byte[] salt) {
		try {
			try {
				PBEKeySpec localPBEKeySpec = new PBEKeySpec(
						password.toCharArray(), salt, iterationCount, keyLength);
				SecretKeyFactory localSecretKeyFactory = getKeyFactory();
				SecretKey secretKey = null;
				try {
					Object[] arrayOfObject = new Object[] { localPBEKeySpec };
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
									localSecretKeyFactory, arrayOfObject));
				} catch (Throwable localThrowable) {
					Throwable localThrowable1 = localThrowable.getCause();
					if (localThrowable1 == null)
						throw localThrowable;
					throw localThrowable1;
				}
				// The derived bytes are rewrapped so the key is typed as AES for the cipher.
				return new SecretKeySpec(secretKey.getEncoded(), "AES");
			} catch (Exception localException) {
				Logger.f("getSecretKey", localException.getLocalizedMessage());
				return null;

			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * paramInt is the Cipher mode. The password is stored before anything can fail because
	 * CipherPool.release uses it as the pool key. Returns false if building or initializing the
	 * cipher fails.
	 */
	private boolean init(String key, byte[] salt, byte[] initialVector,
			int paramInt) {
		try {
			password = key;
			secretKey = deriveKey(key, salt);
			try {
				try {
					Object[] arrayOfObject = new Object[] { "AES/CBC/PKCS5Padding" };
					cipher = ((Cipher) Class
							.forName(
									decode((byte) (encodedBytes[56] - 1),
											(byte) ((encodedBytes[56] - 1) | 0x35),
											(byte) (seedOffset - 1)))
							.getMethod(
									decode((byte) encodedBytes[20],
											(byte) (encodedBytes[20] | 0x28),
											(byte) 18), new Class[] { String.class })
							.invoke(null, arrayOfObject));
				} catch (Throwable localThrowable) {
					Throwable localThrowable1 = localThrowable.getCause();
					if (localThrowable1 == null)
						throw localThrowable;
					throw localThrowable1;
				}
				// With an IV, the cipher is initialized with it. Without one, the two-argument
				// init is used and the provider decides the parameters.
				if (initialVector != null) {
					Cipher localCipher = cipher;
					SecretKey localSecretKey = secretKey;
					IvParameterSpec localIvParameterSpec = new IvParameterSpec(
							initialVector);
					try {
						Object[] arrayOfObject2 = new Object[] { paramInt,
								localSecretKey, localIvParameterSpec };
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
										localCipher, arrayOfObject2);
					} catch (Throwable localThrowable) {
						Throwable localThrowable1 = localThrowable.getCause();
						if (localThrowable1 == null)
							throw localThrowable;
						throw localThrowable1;
					}
				} else {
					Cipher localCipher = cipher;
					SecretKey localSecretKey = secretKey;
					try {
						Object[] arrayOfObject3 = new Object[] { paramInt, localSecretKey };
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
										localCipher, arrayOfObject3);
					} catch (Throwable localThrowable) {
						Throwable localThrowable1 = localThrowable.getCause();
						if (localThrowable1 == null)
							throw localThrowable;
						throw localThrowable1;
					}
				}
			} catch (Exception localException) {
				Logger.f("getCipher", localException.getLocalizedMessage());
				return false;
			}
			return true;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public final String getPassword() {
		return password;
	}

	/**
	 * The cipher must already be initialized by init or reinit. Any Exception is logged with a
	 * stack trace and gives null.
	 */
	public final byte[] doFinal(byte[] input) {
		try {
			byte[] arrayOfByte = null;
			try {
				try {
					Object[] arrayOfObject = new Object[] { input };
					arrayOfByte = (byte[]) Class
							.forName(
									decode((byte) (encodedBytes[56] - 1),
											(byte) ((encodedBytes[56] - 1) | 0x35),
											(byte) (seedOffset - 1)))
							.getMethod(
									decode((byte) (seedOffset - 5),
											(byte) ((seedOffset - 5) | 0x41),
											(byte) (seedOffset << 1)),
									new Class[] { byte[].class }).invoke(cipher,
									arrayOfObject);
				} catch (Throwable localThrowable) {
					Throwable localThrowable1 = localThrowable.getCause();
					if (localThrowable1 == null)
						throw localThrowable;
					throw localThrowable1;
				}
			} catch (Exception localException) {
				Logger.f("execute",
						new StringBuilder().append("e= ")
								.append(localException.getLocalizedMessage())
								.toString());
				localException.printStackTrace();
				arrayOfByte = null;
			}
			return arrayOfByte;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The result of init is not checked, so an instance is returned even if setup failed.
	 */
	static AesCipher create(String key, byte[] salt, byte[] initialVector,
			int paramInt) {
		AesCipher localAesCipher = new AesCipher();
		localAesCipher.init(key, salt, initialVector, paramInt);
		return localAesCipher;
	}

	/**
	 * Re-initializes an existing instance with a new IV and mode while keeping its key, so a
	 * pooled cipher can be reused. Failures are only logged.
	 */
	static void reinit(AesCipher paramAesCipher, byte[] initialVector, int paramInt) {
		try {
			try {
				if (initialVector != null) {
					Cipher localCipher = paramAesCipher.cipher;
					SecretKey localSecretKey = paramAesCipher.secretKey;
					IvParameterSpec ivParams = new IvParameterSpec(
							initialVector);
					try {
						Object[] arrayOfObject2 = new Object[] { paramInt,
								localSecretKey, ivParams };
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
										localCipher, arrayOfObject2);
					} catch (Throwable localThrowable) {
						Throwable localThrowable1 = localThrowable.getCause();
						if (localThrowable1 == null)
							throw localThrowable;
						throw localThrowable1;
					}
				} else {
					Cipher localCipher = paramAesCipher.cipher;
					SecretKey localSecretKey = paramAesCipher.secretKey;
					try {
						Object[] arrayOfObject3 = new Object[] { paramInt, localSecretKey };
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
										localCipher, arrayOfObject3);
					} catch (Throwable localThrowable) {
						Throwable localThrowable1 = localThrowable.getCause();
						if (localThrowable1 == null)
							throw localThrowable;
						throw localThrowable1;
					}
				}
			} catch (Exception localException) {
				Logger.f("init", localException.getLocalizedMessage());
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Builds a string from the encoded byte table.
	private static String decode(int paramInt1, int paramInt2,
			byte paramByte) {
		int j = paramInt2 + 4;
		int k = 29 - paramByte;
		byte[] arrayOfByte = encodedBytes;
		int m = 106 - paramInt1;
		byte[] arrayOfByte2 = new byte[k];
		if (arrayOfByte == null) {
			m = k + -j - 10;
		}
		int i = 0;
		while (true) {

			arrayOfByte2[i] = (byte) m;
			if (++i == k)
				break;
			j++;
			m = m + (-arrayOfByte[j]) - 10;
		}
		return new String(arrayOfByte2, 0);
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the throwable escapes unchanged. The return type lets
		// callers write throw rethrow(...).
		throw (T) thrown;
	}

	static {
		// Fills the table during class initialization, before any static method can call decode.
		initTables();
	}

	private static void initTables() {
		encodedBytes = new byte[] { 72, -31, 30, 26, -1, -31, 11, -33, 64, -63, -25, -17,
				-1, -14, -5, 55, -47, -28, -8, -25, 3, -25, 31, -36, -30, 41,
				-37, -12, -27, -5, -13, -17, -15, -5, -21, -8, -19, -1, -23, 7,
				-29, 5, 8, -28, -8, -25, 3, -25, -8, -25, 33, -47, -15, -11, 9,
				-23, 1, -12, -1, -31, 11, -33, 64, -63, -25, -17, -1, -14, -5,
				55, -31, -48, -17, -2, -7, -23, -21, 31, -45, -15, 3, -21 };
		// seedOffset is declared later but has no initializer, so this value is not overwritten
		// during class initialization.
		seedOffset = 11;
	}

	private static int seedOffset;
}
