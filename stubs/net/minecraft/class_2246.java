// Stand-in for net.minecraft.block.Blocks (Yarn Blocks), written for this project.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(new class_4970.class_2251());
    public static final class_2248 field_10075 = new class_2248(new class_4970.class_2251().method_9632(2.0f));

    private class_2246() {
    }
}
