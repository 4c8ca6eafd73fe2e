// Stand-in for net.minecraft.client.gui.DrawContext (Yarn DrawContext), written for this project: paints into a
// BufferedImage through its matrix stack; a glyph is a filled 5x7 cell.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    public final BufferedImage image;
    private final class_4587 matrices = new class_4587();
    /** Host: each string drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public class_332(BufferedImage image) {
        this.image = image;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** Blends the color over the pixels of the rectangle, after the matrix moves and scales it. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = matrices.method_23760().method_23761().transformPosition(x2, y2, 0, new Vector3f());
        int alpha = color >>> 24;
        int left = Math.max(0, Math.round(Math.min(a.x, b.x))), right = Math.min(image.getWidth(), Math.round(Math.max(a.x, b.x)));
        int top = Math.max(0, Math.round(Math.min(a.y, b.y))), bottom = Math.min(image.getHeight(), Math.round(Math.max(a.y, b.y)));
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int under = image.getRGB(x, y), out = 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = (color >> shift & 0xFF) * alpha + (under >> shift & 0xFF) * (255 - alpha);
                    out |= c / 255 << shift;
                }
                image.setRGB(x, y, out);
            }
        }
    }

    /**
     * The shadow flag is ignored, so no shadow is painted, while the game's DrawContext paints a
     * darker copy one pixel down and to the right when it is set.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        for (int i = 0; i < text.length(); i++) {
            int gx = x + i * class_327.ADVANCE;
            if (!Character.isWhitespace(text.charAt(i))) method_25294(gx, y + 1, gx + 5, y + 8, color);
        }
        return x + renderer.method_1727(text);
    }

    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.asString(), x, y, color, shadow);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_51433(renderer, text.getString(), x, y, color, true);
    }

    public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        return method_51433(renderer, text.asString(), x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        method_51433(renderer, s, centerX - renderer.method_1727(s) / 2, y, color, true);
    }
}
