// Stand-in for net.minecraft.world.WorldAccess (Yarn WorldAccess), written for this project.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538, class_1945 {
    void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    @Nullable
    MinecraftServer method_8503();
}
