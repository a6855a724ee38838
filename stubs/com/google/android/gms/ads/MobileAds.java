// Stand-in for Google's Mobile Ads SDK entry point (an ad service, not rebuilt): initialising
// completes asynchronously on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object status);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete("ready"));
    }

    /**
     * Ignores the volume, which the SDK applies to the sound of its ads.
     */
    public static void setAppVolume(float volume) {
    }
}
