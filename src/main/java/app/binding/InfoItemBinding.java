/*
 * Binds the body text, icon and title of the setting_item_info layout, whose root is a
 * ConstraintLayout. inflate always inflates detached, attaches by hand when asked, then hands the
 * created root to bind. bind looks up the three views in order and throws NullPointerException
 * naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import info.velreto.association.R;

import util.ViewLookup;

public final class InfoItemBinding {
    private final ConstraintLayout rootView;

    public final TextView body;

    public final AppCompatImageView icon;

    public final TextView title;

    private InfoItemBinding(ConstraintLayout rootView, TextView body, AppCompatImageView icon,
            TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.icon = icon;
        this.title = title;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static InfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here keeps the returned View as the item's own root. When attachToParent
        // is true, parent must not be null, since addView is then called on it.
        View root = inflater.inflate(R.layout.setting_item_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.body;
            TextView body = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            // The icon and title IDs come from com.vungle.ads.R rather than the app's R, so the
            // layout's views must carry those exact resource IDs for the lookups to succeed.
            id = com.vungle.ads.R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.vungle.ads.R.id.title;
            TextView title = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new InfoItemBinding((ConstraintLayout) rootView, body, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
