// Stand-in for net.minecraft.util.math.random.Random (Yarn Random), written for this project.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    float method_43057();

    long method_43055();

    static class_5819 create(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public long method_43055() {
                return random.nextLong();
            }
        };
    }
}
