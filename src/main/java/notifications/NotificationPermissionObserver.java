/*
 * Callback that receives the new notification-permission state, true meaning enabled.
 */
package notifications;

public interface NotificationPermissionObserver {
    void onNotificationPermissionChange(boolean enabled);
}
