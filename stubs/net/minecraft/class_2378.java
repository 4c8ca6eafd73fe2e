// Stand-in for net.minecraft.registry.Registry (Yarn Registry), written for this project.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_2378<T> {
    /** Host: keeps the entry under its id; an id is taken once. */
    void add(class_2960 id, T entry);

    @Nullable
    T get(class_2960 id);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }
}
