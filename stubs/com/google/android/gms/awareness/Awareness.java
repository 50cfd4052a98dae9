/*
 * Stand-in for Google Play services' Awareness API, a device service this machine does not have.
 * Its snapshot client reports the weather last handed to setCurrentWeather, and fails while none
 * was handed.
 */
package com.google.android.gms.awareness;

import android.content.Context;

import com.google.android.gms.awareness.snapshot.WeatherResponse;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.tasks.Task;

public final class Awareness {

    private static Weather currentWeather;

    private Awareness() {
    }

    /** The weather the device reports from now on; null makes weather requests fail. */
    public static void setCurrentWeather(Weather weather) {
        currentWeather = weather;
    }

    public static SnapshotClient getSnapshotClient(Context context) {
        return new SnapshotClient();
    }

    public static final class SnapshotClient {
        /**
         * The task comes back already complete, unlike the real client's, which finishes later
         * once the device answers.
         */
        public Task<WeatherResponse> getWeather() {
            Weather weather = currentWeather;
            if (weather == null) {
                return Task.failed(new IllegalStateException("No weather is available"));
            }
            return Task.succeeded(new WeatherResponse(weather));
        }
    }
}
