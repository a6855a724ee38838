/*
 * Binds the close button and message text of a dialog layout whose root is a LinearLayout,
 * throwing NullPointerException that names the first required view not found. There is no inflate
 * method, so the caller inflates the layout and passes its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.velreto.association.R;

import util.ViewLookup;

public final class HintDialogBinding {
    private final LinearLayout rootView;

    public final Button closeButton;

    public final TextView hintMessage;

    private HintDialogBinding(LinearLayout rootView, Button closeButton, TextView hintMessage) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.hintMessage = hintMessage;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static HintDialogBinding bind(View rootView) {
        int id;
        // closeButton is checked before hintMessage, so if both are missing, only closeButton's ID
        // appears in the message.
        missingId: {
            id = R.id.closeButton;
            Button closeButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.hintMessage;
            TextView hintMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (hintMessage == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after both lookups succeed.
            return new HintDialogBinding((LinearLayout) rootView, closeButton, hintMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
