/*
 * Single-method callback that is handed an Activity through show.
 */
package app.callbacks;

import android.app.Activity;

public interface ActivityPresenter {
    void show(Activity activity);
}
