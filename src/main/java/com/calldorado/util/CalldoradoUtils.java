/*
 * Static helpers for an Android caller-information app: pixel/dp and screen measurement,
 * pressed-state and rounded backgrounds, network and country lookups, phone-number splitting and
 * display formatting, contact insert/edit intents, opt-in dialogs and consent settings, greeting
 * and sunrise text, and assorted package-manager queries. Country data moves through lazily filled
 * static caches (calling codes, prefix-to-country map, display names, the country list) that phone
 * splitting, EEA checks and formatting all share, so the first caller pays the loading cost.
 * Manifest meta-data switches and the target SDK are read through resolvePackageName, which
 * resolves the package via reflection on names decoded from a byte table filled in the static
 * initializer. The screenWidth and screenHeight fields are overwritten by each measuring method
 * and hold the last value measured.
 */
package com.calldorado.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.consent.ResourceStrings;
import app.consent.SettingsBroadcaster;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Item;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CalldoradoUtils {


    public static final String TAG = "ape";
    /**
     * Byte table read by decryptString and resolvePackageName; it stays null until the static
     * block runs initEncodedData, which happens before any static method can be called.
     */
    private static byte[] encodedData = null;

    private static int seed;

    /**
     * Last width measured by getScreenWidth or getScreenDiagonalInches; each call overwrites it,
     * so it is only a snapshot.
     */
    private static int screenWidth;
    /**
     * Last height written by getScreenHeight, getRealScreenHeight2 or getScreenDiagonalInches; any
     * of them can overwrite another's value.
     */
    private static int screenHeight;
    /**
     * ISO-code map from the phone-code loader, filled once by getAllCountries2 together with
     * countryCallingCodes; getAllCountries2 reads its values as the ISO codes of the list it
     * builds.
     */
    private static HashMap<String, String> countryNames;


    static {
        // Runs before any static method, so resolvePackageName never sees an unfilled table.
        initEncodedData();
    }

    /**
     * Converts with the display density and rounds up, so any fractional pixel becomes a whole
     * one: at density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, then 5 px.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The divisor is the display's density, densityDpi / 160 with its fraction. At 240 dpi it is
     * 1.5, so 150 px becomes 100 dp.
     */
    public static int pxToDp(int px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the current width in pixels from the resource display metrics and also stores it in
     * the shared static field.
     */
    public static int getScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    /**
     * Same as getScreenWidth but for height; the value excludes the areas the resource metrics
     * leave out, such as a navigation bar on many devices.
     */
    public static int getScreenHeight(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    /**
     * Starts from the resource metrics height and switches to the display's full size only for the
     * listed manufacturer and model strings on API 17 and up; every other device keeps the metrics
     * height. Any exception is printed and the metrics height is returned. isAppRunningFullScreen
     * and getNavigationOverlayHeight rely on this number.
     */
    public static int getRealScreenHeight2(Activity activity) {
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        Logger.d(TAG, "getRealScreenHeight()    screenHeight = " + screenHeight);


        try {
            Logger.d(TAG, "manufacturer = " + Build.MANUFACTURER + ",      model = " + Build.MODEL);
            Point point = new Point();

            // The manufacturer test is case-sensitive and the model tests are substring matches,
            // so a model string that merely contains one of these codes also takes this branch.
            if (Build.MANUFACTURER.equals("samsung") && (Build.MODEL.contains("SM-G950F") || Build.MODEL.contains("SM-G955") || Build.MODEL.contains("SM-G960") || Build.MODEL.contains("SM-G965F"))) {
                Logger.d(TAG, "using real screen height");


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    display.getRealSize(point); //Screen size including the navigation bar
                    screenHeight = point.y;
                    Logger.d(TAG, "getRealScreenHeight()    realScreenHeight = " + screenHeight);
                }

            } else if (Build.MANUFACTURER.equals("Xiaomi") && (Build.MODEL.contains("MI 8"))) {
                Logger.d(TAG, "using real screen height");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    display.getRealSize(point); //Screen size including the navigation bar
                    screenHeight = point.y;
                    Logger.d(TAG, "getRealScreenHeight()    realScreenHeight = " + screenHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenHeight;
    }

    /**
     * Gets the physical diagonal from pixel counts divided by the x and y dpi: 1080 by 1920 px at
     * 420 dpi on both axes is about 2.57 by 4.57 in, so sqrt(6.61 + 20.90) gives roughly 5.24 in.
     * Pixel counts come from the resources, dpi from the window manager's default display.
     */
    public static double getScreenDiagonalInches(Context context, WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        double screenDiagonalInches = Math.sqrt(Math.pow(screenWidth / displayMetrics.xdpi, 2) + Math.pow(screenHeight / displayMetrics.ydpi, 2));

        return screenDiagonalInches;
    }

    /**
     * Reads a manifest meta-data switch and returns true only for the exact value "enable". A
     * missing meta-data bundle or key, another value, or any lookup failure gives false, because
     * the exception is caught and printed.
     */
    public static boolean isActiveButNotVisibleBlockingEnabled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resolvePackageName(context), PackageManager.GET_META_DATA);
            String metaDataAppFlow = applicationInfo.metaData.getString("com.calldorado.activeButNotVisibleBlockingEnabled");
            if ("enable".equals(metaDataAppFlow)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds a two-state background from two color strings, each painted into a 1x1 bitmap that
     * stretches to the view's bounds. Color.parseColor throws IllegalArgumentException on a
     * malformed string, and nothing here catches it.
     */
    public static StateListDrawable createColorStateDrawable(String pressedColor, String normalColor) {
        Rect targetRectPressed = new Rect(0, 0, 1, 1);
        Bitmap pressedBitmap = Bitmap.createBitmap(targetRectPressed.width(), targetRectPressed.height(), Bitmap.Config.ARGB_8888);
        Canvas pressedCanvas = new Canvas(pressedBitmap);

        int pressedValue = Color.parseColor(pressedColor);
        Paint pressedPaint = new Paint();
        pressedPaint.setColor(pressedValue);

        pressedCanvas.drawRect(targetRectPressed, pressedPaint);

        RectF rectF = new RectF();
        rectF.round(targetRectPressed);

        Rect targetRectNormal = new Rect(0, 0, 1, 1);
        Bitmap normalBitmap = Bitmap.createBitmap(targetRectNormal.width(), targetRectNormal.height(), Bitmap.Config.ARGB_8888);
        Canvas normalCanvas = new Canvas(normalBitmap);

        int normalValue = Color.parseColor(normalColor);
        Paint normalPaint = new Paint();
        normalPaint.setColor(normalValue);

        normalCanvas.drawRect(targetRectNormal, normalPaint);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must be added before the wildcard, because a state list uses the first
        // entry that matches; with the wildcard first the pressed color would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(pressedBitmap));
        stateListDrawable.addState(StateSet.WILD_CARD, new BitmapDrawable(normalBitmap));

        return stateListDrawable;
    }

    /**
     * Same construction as createColorStateDrawable but takes ARGB ints, so no parsing can fail;
     * the pressed color is used while pressed and the regular one in every other state.
     */
    public static StateListDrawable createStateDrawable(int pressed, int regular) {
        Rect targetRectPressed = new Rect(0, 0, 1, 1);
        Bitmap pressedBitmap = Bitmap.createBitmap(targetRectPressed.width(), targetRectPressed.height(), Bitmap.Config.ARGB_8888);
        Canvas pressedCanvas = new Canvas(pressedBitmap);


        Paint pressedPaint = new Paint();
        pressedPaint.setColor(pressed);

        pressedCanvas.drawRect(targetRectPressed, pressedPaint);

        RectF rectF = new RectF();
        rectF.round(targetRectPressed);

        Rect targetRectNormal = new Rect(0, 0, 1, 1);
        Bitmap normalBitmap = Bitmap.createBitmap(targetRectNormal.width(), targetRectNormal.height(), Bitmap.Config.ARGB_8888);
        Canvas normalCanvas = new Canvas(normalBitmap);


        Paint normalPaint = new Paint();
        normalPaint.setColor(regular);

        normalCanvas.drawRect(targetRectNormal, normalPaint);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(pressedBitmap));
        stateListDrawable.addState(StateSet.WILD_CARD, new BitmapDrawable(normalBitmap));

        return stateListDrawable;
    }

    /**
     * Scales the color's existing alpha by ratio and keeps RGB: 0xFF336699 with ratio 0.5 gives
     * alpha round(127.5) = 128, so 0x80336699. A fully transparent color stays transparent
     * whatever the ratio.
     */
    public static int withAlpha(int color, float ratio) {
        /*
            Alpha is converted to int by rounding to nearest
         */
        return Color.argb(
                Math.round(ratio * Color.alpha(color)), Color.red(color),
                Color.green(color), Color.blue(color));

    }

    /**
     * Renders a view to a drawable off screen: it measures at natural size with UNSPECIFIED specs,
     * lays out at the origin, builds the drawing cache and copies it to a bitmap before turning
     * the cache off. Unlike viewToBitmap nothing is caught, so a failed capture throws to the
     * caller.
     */
    public static Drawable viewToDrawable(Context context, View view) {
        view.setDrawingCacheEnabled(true);

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);

        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        Drawable drawable = new BitmapDrawable(context.getResources(), b);

        view.setDrawingCacheEnabled(false);


        return drawable;
    }

    /**
     * Same capture as viewToDrawable but returns the bitmap. A null view gives null, any exception
     * while measuring or capturing gives null, and a failure while disabling the cache is ignored
     * so the captured bitmap is still returned.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap b = null;
        if (view != null) {
            try {
                view.setDrawingCacheEnabled(true);

                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache(true);

                b = Bitmap.createBitmap(view.getDrawingCache());
            } catch (Exception e) {
                return b;
            }
            try {
                view.setDrawingCacheEnabled(false);
            } catch (Exception e) {
            }
        }
        return b;
    }

    /**
     * On API 21 and up it sets the theme's selectable background on the view (borderless when
     * circular), then returns the view's background recolored to pressedColor if it is a ripple.
     * The view's background is replaced even when the fallback gray/transparent state drawable is
     * returned instead. Below API 21 it returns null and leaves the view untouched.
     */
    public static Drawable getRippleDrawable(Context context, View view, int pressedColor, boolean circular) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue outValue = new TypedValue();
            if (circular) {
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            } else {
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            }
            view.setBackgroundResource(outValue.resourceId);

            if (view.getBackground() instanceof RippleDrawable) {
                RippleDrawable rippleDrawable = (RippleDrawable) view.getBackground();
                // A ColorStateList with one empty state array matches every state, so the ripple
                // always uses pressedColor.
                rippleDrawable.setColor(new ColorStateList(new int[][]{new int[]{}}, new int[]{pressedColor}));
                return rippleDrawable;
            } else {
                return createColorStateDrawable("#D4D4D4", "#00000000");

            }
        }
        return null;
    }

    /**
     * Masks off alpha and prints six upper-case hex digits with zero padding: 0x80FF0000 gives
     * "#FF0000" and 0xFF0000FF gives "#0000FF".
     */
    public static String toHexColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Looks up the framework dimension by name at run time; if the platform has no such resource
     * the identifier is 0 and the method returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Counter behind nextViewId; it starts at 1 so the first id handed out is 1, and 0 is never
     * returned.
     */
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * Returns the current counter and advances it with a compare-and-set loop, so concurrent
     * callers never get the same id. Past 0x00FFFFFF it wraps to 1, keeping ids below the range
     * whose top byte is set, where resource ids live: when the counter is 0x00FFFFFF that value is
     * returned and the counter becomes 1.
     */
    public static int nextViewId() {
        int result;
        int nextResult;
        do {
            result = viewIdCounter.get();
            nextResult = result + 1;
            if (nextResult > 0x00FFFFFF) {
                nextResult = 1;
            }
        } while (!viewIdCounter.compareAndSet(result, nextResult));
        return result;
    }

    /**
     * True only when a non-null context yields a connectivity service with an active network that
     * reports connected; a null context, missing service or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            }
            return ni != null && ni.isConnected();
        }
        return false;
    }

    /**
     * Returns the active network's estimated downstream bandwidth in kbps, or -1 below API 23,
     * without a connectivity service, or when no capabilities are reported.
     */
    public static int getDownstreamBandwidthKbps(Context context) {
        //API >= Marshmallow
        int downstreamBandwidth = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    downstreamBandwidth = networkCapabilities.getLinkDownstreamBandwidthKbps();
                }
            }
        }

        return downstreamBandwidth;
    }

    /**
     * Returns the active network's coarse state, or null for a null context, no service or no
     * active network.
     */
    public static NetworkInfo.State getNetworkState(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            }
            if (ni != null) {
                return ni.getState();
            }
        }
        return null;
    }

    /**
     * Same lookup as getNetworkState but returns the detailed state, null under the same
     * conditions.
     */
    public static NetworkInfo.DetailedState getNetworkDetailedState(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            }
            if (ni != null) {
                return ni.getDetailedState();
            }
        }
        return null;
    }

    /**
     * Returns the active network's debug string, or null under the same conditions as
     * getNetworkState.
     */
    public static String getNetworkInfoString(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            }
            if (ni != null) {
                return ni.toString();
            }
        }
        return null;
    }

    /**
     * Below API 17 it uses this class's own counter; from 17 on it uses the platform generator, so
     * the two id sequences are separate.
     */
    public static void setGeneratedViewId(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setId(CalldoradoUtils.nextViewId());
        } else {
            view.setId(View.generateViewId());
        }


    }


    /**
     * Takes the first non-empty country code from the SIM, then the mobile network, then the
     * configuration locale, and checks it upper-cased against 31 codes: 27 EU members plus GB, IS,
     * LI and NO. Each lookup's exception is printed and the next source is tried. If all are empty
     * the answer is false, as it is for "us"; "de" gives true.
     */
    public static boolean isCountryInEEA(Context context) {
        String code = "";

        try {
            code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(code)) {
            try {
                code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(code)) {
            try {
                code = context.getResources()
                        .getConfiguration().locale.getCountry();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.d(TAG, "isCountryInEEA code " + code);

        if (!TextUtils.isEmpty(code)) {

            String cc = code.toUpperCase();
            if (cc.equals("AT") ||      //Austria
                    cc.equals("BE") || //Belgium
                    cc.equals("BG") || //Bulgaria
                    cc.equals("HR") || //Croatia
                    cc.equals("CY") || //Cyprus
                    cc.equals("CZ") || //Czech Republic
                    cc.equals("DK") || //Denmark
                    cc.equals("EE") || //Estonia
                    cc.equals("FI") || //Finland
                    cc.equals("FR") || //France
                    cc.equals("DE") || //Germany
                    cc.equals("GR") || //Greece
                    cc.equals("HU") || //Hungary
                    cc.equals("IE") || //Ireland
                    cc.equals("IT") || //Italy
                    cc.equals("LV") || //Latvia
                    cc.equals("LT") || //Lithuania
                    cc.equals("LU") || //Luxembourg
                    cc.equals("MT") || //Malta
                    cc.equals("NL") || //Netherlands
                    cc.equals("PL") || //Poland
                    cc.equals("PT") || //Portugal
                    cc.equals("RO") || //Romania
                    cc.equals("SK") || //Slovakia
                    cc.equals("SI") || //Slovenia
                    cc.equals("ES") || //Spain
                    cc.equals("SE") || //Sweden
                    cc.equals("GB") || //United Kingdom
                    cc.equals("IS") || //Iceland
                    cc.equals("LI") || //Liechtenstein
                    cc.equals("NO")) { //Norway
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the number into local part and calling code, then maps the code to a country through
     * the lazily loaded prefix table and tests that country against the same 31 codes as
     * isCountryInEEA. "+4512345678" splits to "12345678;45", so 45 is looked up.
     */
    public static boolean isPhoneNumberInEEA2(Context c, String phoneNumber) {
        String[] splitPhone;
        Integer callingCode;
        // Any split failure gives false: null from splitPhoneNumber, a result such as "123;" whose
        // trailing empty code is dropped by split so index 1 is missing, or a non-numeric code.
        try {
            splitPhone = splitPhoneNumber(c, phoneNumber);
            callingCode = Integer.parseInt(splitPhone[1]);
        } catch (Exception e) {
            return false;
        }
        Logger.d(TAG, "isPhoneNumberInEEA()     numberPrefix = " + callingCode);
        if (callingCode == -1) {
            return false;
        }

        // The reverse table is loaded only here on first use and then kept for the process.
        if (prefixToCountryCode == null) {
            PhoneCodeLoader phoneCodeLoader = new PhoneCodeLoader();
            prefixToCountryCode = phoneCodeLoader.getPrefixToCountryCode();
        }
        if (prefixToCountryCode.containsKey(callingCode)) {
            String cc = prefixToCountryCode.get(callingCode);
            Logger.d(TAG, "isPhoneNumberInEEA()    cc = " + cc);
            if (cc != null && !cc.isEmpty()) {
                cc = cc.toUpperCase();
                if (cc.equals("AT") ||      //Austria
                        cc.equals("BE") || //Belgium
                        cc.equals("BG") || //Bulgaria
                        cc.equals("HR") || //Croatia
                        cc.equals("CY") || //Cyprus
                        cc.equals("CZ") || //Czech Republic
                        cc.equals("DK") || //Denmark
                        cc.equals("EE") || //Estonia
                        cc.equals("FI") || //Finland
                        cc.equals("FR") || //France
                        cc.equals("DE") || //Germany
                        cc.equals("GR") || //Greece
                        cc.equals("HU") || //Hungary
                        cc.equals("IE") || //Ireland
                        cc.equals("IT") || //Italy
                        cc.equals("LV") || //Latvia
                        cc.equals("LT") || //Lithuania
                        cc.equals("LU") || //Luxembourg
                        cc.equals("MT") || //Malta
                        cc.equals("NL") || //Netherlands
                        cc.equals("PL") || //Poland
                        cc.equals("PT") || //Portugal
                        cc.equals("RO") || //Romania
                        cc.equals("SK") || //Slovakia
                        cc.equals("SI") || //Slovenia
                        cc.equals("ES") || //Spain
                        cc.equals("SE") || //Sweden
                        cc.equals("GB") || //United Kingdom
                        cc.equals("IS") || //Iceland
                        cc.equals("LI") || //Liechtenstein
                        cc.equals("NO")) { //Norway
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Opposite default to the other meta-data switches: only the exact value "disable" turns EEA
     * mode off; a missing key, other value or lookup failure leaves it on.
     */
    public static boolean isEeaModeEnabled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resolvePackageName(context), PackageManager.GET_META_DATA);
            String metaDataEEAInfo = applicationInfo.metaData.getString("com.calldorado.EEAMode");
            if ("disable".equals(metaDataEEAInfo)) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True only for the exact meta-data value "enable"; a missing bundle or key, or any failure,
     * gives false.
     */
    public static boolean isLocalOptinEnabled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resolvePackageName(context), PackageManager.GET_META_DATA);
            String metaDataLocalOptin = applicationInfo.metaData.getString("com.calldorado.LocalOptin");
            if ("enable".equals(metaDataLocalOptin)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Needs both the device at API 26 or higher and the app's target SDK at 26 or higher;
     * getTargetSdkVersion returns 0 on failure, which makes this false.
     */
    public static boolean targetsOreoOrLater(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getTargetSdkVersion(context) >= Build.VERSION_CODES.O;
    }

    /**
     * Picks between two fixed years by platform level: API 26 and up gets the larger one.
     */
    public static int getMaxYear() {
        int maxYear;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            maxYear = 2038;
        } else {
            maxYear = 2010;
        }
        return maxYear;
    }

    /**
     * Returns the app's targetSdkVersion from its ApplicationInfo, or 0 when the lookup throws.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resolvePackageName(context), 0);
            targetSdkVersion = applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }


    /**
     * Sets the theme's selectable item background on API 11 and up; on older levels the view keeps
     * its current background.
     */
    public static void setSelectableBackground(
            Context context, View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, outValue, true);
            v.setBackgroundResource(outValue.resourceId);
        }
    }

    /**
     * Uses setBackground from API 16 and the older setBackgroundDrawable below it; both set the
     * same drawable.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Appends the package name unchanged to the store details address, with no encoding.
     */
    public static String getPlayStoreUrl(String packageName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://play.google.com/store/apps/details?id=");
        sb.append(packageName);

        return sb.toString();
    }

    /**
     * Opens the contacts app's insert screen filled from the item: the first two phone numbers
     * joined by a comma, the name, and a one-line address from the first address. Street "Main
     * St", number "5", city "Oslo", country "Norway" give "Main St 5 , Oslo, Norway". Request code
     * 888 marks the result, and without a contacts app the call quietly does nothing.
     */
    public static void openInsertContactIntent(Activity activity, Item item) {

        String phoneMany = "";


        // Only the first two numbers are used; any further ones are dropped.
        if (item.getPhones() != null && item.getPhones()
                .size() > 0) {
            phoneMany += item.getPhones()
                    .get(0)
                    .getNumber();

        }
        if (item.getPhones() != null && item.getPhones()
                .size() > 1) {
            phoneMany += "," + item.getPhones()
                    .get(1)
                    .getNumber();
        }

        String name = item.getName();


        String location = "";

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra("finishActivityOnSaveCompleted", true);
        intent.putExtra("", true);
        if (!phoneMany.isEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneMany);
        }
        if (!name.isEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);

        }
        // hasAddress guards the get(0) calls below; each part is added only when non-null and
        // non-empty, so missing parts just shrink the string.
        if (item.hasAddress()) {
            String postal = "";
            if (!(item.getAddresses()
                      .get(0)
                      .getStreet() ==
                  null) && !(item.getAddresses()
                                     .get(0)
                                     .getStreet()
                                     .equals(""))) {
                postal += Item.getStreet(item);
                if (!(Item.getStreetNumber(item) == null) && !(Item.getStreetNumber(item).equals(""))) {
                    postal += " " + Item.getStreetNumber(item);
                }
                location += postal + " , ";

            }


            String city = "";
            if (!(item.getAddresses()
                      .get(0)
                      .getCity() ==
                  null) && !(item.getAddresses()
                                     .get(0)
                                     .getCity()
                                     .equals(""))) {
                city = Item.getCity(item);

                // The comma is added only after a non-empty city, so a country alone appears
                // without a leading separator.
                if (!(city.equals(""))) {
                    city += ", ";
                }
            }
            if (!(item.getAddresses()
                      .get(0)
                      .getCountry() ==
                  null) && !(item.getAddresses()
                                     .get(0)
                                     .getCountry()
                                     .equals(""))) {
                city += item.getAddresses()
                        .get(0)
                        .getCountry();

            }
            location += city;
            Logger.d("TEST", location + "");
        }

        // POSTAL is left out when no address part was found, so the insert screen shows no empty
        // address field.
        if (!location.isEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, location);
        }
        try {
            activity.startActivityForResult(intent, 888);

        } catch (ActivityNotFoundException ignored) {

        }
    }

    /**
     * Finds the contact for the item's first phone number through a phone lookup and opens the
     * edit screen for it with request code 889. If the first number finds nothing it retries with
     * cleanNo. With no number on the item, or no matching contact, it only logs.
     */
    public static void openEditContactIntent(Activity activity, Item item, String cleanNo) {
        boolean itemIsNull = item.getPhones() == null || item.getPhones().isEmpty();
        boolean isEmpty = itemIsNull || TextUtils.isEmpty(item.getPhones()
                                                    .get(0)
                                                    .getNumber());
        String number = itemIsNull ? null : item.getPhones()
                .get(0)
                .getNumber();

        Logger.d(TAG, "editContactIntent()    itemIsNull? " + itemIsNull + ",       TextUtils.isEmpty(item.getPhone().get(0).getNumber()) = " + isEmpty + ",     number = " + number);

        if (!itemIsNull && !TextUtils.isEmpty(item.getPhones()
                                                           .get(0)
                                                           .getNumber())) {
            Logger.d(TAG, "editContactIntent() 1");

            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(item.getPhones()
                                       .get(0)
                                       .getNumber())
            );
            Logger.d("Edit contact", "Uri = " + uri + ",     cleanNo = " + cleanNo);

            String[] projection = new String[] { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID };

            // Only the first row is read; when several contacts share the number the first one
            // returned is edited.
            Cursor contactLookup = activity.getContentResolver()
                    .query(
                            uri,
                            projection, null, null, null
                    );

            long id = 0;

            try {
                if (contactLookup != null && contactLookup.moveToFirst()) {
                    id = Long.valueOf(contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts._ID)));
                    Logger.d("Edit contact", "Contact id:" + id);
                }
                // The first cursor is closed before the variable is reused for the second query,
                // and the finally block closes whichever cursor is current, so neither leaks.
                if (id <= 0) {
                    uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(cleanNo));
                    if (contactLookup != null) {
                        contactLookup.close();
                    }

                    contactLookup = activity.getContentResolver()
                            .query(uri, projection, null, null, null);
                    if (contactLookup != null && contactLookup.moveToFirst()) {
                        id = Long.valueOf(contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts._ID)));
                        Logger.d("Edit contact based on clean no", "Contact id:" + id);
                    }
                }
            } finally {
                if (contactLookup != null) {
                    contactLookup.close();
                }
            }

            if (id > 0) {
                try {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                    intent.setData(contactUri);
                    activity.startActivityForResult(intent, 889);
                } catch (ActivityNotFoundException ignored) {

                }
            } else {
                Logger.d("Edit contact", "Contact not in list");
            }
        } else {
            Logger.d(TAG, "editContactIntent()   item null or empty");
        }
    }


    /**
     * True when android.R.attr.state_checked appears anywhere in the array; null or empty arrays
     * give false.
     */
    public static boolean isCheckedState(int[] stateSet) {
        if (stateSet == null) {
            return false;
        }
        for (int state : stateSet) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }


    /**
     * Maps the SIM's country ISO code to an entry of the cached country list, comparing without
     * case. An empty SIM code falls back to the configuration locale's country. A null context, a
     * null SIM code or no matching entry gives null.
     */
    public static Country getSimCountry(Context context) {
        Country country = null;
        if (context != null) {

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


            if (manager.getSimCountryIso() != null) {

                String countryCode = manager.getSimCountryIso();
                if (countryCode == null || TextUtils.isEmpty(countryCode)) {
                    countryCode = context.getResources()
                            .getConfiguration().locale.getCountry();
                    for (Country c : getAllCountries2()) {
                        if (c.isoCode.toLowerCase()
                                .equalsIgnoreCase(countryCode.toLowerCase())) {
                            return c;
                        }
                    }
                    return country;
                } else {
                    for (Country c : getAllCountries2()) {
                        if (c.isoCode.toLowerCase()
                                .equalsIgnoreCase(countryCode.toLowerCase())) {
                            return c;
                        }
                    }
                }
            }
        }
        return country;
    }

    /**
     * Calling codes by ISO code from the phone-code loader; filled on first use by
     * getAllCountries2, getPrefixForCountry or getCleanPhoneNo2, whichever runs first.
     */
    public static HashMap<String, Integer> countryCallingCodes;
    /**
     * Calling code to ISO code, the reverse of countryCallingCodes; loaded only by
     * isPhoneNumberInEEA2.
     */
    private static HashMap<Integer, String> prefixToCountryCode;
    /**
     * The country list built once by getAllCountries2 and returned as the same instance
     * afterwards, so any change a caller makes to it is seen by every later caller.
     */
    private static List<Country> countryCache;


    /**
     * Builds the country list once: each ISO code from the loader becomes a Country with a display
     * name from the default locale and its calling code as text, and only entries with all three
     * values set are kept. Later calls return the cached list without rebuilding, so display names
     * stay in the locale that was current on the first call.
     */
    public static List<Country> getAllCountries2() {
        List<Country> result = new ArrayList<>();
        if (countryCache != null) {
            Logger.d(TAG, "getAllCountries()     reusing country list to reduce ANRs");
            return countryCache;
        } else {
            Logger.d(TAG, "getAllCountries()     failed reusing country list ");
        }

        loadCountryNames();

        if (countryNames == null) {
            PhoneCodeLoader phoneCodeLoader = new PhoneCodeLoader();
            countryCallingCodes = phoneCodeLoader.getCountryCallingCodes();
            countryNames = phoneCodeLoader.getCountryMap();
        }

        // countryNames is non-null here because the block above fills it whenever it is null,
        // together with the calling codes used next.
        for (Map.Entry<String, String> entry : countryNames.entrySet()) {

            Country c = new Country();
            c.isoCode = entry.getValue();
            c.name = getCountryDisplayName(c.isoCode.toUpperCase());


            c.callingCode = countryCallingCodes.get(c.isoCode)
                    .toString();

            if (c.isoCode != null && c.name != null && c.callingCode != null) {
                result.add(c);
            }
        }

        countryCache = result;
        return result;
    }

    /**
     * Returns the calling code for an ISO key as text, so a stored 45 comes back as "45"; null,
     * empty or unknown keys give null. The key must match the loader's map exactly, since no case
     * change is applied.
     */
    public static String getPrefixForCountry(String country) {

        String prefix = null;
        if (country == null || country.isEmpty()) {
            return prefix;
        }

        if (countryCallingCodes == null) {
            PhoneCodeLoader phoneCodeLoader = new PhoneCodeLoader();
            countryCallingCodes = phoneCodeLoader.getCountryCallingCodes();
        }
        if (countryCallingCodes.containsKey(country)) {
            prefix = countryCallingCodes.get(country) + "";
        }

        return prefix;
    }


    private static HashMap<String, String> countryDisplayNames;

    /**
     * Rebuilds the upper-case ISO code to display-name map from every ISO country the runtime
     * knows, naming each in the current default locale.
     */
    private static void loadCountryNames() {
        countryDisplayNames = new HashMap<>();
        String[] countries = Locale.getISOCountries();
        for (String country : countries) {

            Locale locale = new Locale("", country);

            String name = locale.getDisplayCountry();

            if (country != null && name != null) {
                countryDisplayNames.put(country, name);
            }
        }
    }

    /**
     * Loads the name map on first use; callers pass upper-case codes because
     * Locale.getISOCountries keys are upper case, and an unknown code gives null.
     */
    private static String getCountryDisplayName(String country) {
        if (countryDisplayNames != null) {
            return countryDisplayNames.get(country);
        }

        loadCountryNames();
        return countryDisplayNames.get(country);
    }

    /**
     * Returns a display form of phoneNo. A number override that differs from its default wins
     * outright. Otherwise the number is returned unchanged when there is no search or the search's
     * first phone is absent or equal to phoneNo. Only when they differ is a calling code found and
     * an international prefix put in parentheses.
     */
    public static String formatPhoneNumber(Context c, String phoneNo, Search search) {

        if (!CalldoradoApplication.getInstance(c).getNumberOverride()
                .getDefaultValue()
                .equals(CalldoradoApplication.getInstance(c).getNumberOverride()
                                .getValue())) {
            return CalldoradoApplication.getInstance(c).getNumberOverride()
                    .getValue();
        }

        Logger.d(TAG, "getPhoneNo()    phoneNo = " + phoneNo);
        if (search != null) {

            String matchingString = null;


            if (search.getItems() != null && !search.getItems()
                    .isEmpty() && search.getItems()
                    .get(0) != null && search.getItems()
                    .get(0)
                    .getPhones() != null && !search.getItems()
                    .get(0)
                    .getPhones()
                    .isEmpty() && search.getItems()
                    .get(0)
                    .getPhones()
                    .get(0) != null) {

                matchingString = search.getItems()
                        .get(0)
                        .getPhones()
                        .get(0)
                        .getNumber();
            }


            // The calling code comes first from the search's address country code, matched against
            // each country's ISO code or display name; if that gives nothing the SIM country is
            // used.
            if (matchingString != null && !matchingString.equals(phoneNo)) {
                //if form ?(ii)?(xxx) xxx xxxx
                String callingCode = "";
                String country = null;
                //get country
                if (phoneNo != null && phoneNo.length() > 1) {
                    if (search != null && Search.hasAddress(search)) {
                        country = search.getItems()
                                .get(0)
                                .getAddresses()
                                .get(0)
                                .getCountryCode();

                        Logger.d(TAG, "getCountryZipCode()     country = " + country);
                    }

                    boolean foundInLoop1 = false;
                    for (Country candidate : getAllCountries2()) {
                        if ((country != null && candidate != null && candidate.isoCode != null && candidate.isoCode.toLowerCase()
                                .equals(country.toLowerCase())) || (country != null && candidate != null && candidate.name != null && candidate.name.toLowerCase()
                                .equals(country.toLowerCase()))) {
                            callingCode = candidate.callingCode;
                            foundInLoop1 = true;
                            Logger.d(TAG, "getCountryZipCode()    zipCode found in loop1    zip = " + callingCode);

                            break;
                        }
                    }
                    // Fall back to the SIM country only when the address gave no match
                    if (!foundInLoop1) {
                        String sim = "";
                        Country simCountry = getSimCountry(c);
                        if (simCountry != null) {
                            sim = simCountry.isoCode;
                        }
                        // This loop has no break, so if several countries match the SIM code the
                        // last one in list order sets callingCode.
                        for (Country candidate : getAllCountries2()) {

                            if ((sim != null && candidate != null && candidate.isoCode != null && candidate.isoCode.toLowerCase()
                                    .equals(sim.toLowerCase())) || (sim != null && candidate != null && candidate.name != null && candidate.name.toLowerCase()
                                    .equals(sim.toLowerCase()))) {
                                callingCode = candidate.callingCode;
                                Logger.d(TAG, "getCountryZipCode()    zipCode found in loop2    zip = " + callingCode);
                            }
                        }
                    }
                }


                // Safe to index here: matchingString is non-null only when the search has a first
                // item with a first phone.
                Logger.d(TAG, "search.phoneNo = " + search.getItems()
                        .get(0)
                        .getPhones() + ",        callingCode = " + callingCode);

                if (phoneNo != null) {
                    Logger.d(TAG, "phoneNo not null");

                    if (search != null) {
                        if (!phoneNo.isEmpty()) {
                            // Formatting with code "45": "+4512345678" becomes "(+4512345678", is
                            // split after "(+45" (index code length + 2 = 4) and comes out
                            // "(+45)12345678" with no space. Any other prefix, or no code found,
                            // returns phoneNo unchanged.
                            if (phoneNo.charAt(0) == '+') {
                                if (!(callingCode.isEmpty())) {
                                    if (phoneNo.substring(1, callingCode.length() + 1)
                                            .equals(callingCode)) {
                                        String nPhoneNo = "(" + phoneNo;
                                        int firstSpaceIndex = callingCode.length() + 2;
                                        String preSpaceString = nPhoneNo.substring(0, firstSpaceIndex);
                                        String postSpaceString = nPhoneNo.substring(firstSpaceIndex);
                                        return preSpaceString + ")" + postSpaceString;
                                    }
                                }
                            } else if (phoneNo.length() > 3 && phoneNo.startsWith("00") && !callingCode.isEmpty()) {
                                if (phoneNo.substring(2, callingCode.length() + 2)
                                        .equals(callingCode)) {
                                    String nPhoneNo = "(" + phoneNo;
                                    int firstSpaceIndex = callingCode.length() + 3;
                                    Logger.d(TAG, "First space index: " + firstSpaceIndex);
                                    String preSpaceString = nPhoneNo.substring(0, firstSpaceIndex);
                                    Logger.d(TAG, "Pre space string: " + preSpaceString);
                                    String postSpaceString = nPhoneNo.substring(firstSpaceIndex);
                                    return preSpaceString + ")" + " " + postSpaceString;

                                }
                            }
                        }
                        return phoneNo;
                    } else {
                        return phoneNo;
                    }

                } else {
                    return phoneNo;
                }
            } else {
                return phoneNo;
            }


        } else {
            Logger.d(TAG, "returning number as defined by server");
            return phoneNo;
        }

    }


    /**
     * Picks a scraping Country for the number: first the search's first address country, matched
     * without case against ISO codes, then the SIM ISO code, then the locale country if the SIM
     * code is empty. It returns null when phoneNo is null or one character, or nothing matches.
     */
    public static com.calldorado.android.service.scrapping.Country findScrapingCountry(Context c, Search search, String phoneNo) {
        String country = null;
        com.calldorado.android.service.scrapping.Country result = null;
        //get country
        if (phoneNo != null && phoneNo.length() > 1) {

            if (search != null && Search.hasAddress(search)) {
                country = search.getItems()
                        .get(0)
                        .getAddresses()
                        .get(0)
                        .getCountry();

            }


            // A new list is built from every ISO country on each call. localeCode comes from a
            // Locale made from the same code, so it holds the same upper-case two letters as
            // isoCode and both tests below compare the same value.
            List<com.calldorado.android.service.scrapping.Country> countries = new ArrayList<>();

            for (String isoCountry : Locale.getISOCountries()) {
                com.calldorado.android.service.scrapping.Country scrapingCountry = new com.calldorado.android.service.scrapping.Country();
                scrapingCountry.isoCode = isoCountry;
                Locale locale = new Locale("", isoCountry);
                scrapingCountry.localeCode = locale.getCountry();

                countries.add(scrapingCountry);
            }


            for (com.calldorado.android.service.scrapping.Country candidate : countries) {
                if ((country != null && candidate != null && candidate.isoCode != null && candidate.isoCode.toLowerCase()
                        .equals(country.toLowerCase())) || (country != null && candidate != null && candidate.localeCode != null && candidate.localeCode.toLowerCase()
                        .equals(country.toLowerCase()))) {
                    Logger.d(TAG, "returning country for scraping: " + candidate.localeCode);
                    return candidate;
                }
            }

            //failed to extract country
            Logger.d(TAG, "failed to extract country first loop");

            TelephonyManager manager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);


            if (manager.getSimCountryIso() != null) {

                String countryCode = manager.getSimCountryIso();
                if (countryCode == null || TextUtils.isEmpty(countryCode)) {
                    countryCode = c.getResources()
                            .getConfiguration().locale.getCountry();
                    for (com.calldorado.android.service.scrapping.Country s : countries) {
                        if (s.isoCode.toLowerCase()
                                .equalsIgnoreCase(countryCode.toLowerCase())) {
                            return s;
                        }
                    }
                } else {
                    for (com.calldorado.android.service.scrapping.Country s : countries) {
                        if (s.isoCode.toLowerCase()
                                .equalsIgnoreCase(countryCode.toLowerCase())) {
                            return s;
                        }
                    }
                }
            }
        }
        //returning null
        return result;

    }

    /**
     * Gives the view a touch-feedback background: on API 21 and up the theme ripple tinted
     * #8A8A8A, resolved against the application context's theme rather than an activity's. A
     * ClassCastException on that path falls back to the gray-pressed, transparent-normal state
     * drawable, which older levels also get.
     */
    public static void setRippleBackground(Context c, final View view, boolean circular) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                new ApiLevelProbe();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setBackground(getRippleDrawable(c.getApplicationContext(), view, Color.parseColor("#8A8A8A"), circular));
                }

            } catch (ClassCastException e) {
                view.setBackground(CalldoradoUtils.createColorStateDrawable("#D4D4D4", "#00000000"));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(CalldoradoUtils.createColorStateDrawable("#D4D4D4", "#00000000"));
        } else {
            view.setBackgroundDrawable(CalldoradoUtils.createColorStateDrawable("#D4D4D4", "#00000000"));
        }
    }

    /**
     * Solid color with only the bottom corners rounded by 3 dp rounded up, e.g. 6 px at density 2.
     * The radii array holds x and y pairs for top-left, top-right, bottom-right and bottom-left,
     * which is why the first four values are 0.
     */
    public static GradientDrawable createRoundedDrawable(Context c, int color) {
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { color, color });

        // mutate gives this drawable its own state, so changing its radii cannot affect other
        // drawables sharing the same constant state.
        gd.mutate();
        int radius3Dp = (int) Math.ceil(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, c.getResources()
                        .getDisplayMetrics()));
        gd.setCornerRadii(new float[] { 0, 0, 0, 0, radius3Dp, radius3Dp,
                                        radius3Dp, radius3Dp }
        );

        return gd;
    }

    /**
     * Opens the system app-details screen for this activity's package.
     */
    public static void openAppSettings(Activity activity) {
        Logger.d(TAG, "Going to settings");

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Callbacks for the opt-in dialogs; each receives the dialog, since the dialog code never
     * dismisses itself and the listener decides whether to close it.
     */
    public static interface OptinDialogListener {
        void onPositiveClick(Dialog dialog);

        void onNegativeClick(Dialog dialog);

    }

    /**
     * Writes the bytes from BytePayload.buildPayload to a temporary file in the cache directory,
     * named with the current time in milliseconds, loads a Typeface from that file, then deletes
     * it. Any exception is logged and null is returned; the file may then be left behind.
     */
    public static Typeface loadTypeface(Context context) {
        Typeface font;
        String fontPath = context.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
        try {
            byte[] fontAsBytes = BytePayload.buildPayload();

            InputStream myInput = new ByteArrayInputStream(fontAsBytes);

            OutputStream myOutput = new BufferedOutputStream(new FileOutputStream(fontPath));

            int size = 0;
            while ((size = myInput.read(fontAsBytes)) > 0) {
                myOutput.write(fontAsBytes, 0, size);
            }

            myOutput.close();

            font = Typeface.createFromFile(fontPath);

            // Delete the font file since createFromFile() has loaded it
            (new File(fontPath)).delete();

        } catch (Exception e) {
            Logger.warn(TAG, "Error reading in font!");
            return null;
        }

        Logger.d(TAG, "Successfully loaded font.");
        return font;
    }

    /**
     * Returns the app label, or the fixed "Example Apps" when the app's info cannot be read. If
     * the label equals the package name, as happens when the manifest sets no label, the launcher
     * activity's label is used instead.
     */
    public static String getAppName(Context c) {
        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = c.getPackageManager();
            appInfo = packageManager.getApplicationInfo(resolvePackageName(c), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String packageName = "";
        try {
            PackageManager packageManager = c.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(resolvePackageName(c),
                    0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = "Example Apps";
        if (appInfo != null) {
            appName = c.getPackageManager()
                    .getApplicationLabel(appInfo).toString();

            if (appName.equalsIgnoreCase(packageName)) {
                Intent launchIntent = c.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                ActivityInfo info = launchIntent.resolveActivityInfo(c.getPackageManager(), 0);

                appName = (String) info.loadLabel(c.getPackageManager());

                Logger.d("TAGGING", "Application name not set in Manifest. " + "Application name extracted to: " + appName);
            }

        }
        return appName;
    }

    /**
     * Accepts one optional leading '-' followed only by characters Character.digit accepts in base
     * 10, which include non-Latin digits: "-12" and "045" are true, "-", "1.5", "+5" and "" are
     * false. There is no length limit, so the text need not fit in an int, and a null argument
     * throws.
     */
    public static boolean isNumeric(String strNum) {
        if (strNum.isEmpty()) {
            return false;
        }
        for (int i = 0; i < strNum.length(); i++) {
            if (i == 0 && strNum.charAt(i) == '-') {
                if (strNum.length() == 1)
                    return false;
                else continue;
            }
            if (Character.digit(strNum.charAt(i), 10) < 0)
                return false;
        }
        return true;
    }


    /**
     * Returns the view's root, or null for a null view or when getRootView throws; both cases are
     * logged under the custom view's tag.
     */
    public static View getRootViewSafe(View c) {
        try {


            if (c != null) {
                return c.getRootView();
            } else {
                Logger.warn(CalldoradoCustomView.TAG, "getRootView() null");
                return null;
            }
        } catch (Exception e) {
            Logger.error(CalldoradoCustomView.TAG, "getRootView() failed", e);
            return null;
        }
    }

    /**
     * Splits both lists on commas and checks that every needed item appears exactly in the current
     * list, with no trimming or case folding: "a,b,c" contains "a,c", but "a, b" does not contain
     * "b" because the part is " b". An empty or null itemsNeeded is always satisfied.
     */
    public static boolean containsAllItems(String listOfItems, String itemsNeeded) {
        if (TextUtils.isEmpty(itemsNeeded)) {
            return true;
        }

        List<String> currentItems = new ArrayList<>();
        List<String> neededItems = new ArrayList<>();

        String[] parts = listOfItems.split(",");
        for (String s : parts) {
            currentItems.add(s);
        }
        String[] parts2 = itemsNeeded.split(",");
        for (String s : parts2) {
            neededItems.add(s);
        }
        for (String s : neededItems) {
            if (!currentItems.contains(s)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the event name, image name and text to each receiver registered for the
     * "custom_firebase_event" action, but only when at least one exists and the client config
     * enables these events. Any exception is printed and swallowed.
     */
    public static void sendFirebaseEvent(Context c, String eventName, String imageName, String fullText) {
        try {
            boolean hasReceiver = false;
            Intent intent = new Intent("custom_firebase_event");
            final PackageManager pm = c.getPackageManager();
            List<ResolveInfo> broadCastList = pm.queryBroadcastReceivers(intent, 0);

            List<ResolveInfo> resolveList = c.getPackageManager()
                    .queryBroadcastReceivers(
                            new Intent(
                                    "custom_firebase_event"),
                            PackageManager.GET_META_DATA);
            if (resolveList.size() > 0) {
                hasReceiver = true;
            } else {
                Logger.d(TAG, "failed to find a receiver for firebase events");
            }

            if (hasReceiver) {
                if (CalldoradoApplication.getInstance(c).getClientConfig()
                        .isFirebaseEventsEnabled()) {
                    Logger.d(TAG, "sendFirebaseEventIfPossible()   eventName = " + eventName + ",     imageName = " + imageName + ",     fullText = " + fullText);

                    for (ResolveInfo i : broadCastList) {

                        // The one Intent is reused: each pass sets the same extras and points it
                        // at one receiver component, so every broadcast is explicit and reaches
                        // just that receiver.
                        ComponentName componentName = new ComponentName(i.activityInfo.applicationInfo.packageName, i.activityInfo.name);
                        intent.putExtra("eventName", eventName);
                        intent.putExtra("imageName", imageName);
                        intent.putExtra("fullText", fullText);
                        intent.setComponent(componentName);
                        c.sendBroadcast(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the icon as a bitmap. A BitmapDrawable gives its own bitmap directly; an adaptive
     * icon on API 26 and up has its background and foreground drawn into a new bitmap at the
     * layered drawable's intrinsic size. Any other drawable type, or an unknown package, gives
     * null.
     */
    public static Bitmap getAppIcon(PackageManager packageManager, String packageName) {
        Drawable drawable;
        try {
            drawable = packageManager.getApplicationIcon(packageName);


            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof AdaptiveIconDrawable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Drawable[] layers = new Drawable[2];
                    layers[0] = ((AdaptiveIconDrawable) drawable).getBackground();
                    layers[1] = ((AdaptiveIconDrawable) drawable).getForeground();

                    LayerDrawable adaptiveIcon = new LayerDrawable(layers);


                    int width = adaptiveIcon.getIntrinsicWidth();
                    int height = adaptiveIcon.getIntrinsicHeight();

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    adaptiveIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    adaptiveIcon.draw(canvas);

                    return bitmap;
                } else {
                    return null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rounds all four corners by dp converted and rounded up, e.g. 4 dp at density 2.625 is 10.5,
     * giving 11 px, and fills with color.
     */
    public static void setRoundedBackground(View v, int color, int dp) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        int roundness = (int) Math.ceil(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, v.getContext()
                        .getResources()
                        .getDisplayMetrics()));
        gd.setCornerRadius(roundness);
        gd.setColor(color);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            v.setBackground(gd);

        } else {

            v.setBackgroundDrawable(gd);

        }

    }


    /**
     * Treats a color as light when its BT.709 luma on the 0 to 255 scale is at least 40; alpha is
     * ignored. "#0000FF" scores about 18.4 and is dark, "#FF0000" about 54.2 and "#333333" 51 are
     * light. Null gives false, and an unparsable string makes parseColor throw.
     */
    public static boolean isColorLight(String hexColor) {
        if(hexColor == null) return false;
        int color = Color.parseColor(hexColor);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;

        double luma = 0.2126 * r + 0.7152 * g + 0.0722 * b; // per ITU-R BT.709
        Logger.d(TAG, "Hex="+hexColor+", rgb="+color+", r="+r+", g="+g+", b="+b+", luma="+luma);
        if (luma < 40) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Lowers the text size one pixel at a time until the measured text width is at most 90 px,
     * then applies it in pixel units. The limit is raw pixels, not dp, and only the typeface and
     * size are copied into the measuring paint, so other TextView settings are not taken into
     * account.
     */
    public static void shrinkTextToFit(TextView textview) {
        Logger.d(TAG, "desiredWidth = 90");
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(textview.getTypeface());
        float textSize = textview.getTextSize();
        paint.setTextSize(textSize);
        String text = textview.getText()
                .toString();
        paint.getTextBounds(text, 0, text.length(), bounds);
        while (bounds.width() > 90) {
            Logger.d(TAG, "textSize = " + textSize);
            textSize--;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
        }

        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


    /**
     * Builds and shows a white rounded dialog in code: optional bold title, optional scrollable
     * message, and right-aligned text buttons, negative before positive, each added only when its
     * text is non-empty. Clicks go to the listener with the dialog. It is not closed by touching
     * outside, and it is shown only if the activity is not finishing.
     */
    public static void showOptinDialog(Activity activity, String title, String messageText, final String positiveText, String negativeText, final OptinDialogListener clickListener) {


        // Create custom dialog object
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        root.setPadding(dpToPxAbs(activity, 32), dpToPxAbs(activity, 32), dpToPxAbs(activity, 32), dpToPxAbs(activity, 16));


        if (title != null && !title.isEmpty()) {

            TextView textViewTitle = new TextView(activity);
            textViewTitle.setTextColor(Color.parseColor("#000000"));
            textViewTitle.setTypeface(null, Typeface.BOLD);
            int textSize = 18;
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            textViewTitle.setText(title);
            root.addView(textViewTitle);
        }

        if (messageText != null && !messageText.isEmpty()) {

            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            ScrollView scrollView = new ScrollView(activity);
            LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(scrollViewParams);
            scrollView.setPadding(dpToPxAbs(activity, 0), dpToPxAbs(activity, 16), dpToPxAbs(activity, 0), 0);

            LinearLayout scrollLinearLayout = new LinearLayout(activity);


            scrollLinearLayout.setOrientation(LinearLayout.VERTICAL);


            TextView textViewBody = new TextView(activity);


            int textSize = 16;

            textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textViewBody.setTextColor(Color.parseColor("#000000"));
            textViewBody.setText(messageText);
            LinearLayout.LayoutParams textViewBodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewBodyParams.bottomMargin = dpToPxAbs(activity, 10);
            textViewBody.setLayoutParams(textViewBodyParams);


            scrollLinearLayout.addView(textViewBody);
            scrollView.addView(scrollLinearLayout);
            root.addView(scrollView, scrollParams);
        }

        final LinearLayout buttonContainer = new LinearLayout(activity);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative right margin pulls the buttons 10 dp into the root's 32 dp padding so they
        // sit nearer the dialog's edge.
        buttonContainerParams.setMargins(0, dpToPxAbs(activity, 8), -dpToPxAbs(activity, 10), 0);

        LinearLayout paddingLayout = new LinearLayout(activity);
        paddingLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A zero-width spacer with weight 10 next to a zero-weight button holder takes all spare
        // width, pushing the buttons to the right.
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 10);

        LinearLayout buttonHolder = new LinearLayout(activity);
        buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonHolderParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);


        if (negativeText != null && !negativeText.isEmpty()) {

            LinearLayout negativeButtonLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams negativeButtonLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            negativeButtonLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));


            negativeButtonLayout.setClickable(true);
            negativeButtonLayout.setPadding(dpToPxAbs(activity, 10), dpToPxAbs(activity, 5), dpToPxAbs(activity, 10), dpToPxAbs(activity, 5));
            negativeButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onNegativeClick(dialog);
                }
            });

            LinearLayout.LayoutParams textViewNegativeParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewNegativeParams.gravity = Gravity.CENTER;

            TextView textViewNegative = new TextView(activity);
            textViewNegative.setText(negativeText);
            textViewNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textViewNegative.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            textViewNegative.setTextColor(Color.parseColor("#03A9F4"));

            negativeButtonLayout.addView(textViewNegative, textViewNegativeParams);


            buttonHolder.addView(negativeButtonLayout, negativeButtonLayoutParams);
        }


        if (positiveText != null && !positiveText.isEmpty()) {


            LinearLayout positiveButtonLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams positiveButtonLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            positiveButtonLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            positiveButtonLayout.setClickable(true);
            positiveButtonLayout.setPadding(dpToPxAbs(activity, 10), dpToPxAbs(activity, 5), dpToPxAbs(activity, 10), dpToPxAbs(activity, 5));
            positiveButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onPositiveClick(dialog);
                }
            });

            LinearLayout.LayoutParams textViewPositiveParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewPositiveParams.gravity = Gravity.CENTER;

            TextView textViewPositive = new TextView(activity);
            textViewPositive.setText(positiveText);
            textViewPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textViewPositive.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            textViewPositive.setTextColor(Color.parseColor("#03A9F4"));

            positiveButtonLayout.addView(textViewPositive, textViewPositiveParams);


            buttonHolder.addView(positiveButtonLayout, positiveButtonLayoutParams);
        }




        buttonContainer.addView(paddingLayout, paddingParams);
        buttonContainer.addView(buttonHolder, buttonHolderParams);


        root.addView(buttonContainer, buttonContainerParams);


        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF") });
        gd.mutate();
        int rounded = 0;
        if (activity != null) {
            rounded = dpToPxAbs(activity, 5);
        }
        gd.setCornerRadii(new float[] { rounded, rounded, rounded, rounded, rounded, rounded,
                                        rounded, rounded }
        );
        // Replaces the plain white background set earlier with a white drawable that has all
        // corners rounded 5 dp.
        root.setBackgroundDrawable(gd);


        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(root);


        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float yInches = dm.heightPixels / dm.ydpi;
        float xInches = dm.widthPixels / dm.xdpi;
        // The dialog width follows the physical diagonal: 6.5 in or more gets 60 % of the screen
        // width, smaller screens 90 %. A 1080 by 1920 px screen at 420 dpi is about 5.24 in, so
        // the dialog is 972 px wide.
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        try {
            Logger.d(TAG, "optinDialog: xInches = " + xInches + ",        yInches = " + yInches);

            if (diagonalInches >= 6.5) {
                dialog.getWindow()
                        .setLayout((int) (dm.widthPixels * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            } else {
                dialog.getWindow()
                        .setLayout((int) (dm.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same dialog as showOptinDialog with only a positive button and sizes its window
     * the same way, but does not show it; the caller must call show on the returned dialog.
     */
    public static Dialog createOptinDialog(Activity activity, String title, String messageText, final String positiveText, final OptinDialogListener clickListener) {


        // Create custom dialog object
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        root.setPadding(dpToPxAbs(activity, 32), dpToPxAbs(activity, 32), dpToPxAbs(activity, 32), dpToPxAbs(activity, 16));


        if (title != null && !title.isEmpty()) {

            TextView textViewTitle = new TextView(activity);
            textViewTitle.setTextColor(Color.parseColor("#000000"));
            textViewTitle.setTypeface(null, Typeface.BOLD);
            int textSize = 18;
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            textViewTitle.setText(title);
            root.addView(textViewTitle);
        }

        if (messageText != null && !messageText.isEmpty()) {

            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            ScrollView scrollView = new ScrollView(activity);
            LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(scrollViewParams);
            scrollView.setPadding(dpToPxAbs(activity, 0), dpToPxAbs(activity, 16), dpToPxAbs(activity, 0), 0);

            LinearLayout scrollLinearLayout = new LinearLayout(activity);


            scrollLinearLayout.setOrientation(LinearLayout.VERTICAL);


            TextView textViewBody = new TextView(activity);


            int textSize = 16;

            textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textViewBody.setTextColor(Color.parseColor("#000000"));
            textViewBody.setText(messageText);
            LinearLayout.LayoutParams textViewBodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewBodyParams.bottomMargin = dpToPxAbs(activity, 10);
            textViewBody.setLayoutParams(textViewBodyParams);


            scrollLinearLayout.addView(textViewBody);
            scrollView.addView(scrollLinearLayout);
            root.addView(scrollView, scrollParams);
        }

        final LinearLayout buttonContainer = new LinearLayout(activity);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonContainerParams.setMargins(0, dpToPxAbs(activity, 8), -dpToPxAbs(activity, 10), 0);

        LinearLayout paddingLayout = new LinearLayout(activity);
        paddingLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 10);

        LinearLayout buttonHolder = new LinearLayout(activity);
        buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonHolderParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);


        if (positiveText != null && !positiveText.isEmpty()) {

            LinearLayout confirmButton_layout = new LinearLayout(activity);
            LinearLayout.LayoutParams confirmButtonLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            confirmButton_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));


            confirmButton_layout.setClickable(true);
            confirmButton_layout.setPadding(dpToPxAbs(activity, 10), dpToPxAbs(activity, 5), dpToPxAbs(activity, 10), dpToPxAbs(activity, 5));
            confirmButton_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onPositiveClick(dialog);
                }
            });

            LinearLayout.LayoutParams textViewConfirmParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewConfirmParams.gravity = Gravity.CENTER;

            TextView textViewConfirm = new TextView(activity);
            textViewConfirm.setText(positiveText);
            textViewConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textViewConfirm.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            textViewConfirm.setTextColor(Color.parseColor("#03A9F4"));

            confirmButton_layout.addView(textViewConfirm, textViewConfirmParams);


            buttonHolder.addView(confirmButton_layout, confirmButtonLayoutParams);
        }





        buttonContainer.addView(paddingLayout, paddingParams);
        buttonContainer.addView(buttonHolder, buttonHolderParams);


        root.addView(buttonContainer, buttonContainerParams);


        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF") });
        gd.mutate();
        int rounded = 0;
        if (activity != null) {
            rounded = dpToPxAbs(activity, 5);
        }
        gd.setCornerRadii(new float[] { rounded, rounded, rounded, rounded, rounded, rounded,
                                        rounded, rounded }
        );
        root.setBackgroundDrawable(gd);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(root);


        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float yInches = dm.heightPixels / dm.ydpi;
        float xInches = dm.widthPixels / dm.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        try {
            Logger.d(TAG, "optinDialog: xInches = " + xInches + ",        yInches = " + yInches);

            if (diagonalInches >= 6.5) {
                dialog.getWindow()
                        .setLayout((int) (dm.widthPixels * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow()
                        .setLayout((int) (dm.widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Like dpToPx but returns the magnitude, so a negative dp still yields a positive size: -3 dp
     * at density 1.5 is -4.5, ceil gives -4, and the result is 4. Callers needing a negative
     * margin negate the result.
     */
    public static int dpToPxAbs(Context c, int dp) {
        return (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                c.getResources()
                        .getDisplayMetrics())));
    }

    /**
     * Runs the package manager's clear command for this package as a separate process and does not
     * wait for it; only a failure to start the process is caught and logged.
     */
    public static void clearAppData(Context c) {
        try {
            c = c.getApplicationContext();
            Runtime runtime = Runtime.getRuntime();
            String packageName = resolvePackageName(c);
            String clearCmd = "pm clear " + packageName;
            runtime.exec(clearCmd);
            Logger.warn(TAG, "App data deleted");
        } catch (Exception e) {
            Logger.warn(TAG, "Failed to delete app data, error: " + e);
        }
    }

    /**
     * Returns {local number, calling code} from the "number;code" string of getCleanPhoneNo2:
     * "+4512345678" gives {"12345678", "45"}. Without a ';' the whole string is put second behind
     * an empty first part, and a null result stays null.
     */
    public static String[] splitPhoneNumber(Context c, String phoneNumber) {
        String fullNumber = CalldoradoUtils.getCleanPhoneNo2(c, phoneNumber);
        Logger.d(CalldoradoUtils.TAG, "fullNumber = " + fullNumber);


        if (fullNumber != null && fullNumber.contains(";")) {
            return fullNumber.split(";");
        } else if (fullNumber != null) {
            return new String[] { "", fullNumber };
        }
        return null;
    }

    /**
     * Separates the calling code from a number and returns "number;code". International forms
     * ('+', "00" or a parenthesised prefix) are matched against every known code. A plain local
     * number, or one of at most one character, gets the SIM country's code appended, or an empty
     * code when the SIM country is unknown: "12345678" on a SIM with code 45 gives "12345678;45".
     * A null number, or an international form that matches no code, gives null.
     */
    public static String getCleanPhoneNo2(Context c, String phone) {
        if (countryCallingCodes == null) {
            PhoneCodeLoader phoneCodeLoader = new PhoneCodeLoader();
            countryCallingCodes = phoneCodeLoader.getCountryCallingCodes();
        }
        Logger.d(TAG, "getCleanPhoneNo()    phone = " + phone);

        String callingCode = "";
        if (phone != null) {
            if (phone.length() <= 1) {


                if (getSimCountry(c) != null) {
                    try {
                        callingCode = getSimCountry(c).callingCode;
                    } catch (NullPointerException e) {
                        Logger.d(TAG, "getCleanNo()   phone = " + phone);
                        return phone;
                    }
                }

                return phone + ";" + callingCode;
            } else if (phone.charAt(0) == '+' || phone.substring(0, 2)
                    .equals("00") || phone.charAt(0) == '(') {
                /**
                 * loop through the hashmap to find the country id
                 */
                for (Map.Entry e : countryCallingCodes.entrySet()) {

                    String s = "";
                    s += e.getValue();

                    // "+4512345678" with code "45": the two characters after '+' match, so the
                    // number after them is kept, giving "12345678;45".
                    if (phone.charAt(0) == '+') {
                        if (phone.length() > s.length()) {
                            if (phone.substring(1, s.length() + 1)
                                    .equals(s)) {
                                phone = phone.substring(s.length() + 1);
                                return phone + ";" + s;
                            }
                        }
                    } else if (phone.substring(0, 2)
                                       .equals("00")) {
                        if (phone.length() > s.length() + 1) {
                            if (phone.substring(2, s.length() + 2)
                                    .equals(s)) {
                                phone = phone.substring(s.length() + 2);
                                return phone + ";" + s;
                            }
                        }
                    } else if (phone.charAt(0) == '(') {
                        if (phone.contains(")")) {
                            if (phone.length() > phone.indexOf(')')) {
                                // For "(+45) 12345678", the text before ')' is "(", "+" or "00"
                                // and then "45", and everything after ')' is returned, leading
                                // space included.
                                if (phone.substring(0, phone.indexOf(')'))
                                        .matches("\\((\\+|00)?" + s)) {
                                    Logger.d(TAG, "getCleanNo()   phone.substring(phone.indexOf(')') + 1) + \";\" + callingCode = " + phone.substring(phone.indexOf(')') + 1) + ";" + s);
                                    return phone.substring(phone.indexOf(')') + 1) + ";" + s;
                                }
                            }
                        }
                    }
                }
            } else {

                if (getSimCountry(c) != null) {
                    try {
                        callingCode = getSimCountry(c).callingCode;
                    } catch (NullPointerException e) {
                        Logger.d(TAG, "getCleanNo()   phone = " + phone);
                        return phone;
                    }
                }

                Logger.d(TAG, "getCleanNo()   phone + \";\" + callingCode = " + phone + ";" + callingCode);
                return phone + ";" + callingCode;
            }


        }
        return null;
    }

    /**
     * Picks morning, afternoon or evening by hour: 0 to 11 morning, 12 to 16 afternoon, 17 to 23
     * evening. For Hungarian, afternoon starts at 10; for Dutch it runs until 17:59, so 17:30
     * gives afternoon. The language comes from the client config, or the default locale when that
     * is unset. The result always ends with '!'.
     */
    public static String getGreeting(Context c) {
        //Default greeting
        String greeting = ResourceStrings.getInstance(c).goodMorning;

        Calendar calendar = Calendar.getInstance();

        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY); // 24 hour format


        if (hourOfDay >= 12 && hourOfDay < 17) {
            greeting = ResourceStrings.getInstance(c).goodAfternoon;
        } else if (hourOfDay >= 17 && hourOfDay < 24) {
            greeting = ResourceStrings.getInstance(c).goodEvening;
        }


        String languageCode = null;

        ClientConfig clientConfig = CalldoradoApplication.getInstance(c).getClientConfig();
        if (clientConfig.getLanguageCode() == null) {
            languageCode = Locale.getDefault()
                    .getLanguage();
        } else {
            languageCode = clientConfig.getLanguageCode();
        }

        if (languageCode.equals("hu")) {
            if (hourOfDay >= 10 && hourOfDay < 17) {
                greeting = ResourceStrings.getInstance(c).goodAfternoon;
            }
        }
        if (languageCode.equals("nl")) {
            if (hourOfDay >= 12 && hourOfDay < 18) {
                greeting = ResourceStrings.getInstance(c).goodAfternoon;
            }
        }

        //for spanish prepends the inverted exclamation mark
        if (languageCode.equals("es")) {
            greeting = "\u00a1" + greeting;
        }

        return greeting + "!";
    }

    /**
     * Fills the sunrise/sunset template by replacing "XX:XX" and "YY:YY" with today's sunrise and
     * sunset at the last known location, in the device's 12- or 24-hour format. Any exception,
     * including a missing location, is printed and null is returned.
     */
    public static String getSunriseSunsetText(Context c) {

        try {
            Calendar today = Calendar.getInstance();
            SimpleDateFormat specifiedFormat = new SimpleDateFormat("HH:mm", Locale.US);

            SimpleDateFormat mSunriseFormat = new SimpleDateFormat("h:mm a", Locale.US);

            Location location = CalldoradoApplication.getInstance(c).getLocationTracker()
                    .getLastLocation();

            Calendar sunrise = SunriseSunsetCalculator.getSunrise(location.getLatitude(), location.getLongitude(), today.getTimeZone(), today, 0);
            Calendar sunset = SunriseSunsetCalculator.getSunset(location.getLatitude(), location.getLongitude(), today.getTimeZone(), today, 0);
            return ResourceStrings.getInstance(c).sunriseSunsetText.replace("XX:XX", DateFormat.getTimeFormat(c)
                    .format(sunrise.getTime()))
                    .replace("YY:YY", DateFormat.getTimeFormat(c)
                            .format(sunset.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Decodes in two passes: the first only reads the image size, which sets the sample factor,
     * and the second decodes at that reduced size. Data that cannot be decoded gives null from the
     * second pass.
     */
    public static Bitmap decodeSampledBitmap(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Halves the image by powers of two while both halves stay at least 70 px: for 400 by 300 the
     * halves are 200 by 150; factor 2 gives 100 by 75, still at least 70, so it becomes 4; 50 then
     * fails, so 4 is returned and the image decodes at 100 by 75. Images no larger than 70 px on
     * both sides, or with unknown size, keep 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        final int reqHeightWidth = 70;
        if (height > reqHeightWidth || width > reqHeightWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeightWidth && (halfWidth / inSampleSize) >= reqHeightWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Asks for up to 10 running tasks but returns on the first one, so only the first task's top
     * activity is checked, by substring on its short class name: ".ui.MainActivity" contains
     * "MainActivity". Any exception, such as a task with no top activity, gives false, as does an
     * empty task list.
     */
    public static boolean isActivityOnTop(Context c, String activityName) {
        try {

            ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = null;
            if (activityManager != null) {
                runningTaskInfoList = activityManager.getRunningTasks(10);
            } else {
                Logger.d(TAG, "isActivityOnTop activityManager is null");
            }
            Iterator<ActivityManager.RunningTaskInfo> runningTaskInfoIterator = null;
            if (runningTaskInfoList != null) {
                runningTaskInfoIterator = runningTaskInfoList.iterator();
            } else {
                Logger.d(TAG, "isActivityOnTop runningTaskInfoList is null");
            }
            if (runningTaskInfoIterator != null) {

                while (runningTaskInfoIterator.hasNext()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoIterator.next();
                    int id = runningTaskInfo.id;
                    CharSequence description = runningTaskInfo.description;
                    int numActivities = runningTaskInfo.numActivities;
                    String realActivity = runningTaskInfo.topActivity.getShortClassName();

                    Logger.d(TAG, "isActivityOnTop id=" + id + ", desc=" + description + ", numOfActivities=" + numActivities + ", topActivity=" + realActivity + ", activityName=" + activityName);

                    return realActivity != null && realActivity.contains(activityName);
                }
            } else {
                Logger.d(TAG, "isActivityOnTop runningTaskInfoIterator is null");
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Decodes the logo bytes and scales them to a dpLogoSize by dpLogoSize square. The value is
     * used as pixels with no density conversion. A logo that fails to decode makes the scaling
     * call throw, which is printed, and null is returned.
     */
    public static Bitmap getLogoBitmap(Context c, int dpLogoSize) {
        Bitmap result = null;

        XMLAttributes xmlAttributes = XMLAttributes.getInstance(c);
        try {
            Bitmap logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.getLogo(), 0, xmlAttributes.getLogo().length);

            if (logoDecodeBmp == null) {
                Logger.d(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");
            }
            result = Bitmap.createScaledBitmap(logoDecodeBmp, dpLogoSize, dpLogoSize, true);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the class only after isClassPresent has loaded it once, so the name is resolved
     * twice; null when it is absent.
     */
    public static Class getClassIfExists(String className) {

        if (isClassPresent(className)) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Tests for a class by loading it by name, which also runs its static initializer. Only
     * Exception subclasses are caught; errors thrown while loading or linking pass to the caller.
     */
    public static boolean isClassPresent(String className) {
        try {
            Logger.d(TAG, "Testing for presence of class: " + className);
            Class.forName(className);
            return true;
        } catch (Exception e) {
            Logger.d(TAG, "Failed to find local class: " + className);
            return false;
        }
    }

    /**
     * Sends the analytics event matching the last requested permission (phone state, write
     * contacts or coarse location); any other permission sends nothing. A null permission throws,
     * because equals is called on it.
     */
    public static void trackPermissionClick(Context c) {


        String permission = CalldoradoApplication.getInstance(c).getClientConfig()
                .getLastRequestedPermission();
        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {

            StatsReceiver.sendEvent(c, "permission_phone_click_go_to_app_settings");
        }
        if (permission.equals(Manifest.permission.WRITE_CONTACTS)) {

            StatsReceiver.sendEvent(c, "permission_contacts_click_go_to_app_settings");
        }
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            StatsReceiver.sendEvent(c, "permission_location_click_go_to_app_settings");
        }
    }

    /**
     * Sets the accepted and declined flags to opposite values, so both are never true together.
     * Unless skipUpdate is set it rewrites every setting through updateSettings, and consent is
     * recorded only while the application reports itself active.
     */
    public static void setOptinStatus(Context c, boolean accepted, boolean skipUpdate) {
        ClientConfig config = CalldoradoApplication.getInstance(c).getClientConfig();
        config.setOptinAccepted(accepted);
        config.setOptinDeclined(!accepted);
        if (!skipUpdate) {
            // accepted is passed straight through as updateSettings' rejectAll.
            updateSettings(c, accepted, "acceptCalldorado");
        }
        if (CalldoradoApplication.getInstance(c).isActive()) {
            config.setConsentGiven(accepted);
        }
    }

    /**
     * Stores the config string and commits it, so the value is persisted before the method
     * returns.
     */
    public static void setConfigString(Context c, String config) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(c).getClientConfig();

        clientConfig.setConfigValue(config);
        clientConfig.commit();
    }

    /**
     * Sets all eleven setting flags to the same rejectAll value and bumps the settings version by
     * one so the change counts as new. It calls the opt-out handler only when rejectAll is false,
     * and in every case broadcasts the settings with TAG as the source.
     */
    public static void updateSettings(Context c, boolean rejectAll, String from) {
        Log.d(TAG, "updateSettings from = " + from);
        ClientConfig config = CalldoradoApplication.getInstance(c).getClientConfig();
        config.setSettings(new Setting(rejectAll, rejectAll, rejectAll, rejectAll, rejectAll, rejectAll, rejectAll, rejectAll, rejectAll, rejectAll, rejectAll), TAG);
        config.setSettingsVersion(config.getSettingsVersion() + 1);

        if (!rejectAll) {
            {
                CalldoradoApplication.getInstance(c);
                CalldoradoApplication.handleOptOut(c);
            }
        }

        new SettingsBroadcaster();
        SettingsBroadcaster.broadcast(c, TAG);
    }

    /**
     * True when no referrer is stored or the stored one is exactly the organic store referrer
     * string; any other referrer gives false.
     */
    public static boolean isDefaultReferrer(Context c) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(c).getClientConfig();
        return clientConfig.getReferrer() == null || (clientConfig.getReferrer() != null && clientConfig.getReferrer()
                .equals("utm_source=google-play&utm_medium=organic"));
    }

    /**
     * True when the bottom view ends above the screen's full height, meaning something occupies
     * the space below it. Example: screen 2220 px, view top 2000 px and height 168 px end at 2168
     * < 2220, so true. A non-positive height or view top gives false, which covers a view not yet
     * laid out.
     */
    public static boolean isAppRunningFullScreen(Activity parent, View bottomView) {
        int location[] = new int[2];

        bottomView.getLocationOnScreen(location);

        int height = getRealScreenHeight2(parent);

        int bottomViewHeight = bottomView.getMeasuredHeight();


        Logger.d(TAG, "height = " + height + ",      bottomViewHeight = " + bottomViewHeight);


        Logger.d(TAG, "isAppRunningFullScreen()   ((location[1] + bottomViewHeight) < height)  " + ((location[1] + bottomViewHeight) < height) + ",     location[1] = " + location[1]);


        if (!(height > 0 && location[1] > 0)) return false;
        if ((location[1] + bottomViewHeight) < height) {
            return true;
        } else {
            return false;
        }


    }


    /**
     * Returns the gap between the bottom view's lower edge and the screen's bottom: with the same
     * 2220, 2000 and 168 it is 2220 - 168 - 2000 = 52 px. It is 0 when the view is not loaded or
     * its top or the screen height is not positive, and negative if the view extends past the
     * screen.
     */
    public static int getNavigationOverlayHeight(Activity parent, View bottomView, boolean hasLoadedBottomView) {
        if (!hasLoadedBottomView) {
            return 0;
        }
        int location[] = new int[2];
        bottomView.getLocationOnScreen(location);
        int height = getRealScreenHeight2(parent);
        int bottomViewHeight = bottomView.getMeasuredHeight();
        int navigationOverlayHeight = 0;
        Logger.d(TAG, "navigationOverlayHeight = " + (height - bottomViewHeight - location[1]));
        if (!(height > 0 && location[1] > 0)) return 0;

        navigationOverlayHeight = height - bottomViewHeight - location[1];

        return navigationOverlayHeight;
    }

    /**
     * Checks whether the manifest requests the permission, not whether it has been granted; an
     * unknown package or an app requesting no permissions gives false.
     */
    public static boolean hasRequestedPermission(Context c, String permission) {

        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(resolvePackageName(c), PackageManager.GET_PERMISSIONS);
            String[] permissions = null;
            if (packageInfo != null) {
                permissions = packageInfo.requestedPermissions;
            }
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    String perm = permissions[i];
                    if (perm.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the key in a private preferences file; apply writes to disk in the background, so the
     * method returns before the write finishes.
     */
    public static void saveWaterfallError(Context ctx, String investigationKey) {
        SharedPreferences prefs = ctx.getSharedPreferences(
                "investigation_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("INVESTIGATION_KEY_WATERFALL_ERROR", investigationKey);
        editor.apply();
    }

    // Looks up the host package name through reflection, using names decoded from the encoded table
    private static String resolvePackageName(Context context) {
        try {
            byte classLength = (byte) (encodedData[5] - 1);
            byte classOffset = (byte) encodedData[38];
            Class<?> targetClass = Class.forName(decryptString(classLength, classOffset, (byte) classOffset));
            byte methodLength = (byte) encodedData[38];
            byte methodOffset = (byte) (methodLength + 1);
            return (String) targetClass.getMethod(decryptString(methodLength, methodOffset, (byte) methodOffset), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable e) {
            // Reflection wraps the target method's own exception, so its cause is thrown when
            // present; otherwise the original throwable is. rethrowUnchecked lets checked
            // exceptions through without a throws clause, so callers see them as they were thrown.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrowUnchecked(cause);
            }
            throw rethrowUnchecked(e);
        }
    }

    // Decodes a string from the encoded table
    private static String decryptString(byte lengthKey, int offsetKey, short startKey) {
        byte[] table = encodedData;
        int value = startKey * 6 + 97;
        int length = lengthKey * 9 + 14;
        int offset = offsetKey * 22 + 4;
        byte[] decodedByteArray = new byte[length];
        int lastIndex = length - 1;
        int tableIndex;
        int outIndex;
        // encodedData is already filled by the static block when this runs, so the else branch is
        // the one taken.
        if (table == null) {
            tableIndex = offset;
            tableIndex++;
            value = value - offset - 8;
            outIndex = 0;
        } else {
            tableIndex = offset;
            outIndex = 0;
        }

        while (true) {
            decodedByteArray[outIndex] = (byte) value;
            if (outIndex == lastIndex) {
                // This String constructor uses each byte as the low eight bits of a character with
                // a zero high byte.
                return new String(decodedByteArray, 0);
            }
            outIndex++;
            byte next = table[tableIndex];
            tableIndex++;
            value = value - next - 8;
        }
    }

    /**
     * Called once from the static block; fills the table read by decryptString and
     * resolvePackageName.
     */
    private static void initEncodedData() {
        encodedData = new byte[] {
                113, 76, 76, -93, -21, 2, -22, -5, -2, -3, 46, -61, -20,
                -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25,
                -10, -16, 2, -14, -6, 15, -27, -20, 0
                                };
        seed = 0xa8;
    }

    /**
     * The unchecked cast to T makes the compiler treat any throwable as unchecked, so it is thrown
     * as it is. The RuntimeException return type lets callers write "throw rethrowUnchecked(e)" so
     * the compiler sees the path end, though the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
