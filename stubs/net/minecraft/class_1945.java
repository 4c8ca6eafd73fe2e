// Stand-in for net.minecraft.world.ModifiableWorld (Yarn ModifiableWorld), written for this project.
package net.minecraft;

public interface class_1945 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}
