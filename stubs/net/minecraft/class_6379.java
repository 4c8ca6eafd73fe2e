// Stand-in for net.minecraft.client.gui.Selectable (Yarn Selectable), written for this project.
package net.minecraft;

public interface class_6379 {
}
