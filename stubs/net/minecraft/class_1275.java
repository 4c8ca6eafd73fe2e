// Stand-in for net.minecraft.util.Nameable (Yarn Nameable), written for this project.
package net.minecraft;

public interface class_1275 {
}
