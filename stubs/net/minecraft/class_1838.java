// Stand-in for net.minecraft.item.ItemUsageContext (Yarn ItemUsageContext), written for this project.
package net.minecraft;

public class class_1838 {
    protected final class_1937 world;
    private final class_1657 player;
    private final class_1799 stack;
    protected final class_3965 hit;

    public class_1838(class_1937 world, class_1657 player, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_2338 method_8037() {
        return hit.getBlockPos();
    }

    /** The player's facing on the horizontal plane. */
    public class_2350 method_8042() {
        // A null player throws here, unlike Minecraft, which gives north when there is no player.
        return class_2350.fromRotation(player.getYaw());
    }

    public class_1657 getPlayer() {
        return player;
    }

    public class_1799 getStack() {
        return stack;
    }
}
