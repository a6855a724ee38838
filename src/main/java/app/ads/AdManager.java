package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.preferences.AppPreference;

import h6.j_2;
import h6.r_2;

import info.velreto.association.R;

import java.util.concurrent.atomic.AtomicBoolean;

import n3.c_2;
import n3.d_2;
import n3.f_2;

public final class AdManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Makes sure MobileAds.initialize runs once, even when both the cached consent check and the
     * consent form callback reach initializeAds.
     */
    private AtomicBoolean initStarted;
    /**
     * Set only after the SDK finishes initializing; later requestConsent calls then skip the
     * consent flow and complete at once.
     */
    private boolean consentReady;
    private final Context context;
    private c_2 consentInformation;
    private final AppPreference preferences;
    private InterstitialAd interstitialAd;

    public AdManager(Context context, AppPreference appPreference) {
        r_2.e(context, "context");
        r_2.e(appPreference, "appPreference");
        this.context = context;
        this.preferences = appPreference;
        this.initStarted = new AtomicBoolean(false);
    }

    // Counts each request and allows every fourth one.
    private boolean shouldShowInterstitial() {
        this.preferences.incrementInterstitialCount();
        // The count goes up before the check, so a call shows an ad when the new count is 3, 7, 11
        // and so on. For example, a count of 7 gives 7 % 4 = 3.
        return this.preferences.getInterstitialCount() % 4 == 3;
    }

    private d_2 createConsentParams() {
        d_2 build = new d_2.a_2()
                .b(false)
                .a();
        r_2.b(build);
        return build;
    }

    private void initializeAds(g6.a_2 onComplete) {
        // This check and mark are one atomic step. A second caller returns here and its onComplete
        // is never invoked.
        if (this.initStarted.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this.context, status -> {
            r_2.e(this, "this$0");
            r_2.e(onComplete, "$onComplete");
            r_2.e(status, "it");
            MobileAds.setAppVolume(0.4f);
            this.loadInterstitial();
            // The flag is set after the first load has started, and onComplete runs last.
            this.consentReady = true;
            onComplete.invoke();
        });
    }

    private void loadConsentForm(Activity activity, g6.a_2 onComplete) {
        f_2.b(activity, formError -> {
            r_2.e(this, "this$0");
            r_2.e(onComplete, "$onComplete");
            if (formError == null) {
                w8.a_2.a.c("loadAndShowConsentForm success");
            } else {
                w8.a_2.a.d("loadAndShowConsentForm failed: " + formError.a() + ": " + formError.b());
            }
            c_2 consentInformation = this.consentInformation;
            if (consentInformation == null) {
                r_2.t("consentInformation");
                consentInformation = null;
            }
            // Ads start only if the consent state allows requests, whether or not the form failed.
            // Otherwise onComplete is not called.
            if (consentInformation.canRequestAds()) {
                this.initializeAds(onComplete);
            }
        });
    }

    private void loadInterstitial() {
        // Until onAdLoaded arrives, showInterstitial reports the ad as unavailable. If the load
        // fails, the ad stays null and the next show attempt retries.
        this.interstitialAd = null;
        Context context = this.context;
        InterstitialAd.load(context, context.getString(R.string.admob_unit_id_interstitial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd1) {
                r_2.e(interstitialAd1, "interstitialAd");
                AdManager.this.interstitialAd = interstitialAd1;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                r_2.e(error, "error");
                w8.a_2.a.b(error.getMessage());
            }
        });
    }

    public final AdSize getAdaptiveBannerSize(Activity activity, View view) {
        int width;
        r_2.e(activity, "activity");
        r_2.e(view, "view");
        // A view that has not been laid out yet reports width 0, so the window width is used
        // instead.
        if (view.getWidth() > 0) {
            width = view.getWidth();
        } else if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            r_2.d(currentWindowMetrics, "getCurrentWindowMetrics(...)");
            width = currentWindowMetrics.getBounds().width();
        } else {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        }
        // The banner API takes dp, so pixels are divided by density. For example, 1080 px at
        // density 2.625 gives 411 dp.
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / activity.getResources().getDisplayMetrics().density));
        r_2.d(size, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");
        return size;
    }

    public final AdRequest createAdRequest() {
        AdRequest build = new AdRequest.Builder().build();
        r_2.d(build, "build(...)");
        return build;
    }

    public final void requestConsent(Activity activity, g6.a_2 onComplete) {
        r_2.e(activity, "activity");
        r_2.e(onComplete, "onComplete");
        if (this.consentReady) {
            onComplete.invoke();
            return;
        }
        c_2 information = f_2.a(this.context);
        r_2.d(information, "getConsentInformation(...)");
        this.consentInformation = information;
        c_2 consentInformation = null;
        if (information == null) {
            r_2.t("consentInformation");
            information = null;
        }
        information.requestConsentInfoUpdate(activity, createConsentParams(), () -> {
            r_2.e(this, "this$0");
            r_2.e(activity, "$activity");
            r_2.e(onComplete, "$onComplete");
            w8.a_2.a.c("requestConsentInfoUpdate success");
            this.loadConsentForm(activity, onComplete);
        }, formError -> w8.a_2.a.d("requestConsentInfoUpdate failed: " + formError.a() + " : " + formError.b()));
        c_2 consentInformation2 = this.consentInformation;
        if (consentInformation2 == null) {
            r_2.t("consentInformation");
        } else {
            consentInformation = consentInformation2;
        }
        // Checks the consent state known right now, so ads can start without waiting for the
        // update. initStarted stops the form path from initializing a second time.
        if (consentInformation.canRequestAds()) {
            initializeAds(onComplete);
        }
    }

    public final void dispose() {
    }

    /**
     * Show an interstitial ad. If an ad hasn't finished loading, the ad will not be shown.
     *
     * @param activity the parent activity.
     * @param listener the interstitial ad listener.
     */
    public final void showInterstitial(Activity activity, InterstitialListener listener) {
        r_2.e(activity, "activity");
        r_2.e(listener, "listener");
        InterstitialAd ad = this.interstitialAd;
        // With no ad loaded, the frequency counter is not advanced, and a new load starts once the
        // SDK is initialized with consent.
        if (ad == null) {
            listener.onAdUnavailable();
            if (this.consentReady) {
                loadInterstitial();
            }
            return;
        }
        if (!shouldShowInterstitial()) {
            listener.onAdUnavailable();
            return;
        }
        // onAdShown fires before show. If showing fails, the listener also gets onAdUnavailable.
        listener.onAdShown();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An interstitial shows only once, so a fresh one is loaded after every dismissal
                // or failure.
                AdManager.this.loadInterstitial();
                listener.onDismiss();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                r_2.e(error, "error");
                w8.a_2.a.b(error.getMessage());
                AdManager.this.loadInterstitial();
                listener.onAdUnavailable();
            }
        });
        ad.show(activity);
    }

    public static final class Companion {
        public Companion(j_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
