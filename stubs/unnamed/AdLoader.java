// Stand-in for the native ad loader (Google Mobile Ads): delivers a plain ad, fetches nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {
    private final NativeAd.NativeAdLoadedListener listener;

    AdLoader(NativeAd.NativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.NativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }

    /** Hands a plain ad to the listener on the main looper. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new NativeAd("Ad")));
        }
    }
}
