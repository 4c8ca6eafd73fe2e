package com.garrevio.client;

import net.minecraft.class_2338;

/** Aim state published by the billiard screen for the rest of the client. */
public final class ClientAim {
    public static class_2338 pos = null;
    public static boolean active = false;
    public static double angle = 0, power = 0, side = 0, top = 0;

    private ClientAim() {
    }
}
