/*
 * Holds only a shared log tag and has no behaviour.
 */
package com.calldorado.android.ui.views.custom;

/**
 * The SDK's custom views; their log lines carry this tag.
 */
public class CalldoradoCustomView {
    public static final String TAG = "CalldoradoCustomView";
}
