/*
 * Inflates a layout resource into a view with no parent; any failure is logged as an error and
 * turns into a null result.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.datastore.preferences.protobuf.a_2;

import com.drabenex.xmediator.core.domain.banner.ErrorSupplier;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class NativeViewInflater {
    public static View inflate(Context context, int layoutResId) {
        View view = null;
        try {
            // With a null root and attachToRoot false, the view gets no parent, and layout params
            // on the resource's root element are not applied.
            view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        } catch (Throwable throwable) {
            // Catching Throwable means that errors thrown during inflation, not only exceptions,
            // are logged under the native category instead of propagating; the throwable is passed
            // wrapped in an ErrorSupplier.
            XMediatorLogger.INSTANCE.error_brL6HTI(Category.Companion.getNative_07kVy60$com_weldedor_android_xmediator_core(), new ErrorSupplier(throwable, 2));
        }
        // Callers must handle null, which means inflation failed.
        return view;
    }

    public static final String inflateErrorMessage(Throwable throwable) {
        // The builder starts with the fixed prefix and is handed, with the throwable, to a_2.l.
        return a_2.l(throwable, new StringBuilder("Failed to inflate layout resource: "));
    }
}
