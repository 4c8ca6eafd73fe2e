// Stand-in for net.minecraft.item.BlockItem (Yarn BlockItem), written for this project.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    /** The block's placement state goes in the world, then the block hears it was placed; null places nothing. */
    public class_1269 place(class_1750 ctx) {
        class_2680 state = block.method_9605(ctx);
        if (state == null) return class_1269.field_5814;
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        world.method_8652(pos, state, 11);
        block.method_9567(world, pos, state, ctx.getPlayer(), ctx.getStack());
        return class_1269.method_29236(world.field_9236);
    }
}
