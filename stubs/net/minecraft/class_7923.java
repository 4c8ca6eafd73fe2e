// Stand-in for net.minecraft.registry.Registries (Yarn Registries), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Simple<>();
    public static final class_7922<class_1792> field_41178 = new Simple<>();
    public static final class_2378<class_2591<?>> field_41181 = new Simple<>();

    private class_7923() {
    }

    private static final class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> entries = new LinkedHashMap<>();

        @Override
        public void add(class_2960 id, T entry) {
            if (entries.putIfAbsent(id, entry) != null) throw new IllegalStateException("Adding duplicate key " + id);
        }

        @Override
        public T get(class_2960 id) {
            // Missing ids give null; Minecraft's defaulted block and item registries give their
            // default entry.
            return entries.get(id);
        }
    }
}
