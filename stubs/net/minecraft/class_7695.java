// Stand-in for net.minecraft.resource.featuretoggle.ToggleableFeature (Yarn ToggleableFeature), written for this project.
package net.minecraft;

public interface class_7695 {
}
