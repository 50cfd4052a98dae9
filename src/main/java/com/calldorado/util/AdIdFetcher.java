/*
 * Looks up the device advertising identifier off the main thread and hands it to a caller-supplied
 * callback. doInBackground calls fetchAdId, which asks Google Play services for the identifier and
 * yields null if any of the three caught checked exceptions occurs; onPostExecute then passes
 * either the identifier or the literal "N/A" to the callback.
 */
package com.calldorado.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdIdFetcher extends AsyncTask {

    private static final String TAG = "vK1";
    private Context context;
    private AdIdCallback callback;

    @Override
    protected Object doInBackground(Object[] objects) {
        // The Play services lookup blocks, which is why it runs here on the worker thread rather
        // than in onPostExecute on the UI thread.
        return fetchAdId();
    }

    @Override
    protected void onPostExecute(Object aid) {
        // The cast holds because doInBackground only returns fetchAdId's String or null.
        String adId = (String) aid;
        super.onPostExecute(adId);
        if (adId != null) {
            // callback is used without a null check, so the constructor must be given a non-null
            // one.
            callback.onResult(adId);
        } else {
            callback.onResult("N/A");
        }
    }

    public AdIdFetcher(Context context, AdIdCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    private String fetchAdId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (adInfo != null) {
            return adInfo.getId();
        }

        // Reached when the lookup threw one of the caught exceptions and adInfo stayed null.
        return null;
    }

    public interface AdIdCallback {
        public void onResult(String adId);
    }
}
