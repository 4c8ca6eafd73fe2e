// Stand-in for net.minecraft.nbt.NbtCompound (Yarn NbtCompound), written for this project: typed values by key; a
// missing or wrongly typed key reads as 0, "" or an empty array.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10564(String key, long[] value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_25927(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public long[] method_10565(String key) {
        return values.get(key) instanceof long[] v ? v : new long[0];
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer v ? v : 0;
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] v ? v : new int[0];
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String v ? v : "";
    }

    public boolean method_25928(String key) {
        return method_10561(key).length == 4;
    }

    /**
     * A key without four ints fails here with ArrayIndexOutOfBoundsException, whereas the game's
     * NbtCompound throws IllegalArgumentException for a missing or malformed UUID.
     */
    public UUID method_25926(String key) {
        int[] v = method_10561(key);
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }
}
