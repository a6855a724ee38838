/*
 * Binds eight child views of a layout whose root is a LinearLayout: an ad banner, an answer box
 * container, a heart bonus count and its container, a progress bar, a level text and two buttons.
 * bind takes an already inflated root, looks up each ID in order and throws NullPointerException
 * naming the first ID that returns null. The root is exposed twice, through getRootView and
 * through the root field.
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

public final class LevelBinding {
    /**
     * Same object as the public root field; the constructor receives the cast root for both
     * parameters.
     */
    private final LinearLayout rootView;

    public final AdView adBanner;

    public final LinearLayout answerBoxes;

    public final LinearLayout root;

    public final TextView bonusHeartCount;

    public final ProgressBar experienceBar;

    public final LinearLayout heartBonus;

    public final TextView level;

    public final Button nextButton;

    public final Button topButton;

    private LevelBinding(LinearLayout rootView, AdView adBanner, LinearLayout answerBoxes,
            LinearLayout root, TextView bonusHeartCount, ProgressBar experienceBar,
            LinearLayout heartBonus, TextView level, Button nextButton, Button topButton) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.answerBoxes = answerBoxes;
        this.root = root;
        this.bonusHeartCount = bonusHeartCount;
        this.experienceBar = experienceBar;
        this.heartBonus = heartBonus;
        this.level = level;
        this.nextButton = nextButton;
        this.topButton = topButton;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static LevelBinding bind(View rootView) {
        int id;
        // Each null lookup breaks to the throw after this block with id still set to the failing
        // ID, so the message names that view.
        missingId: {
            id = R.id.adBanner;
            AdView adBanner = (AdView) ViewLookup.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.answerBoxes;
            LinearLayout answerBoxes = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (answerBoxes == null) {
                break missingId;
            }

            // This cast comes after only two of the eight checks. A root that is not a
            // LinearLayout therefore throws ClassCastException before bonusHeartCount and the
            // later views are checked, even if one of them is missing.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.bonusHeartCount;
            TextView bonusHeartCount = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (bonusHeartCount == null) {
                break missingId;
            }

            id = R.id.experienceBar;
            ProgressBar experienceBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
            if (experienceBar == null) {
                break missingId;
            }

            id = R.id.heartBonus;
            LinearLayout heartBonus = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (heartBonus == null) {
                break missingId;
            }

            id = R.id.level;
            TextView level = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = R.id.nextButton;
            Button nextButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.topButton;
            Button topButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (topButton == null) {
                break missingId;
            }

            // root is passed both as rootView and as the root field, so getRootView() and root
            // return the same LinearLayout.
            return new LevelBinding(root, adBanner, answerBoxes, root,
                    bonusHeartCount, experienceBar, heartBonus, level, nextButton, topButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
