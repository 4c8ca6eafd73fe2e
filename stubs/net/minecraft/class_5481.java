// Stand-in for net.minecraft.text.OrderedText (Yarn OrderedText), written for this project: one wrapped line.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String asString();
}
