// Stand-in for Google's Mobile Ads SDK banner view (an ad service, not rebuilt), usable from
// layouts and from code: a loaded banner shows the word "Ad" until it is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the size, which the SDK keeps and requires before a banner can load.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        post(() -> setText("Ad"));
    }

    public void destroy() {
        setText("");
    }
}
