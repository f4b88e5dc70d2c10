package notifications;

import com.onesignal.notifications.IDisplayableNotification;
import org.jetbrains.annotations.NotNull;

/**
 * Same preventDefault pair as NotificationWillShowEvent, but it carries no Context.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public interface NotificationWillDisplayEvent {
    /**
     * The notification payload
     * @return IDisplayableNotification - the notification object
     */
    @NotNull IDisplayableNotification getNotification();
    /**
     * Prevents the default handling of the notification.
     */
    void preventDefault();
    void preventDefault(boolean prevent);
}
