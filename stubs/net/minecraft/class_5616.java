// Stand-in for net.minecraft.client.render.block.entity.BlockEntityRendererFactories (Yarn BlockEntityRendererFactories), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    private class_5616() {
    }

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host: the factory registered for the type, or null. */
    @Nullable
    public static class_5614<?> get(class_2591<?> type) {
        return FACTORIES.get(type);
    }
}
