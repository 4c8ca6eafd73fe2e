// Stand-in for net.minecraft.util.shape.VoxelShape (Yarn VoxelShape), written for this project: one box in block units.
package net.minecraft;

public class class_265 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }
}
