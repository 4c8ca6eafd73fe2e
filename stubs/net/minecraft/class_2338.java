// Stand-in for net.minecraft.util.math.BlockPos (Yarn BlockPos), written for this project.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 offset(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.getOffsetY(), direction.method_10165());
    }

    /** x in the top 26 bits, z in the next 26, y in the low 12. */
    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFF) << 38 | ((long) method_10260() & 0x3FFFFFF) << 12 | (method_10264() & 0xFFF);
    }

    public static class_2338 fromLong(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
}
