/*
 * Binds two buttons and two FrameLayout pages of a layout whose root is a RelativeLayout. There is
 * no inflate method, so the caller inflates the layout and passes its root to bind. bind checks
 * nextButton, startButton, tutorialPage1 and tutorialPage2 in that order and throws
 * NullPointerException naming the first ID that returns null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import info.velreto.association.R;

import util.ViewLookup;

public final class TutorialBinding {
    private final RelativeLayout rootView;

    public final Button nextButton;

    public final Button startButton;

    public final FrameLayout tutorialPage1;

    public final FrameLayout tutorialPage2;

    private TutorialBinding(RelativeLayout rootView, Button nextButton, Button startButton,
            FrameLayout tutorialPage1, FrameLayout tutorialPage2) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.startButton = startButton;
        this.tutorialPage1 = tutorialPage1;
        this.tutorialPage2 = tutorialPage2;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static TutorialBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks here to the throw below with id still holding the failing ID;
        // success leaves only through the return.
        missingId: {
            id = R.id.nextButton;
            Button nextButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.startButton;
            Button startButton = (Button) ViewLookup.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.tutorialPage1;
            FrameLayout tutorialPage1 = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
            if (tutorialPage1 == null) {
                break missingId;
            }

            id = R.id.tutorialPage2;
            FrameLayout tutorialPage2 = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
            if (tutorialPage2 == null) {
                break missingId;
            }

            // The RelativeLayout cast is applied after all four views are found, so a root of
            // another type throws ClassCastException instead.
            return new TutorialBinding((RelativeLayout) rootView, nextButton, startButton,
                    tutorialPage1, tutorialPage2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
