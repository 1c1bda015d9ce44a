/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: cookies kept in SharedPreferences. */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per host in SharedPreferences, each stored in its Set-Cookie form.
 */
public class SPCookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /**
     * Replaces cookies of the same name, domain and path; expired ones are removed.
     */
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> all = loadAll(url);
        for (Cookie cookie : cookies) {
            for (int i = all.size() - 1; i >= 0; i--) {
                Cookie old = all.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    all.remove(i);
                }
            }
            all.add(cookie);
        }
        Set<String> lines = new HashSet<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : all) {
            if (cookie.expiresAt() > now) {
                lines.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(url.host(), lines).apply();
    }

    /**
     * Returns the unexpired cookies of the host that match the url.
     */
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : loadAll(url)) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> loadAll(HttpUrl url) {
        List<Cookie> all = new ArrayList<>();
        for (String line : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null) {
                all.add(cookie);
            }
        }
        return all;
    }
}
