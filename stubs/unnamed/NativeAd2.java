// Stand-in for a native ad (Google Mobile Ads): a plain ad with a headline.
package unnamed;

public class NativeAd2 {
    private final String headline;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd2 ad);
    }

    public NativeAd2(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}
