// Stand-in for net.minecraft.client.gui.widget.Widget (Yarn Widget), written for this project.
package net.minecraft;

public interface class_8021 {
}
