// Stand-in for net.minecraft.client.gui.widget.PressableWidget (Yarn PressableWidget), written for this project.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    public abstract void onPress();
}
