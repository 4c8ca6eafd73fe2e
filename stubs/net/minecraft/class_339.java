// Stand-in for net.minecraft.client.gui.widget.ClickableWidget (Yarn ClickableWidget), written for this project.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    protected final int x, y, width, height;
    private class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** A left click inside an active widget. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike Minecraft's widget, a click here plays no sound and ignores whether the widget is
        // visible.
        if (!field_22763 || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
