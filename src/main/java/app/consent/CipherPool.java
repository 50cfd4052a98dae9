/*
 * Plugs AesCipher into CipherPoolBase. createCipher and reset fix the mode to encryption, acquire
 * lazily builds the single pool and asks it for an instance, and release puts an instance back in
 * the queue keyed by its password.
 */
package app.consent;

import javax.crypto.Cipher;

/**
 * A lazily created singleton pool of AesCipher instances, all initialized with Cipher.ENCRYPT_MODE.
 */
public final class CipherPool extends CipherPoolBase {
	private static CipherPool instance = null;

	@Override
	public final Object createCipher(String password, byte[] salt, byte[] iv) {
		return AesCipher.create(password, salt, iv, Cipher.ENCRYPT_MODE);
	}

	@Override
	public final void reset(Object cipher, byte[] iv) {
		AesCipher.reinit((AesCipher) cipher, iv, Cipher.ENCRYPT_MODE);
	}

	public static synchronized AesCipher acquire(String password, byte[] salt,
			byte[] iv) {
		if (instance == null)
			instance = new CipherPool();
		return (AesCipher) instance.obtain(password, salt, iv);
	}

	public static void release(AesCipher cipher) {
		// Not synchronized, unlike acquire. It needs acquire to have run first, because instance
		// stays null until then.
		instance.pools.get(cipher.getPassword()).offer(cipher);
	}
}
