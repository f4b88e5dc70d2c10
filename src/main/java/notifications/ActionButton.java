/*
 * Read-only view of a notification action button; its id, text and icon may each be null.
 */
package notifications;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public interface ActionButton {
   @Nullable
   String getId();
   @Nullable
   String getText();
   @Nullable
   String getIcon();
}
