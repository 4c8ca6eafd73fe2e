// Stand-in for net.minecraft.entity.Entity (Yarn Entity), written for this project: id, world, position and yaw.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 implements class_5568, class_1275, class_2165 {
    private final UUID uuid;
    private final class_1937 world;
    private double x, y, z;
    private float yaw;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * This only stores the coordinates; the real Entity also moves its bounding box.
     */
    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
