// Stand-in for net.minecraft.client.render.OverlayTexture (Yarn OverlayTexture), written for this project.
package net.minecraft;

public final class class_4608 {
    /** u 0, v 10: no hurt tint, no flash. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
