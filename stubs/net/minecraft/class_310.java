// Stand-in for net.minecraft.client.MinecraftClient (Yarn MinecraftClient), written for this project: the one client,
// its world, player and screen.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_310 extends class_4093<Runnable> {
    private static final class_310 INSTANCE = new class_310();
    @Nullable
    public class_638 field_1687;
    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_437 currentScreen;
    public final class_327 textRenderer = new class_327();
    public int width = 854, height = 480;
    public float tickDelta = 1f;
    /** Host: the server this client is connected to. */
    @Nullable
    public MinecraftServer server;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** The old screen hears it is removed, then the new one is laid out for this client. */
    public void method_1507(@Nullable class_437 screen) {
        if (currentScreen != null) currentScreen.method_25432();
        currentScreen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public float method_1488() {
        return tickDelta;
    }
}
