// Stand-in for net.minecraft.world.World (Yarn World), written for this project: block states and block entities by
// position, an unset position being air, and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public final boolean field_9236;
    public final class_5819 field_9229;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    /** Host: each sound played here: id, category, volume and pitch. */
    public final List<String> sounds = new ArrayList<>();

    protected class_1937(boolean isClient, long seed) {
        field_9236 = isClient;
        field_9229 = class_5819.create(seed);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Host: the block entities, in the order they were added. */
    public List<class_2586> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /**
     * Stores the state. When the block changes, the old block hears of it and its block entity goes; a block with an
     * entity gets a new one.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (method_31606(pos) || old.equals(state)) return false;
        if (state.method_27852(class_2246.field_10124)) states.remove(pos);
        else states.put(pos, state);
        if (!old.method_27852(state.method_26204())) {
            old.method_26204().method_9536(old, this, pos, state, false);
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 be = provider.method_10123(pos, state);
                if (be != null) {
                    be.setWorld(this);
                    blockEntities.put(pos, be);
                }
            }
        }
        return true;
    }

    @Override
    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(String.format(Locale.ROOT, "%s %s %.2f %.2f", sound.getId(), category.getName(), volume, pitch));
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    @Nullable
    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public void close() {
    }
}
