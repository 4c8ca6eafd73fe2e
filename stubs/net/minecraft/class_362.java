// Stand-in for net.minecraft.client.gui.AbstractParentElement (Yarn AbstractParentElement), written for this project.
package net.minecraft;

public abstract class class_362 implements class_4069 {
}
