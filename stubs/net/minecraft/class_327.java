// Stand-in for net.minecraft.client.font.TextRenderer (Yarn TextRenderer), written for this project: a fixed
// 6-pixel advance per character, 9 pixels a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int ADVANCE = 6;

    public int method_1727(String text) {
        return text.length() * ADVANCE;
    }

    /** Breaks the text at spaces into lines no wider than maxWidth; a longer word stands alone. */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && method_1727(line + " " + word) > maxWidth) {
                String done = line.toString();
                lines.add(() -> done);
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        String last = line.toString();
        lines.add(() -> last);
        return lines;
    }
}
