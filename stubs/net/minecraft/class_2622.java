// Stand-in for net.minecraft.network.packet.s2c.play.BlockEntityUpdateS2CPacket (Yarn BlockEntityUpdateS2CPacket), written for this project.
package net.minecraft;

/**
 * Only the position and the data are kept, while the game's packet also carries the block entity
 * type.
 */
public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) {
        this.pos = pos;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887());
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2487 getNbt() {
        return nbt;
    }
}
