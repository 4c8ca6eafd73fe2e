// Stand-in for net.minecraft.client.world.ClientWorld (Yarn ClientWorld), written for this project.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(true, 0L);
    }
}
