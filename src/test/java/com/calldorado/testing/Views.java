/*
 * Static helpers shared by the UI tests. find collects views of a type in a fixed depth-first
 * order that the tests index into, text and shownPage pick single views or fragments out of it,
 * and frames advances the test's main looper while drawing the window, so animations and pager
 * scrolling can finish.
 */
package com.calldorado.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Looks views up in a view tree, in drawing order. */
public final class Views {

	private Views() {
	}

	public static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The parent is added before its children and children in index order, so get(0) is the
		// first match drawn.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	/** The first TextView showing exactly this text, or null. */
	public static TextView text(View root, String text) {
		for (TextView view : find(root, TextView.class)) {
			// Only an exact match of the whole text counts; a partial match returns nothing.
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	/** The page a pager shows: the fragment its adapter made visible, or null. */
	public static Fragment shownPage(FragmentActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Returns the first fragment whose user-visible hint is set; fragments of other pages
			// must have it cleared for this to find the right one.
			if (fragment.getUserVisibleHint()) {
				return fragment;
			}
		}
		return null;
	}

	/**
	 * Runs the clock on for a second in frames, drawing the window each frame as a screen would:
	 * a pager's scroll moves on only as it is drawn.
	 */
	public static void frames(View window) {
		// The window must already be laid out, since Bitmap.createBitmap rejects a zero width or
		// height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty steps of 16 ms move the clock on by 960 ms, drawing once per step.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			window.draw(canvas);
		}
		// A last idle runs anything the final draw queued.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
