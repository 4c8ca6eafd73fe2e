// Stand-in for net.minecraft.item.Item (Yarn Item), written for this project.
package net.minecraft;

public class class_1792 implements class_1935, class_7695 {
    public final int maxCount;

    public class_1792(class_1793 settings) {
        maxCount = settings.maxCount;
    }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
