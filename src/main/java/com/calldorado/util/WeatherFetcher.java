/*
 * Keeps a short weather summary and a place name in ClientConfig, refreshing them from device
 * location and the Awareness snapshot API. refreshWeather decides whether an update is due and
 * calls fetchLocation on the current thread. fetchLocation picks a location provider,
 * reverse-geocodes the last known location into a locality and then calls fetchWeather, which
 * formats conditions and temperature asynchronously and stores the text with a timestamp. A
 * missing last known location ends the chain without a weather fetch; the other early returns
 * still call fetchWeather.
 */
package com.calldorado.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import app.consent.ResourceStrings;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.WeatherResponse;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;

public class WeatherFetcher {

    private String logTag = WeatherFetcher.class.getSimpleName();
    private Location location;
    private Address address;
    private ClientConfig config;
    /**
     * The initial value is overwritten in the constructor and again on each refreshWeather call
     * before it is read.
     */
    private boolean refreshNeeded = true;
    /**
     * Assigned only when refreshWeather decides an update is due; fetchWeather's listeners and its
     * final check read it.
     */
    private Thread weatherThread;
    private Weather weather;

    public WeatherFetcher(Context context, ClientConfig config) {
        this.config = config;
        // Stale when the time since the last stored update exceeds the interval, e.g. updated at
        // 1,000,000 ms, interval 3,600,000 ms, now 5,000,000 ms gives 4,000,000 > 3,600,000, so
        // refreshNeeded is true.
        refreshNeeded = System.currentTimeMillis() - config.getWeatherUpdatedAt()
                > config.getWeatherRefreshInterval();
        // Construction triggers a refresh at once, so creating an instance may do location and
        // geocoding work on the constructing thread.
        refreshWeather(context);
    }

    public final Location getLocation() {
        return location;
    }

    public final void refreshWeather(final Context context) {
        refreshNeeded = System.currentTimeMillis() - config.getWeatherUpdatedAt()
                > config.getWeatherRefreshInterval();
        // Null values become "" so the isEmpty checks below cannot throw, and an empty value
        // forces a fetch.
        if (config.getLocality() == null) {
            config.setLocality("");
        }
        if (config.getWeatherInfo() == null) {
            config.setWeatherInfo("");
        }
        // Work happens only when the feature is enabled and the locality is missing, the weather
        // text is missing, or the stored weather is stale.
        if (config.getFeatureConfig().isWeatherEnabled()
                && (config.getLocality().isEmpty() || config.getWeatherInfo().isEmpty() || refreshNeeded)) {
            weatherThread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    Logger.debug(logTag, "Starting weather thread");
                    fetchLocation(context);
                }
            });
            // Runs synchronously on the calling thread
            weatherThread.run();
        }
    }

    /**
     * synchronized shares the instance lock with fetchWeather, so both steps run one at a time per
     * instance.
     */
    public final synchronized void fetchLocation(Context context) {
        boolean canAccessCoarseLocation;
        boolean canAccessFineLocation;
        try {
            canAccessCoarseLocation =
                    context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;
            canAccessFineLocation =
                    context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            fetchWeather(context);
            return;
        }
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            fetchWeather(context);
            return;
        }
        String provider = null;
        Criteria criteria = new Criteria();
        // Coarse accuracy is tried first; getBestProvider with true considers only enabled
        // providers.
        criteria.setCostAllowed(false);
        try {
            if (canAccessCoarseLocation) {
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                provider = locationManager.getBestProvider(criteria, true);
            }
            // Fine accuracy is tried only when coarse permission is missing or gave no provider.
            if (provider == null && canAccessFineLocation) {
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                provider = locationManager.getBestProvider(criteria, true);
            }
        } catch (NullPointerException ex) {

            fetchWeather(context);
            return;
        }
        if (provider == null) {
            Logger.debug(logTag, "Unable to fetch a location provider");
            fetchWeather(context);
            return;
        }

        // When no last known location exists, the method returns here without calling
        // fetchWeather.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {

            Logger.debug(logTag, "Latitude = " + location.getLatitude());
            Logger.debug(logTag, "Longtitude = " + location.getLongitude());
            this.location = location;

            try {
                Geocoder geo = new Geocoder(context, Locale.getDefault());
                List<Address> addressList =
                        geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = addressList.get(0);

                String locality = "";
                if (address != null) {
                    // Falls back to the country name when the address has no locality.
                    if (address.getLocality() == null) {
                        locality = address.getCountryName();
                    } else {
                        locality = address.getLocality();
                    }
                    Logger.debug(logTag, "address.getLocality() = " + address.getLocality());
                    Logger.debug(logTag, "address.getCountryName() = " + address.getCountryName());
                }
                // If both locality and country name are null, the previously stored locality is
                // kept.
                if (locality == null) {
                    locality = config.getLocality();
                }
                Logger.debug(logTag, "locality= " + locality);
                config.setLocality(locality);
                Logger.info(logTag, locality);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // finally guarantees the weather fetch after a location was found, even when
                // geocoding fails.
                fetchWeather(context);
            }
        }
    }

    private synchronized void fetchWeather(final Context context) {

        // The snapshot request is asynchronous; the listeners below run later, after this method
        // has returned.
        Awareness.getSnapshotClient(context)
                .getWeather()
                .addOnSuccessListener(new OnSuccessListener<WeatherResponse>() {
                    @Override
                    final public void onSuccess(WeatherResponse weatherResponse) {
                        try {
                            weather = weatherResponse.getWeather();

                            // Both units are read up front so the configured unit can choose
                            // between them afterwards.
                            float tempCel = weather.getTemperature(Weather.CELSIUS);
                            float tempFah = weather.getTemperature(Weather.FAHRENHEIT);
                            int[] weatherConditions = weather.getConditions();
                            String condition = "";
                            ResourceStrings resourceStrings = ResourceStrings.getInstance(context);

                            for (int i = 0; i < weatherConditions.length; i++) {
                                switch (weatherConditions[i]) {
                                    case Weather.CONDITION_CLEAR:
                                        condition = condition + resourceStrings.weatherClear;
                                        break;
                                    case Weather.CONDITION_CLOUDY:
                                        condition = condition + resourceStrings.weatherCloudy;
                                        break;
                                    case Weather.CONDITION_FOGGY:
                                        condition = condition + resourceStrings.weatherFoggy;
                                        break;
                                    case Weather.CONDITION_HAZY:
                                        condition = condition + resourceStrings.weatherSmoky;
                                        break;
                                    case Weather.CONDITION_ICY:
                                        condition = condition + resourceStrings.weatherIcy;
                                        break;
                                    case Weather.CONDITION_RAINY:
                                        condition = condition + resourceStrings.weatherRainy;
                                        break;
                                    case Weather.CONDITION_SNOWY:
                                        condition = condition + resourceStrings.weatherSnowy;
                                        break;
                                    case Weather.CONDITION_STORMY:
                                        condition = condition + resourceStrings.weatherStormy;
                                        break;
                                    case Weather.CONDITION_WINDY:
                                        condition = condition + resourceStrings.weatherWindy;
                                        break;
                                    default:
                                        // An unknown code adds no text, so it adds no separator.
                                        condition = String.valueOf(condition);
                                        continue;
                                }
                                // A separator follows each recognised condition, so the
                                // temperature always comes after ", " when any condition matched.
                                if (!condition.isEmpty()) {
                                    condition = condition + ", ";
                                }
                            }

                            // Example: conditions CLEAR and WINDY with 21.7 degrees Celsius give
                            // the clear text, ", ", the windy text, ", " and then "21°C"; the int
                            // cast truncates 21.7 to 21.
                            String finalCondition = condition + (int) tempCel + (char) 0x00B0 + "C";

                            // A unit of exactly "F" replaces the text with the Fahrenheit value
                            // followed by "F" and no degree sign; any other unit keeps Celsius.
                            if (config.getTemperatureUnit().equals("F")) {
                                finalCondition = condition + (int) tempFah + "F";
                            }
                            config.setWeatherInfo(finalCondition);
                            // This timestamp is what the refreshNeeded calculation compares
                            // against the refresh interval.
                            config.setWeatherUpdatedAt(System.currentTimeMillis());
                            Logger.info(logTag, finalCondition);
                        } catch (Exception e) {
                            // A failure while formatting leaves the stored weather text and
                            // timestamp as they were.
                            e.printStackTrace();
                        }
                        if (weatherThread != null && weatherThread.isAlive()) {
                            Logger.debug(logTag, "destroying weather thread after weather fetch");

                            weatherThread.destroy();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        Logger.error(logTag, "Could not get weather");
                        e.printStackTrace();
                        if (weatherThread != null && weatherThread.isAlive()) {
                            Logger.debug(logTag, "destroying weather thread OnFailureListener");

                            weatherThread.destroy();
                        }
                    }
                });
        // This check runs right after the listeners are registered, not after the snapshot
        // arrives.
        if (weatherThread.isAlive()) {
            Logger.debug(logTag, "destroying weather thread after weather fetch");

            weatherThread.destroy();
        }
    }

}
