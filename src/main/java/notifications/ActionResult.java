/*
 * Outcome of a notification action: the chosen action's id and a URL, either of which may be null.
 */
package notifications;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public interface ActionResult {
   @Nullable
   String getActionId();
   @Nullable
   String getUrl();
}
