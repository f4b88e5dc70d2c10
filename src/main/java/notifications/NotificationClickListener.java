package notifications;

import org.jetbrains.annotations.NotNull;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface NotificationClickListener {
    /**
     * NotificationClickListener is meant to run when a notification is clicked, and needs a single method named onClick
     */
    public void onClick(@NotNull NotificationActionEvent event);
}
