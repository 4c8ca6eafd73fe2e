// Stand-in for net.minecraft.util.hit.BlockHitResult (Yarn BlockHitResult), written for this project.
package net.minecraft;

public class class_3965 {
    private final class_2338 blockPos;
    private final class_2350 side;

    public class_3965(class_2338 blockPos, class_2350 side) {
        this.blockPos = blockPos;
        this.side = side;
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }

    public class_2350 getSide() {
        return side;
    }
}
