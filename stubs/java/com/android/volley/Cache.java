/*
 * Stand-in for the Volley library's Cache: answer bodies kept by URL.
 */
package com.android.volley;

import java.util.concurrent.ConcurrentHashMap;

public class Cache {

    private final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    public String get(String key) {
        return entries.get(key);
    }

    public void put(String key, String body) {
        entries.put(key, body);
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
