/*
 * Extends IInterface for a remote Binder interface and adds no methods of its own.
 */
package app.consent;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
