/*
 * Process-wide map from an object's exact runtime class to the last object registered with it.
 * Lookup is by exact class, so a subclass isn't found under its parent type, and a missing entry
 * gives null.
 */
package registry;

import java.util.HashMap;
import java.util.Map;

public class AdRegistry {
    private static final AdRegistry instance = new AdRegistry();
    private final Map<Class<?>, Object> items = new HashMap<>();

    public static AdRegistry getInstance() { return instance; }

    public void register(Object item) { items.put(item.getClass(), item); }

    public <T> T get(Class<T> type) { return type.cast(items.get(type)); }
}
