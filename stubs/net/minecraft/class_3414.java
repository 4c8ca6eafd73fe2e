// Stand-in for net.minecraft.sound.SoundEvent (Yarn SoundEvent), written for this project.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }
}
