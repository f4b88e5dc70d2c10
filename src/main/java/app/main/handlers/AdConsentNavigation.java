/*
 * Decides how to continue after an ad step. When ads are loaded and consent is given, it opens the
 * rating dialog and hands it a NavigationAction of variant 1, the variant that shows the result ad
 * before navigating. In every other case it calls navigateNext at once. finishAfter is passed on
 * unchanged on both paths.
 */
package app.main.handlers;

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdConsentNavigation implements Function0<Unit> {
    public final MainActivity activity;
    public final boolean finishAfter;
    public final boolean adsLoaded;
    public final boolean consentGiven;

    public AdConsentNavigation(boolean adsLoaded, boolean consentGiven, MainActivity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
        this.adsLoaded = adsLoaded;
        this.consentGiven = consentGiven;
    }

    @Override
    public Unit invoke() {
        if (adsLoaded && consentGiven) {
            // finishAfter becomes the action's dismissAction, so the same flag reaches
            // navigateNext if the rating dialog runs the action.
            NavigationAction navigationAction = new NavigationAction(activity, finishAfter, 1);
            AppUtils.showRatingDialog(activity, navigationAction, true);
        } else {
            activity.navigateNext(finishAfter);
        }
        return Unit.INSTANCE;
    }
}
