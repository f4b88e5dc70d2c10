/*
 * Click listener for the permission screen: id 0 asks PermissionActivity to request permissions,
 * any other id skips straight to language selection.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final int id; // 0 allow / otherwise skip
    public PermissionClickListener(PermissionActivity activity, int id) { this.activity = activity; this.id = id; }
    @Override public void onClick(View v) {
        switch (id) {
            case 0: activity.requestPermissions(); break;
            // Calling finish() after startActivity removes the permission screen from the back
            // stack, so Back from language selection does not return to it.
            default: activity.startActivity(new Intent(activity, SelectLanguageActivity.class)); activity.finish(); break;
        }
    }
}
