/*
 * Process-wide application object: onCreate() starts crash reporting, publishes itself through the
 * static instance, initialises AppContext and configures push notifications. The Gson and
 * OkHttpClient are built on first request and then reused. Other code reaches them through
 * getInstance(), which returns null until onCreate() has set instance.
 */
package com.video.lovestatuss;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import androidx.multidex.MultiDex;
import com.google.gson.GsonBuilder;
import unnamed.HttpClientBuilder;
import unnamed.AppContext;
import com.google.gson.Gson;
import unnamed.PushNotifications;
import java.util.HashMap;

public class TheVideoStatusApp extends Application {
    public static TheVideoStatusApp instance;
    public OkHttpClient okHttpClient;
    public Gson gson;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    public Gson getGson() {
        // Created on the first call and cached, so later callers share one Gson.
        if (this.gson == null) {
            this.gson = new GsonBuilder().create();
        }
        return this.gson;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Called after super.attachBaseContext, so the base context exists when MultiDex.install
        // uses it; Android runs this before onCreate().
        MultiDex.install(this);
    }

    public OkHttpClient getOkHttpClient() {
        // Built once and cached. Each request carries a JSON content type and Connection: close,
        // with 60-second read and connect timeouts.
        if (this.okHttpClient == null) {
            HttpClientBuilder okHttpClientBuilder = new HttpClientBuilder();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Connection", "close");
            okHttpClientBuilder.setHeaders(headers);
            okHttpClientBuilder.setReadTimeout(60L, TimeUnit.SECONDS);
            okHttpClientBuilder.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegates every hostname check to the platform's default HttpsURLConnection
                    // verifier.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            okHttpClientBuilder.applyDefaults();
            okHttpClientBuilder.setConnectTimeout(60L, TimeUnit.SECONDS);
            this.okHttpClient = okHttpClientBuilder.build();
        }
        return this.okHttpClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        // instance is assigned only after the Fabric call, so getInstance() is still null during
        // that call.
        instance = this;
        AppContext.init(this);
        // Push notification setup
        PushNotifications.Builder pushBuilder = PushNotifications.startInit(this);
        pushBuilder.setAutoPrompt(false);
        pushBuilder.setDisplayOption(PushNotifications.DisplayOption.Notification);
        pushBuilder.setAutoUnsubscribe(true);
        pushBuilder.init();
    }
}
