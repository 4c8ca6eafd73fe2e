// Stand-in for net.minecraft.block.Block (Yarn Block), written for this project.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build(class_2680::new);
        method_9590(stateManager.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
    }
}
