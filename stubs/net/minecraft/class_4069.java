// Stand-in for net.minecraft.client.gui.ParentElement (Yarn ParentElement), written for this project.
package net.minecraft;

public interface class_4069 extends class_364 {
}
