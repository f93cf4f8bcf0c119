// Stand-in for the Google Mobile Ads SDK (no ad service is reached here): the stand-in loader calls
// this listener for each ad that a test makes fail.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
