/*
 * A debug page listing every preferences file of the app except the main one. Files are sorted by
 * name, and each value is shown as file/key.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

/**
 * The preferences page: one row for each value of the SDK's other preferences files, named
 * file/key.
 */
public class PrefsFragment extends DebugFragment {

    public static PrefsFragment newInstance() {
        return new PrefsFragment();
    }

    @Override
    public String getTitle() {
        return "Prefs";
    }

    @Override
    protected void fill(Context context, LinearLayout column) {
        // The shared_prefs directory is derived by replacing the trailing files of the
        // files-directory path; for example, /x/files becomes /x/shared_prefs.
        String[] files = new File(context.getFilesDir().getPath().replaceAll("files$", "shared_prefs")).list();
        // list returns null when the directory is missing or unreadable, and the page then stays
        // empty.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (String file : files) {
            // Dropping .xml gives the name that getSharedPreferences expects.
            String name = file.replace(".xml", "");
            if (!name.equals("calldorado")) {
                InfoFragment.addRows(context, column, InfoFragment.entries(context, name, name + "/"));
            }
        }
    }
}
