/*
 * Builds one shared OkHttp client and installs it in the OkGo singleton. initialization adds a
 * logging interceptor and a cookie jar backed by OkGo's SPCookieStore on the application context,
 * then sets OkGo's retry count to 3 and applies 10-second timeouts. mOkHttpClient is static state
 * shared by all three methods, so initialization must run before getBuilder or resetTimeOut. Each
 * resetTimeOut call replaces both this field and the client OkGo uses.
 */
package com.dornenex.healthu.network;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkGoUtil {
    /**
     * Holds the client built last; it stays null until initialization runs.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * OKGO网络请求框架之初始化
     */
    public static void initialization(Application context) {
        // 1.创建OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log日志
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);      //log打印开关
        // With the print level at NONE, the interceptor is installed but prints nothing, so this
        // level only matters once printing is turned on.
        loggingInterceptor.setColorLevel(Level.INFO);                             //log颜色级别，决定内容以何种级别输出到控制台
        builder.addInterceptor(loggingInterceptor);                               //添加拦截器

        // Cookies go through the shared SPCookieStore, so every request made through OkGo sends
        // the cookies the server set earlier.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(context)));

        mOkHttpClient = builder.build();

        // okgo初始化
        OkGo.getInstance().init(context).setOkHttpClient(mOkHttpClient).setRetryCount(3);
        // 10_000 ms gives 10-second read, write and connect timeouts, and resetTimeOut registers
        // that client with OkGo again.
        mOkHttpClient = resetTimeOut(10_000);
    }

    public static OkHttpClient getBuilder() {
        return mOkHttpClient;
    }

    /**
     * newBuilder keeps the interceptor and cookie jar and changes only the three timeouts. A call
     * before initialization dereferences a null field.
     */
    public static OkHttpClient resetTimeOut(long timeOut) {
        mOkHttpClient = mOkHttpClient.newBuilder()
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .build();
        // OkGo keeps its own reference to the client, so without this call it would go on using
        // the client with the old timeouts.
        OkGo.getInstance().setOkHttpClient(mOkHttpClient);
        return mOkHttpClient;
    }
}
