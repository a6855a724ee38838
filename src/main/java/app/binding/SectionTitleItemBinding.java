/*
 * Binds the single title text view of the setting_item_section_title layout, whose root is a
 * LinearLayout, either after inflating it or from an existing root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vungle.ads.R;

import util.ViewLookup;

public final class SectionTitleItemBinding {
    private final LinearLayout rootView;

    public final TextView title;

    private SectionTitleItemBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static SectionTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout ID is fully qualified because the imported R is com.vungle.ads.R. Inflating
        // detached keeps root as the item itself, and parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(info.velreto.association.R.layout.setting_item_section_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SectionTitleItemBinding bind(View rootView) {
        // With only one view there is no labeled block; the title ID is used directly in both the
        // lookup and the error message.
        TextView title = (TextView) ViewLookup.findChildViewById(rootView, R.id.title);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SectionTitleItemBinding((LinearLayout) rootView, title);
    }
}
