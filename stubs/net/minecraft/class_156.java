// Stand-in for net.minecraft.util.Util (Yarn Util), written for this project.
package net.minecraft;

public final class class_156 {
    private class_156() {
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
