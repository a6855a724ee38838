/*
 * Holds typed references to the twelve child views of the activity_top layout plus its
 * ConstraintLayout root, so callers use fields instead of repeated lookups. Either inflate
 * overload creates the layout and passes it to bind. bind resolves each ID in a fixed order and
 * throws NullPointerException naming the first ID whose lookup returns null. All fields are final
 * and set once by the private constructor, so callers get instances only through inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.joanzapata.iconify.widget.IconButton;

import info.velreto.association.R;

import util.ViewLookup;

public final class ActivityTopBinding {
    /**
     * Returned by getRootView; it is the same object as the public root field, because bind passes
     * the cast rootView for both.
     */
    private final ConstraintLayout rootView;

    public final TextView achievementRate;

    public final LinearLayout adBannerWrapper;

    public final IconButton moreAppButton;

    public final IconButton nextStageButton;

    public final IconButton previousStageButton;

    public final ScrollView scrollView;

    public final IconButton settingButton;

    public final TextView stageName;

    public final LinearLayout startButton;

    public final TextView startButtonText;

    public final AppCompatImageView trophy;

    public final ViewPager viewPager;

    public final ConstraintLayout root;

    private ActivityTopBinding(ConstraintLayout rootView, TextView achievementRate,
            LinearLayout adBannerWrapper, IconButton moreAppButton, IconButton nextStageButton,
            IconButton previousStageButton, ScrollView scrollView, IconButton settingButton,
            TextView stageName, LinearLayout startButton, TextView startButtonText,
            AppCompatImageView trophy, ViewPager viewPager, ConstraintLayout root) {
        this.rootView = rootView;
        this.achievementRate = achievementRate;
        this.adBannerWrapper = adBannerWrapper;
        this.moreAppButton = moreAppButton;
        this.nextStageButton = nextStageButton;
        this.previousStageButton = previousStageButton;
        this.scrollView = scrollView;
        this.settingButton = settingButton;
        this.stageName = stageName;
        this.startButton = startButton;
        this.startButtonText = startButtonText;
        this.trophy = trophy;
        this.viewPager = viewPager;
        this.root = root;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. Because the parent is null, the layout's root
     * layout_ attributes are not turned into LayoutParams until the caller adds the view to a
     * container.
     */
    public static ActivityTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the view by hand afterwards, so bind
     * receives the layout's own root rather than the parent that LayoutInflater returns when
     * attaching. parent must be non-null when attachToParent is true, because addView is then
     * called on it.
     */
    public static ActivityTopBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTopBinding bind(View rootView) {
        // Holds the ID currently being looked up; when a break leaves the block, it still names
        // the view that was not found.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below, so the only
        // successful exit is the return inside it. Lookups run in field order: if both stageName
        // and trophy are missing, only stageName is reported.
        missingId: {
            id = R.id.achievementRate;
            TextView achievementRate = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (achievementRate == null) {
                break missingId;
            }

            id = R.id.adBannerWrapper;
            LinearLayout adBannerWrapper = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (adBannerWrapper == null) {
                break missingId;
            }

            id = R.id.moreAppButton;
            IconButton moreAppButton = (IconButton) ViewLookup.findChildViewById(rootView, id);
            if (moreAppButton == null) {
                break missingId;
            }

            id = R.id.nextStageButton;
            IconButton nextStageButton = (IconButton) ViewLookup.findChildViewById(rootView, id);
            if (nextStageButton == null) {
                break missingId;
            }

            id = R.id.previousStageButton;
            IconButton previousStageButton = (IconButton) ViewLookup.findChildViewById(rootView, id);
            if (previousStageButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewLookup.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.settingButton;
            IconButton settingButton = (IconButton) ViewLookup.findChildViewById(rootView, id);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.stageName;
            TextView stageName = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (stageName == null) {
                break missingId;
            }

            id = R.id.startButton;
            LinearLayout startButton = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.startButtonText;
            TextView startButtonText = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (startButtonText == null) {
                break missingId;
            }

            id = R.id.trophy;
            AppCompatImageView trophy = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
            if (trophy == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewLookup.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast runs after all twelve lookups, so a root that is not a ConstraintLayout
            // shows up as ClassCastException rather than as a missing view.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new ActivityTopBinding((ConstraintLayout) rootView, achievementRate,
                    adBannerWrapper, moreAppButton, nextStageButton, previousStageButton, scrollView,
                    settingButton, stageName, startButton, startButtonText, trophy, viewPager, root);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
