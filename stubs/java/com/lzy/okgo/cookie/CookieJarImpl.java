/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: OkHttp cookie jar over a cookie store. */
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Saves the cookies of every reply in the store and sends the stored ones with every request.
 */
public class CookieJarImpl implements CookieJar {
    private final SPCookieStore cookieStore;

    public CookieJarImpl(SPCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
