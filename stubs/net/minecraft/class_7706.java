// Stand-in for net.minecraft.item.ItemGroups (Yarn ItemGroups), written for this project.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40197 =
            new class_5321<>(new class_2960("minecraft", "item_group"), new class_2960("minecraft", "functional_blocks"));

    private class_7706() {
    }
}
