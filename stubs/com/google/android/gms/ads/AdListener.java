// Stand-in for the Google Mobile Ads SDK (no ad service is reached here): the stand-in loader never
// fails, so nothing calls this listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
