// Stand-in for net.minecraft.state.State (Yarn State), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> values;
    /** Every state of the owner by its values; filled by class_2689. */
    Map<Map<class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " of " + this);
        return property.type.cast(value);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return table.get(changed);
    }

    /**
     * States are equal here by owner and values, while the game's states are unique objects that
     * keep Object's identity equality.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_2688<?, ?> s && owner == s.owner && values.equals(s.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + values.hashCode();
    }

    /**
     * Prints the owner's simple class name and the value map, unlike the game, which prints the
     * owner followed by its properties in brackets.
     */
    @Override
    public String toString() {
        return owner.getClass().getSimpleName() + values;
    }
}
