/*
 * Gates Google Mobile Ads on user consent through the User Messaging Platform, then loads and
 * shows interstitial ads and sizes adaptive banners. requestConsent refreshes consent information
 * and shows the consent form when required. Once ads may be requested, it calls initializeAds,
 * which starts the SDK a single time, begins the first interstitial load and sets consentReady
 * before running the caller's callback. showInterstitial takes the ad held in interstitialAd,
 * applies a frequency counter kept in AppPreference, and starts a fresh load whenever an ad is
 * dismissed or fails to show. No interstitial is loaded until requestConsent has led to SDK
 * initialization.
 */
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

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.preferences.AppPreference;

import info.velreto.association.R;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import log.Logger;

public final class AdManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Set by the first initializeAds call so MobileAds.initialize runs at most once, even when
     * both consent paths in requestConsent reach it.
     */
    private AtomicBoolean initStarted;
    /**
     * Becomes true only inside the SDK initialization callback; afterwards requestConsent calls
     * onComplete at once and showInterstitial may start loads itself.
     */
    private boolean consentReady;
    private final Context context;
    /**
     * Assigned in requestConsent before the consent form step; the form callback reads it and
     * throws if it was never set.
     */
    private ConsentInformation consentInformation;
    private final AppPreference preferences;
    /**
     * Null until a load succeeds and cleared at the start of every load, so showInterstitial
     * reports the ad unavailable while a load is pending or after one failed.
     */
    private InterstitialAd interstitialAd;

    public AdManager(Context context, AppPreference appPreference) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appPreference, "appPreference");
        this.context = context;
        this.preferences = appPreference;
        this.initStarted = new AtomicBoolean(false);
    }

    // Counts each request and allows every fourth one.
    private boolean shouldShowInterstitial() {
        // Example: if the stored count is 6 it becomes 7, and 7 % 4 == 3 allows the ad; counts 8,
        // 9 and 10 refuse it, and 11 allows it again.
        this.preferences.incrementInterstitialCount();
        return this.preferences.getInterstitialCount() % 4 == 3;
    }

    private ConsentRequestParameters createConsentParams() {
        // Consent is requested without marking the user as under the age of consent.
        ConsentRequestParameters build = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        Intrinsics.checkNotNull(build);
        return build;
    }

    private void initializeAds(Function0 onComplete) {
        // getAndSet checks and claims in one atomic step; a later caller returns here without
        // invoking its onComplete, so only the call that starts initialization has its callback
        // run.
        if (this.initStarted.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this.context, status -> {
            Intrinsics.checkNotNullParameter(status, "it");
            // Ads play at 0.4 on the SDK's 0 to 1 volume scale.
            MobileAds.setAppVolume(0.4f);
            // The first interstitial load starts before consentReady is set, so the flag never
            // turns true without a load under way.
            this.loadInterstitial();
            this.consentReady = true;
            onComplete.invoke();
        });
    }

    private void loadConsentForm(Activity activity, Function0 onComplete) {
        // The callback runs whether the form was shown, not needed, or failed; in every case ads
        // are initialized only if the stored consent now permits requests.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            if (formError == null) {
                Logger.debug("loadAndShowConsentForm success");
            } else {
                Logger.warn("loadAndShowConsentForm failed: " + formError.getErrorCode() + ": " + formError.getMessage());
            }
            ConsentInformation consentInformation = this.consentInformation;
            if (consentInformation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            }
            if (consentInformation.canRequestAds()) {
                this.initializeAds(onComplete);
            }
        });
    }

    private void loadInterstitial() {
        this.interstitialAd = null;
        Context context = this.context;
        // The ad unit id comes from a string resource, and the request carries no extra targeting.
        InterstitialAd.load(context, context.getString(R.string.admob_unit_id_interstitial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                AdManager.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // On failure interstitialAd stays null; the next showInterstitial call retries the
                // load once consent is ready.
                Logger.error(error.getMessage());
            }
        });
    }

    public final AdSize getAdaptiveBannerSize(Activity activity, View view) {
        int width;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "view");
        // A laid-out view gives its own pixel width; before layout it reports 0, so the window
        // width is used instead, through WindowMetrics on API 30 and later and the deprecated
        // Display metrics below that.
        if (view.getWidth() > 0) {
            width = view.getWidth();
        } else if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "getCurrentWindowMetrics(...)");
            width = currentWindowMetrics.getBounds().width();
        } else {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        }
        // Pixels are converted to density-independent pixels and truncated: 1080 px at density
        // 2.625 gives 411 dp for the anchored banner.
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / activity.getResources().getDisplayMetrics().density));
        Intrinsics.checkNotNullExpressionValue(size, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");
        return size;
    }

    public final AdRequest createAdRequest() {
        AdRequest build = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    public final void requestConsent(Activity activity, Function0 onComplete) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        // After a completed initialization the whole consent flow is skipped.
        if (this.consentReady) {
            onComplete.invoke();
            return;
        }
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(this.context);
        Intrinsics.checkNotNullExpressionValue(information, "getConsentInformation(...)");
        this.consentInformation = information;
        // The update result arrives asynchronously; on success the form step follows, while on
        // failure only a warning is logged and this path initializes nothing.
        information.requestConsentInfoUpdate(activity, createConsentParams(), () -> {
            Logger.debug("requestConsentInfoUpdate success");
            this.loadConsentForm(activity, onComplete);
        }, formError -> Logger.warn("requestConsentInfoUpdate failed: " + formError.getErrorCode() + " : " + formError.getMessage()));
        // Checked right away against consent stored from an earlier session, so returning users
        // can start ads without waiting for the update; initStarted stops the form callback from
        // initializing a second time.
        if (information.canRequestAds()) {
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
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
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
        // The listener hears onAdShown before show() is called, and interstitialAd keeps this ad
        // until the next load clears it.
        listener.onAdShown();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad starts loading before the listener is told of the dismissal.
                AdManager.this.loadInterstitial();
                listener.onDismiss();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Logger.error(error.getMessage());
                // A failed show also triggers a reload and is reported as unavailable rather than
                // dismissed.
                AdManager.this.loadInterstitial();
                listener.onAdUnavailable();
            }
        });
        ad.show(activity);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
