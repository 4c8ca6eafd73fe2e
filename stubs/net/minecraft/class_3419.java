// Stand-in for net.minecraft.sound.SoundCategory (Yarn SoundCategory), written for this project.
package net.minecraft;

public enum class_3419 {
    field_15245("block"), field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
