// Stand-in for net.minecraft.state.StateManager (Yarn StateManager), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states = new ArrayList<>();

    /** Builds one state for each combination of the property values. */
    class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = List.of(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.values()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.apply(owner, combo);
            states.add(state);
            table.put(combo, state);
        }
        for (S state : states) state.table = table;
    }

    public S method_11664() {
        return states.get(0);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Properties are added without any checks, whereas the game's builder throws
         * IllegalArgumentException on a duplicate or invalid property name or a property with
         * fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
