/*
 * Read-only view of one received notification: the raw payload, display fields such as title,
 * body, icons, sound and LED color, grouping and collapse keys, and delivery data such as
 * priority, TTL and sent time. Only getRawPayload is marked non-null, and the int and long getters
 * cannot be null; every other getter may return null, so callers must check.
 */
package notifications;

import com.onesignal.notifications.BackgroundImageLayout;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface OSNotification {
    @NotNull String getRawPayload();
    int getAndroidNotificationId();
    @Nullable String getNotificationId();
    @Nullable String getTemplateName();
    @Nullable String getTemplateId();
    @Nullable String getTitle();
    @Nullable String getBody();
    @Nullable JSONObject getAdditionalData();
    @Nullable String getLaunchURL();
    @Nullable String getBigPicture();
    @Nullable  String getSmallIcon();
    @Nullable  String getLargeIcon();
    @Nullable String getSound();
    @Nullable String getLedColor();
    int getLockScreenVisibility();
    @Nullable
    String getGroupKey();
    @Nullable String getGroupMessage();
    @Nullable String getFromProjectNumber();

    /**
     * Entries have this same type, so a group can be walked recursively.
     */
    @Nullable
    List<OSNotification> getGroupedNotifications();

    @Nullable List<ActionButton> getActionButtons();
    @Nullable BackgroundImageLayout getBackgroundImageLayout();
    int getPriority();
    @Nullable String getSmallIconAccentColor();
    @Nullable String getCollapseId();
    int getTtl();
    long getSentTime();
}
