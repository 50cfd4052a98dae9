/*
 * Stand-in for the P3 (InsightCore) SDK, not served by any registry here. It keeps the state its
 * calls set: whether it was initialised, its GUID and its five services' switches.
 */
package com.qualityinfo;

import android.content.Context;

import java.util.UUID;

public final class InsightCore {

    private static boolean initialized;
    private static String guid;
    private static boolean connectivityTest;
    private static boolean coverageMapper;
    private static boolean voiceService;
    private static boolean appUsageService;
    private static boolean trafficAnalyzer;

    private InsightCore() {
    }

    public static void init(Context context, byte[] config) {
        initialized = true;
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getGUID() {
        return guid;
    }

    public static boolean getConnectivityTestEnabled() {
        return connectivityTest;
    }

    public static void setConnectivityTestEnabled(boolean enabled) {
        connectivityTest = enabled;
    }

    public static boolean getCoverageMapperServiceEnabled() {
        return coverageMapper;
    }

    public static void setCoverageMapperServiceEnabled(boolean enabled) {
        coverageMapper = enabled;
    }

    public static boolean getVoiceServiceEnabled() {
        return voiceService;
    }

    public static void setVoiceServiceEnabled(boolean enabled) {
        voiceService = enabled;
    }

    public static boolean getAppUsageServiceEnabled() {
        return appUsageService;
    }

    public static void setAppUsageServiceEnabled(boolean enabled) {
        appUsageService = enabled;
    }

    public static boolean getTrafficAnalyzerEnabled() {
        return trafficAnalyzer;
    }

    public static void setTrafficAnalyzerEnabled(boolean enabled) {
        trafficAnalyzer = enabled;
    }
}
