// Stand-in for net.minecraft.registry.RegistryKey (Yarn RegistryKey), written for this project.
package net.minecraft;

public class class_5321<T> {
    public final class_2960 registry, value;

    public class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }
}
