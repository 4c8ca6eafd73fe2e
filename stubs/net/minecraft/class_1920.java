// Stand-in for net.minecraft.world.BlockRenderView (Yarn BlockRenderView), written for this project.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
