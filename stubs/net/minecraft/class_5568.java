// Stand-in for net.minecraft.world.entity.EntityLike (Yarn EntityLike), written for this project.
package net.minecraft;

public interface class_5568 {
}
