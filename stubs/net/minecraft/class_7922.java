// Stand-in for net.minecraft.registry.DefaultedRegistry (Yarn DefaultedRegistry), written for this project.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
