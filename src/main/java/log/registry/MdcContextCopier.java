package log.registry;

import java.util.HashMap;
import java.util.Map;

// Gives each child thread its own copy of the parent thread's map.
public final class MdcContextCopier extends InheritableThreadLocal<Map<String, String>> {
    @Override
    public final Map<String, String> childValue(Map<String, String> parentValue) {
        // Copies so a child's changes never reach the parent; null stays null.
        return (parentValue == null) ? null : new HashMap<>(parentValue);
    }
}
