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
    public Gson apiService;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    public Gson getApiService() {
        // Built on the first call and reused for every later call.
        if (this.apiService == null) {
            this.apiService = new GsonBuilder().create();
        }
        return this.apiService;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, right after the base context is attached by the super call.
        MultiDex.install(this);
    }

    public OkHttpClient getOkHttpClient() {
        if (this.okHttpClient == null) {
            HttpClientBuilder okHttpClientBuilder = new HttpClientBuilder();
            HashMap<String, String> localHashMap = new HashMap<>();
            localHashMap.put("Content-Type", "application/json");
            localHashMap.put("Connection", "close");
            okHttpClientBuilder.setHeaders(localHashMap);
            okHttpClientBuilder.setReadTimeout(60L, TimeUnit.SECONDS);
            // Every hostname check is handed to the default HttpsURLConnection verifier unchanged.
            okHttpClientBuilder.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String str, SSLSession sSLSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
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
        // instance is set only here, after the Crashlytics setup, so getInstance returns null
        // until onCreate has run.
        instance = this;
        AppContext.init((Context) this);
        // Push notification setup
        PushNotifications.Builder oSInitializer = PushNotifications.startInit(this);
        oSInitializer.setAutoPrompt(false);
        oSInitializer.setDisplayOption(PushNotifications.DisplayOption.Notification);
        oSInitializer.setAutoUnsubscribe(true);
        oSInitializer.init();
    }
}
