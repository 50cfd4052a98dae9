/*
 * Declares one no-argument flush method for implementers to define.
 */
package app.consent;

public interface Flushable {
    void flush();
}
