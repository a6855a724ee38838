// Stand-in for Google's Mobile Ads SDK rewarded ad (an ad service, not rebuilt): a load succeeds
// asynchronously on the main looper, a second later as over a network; show() reports shown, the
// reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAd {
    private static final long LOAD_MILLIS = 1000;
    private FullScreenContentCallback fullScreenContentCallback;

    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward();
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> loadCallback.onAdLoaded(new RewardedAd()), LOAD_MILLIS);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        // Grants the reward on every show; the SDK grants it only once the user has watched enough
        // of the ad.
        listener.onUserEarnedReward();
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
