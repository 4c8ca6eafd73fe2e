// Stand-in for net.minecraft.block.entity.BlockEntity (Yarn BlockEntity), written for this project.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    /** Host: the type this block entity was created for. */
    public class_2591<?> getType() {
        return type;
    }

    /** Host: the world sets itself when it stores the block entity. */
    public void setWorld(class_1937 world) {
        field_11863 = world;
    }

    public void method_5431() {
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    protected void method_11007(class_2487 nbt) {
    }

    public void method_11014(class_2487 nbt) {
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    public final class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }
}
