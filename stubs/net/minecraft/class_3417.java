// Stand-in for net.minecraft.sound.SoundEvents (Yarn SoundEvents), written for this project.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14658 = of("block.stone.hit");
    public static final class_3414 field_14628 = of("block.wool.hit");
    public static final class_3414 field_14607 = of("block.wood.fall");
    public static final class_3414 field_14709 = of("entity.player.levelup");
    public static final class_3414 field_14718 = of("block.wood.place");
    public static final class_3414 field_14808 = of("block.wood.hit");

    private class_3417() {
    }

    /**
     * Unlike Minecraft, these events are not entered in a sound registry.
     */
    private static class_3414 of(String path) {
        return new class_3414(new class_2960("minecraft", path));
    }
}
