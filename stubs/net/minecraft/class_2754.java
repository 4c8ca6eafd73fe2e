// Stand-in for net.minecraft.state.property.EnumProperty (Yarn EnumProperty), written for this project.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        // Unlike the game's EnumProperty, values that share a name are not rejected, and duplicate
        // values are kept.
        this.values = List.copyOf(values);
    }

    @Override
    public Collection<T> values() {
        return values;
    }
}
