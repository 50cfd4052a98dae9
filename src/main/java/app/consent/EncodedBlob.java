/*
 * Exposes one shared, zero-length byte array on a class that cannot be instantiated.
 */
package app.consent;

/**
 * The P3 SDK's configuration. Its bytes were hidden data that this source does not carry, so it is
 * empty.
 */
public final class EncodedBlob {

	public static final byte[] data = new byte[0];

	private EncodedBlob() {
	}
}
