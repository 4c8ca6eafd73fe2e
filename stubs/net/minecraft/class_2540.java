// Stand-in for net.minecraft.network.PacketByteBuf (Yarn PacketByteBuf), written for this project: a netty heap
// buffer with the game's block-position and VarInt codecs.
package net.minecraft;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() {
        super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE);
    }

    public class_2540 method_10807(class_2338 pos) {
        writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.fromLong(readLong());
    }

    /** Seven bits a byte, low bits first; the top bit says another byte follows. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
