/*
 * Static helpers for the debug screens: a view-id counter, a padded scroll view factory, two
 * one-shot Volley calls that fetch or upload the config as JSON, and storage of a NetworkModelList
 * as a string in shared preferences. Each network call builds its own started queue with a disk
 * cache, calls onStart before enqueuing, and on success or error stops the queue and calls
 * onFinish. A fetched reply is parsed by ConfigSerializer, ConfigItem entries are prepared, and
 * the list is handed to ConfigChainRunner. saveConfig and loadConfig share one preferences file
 * and key.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.consent.NetworkModelList;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.ConfigChainRunner;
import com.calldorado.data.ConfigItem;
import com.calldorado.util.ConfigSerializer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugNetwork {

    /**
     * Lets a caller bracket a request: onStart before it is queued, onFinish after it succeeds or
     * fails.
     */
    public interface ConfigCallback {
        public void onStart();

        public void onFinish();
    }

    private static final String logTag = "";

    /**
     * Starts at 1, so the first id handed out is 1 and 0 is never returned.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0x01);

    // Hands out view ids, wrapping back to 1 past 0xFFFFFF.
    public static int generateViewId() {
        int count;
        int nxt;
        // Lock-free loop that reads the counter, computes the next value and retries if another
        // thread changed it in between, so concurrent callers get distinct ids until wraparound.
        // The value read is returned, not its successor: with the counter at 0xFFFFFF the call
        // returns 0xFFFFFF and resets the counter to 1.
        do {
            count = idCounter.get();
            nxt = count + 1;
            if (nxt > 0xFFFFFF) {
                nxt = 0x01;
            }
        } while (!idCounter.compareAndSet(count, nxt));
        return count;
    }

    /**
     * Builds a scroll container for a LinearLayout parent: full width, zero height with weight 2
     * so it takes its share of leftover height, and fillViewport so short content is stretched to
     * fill it.
     */
    public static ScrollView createScrollView(final Context context) {
        ScrollView sc = new ScrollView(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, 0, 2f);

        // 20dp is converted to pixels and rounded up, e.g. 30 px at density 1.5 and 52.5 rounded
        // to 53 at 2.625; with a null context the value is 0.
        p.topMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;
        p.bottomMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;

        sc.setFillViewport(true);
        sc.setLayoutParams(p);
        // Padding is 20dp on the left and right only; top and bottom stay 0.
        sc.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0
                , 0
                , context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0
                , 0);

        return sc;
    }

    /**
     * Sends a GET to the URL in the debugconf.url system property, or the built-in default, and
     * applies the reply asynchronously; the method returns as soon as the request is queued.
     */
    public static void fetchRemoteConfig(final Context context, final ConfigCallback callback) {
        String url = System.getProperty("debugconf.url", "https://debugconf.example/api/rootObject");
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        // The queue serves this one request and is stopped when it is answered.
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        // The queue's dispatchers must be running before they can process the request added below.
        mRequestQueue.start();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Logger.i(logTag, "Response: " + response.toString());
                        ArrayList<Object> replyList = null;
                        // Any parse exception leaves replyList null, which sends control to the
                        // error branch below.
                        try {
                            replyList = ConfigSerializer.fromJson(context, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (replyList != null) {
                            // Only ConfigItem entries are prepared; other objects are passed to
                            // the chain runner unchanged.
                            for (Object configItem : replyList) {
                                if (configItem instanceof ConfigItem) {
                                    ((ConfigItem) configItem).prepare();
                                }
                            }
                            Logger.d(logTag, "Debug config parsed: " + replyList.toString());
                            ConfigChainRunner configChainRunner = new ConfigChainRunner(context);
                            configChainRunner.run(null, replyList, null);

                        } else {
                            Logger.e(logTag, "Parsing error, replylist is null");
                        }
                        // The queue is stopped and onFinish called whether or not parsing
                        // succeeded.
                        mRequestQueue.stop();
                        callback.onFinish();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP and network failures end here, stopping the queue and calling onFinish just
                // as the success path does.
                Logger.e(logTag, "error=" + error.toString());
                mRequestQueue.stop();
                callback.onFinish();
            }
        });
        // onStart fires before the request is queued, ahead of any response.
        callback.onStart();
        mRequestQueue.add(jsonObjReq);
    }


    /**
     * POSTs the locally serialized config to the same URL; the reply body is not read.
     */
    public static void sendLocalConfig(final Context context, final ConfigCallback callback) {
        String url = System.getProperty("debugconf.url", "https://debugconf.example/api/rootObject");
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        // The queue serves this one request and is stopped when it is answered.
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        JSONObject objectToSend = null;
        try {
            // If serialization throws, objectToSend stays null and the POST is still queued, with
            // no body.
            objectToSend = ConfigSerializer.toJson(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (objectToSend != null) {
            Logger.d(logTag, "Obj to send: " + objectToSend.toString());

        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, objectToSend,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        mRequestQueue.stop();
                        callback.onFinish();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(logTag, "error=" + error.toString());
                mRequestQueue.stop();
                callback.onFinish();

            }
        });
        callback.onStart();
        mRequestQueue.add(jsonObjReq);

    }

    /**
     * Stores the list's toString form under one key, replacing any earlier value; apply commits in
     * memory at once and writes to disk in the background.
     */
    public static void saveConfig(Context context, NetworkModelList list) {
        SharedPreferences result_shared_prefs = context.getSharedPreferences("NETWORK_SHARED_PREFS", context.MODE_PRIVATE);
        SharedPreferences.Editor result_prefs_editor = result_shared_prefs.edit();
        result_prefs_editor.putString("NETWORK_STORED_LIST_AS_STRING", list.toString());

        result_prefs_editor.apply();
    }

    public static NetworkModelList loadConfig(Context context) {
        SharedPreferences result_shared_prefs = context.getSharedPreferences("NETWORK_SHARED_PREFS", context.MODE_PRIVATE);
        // Returns null when nothing was saved yet, and that null is passed to parse.
        String fetched_list_String = result_shared_prefs.getString("NETWORK_STORED_LIST_AS_STRING", null);

        NetworkModelList list = new NetworkModelList();
        // The value returned by parse replaces the empty list, so the method returns whatever
        // parse produces.
        list = list.parse(fetched_list_String);
        return list;
    }
}
