package com.calldorado.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Looks views up in a view tree, in drawing order. */
public final class Views {

	private Views() {
	}

	public static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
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
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}
}
