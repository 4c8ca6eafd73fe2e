// Stand-in for net.minecraft.client.gui.screen.Screen (Yarn Screen), written for this project: children get a click
// first, Escape closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_437 extends class_362 implements class_4068 {
    /** Host: whether a Shift key is held. */
    public static boolean shiftDown;
    protected final class_2561 title;
    @Nullable
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Host: lays the screen out for a client and a size. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25432() {
    }

    public void method_25393() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, the clicked child is not made the focused element.
        for (class_364 child : children) if (child.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes even when method_25421 returns false, unlike Minecraft, which asks it
        // first.
        if (keyCode != 256) return false;
        method_25419();
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }
}
