/*
 * Gives the question screen typed, final references to its views. All lookups happen in the
 * private constructor, which is reached only through inflate, so a layout missing an id fails at
 * once, naming the id, instead of failing later at use. Each field's type decides find's cast. The
 * four included overlays are handed to their own binding classes' bind, which look up their
 * children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.binding.HintDialogBinding;
import app.binding.LevelBinding;
import app.binding.LoadingBinding;
import app.binding.TutorialBinding;

import info.velreto.association.R;

import util.ViewLookup;

/**
 * Holds typed references to the views of the activity_question layout, found once when it is
 * inflated; the four overlays are bound through their own binding classes.
 */
public final class ActivityQuestionBinding {
    /**
     * The layout's top view must be a FrameLayout, or the cast in inflate throws
     * ClassCastException.
     */
    public final FrameLayout root;
    public final Button candidateButton1;
    public final Button candidateButton2;
    public final Button candidateButton3;
    public final Button candidateButton4;
    public final Button candidateButton5;
    public final Button candidateButton6;
    public final Button candidateButton7;
    public final Button candidateButton8;
    public final Button candidateButton9;
    public final Button candidateButton10;
    public final Button candidateButton11;
    public final RoundedImageView image1;
    public final RoundedImageView image2;
    public final RoundedImageView image3;
    public final RoundedImageView image4;
    public final ImageView enlargedImage;
    public final TextView image4Shade;
    public final TextView stepText;
    public final TextView progressText;
    public final TextView livesText;
    public final LinearLayout inputBoxes;
    public final Button hintButton;
    public final Button giveUpButton;
    public final Button rewardButton;
    public final AdView adView;
    public final LevelBinding answerDialog;
    public final LoadingBinding grantDialog;
    public final HintDialogBinding reviewPanel;
    public final TutorialBinding tutorial;

    private ActivityQuestionBinding(FrameLayout root) {
        this.root = root;
        // T is inferred from the field being assigned, so changing a field's type changes the
        // check.
        candidateButton1 = find(root, R.id.candidateButton1);
        candidateButton2 = find(root, R.id.candidateButton2);
        candidateButton3 = find(root, R.id.candidateButton3);
        candidateButton4 = find(root, R.id.candidateButton4);
        candidateButton5 = find(root, R.id.candidateButton5);
        candidateButton6 = find(root, R.id.candidateButton6);
        candidateButton7 = find(root, R.id.candidateButton7);
        candidateButton8 = find(root, R.id.candidateButton8);
        candidateButton9 = find(root, R.id.candidateButton9);
        candidateButton10 = find(root, R.id.candidateButton10);
        candidateButton11 = find(root, R.id.candidateButton11);
        image1 = find(root, R.id.image1);
        image2 = find(root, R.id.image2);
        image3 = find(root, R.id.image3);
        image4 = find(root, R.id.image4);
        enlargedImage = find(root, R.id.enlargedImage);
        image4Shade = find(root, R.id.image4Shade);
        stepText = find(root, R.id.stepText);
        progressText = find(root, R.id.progressText);
        livesText = find(root, R.id.livesText);
        inputBoxes = find(root, R.id.inputBoxes);
        hintButton = find(root, R.id.hintButton);
        giveUpButton = find(root, R.id.giveUpButton);
        rewardButton = find(root, R.id.rewardButton);
        adView = find(root, R.id.adView);
        // find yields a plain View here, and the overlay binding resolves that view's own
        // children.
        answerDialog = LevelBinding.bind(find(root, R.id.answerDialog));
        grantDialog = LoadingBinding.bind(find(root, R.id.grantDialog));
        reviewPanel = HintDialogBinding.bind(find(root, R.id.reviewPanel));
        tutorial = TutorialBinding.bind(find(root, R.id.tutorial));
    }

    /**
     * Inflates with no parent, so the root is never attached here.
     */
    public static ActivityQuestionBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until the caller
        // attaches the view somewhere.
        return new ActivityQuestionBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_question, null, false));
    }

    /**
     * Throws, naming the view, when the layout lacks it; a view of another type throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewLookup.findChildViewById(root, id);
        // A null result is treated as the view being absent from the layout.
        if (view == null) {
            // getResourceName gives the full name with package, type and entry, so the message
            // points at the exact id.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Erasure makes this cast unchecked; the check happens when the constructor assigns the
        // result to its typed field.
        return (T) view;
    }
}
