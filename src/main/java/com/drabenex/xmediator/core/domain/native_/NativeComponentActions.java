/*
 * Applies a NativeComponentAction to a text view or to a view group. Each action does nothing when
 * the view is null, while a null action makes the enum switch throw NullPointerException before
 * any branch runs.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;

public final class NativeComponentActions {
    public static void applyToTextView(NativeComponentAction nativeComponentAction, TextView textView) {
        switch (nativeComponentAction) {
            case CLEAR:
                if (textView != null) {
                    // Clearing a text view empties its text but leaves it visible.
                    textView.setText("");
                }
                break;
            case HIDE:
                if (textView != null) {
                    // INVISIBLE keeps the space the view takes in the layout, unlike GONE below,
                    // which gives that space up.
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            case GONE:
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                break;
            default:
                // Reached only by an enum constant other than the three handled here.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static void applyToViewGroup(NativeComponentAction nativeComponentAction, ViewGroup viewGroup) {
        switch (nativeComponentAction) {
            case CLEAR:
                if (viewGroup != null) {
                    // For a group, clearing detaches every child view instead of changing any
                    // text.
                    viewGroup.removeAllViews();
                }
                break;
            case HIDE:
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.INVISIBLE);
                }
                break;
            case GONE:
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
