// Stand-in for net.minecraft.world.WorldView (Yarn WorldView), written for this project.
package net.minecraft;

public interface class_4538 extends class_1920 {
}
