// Stand-in for net.minecraft.server.network.ServerPlayerEntity (Yarn ServerPlayerEntity), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** Host: the texts this player's action bar showed, oldest first. */
    public final List<String> actionBar = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (!overlay) return;
        actionBar.add(message.getString());
        System.out.println("[action bar of " + method_7334().getName() + "] " + message.getString());
    }
}
