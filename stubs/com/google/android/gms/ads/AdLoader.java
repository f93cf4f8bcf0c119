// Stand-in for the Google Mobile Ads SDK (no ad service is reached here): loadAds hands the asked
// number of placeholder native ads to the listener, one at a time, posted to the main looper, and
// isLoading stays true until the last one is handed on. An ad whose number a test puts in FAILING
// goes to the AdListener as failed instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.HashSet;
import java.util.Set;

public class AdLoader {

    public static final Set<Integer> FAILING = new HashSet<>();

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener, AdListener adListener) {
        this.listener = listener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        Handler handler = new Handler(Looper.getMainLooper());
        pending += maxNumberOfAds;
        for (int i = 1; i <= maxNumberOfAds; i++) {
            UnifiedNativeAd ad = new UnifiedNativeAd("Ad " + i);
            boolean fails = FAILING.contains(i);
            handler.post(() -> {
                pending--;
                if (fails) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onUnifiedNativeAdLoaded(ad);
                }
            });
        }
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener, adListener);
        }
    }
}
