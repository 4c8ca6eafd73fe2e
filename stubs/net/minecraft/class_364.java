// Stand-in for net.minecraft.client.gui.Element (Yarn Element), written for this project.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }
}
