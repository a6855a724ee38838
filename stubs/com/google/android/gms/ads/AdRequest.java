// Stand-in for Google's Mobile Ads SDK ad request (an ad service, not rebuilt).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
