// Stand-in for net.minecraft.item.ItemPlacementContext (Yarn ItemPlacementContext), written for this project.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1937 world, class_1657 player, class_1799 stack, class_3965 hit) {
        super(world, player, stack, hit);
    }

    /** The clicked cell when it gives way, else the cell beside the clicked face. */
    @Override
    public class_2338 method_8037() {
        class_2338 clicked = hit.getBlockPos();
        return world.method_8320(clicked).method_26166(this) ? clicked : clicked.offset(hit.getSide());
    }
}
