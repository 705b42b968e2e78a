package unnamed;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Collects the settings of the app's OkHttpClient.
 */
public class HttpClientBuilder {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    /** Adds these headers to every request. */
    public void setHeaders(final Map<String, String> headers) {
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        });
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
    }

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        builder.hostnameVerifier(verifier);
    }

    /** Gives uploads as long to send as answers have to arrive, and retries a failed connection. */
    public void applyDefaults() {
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
    }

    public OkHttpClient build() {
        return builder.build();
    }
}
