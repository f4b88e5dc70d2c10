/*
 * Contract for recording Datadog RUM data: context, errors, custom events, a shared attribute map,
 * and the start and stop of user actions.
 */
package app.rum;

import com.datadog.android.rum.RumActionType;
import com.datadog.android.rum.RumErrorSource;

import java.util.LinkedHashMap;
import java.util.Map;

public interface RumEventHandler {
    public void addContext(Object tag, Map attributes);
    public void addError(String message, RumErrorSource source, Throwable throwable, Map attributes);
    public void addEvent(String type, Object data, Map attributes);
    public Map getAttributes();
    /**
     * Takes a LinkedHashMap, whose iteration follows insertion order.
     */
    public void setAttributes(LinkedHashMap attributes);
    public void startAction(RumActionType type, String actionName, Map attributes);
    public void stopAction(RumActionType type, LinkedHashMap attributes);
}
