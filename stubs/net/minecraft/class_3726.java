// Stand-in for net.minecraft.block.ShapeContext (Yarn ShapeContext), written for this project.
package net.minecraft;

public interface class_3726 {
}
