// Stand-in for net.minecraft.util.StringIdentifiable (Yarn StringIdentifiable), written for this project.
package net.minecraft;

public interface class_3542 {
}
