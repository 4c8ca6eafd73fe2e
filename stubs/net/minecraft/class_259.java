// Stand-in for net.minecraft.util.shape.VoxelShapes (Yarn VoxelShapes), written for this project.
package net.minecraft;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);

    private class_259() {
    }

    public static class_265 method_1073() {
        return EMPTY;
    }

    /**
     * Nothing here checks that each min is at most its max, which the game's VoxelShapes.cuboid
     * enforces by throwing IllegalArgumentException.
     */
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
