// Stand-in for the ads library's ad listener (see README): the stand-in interstitial calls onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
