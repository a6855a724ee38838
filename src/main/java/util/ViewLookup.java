/*
 * Holds one static lookup and a private constructor, so the class is never instantiated. Each
 * child's findViewById also tests the child itself, so a direct child with the id is returned
 * before anything deeper in later children.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds views for the binding classes.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    /**
     * Searches the subtrees of root's direct children, in order, and returns the first view with
     * the id, or null. root itself is not matched.
     */
    public static View findChildViewById(View root, int id) {
        // A view that is not a ViewGroup has nothing below it, so the result is null even when
        // root's own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
