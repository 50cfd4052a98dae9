/*
 * Stand-in for the support library's Fragment, which the debug screens call under this name (no
 * registry serves these short names). It is the framework's android.app.Fragment.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
