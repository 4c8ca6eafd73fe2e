// Stand-in for net.minecraft.state.property.Property (Yarn Property), written for this project.
package net.minecraft;

import java.util.Collection;

public abstract class class_2769<T extends Comparable<T>> {
    public final String name;
    public final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    /** The allowed values. */
    public abstract Collection<T> values();

    @Override
    public String toString() {
        return name;
    }
}
