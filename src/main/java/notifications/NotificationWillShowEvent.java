package notifications;

import android.content.Context;

import com.onesignal.notifications.IDisplayableMutableNotification;
import org.jetbrains.annotations.NotNull;

/**
 * Both getContext and getNotification are declared non-null, so no check is needed before use.
 */
public interface NotificationWillShowEvent {
    /**
     * The application context
     * @return Context - the application context
     */
    @NotNull Context getContext();

    /**
     * The notification payload
     * @return IDisplayableMutableNotification - the notification object
     */
    @NotNull IDisplayableMutableNotification getNotification();
    /**
     * Prevents the default handling of the notification.
     */
    void preventDefault();
    void preventDefault(boolean prevent);
}
