// Stand-in for net.minecraft.world.HeightLimitView (Yarn HeightLimitView), written for this project.
package net.minecraft;

public interface class_5539 {
    /** Outside the overworld's build height, -64 to 319. */
    default boolean method_31606(class_2338 pos) {
        return pos.method_10264() < -64 || pos.method_10264() >= 320;
    }
}
