// Stand-in for net.minecraft.text.Text (Yarn Text), written for this project.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message, class_5348 {
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    @Override
    String getString();
}
