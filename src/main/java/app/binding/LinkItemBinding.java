/*
 * Binds the icon and title of the setting_item_link layout, whose root is a LinearLayout. inflate
 * creates the item detached, adds it to parent only when asked, and passes it to bind. bind throws
 * NullPointerException naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.vungle.ads.R;

import util.ViewLookup;

public final class LinkItemBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView icon;

    public final TextView title;

    private LinkItemBinding(LinearLayout rootView, AppCompatImageView icon, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static LinkItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout ID is fully qualified because the imported R in this file is
        // com.vungle.ads.R, which supplies the icon and title IDs used in bind. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(info.velreto.association.R.layout.setting_item_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinkItemBinding bind(View rootView) {
        int id;
        // icon is looked up first, so if both views are missing, the exception names icon.
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new LinkItemBinding((LinearLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
