package notifications;

import org.jetbrains.annotations.NotNull;

/**
 * Passed to NotificationClickListener.onClick. Both the notification and the result are declared
 * non-null.
 */
public interface NotificationActionEvent {
    /**
     * The notification payload
      * @return OSNotification - the notification object
     */
    @NotNull OSNotification getNotification();

    /**
     * The result payload
     * @return ActionResult - the result object
     */
    @NotNull ActionResult getResult();
}
