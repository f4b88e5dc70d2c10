/*
 * Click handler for a PrivacyView that calls the view's static helpers in an order picked by the
 * kind given to the constructor.
 */
package privacy;

import android.view.View;

import com.tappx.sdk.android.views.PrivacyView;

public final class PrivacyClickListener implements android.view.View.OnClickListener {
    // Selects which action onClick performs.
    public final int kind;

    public final PrivacyView privacyView;

    public PrivacyClickListener(PrivacyView privacyView, int kind) {
        this.kind = kind;
        this.privacyView = privacyView;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 both end with c(view, true), and kind 1 first calls a on the result of b,
        // passing the clicked view's Context; any other kind passes the negation of a(view) to c.
        switch (this.kind) {
            case 0 -> PrivacyView.c(this.privacyView, true);
            case 1 -> {
                PrivacyView target = this.privacyView;
                PrivacyView.b(target).a(view.getContext());
                PrivacyView.c(target, true);
            }
            default -> {
                PrivacyView target = this.privacyView;
                PrivacyView.c(target, !PrivacyView.a(target));
            }
        }
    }
}
