// Stand-in for net.minecraft.client.render.WorldRenderer (Yarn WorldRenderer), written for this project: no light
// engine, so an open cell gets full sky and block light and a filled one none.
package net.minecraft;

public final class class_761 {
    private class_761() {
    }

    public static int method_23794(class_1920 world, class_2338 pos) {
        return world.method_8320(pos).method_27852(class_2246.field_10124) ? 15 << 20 | 15 << 4 : 0;
    }
}
