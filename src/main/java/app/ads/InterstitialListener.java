package app.ads;

/**
 * Receives the outcome of one AdManager.showInterstitial call.
 */
public interface InterstitialListener {
    /**
     * The ad is dismissed.
     */
    void onDismiss();

    /**
     * The ad is shown.
     */
    void onAdShown();

    /**
     * The interstitial ad couldn't be shown.
     */
    void onAdUnavailable();
}
