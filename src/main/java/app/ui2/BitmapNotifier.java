/*
 * Kotlin callback that receives a possibly null Bitmap and shows a notification for the stored
 * notification id and type through NotificationHelper.showNotification.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;

import com.dravofen.qr.barcodescanner.barcodereader.utils.BroadcastNotification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapNotifier implements Function1 {
    public final Context context;
    public final int notificationId;
    public final int type;

    public BitmapNotifier(Context context, int notificationId, int type) {
        this.context = context;
        this.notificationId = notificationId;
        this.type = type;
    }

    @Override
    public Object invoke(Object obj) {
        // A null argument passes the cast and is handed on as null; any non-Bitmap argument throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        int defaultValue = BroadcastNotification.defaultValue;
        Context context = this.context;
        int id = this.notificationId;
        int notificationType = this.type;
        if (bitmap != null) {
            NotificationHelper.showNotification(context, id, notificationType, bitmap);
        } else {
            NotificationHelper.showNotification(context, id, notificationType, null);
        }
        // Function1 must return an Object, and Unit.INSTANCE is Kotlin's value for a call with no
        // result.
        return Unit.INSTANCE;
    }
}
