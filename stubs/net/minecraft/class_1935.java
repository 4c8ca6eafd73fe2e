// Stand-in for net.minecraft.item.ItemConvertible (Yarn ItemConvertible), written for this project.
package net.minecraft;

public interface class_1935 {
}
