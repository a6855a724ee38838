/*
 * Binds the five child views of a layout rooted in a LinearLayout: an ad banner, close and grant
 * buttons, a message text and a progress bar. bind takes an already inflated root and resolves
 * each ID in a fixed order. It stops at the first null result and throws NullPointerException
 * whose message carries that ID's resource name. The root is exposed both through getRootView and
 * through the public root field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import info.velreto.association.R;

import util.ViewLookup;

public final class LoadingBinding {
    /**
     * Returned by getRootView; bind passes the same object for this field and for root.
     */
    private final LinearLayout rootView;

    public final AdView adBanner;

    public final Button closeButton;

    public final Button grantButton;

    public final TextView loadingMessage;

    public final ProgressBar progressBar;

    public final LinearLayout root;

    private LoadingBinding(LinearLayout rootView, AdView adBanner, Button closeButton,
            Button grantButton, TextView loadingMessage, ProgressBar progressBar, LinearLayout root) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.closeButton = closeButton;
        this.grantButton = grantButton;
        this.loadingMessage = loadingMessage;
        this.progressBar = progressBar;
        this.root = root;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static LoadingBinding bind(View rootView) {
        int id;
        // Lookups run in the order adBanner, closeButton, grantButton, loadingMessage,
        // progressBar; a break leaves id set to the first one that returned null.
        missingId: {
            id = R.id.adBanner;
            AdView adBanner = (AdView) ViewLookup.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.closeButton;
            Button closeButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.grantButton;
            Button grantButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (grantButton == null) {
                break missingId;
            }

            id = R.id.loadingMessage;
            TextView loadingMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (loadingMessage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast runs only after all five views are found. A wrong root type therefore shows
            // up as ClassCastException, not as a missing view. root and rootView are the same
            // object.
            LinearLayout root = (LinearLayout) rootView;

            return new LoadingBinding((LinearLayout) rootView, adBanner, closeButton, grantButton,
                    loadingMessage, progressBar, root);
        }
        // getResourceName resolves the numeric ID to its full resource name for the message. Only
        // one missing view is ever reported, since the block exits on the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
