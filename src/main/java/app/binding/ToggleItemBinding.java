/*
 * Binds the body, icon, title and switch of the setting_item_toggle layout, whose root is a
 * LinearLayout. inflate creates the item detached, adds it to parent only when asked, then calls
 * bind. bind checks the four IDs in order and throws NullPointerException naming the first one not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import info.velreto.association.R;

import util.ViewLookup;

public final class ToggleItemBinding {
    private final LinearLayout rootView;

    public final TextView body;

    public final AppCompatImageView icon;

    public final TextView title;

    public final SwitchCompat toggle;

    private ToggleItemBinding(LinearLayout rootView, TextView body, AppCompatImageView icon,
            TextView title, SwitchCompat toggle) {
        this.rootView = rootView;
        this.body = body;
        this.icon = icon;
        this.title = title;
        this.toggle = toggle;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static ToggleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps root as the item's own view; the manual addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.setting_item_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToggleItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.body;
            TextView body = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            // icon and title use IDs from com.vungle.ads.R, while body and toggle use the app's R,
            // so the layout's views must carry exactly these IDs.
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

            id = R.id.toggle;
            SwitchCompat toggle = (SwitchCompat) ViewLookup.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four lookups succeed, so a wrong root type
            // surfaces as ClassCastException, not as a missing view.
            return new ToggleItemBinding((LinearLayout) rootView, body, icon, title, toggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
