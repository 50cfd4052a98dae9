/*
 * Framework exception type whose static code marks a failed lookup's result.
 */
package com.pritavex.sdk.framework;

/**
 * An error of the framework; getErrorCode is the value its lookups give when they fail.
 */
class TUException extends Exception {

    private static final int ERROR_CODE = -32768;

    static int getErrorCode() {
        return ERROR_CODE;
    }
}
