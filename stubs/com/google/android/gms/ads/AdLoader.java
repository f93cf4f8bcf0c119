// Stand-in for the Google Mobile Ads SDK (no ad service is reached here): loadAds hands the asked
// number of placeholder native ads to the listener, one at a time, posted to the main looper, and
// isLoading stays true until the last one is handed on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        Handler handler = new Handler(Looper.getMainLooper());
        pending += maxNumberOfAds;
        for (int i = 1; i <= maxNumberOfAds; i++) {
            UnifiedNativeAd ad = new UnifiedNativeAd("Ad " + i);
            handler.post(() -> {
                pending--;
                listener.onUnifiedNativeAdLoaded(ad);
            });
        }
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
