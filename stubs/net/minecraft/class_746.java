// Stand-in for net.minecraft.client.network.ClientPlayerEntity (Yarn ClientPlayerEntity), written for this project.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
