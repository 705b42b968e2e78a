// Stand-in for a native ad (Google Mobile Ads): a plain ad with a headline.
package unnamed;

public class NativeAd {
    private final String headline;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}
