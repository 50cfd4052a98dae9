package app.consent;

/**
 * A lazily created singleton pool of AesCipher instances, all initialized with mode 2, which is
 * Cipher.DECRYPT_MODE.
 */
public final class DecryptCipherPool extends CipherPoolBase {
	private static DecryptCipherPool instance = null;

	@Override
	public final Object createCipher(String s, byte[] b1, byte[] b2) {
		return AesCipher.create(s, b1, b2, 2);
	}

	@Override
	public final void reset(Object cipher, byte[] params) {
		AesCipher.reinit((AesCipher) cipher, params, 2);
	}

	public static synchronized AesCipher acquire(String s, byte[] b1,
			byte[] b2) {
		if (instance == null)
			instance = new DecryptCipherPool();
		return (AesCipher) instance.obtain(s, b1, b2);
	}

	/**
	 * Returns the cipher to the pool keyed by its password.
	 */
	public static void release(AesCipher cipher) {
		CipherPoolBase cpb = instance;
		String pwd = cipher.getPassword();
		cpb.pools.get(pwd).offer(cipher);
	}
}
