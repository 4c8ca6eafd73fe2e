// Stand-in for net.minecraft.server.MinecraftServer, written for this project: one world, its players, and the tick.
package net.minecraft.server;

import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3738;
import net.minecraft.class_4093;
import net.minecraft.class_5558;

public class MinecraftServer extends class_4093<class_3738> {
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;

    public MinecraftServer(long seed) {
        overworld = new class_3218(this, seed);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    /** One tick: the queued tasks, then each block entity's ticker. */
    public void tick() {
        runTasks();
        for (class_2586 be : overworld.blockEntities()) tick(be);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tick(T be) {
        // Unlike Minecraft, which stores each ticker when the block entity is added, the ticker is
        // looked up again every tick.
        class_2680 state = overworld.method_8320(be.method_11016());
        if (!(state.method_26204() instanceof class_2343 provider)) return;
        class_5558<T> ticker = provider.method_31645(overworld, state, (class_2591<T>) be.getType());
        if (ticker != null) ticker.tick(overworld, be.method_11016(), state, be);
    }
}
