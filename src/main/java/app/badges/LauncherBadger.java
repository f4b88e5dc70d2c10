package app.badges;

import android.content.ComponentName;
import android.content.Context;

import com.onesignal.notifications.internal.badges.impl.shortcutbadger.ShortcutBadgeException;

import java.util.List;

/**
 * An interface to badge a specific launcher.
 */
public interface LauncherBadger {
    /**
     * Callers must handle ShortcutBadgeException when the launcher cannot take the badge.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * @return a list of all the launcher supported by the badger.
     */
    List<String> getSupportLaunchers();
}
