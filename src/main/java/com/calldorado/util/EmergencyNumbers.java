/*
 * Holds a fixed lookup table from three-digit mobile country code strings to the phone numbers
 * treated as emergency numbers in that country. The table is filled once in the static initializer
 * and then published behind an unmodifiable view, so entries cannot be added or removed after
 * class loading. A lookup for a code that is not listed returns null from get.
 */
package com.calldorado.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static, read-only mapping of MCC (Mobile Country Code) to emergency numbers.
 */
public final class EmergencyNumbers {
    /**
     * An unmodifiable map from MCC to list of emergency phone numbers.
     */
    public static final Map<String, String[]> emergencyNumbersByMcc;
    
    static {
        // Keys are strings, so a lookup must use text such as "310"; an integer MCC or a code with
        // different zero padding will not match.
        final Map<String, String[]> map = new HashMap<String, String[]>();
        
        map.put("234", new String[]{"112", "999", "911"});          // United Kingdom
        map.put("460", new String[]{"110", "120", "119", "122", "999", "112"}); // China
        map.put("454", new String[]{"112", "999"});                 // Hong Kong
        map.put("238", new String[]{"112", "114"});                 // Denmark
        map.put("262", new String[]{"112", "110"});                 // Germany
        map.put("230", new String[]{"112", "158", "155", "150", "156"}); // Czech Republic
        map.put("214", new String[]{"112", "091", "061", "080", "092", "062", "902202202", "1006"}); // Spain
        map.put("208", new String[]{"112", "17", "15"});            // France
        map.put("404", new String[]{"100", "102", "101", "108", "1906", "112", "104"}); // India
        map.put("440", new String[]{"110", "119", "118", "7119", "9110", "911"}); // Japan
        map.put("450", new String[]{"112", "119", "111", "113", "182"}); // South Korea
        map.put("268", new String[]{"112", "117", "144"});          // Portugal
        map.put("250", new String[]{"112", "102", "103", "101", "104", "105"}); // Russia
        map.put("286", new String[]{"112", "155", "110", "156", "158", "153", "187", "186", "185", "114", "183", "177"}); // Turkey
        map.put("232", new String[]{"112", "133", "144", "122", "128", "140", "141", "142", "147", "059133"}); // Austria
        // Each of the three US codes gets its own array with identical contents, so a lookup by
        // any of them yields the same numbers.
        map.put("310", new String[]{"911", "311", "112"});          // United States
        map.put("311", new String[]{"911", "311", "112"});          // United States (Additional MCC)
        map.put("312", new String[]{"911", "311", "112"});          // United States (Additional MCC)
        map.put("724", new String[]{"190", "192", "193", "191", "194", "197", "198", "199", "153", "100", "128", "112", "911"}); // Brazil
        map.put("334", new String[]{"066", "911", "066"});          // Mexico
        map.put("604", new String[]{"19", "15", "177", "110", "112"}); // Morocco
        map.put("510", new String[]{"110", "118", "113", "119", "115", "129", "123", "112"}); // Indonesia
        
        // Only the map is wrapped; the String[] values are the arrays built above, so callers must
        // not write into them or every later lookup sees the change.
        emergencyNumbersByMcc = Collections.unmodifiableMap(map);
    }
}
