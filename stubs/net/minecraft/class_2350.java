// Stand-in for net.minecraft.util.math.Direction (Yarn Direction), written for this project.
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1),
    field_11043(0, 0, -1, 2), field_11035(0, 0, 1, 0), field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    /** South, west, north, east: the horizontal index order. */
    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    private final int dx, dy, dz, horizontal;

    class_2350(int dx, int dy, int dz, int horizontal) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    /** North, east, south, west, north. */
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return HORIZONTAL[(horizontal + 1) & 3];
    }

    public int method_10148() {
        return dx;
    }

    public int getOffsetY() {
        return dy;
    }

    public int method_10165() {
        return dz;
    }

    public float method_10144() {
        return (horizontal & 3) * 90f;
    }

    /** The horizontal direction of a yaw in degrees. */
    public static class_2350 fromRotation(double yaw) {
        return HORIZONTAL[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }
}
