// Stand-in for net.minecraft.text.MutableText (Yarn MutableText), written for this project: a literal or a key
// resolved in the loaded language with its arguments, then the appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class class_5250 implements class_2561 {
    /** Host: the language, key to pattern, filled from each mod's lang file at start. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String literal, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** A missing key, or a pattern that does not fit its arguments, shows as it is. */
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal != null) {
            out.append(literal);
        } else {
            String pattern = LANGUAGE.getOrDefault(key, key);
            Object[] resolved = new Object[args.length];
            for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
            try {
                out.append(String.format(Locale.ROOT, pattern, resolved));
            } catch (IllegalFormatException e) {
                out.append(pattern);
            }
        }
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
