package app.consent;

/**
 * A lazily created singleton pool of AesCipher instances, all initialized with mode 1, which is
 * Cipher.ENCRYPT_MODE.
 */
public final class CipherPool extends CipherPoolBase {
	private static CipherPool instance = null;

	@Override
	public final Object createCipher(String s, byte[] b1, byte[] b2) {
		return AesCipher.create(s, b1, b2, 1);
	}

	@Override
	public final void reset(Object cipher, byte[] params) {
		AesCipher.reinit((AesCipher) cipher, params, 1);
	}

	public static synchronized AesCipher acquire(String s, byte[] b1,
			byte[] b2) {
		if (instance == null)
			instance = new CipherPool();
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
