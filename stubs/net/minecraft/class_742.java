// Stand-in for net.minecraft.client.network.AbstractClientPlayerEntity (Yarn AbstractClientPlayerEntity), written for this project.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
