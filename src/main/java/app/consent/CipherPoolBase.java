/*
 * Subclasses supply createCipher, which builds a cipher from a password, salt and IV, and reset,
 * which re-initialises an existing cipher for a new IV. obtain joins the two over per-password
 * queues that callers refill by offering ciphers back.
 */
package app.consent;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps released ciphers, one queue per password, so that a cipher's key is derived only once.
 */
public abstract class CipherPoolBase {

	/**
	 * Password to the ciphers released for it.
	 */
	final Map<String, Queue<Object>> pools = new ConcurrentHashMap<String, Queue<Object>>();

	public abstract Object createCipher(String password, byte[] salt, byte[] iv);

	public abstract void reset(Object cipher, byte[] iv);

	/**
	 * A released cipher for this password, re-set to the new IV, or else a new one.
	 */
	final Object obtain(String password, byte[] salt, byte[] iv) {
		Queue<Object> pool = pools.get(password);
		// The queue is made on the first use of a password and stays empty until a cipher is
		// offered to it.
		if (pool == null) {
			pool = new ConcurrentLinkedQueue<Object>();
			pools.put(password, pool);
		}
		Object cipher = pool.poll();
		if (cipher == null) {
			return createCipher(password, salt, iv);
		}
		// A reused cipher keeps the key from the salt it was first built with; the salt passed now
		// is used only when a new cipher has to be built.
		reset(cipher, iv);
		return cipher;
	}
}
