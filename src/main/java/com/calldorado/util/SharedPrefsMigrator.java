/*
 * Moves five preference files from their ciamedia names to calldorado names inside the app's
 * shared_prefs directory, one file per try block. Each block rebuilds the directory path and
 * renames the old file only when it exists and the new one does not. Each block swallows its own
 * exceptions, so a failure on one file never stops the later ones, and an existing calldorado file
 * is never overwritten.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.Logger;

import java.io.File;

public class SharedPrefsMigrator {


    private static final String TAG = "IrJ";

    /*
     * Renames the old ciamedia shared preference files to their calldorado names, unless those already exist
     * */
    public static void migrateOldSharedPrefs(Context context) {
        Logger.d(TAG, "renameOldSharedPrefs run ");
        try {
            if (context != null && context.getFilesDir() != null) {
                // Replaces a trailing "files" in the files-directory path with "shared_prefs",
                // turning /data/data/app/files into /data/data/app/shared_prefs/; a path not
                // ending in files is left unchanged.
                String baseFilePath = context.getFilesDir().getPath().replaceAll("files$", "shared_prefs") + "/";
                File f = new File(baseFilePath + "ciamedia.xml");
                File f2 = new File(baseFilePath + "calldorado.xml");
                // When both files exist, the old one stays in place and the calldorado file is
                // kept as it is.
                if(f.exists() && !f2.exists()) {
                    Logger.d(TAG, "old shared_prefs path1: " + f);
                    // renameTo reports failure by returning false rather than throwing; the result
                    // is only logged and the method carries on.
                    boolean renamed = f.renameTo(f2);
                    Logger.d(TAG,"shared_prefs1 renamed OK: " + renamed);
                }
            }
        } catch (Exception e) {
            // NOP
        }

        try {
            if (context != null && context.getFilesDir() != null) {
                String baseFilePath = context.getFilesDir().getPath().replaceAll("files$", "shared_prefs") + "/";
                File f = new File(baseFilePath + "ciamedia.banners.xml");
                File f2 = new File(baseFilePath + "calldorado.banners.xml");
                if(f.exists() && !f2.exists()) {
                    Logger.d(TAG, "old shared_prefs path1: " + f);
                    boolean renamed = f.renameTo(f2);
                    Logger.d(TAG,"shared_prefs banners renamed OK: " + renamed);
                }
            }
        } catch (Exception e) {
            // NOP
        }
        try {
            if (context != null && context.getFilesDir() != null) {
                String baseFilePath = context.getFilesDir().getPath().replaceAll("files$", "shared_prefs") + "/";
                File f = new File(baseFilePath + "ciamedia.screenPrio.xml");
                File f2 = new File(baseFilePath + "calldorado.screenPrio.xml");
                if(f.exists() && !f2.exists()) {
                    Logger.d(TAG, "old shared_prefs path1: " + f);
                    boolean renamed = f.renameTo(f2);
                    Logger.d(TAG,"shared_prefs screenprio renamed OK: " + renamed);
                }
            }
        } catch (Exception e) {
            // NOP
        }

        try {
            if (context != null && context.getFilesDir() != null) {
                String baseFilePath = context.getFilesDir().getPath().replaceAll("files$", "shared_prefs") + "/";
                File f = new File(baseFilePath + "ciamedia.targeting.xml");
                File f2 = new File(baseFilePath + "calldorado.targeting.xml");
                if(f.exists() && !f2.exists()) {
                    Logger.d(TAG, "old shared_prefs path1: " + f);
                    boolean renamed = f.renameTo(f2);
                    Logger.d(TAG,"shared_prefs targeting renamed OK: " + renamed);
                }
            }
        } catch (Exception e) {
            // NOP
        }


        try {
            if (context != null && context.getFilesDir() != null) {
                String baseFilePath = context.getFilesDir().getPath().replaceAll("files$", "shared_prefs") + "/";
                // The doubled .xml suffix is matched literally, so only a file named
                // ciamedia.xml.xml is moved here, separately from ciamedia.xml in the first block.
                File f = new File(baseFilePath + "ciamedia.xml.xml");
                File f2 = new File(baseFilePath + "calldorado.xml.xml");
                if(f.exists() && !f2.exists()) {
                    Logger.d(TAG, "old shared_prefs path1: " + f);
                    boolean renamed = f.renameTo(f2);
                    Logger.d(TAG,"shared_prefs xmlxml renamed OK: " + renamed);
                }
            }
        } catch (Exception e) {
            // NOP
        }
    }
}
