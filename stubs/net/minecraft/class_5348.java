// Stand-in for net.minecraft.text.StringVisitable (Yarn StringVisitable), written for this project.
package net.minecraft;

public interface class_5348 {
    String getString();
}
