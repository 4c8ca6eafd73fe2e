// Stand-in for net.minecraft.item.ItemStack (Yarn ItemStack), written for this project.
package net.minecraft;

public class class_1799 {
    public final class_1935 item;

    public class_1799(class_1935 item) {
        this.item = item;
    }
}
