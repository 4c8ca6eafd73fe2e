// Stand-in for net.minecraft.item.ItemGroup (Yarn ItemGroup), written for this project.
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void accept(class_1799 stack);

        default void method_45421(class_1935 item) {
            accept(new class_1799(item));
        }
    }
}
