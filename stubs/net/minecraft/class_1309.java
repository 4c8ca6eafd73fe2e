// Stand-in for net.minecraft.entity.LivingEntity (Yarn LivingEntity), written for this project.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }
}
