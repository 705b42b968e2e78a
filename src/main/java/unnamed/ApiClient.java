/*
 * Keeps one cached service and rebuilds it when ApiConfig.baseUrl no longer equals the address it
 * was built for. The method is synchronized so that concurrent callers share one build. A
 * BaseActivity fetches the service once in onCreate, so a screen created before an address change
 * keeps the old service.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.video.lovestatuss.TheVideoStatusApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on ApiConfig.baseUrl, again whenever that address has changed.
 */
public class ApiClient {
    private static ApiService apiService;
    private static String serviceUrl;

    public static synchronized ApiService getApiService() {
        if (apiService == null || !ApiConfig.baseUrl.equals(serviceUrl)) {
            serviceUrl = ApiConfig.baseUrl;
            // Uses the application's shared OkHttp client, and posts Retrofit callbacks on a
            // main-looper handler so enqueue callbacks can touch views directly.
            apiService = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .client(TheVideoStatusApp.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
