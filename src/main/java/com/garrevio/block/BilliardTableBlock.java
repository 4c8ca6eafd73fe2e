/*
 * Implements a table that fills a 3×3 block footprint. Placement checks all nine cells, the placed
 * block becomes the centre and writes the eight others with their own offsets, and breaking any
 * cell clears the rest of the same table. Each cell's state stores its facing plus PX (step along
 * the facing, 0..2) and PZ (step to the right, 0..2), from which offset and mainPos recover the
 * centre. Only the centre gets the block entity and the server ticker. Outline shapes trim each
 * cell to the playing field's half sizes and are cached per state.
 */
package com.garrevio.block;

import com.garrevio.BilliardsMod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class BilliardTableBlock extends class_2237 {
    public static final class_2753 FACING = class_2741.field_12481;
    // Смещение блока в своей 3×3-секции (0..2)
    public static final class_2758 PX = class_2758.method_11867("px", 0, 2);
    public static final class_2758 PZ = class_2758.method_11867("pz", 0, 2);

    // Половины размеров поля бильярда (в блоках), центр поля совпадает с центром средней клетки
    public static final double HALF_LEN = 1.43; // по длине стола
    public static final double HALF_WID = 0.78; // по ширине стола
    public static final double HEIGHT = 0.84;

    /** Колбэк открытия экрана бильярда на клиенте. */
    public static Consumer<class_2338> openScreenHook = p -> {};

    /**
     * Each state always yields the same shape, so it is built once on first request. The client and
     * the integrated server ask for shapes from their own threads, so the cache is concurrent.
     */
    private final Map<class_2680, class_265> shapes = new ConcurrentHashMap<>();

    public BilliardTableBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is the centre cell (1,1), and method_9605 returns it with only the
        // facing changed, so the block a player places is always the centre.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043).method_11657(PX, 1).method_11657(PZ, 1));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PX, PZ);
    }

    /**
     * The centre cell is the one that holds the block entity and the game.
     */
    public static boolean isMain(class_2680 state) {
        return state.method_11654(PX) == 1 && state.method_11654(PZ) == 1;
    }

    /** Точка со смещением {along вдоль направления взгляда} / {across вдоль правой стороны}. */
    public static class_2338 offset(class_2338 origin, class_2350 facing, int along, int across) {
        // Adds along times the facing's x/z step plus across times the right-hand direction's
        // step; e.g. along 1, across -1 moves one block forward and one block to the left of the
        // facing.
        class_2350 right = facing.method_10170();
        return origin.method_10069(along * facing.method_10148() + across * right.method_10148(), 0,
                along * facing.method_10165() + across * right.method_10165());
    }

    public static class_2338 mainPos(class_2338 pos, class_2680 state) {
        // Undoes the placement offsets: a cell placed at along -1, across +1 stores PX 0, PZ 2,
        // and 1-0 = 1, 1-2 = -1 step it back to the centre.
        return offset(pos, state.method_11654(FACING), 1 - state.method_11654(PX), 1 - state.method_11654(PZ));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 facing = ctx.method_8042();
        class_1937 world = ctx.method_8045();
        class_2338 center = ctx.method_8037();
        // Every cell of the 3×3 area, centre included, must pass both checks on the world and its
        // current block; a single failure returns null and cancels placement.
        for (int along = -1; along <= 1; along++) {
            for (int across = -1; across <= 1; across++) {
                class_2338 p = offset(center, facing, along, across);
                if (world.method_31606(p) || !world.method_8320(p).method_26166(ctx)) {
                    return null;
                }
            }
        }
        return method_9564().method_11657(FACING, facing);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Only the server writes the outer cells, whose PX and PZ are along+1 and across+1 and so
        // range 0..2.
        if (world.field_9236) return;
        class_2350 facing = state.method_11654(FACING);
        for (int along = -1; along <= 1; along++) {
            for (int across = -1; across <= 1; across++) {
                if (along == 0 && across == 0) continue;
                world.method_8652(offset(pos, facing, along, across),
                        state.method_11657(PX, along + 1).method_11657(PZ, across + 1), 3);
            }
        }
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only on the server and only when the block really changes to another block; a
        // change between states of this same block keeps the table.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236) {
            class_2350 facing = state.method_11654(FACING);
            class_2338 main = mainPos(pos, state);
            for (int along = -1; along <= 1; along++) {
                for (int across = -1; across <= 1; across++) {
                    class_2338 p = offset(main, facing, along, across);
                    if (p.equals(pos)) continue;
                    class_2680 s = world.method_8320(p);
                    // A cell is cleared only if it is this block with the same facing and the same
                    // centre, so an adjacent table's cells are left alone; a cell already emptied
                    // fails the first test.
                    if (s.method_27852(this) && s.method_11654(FACING) == facing && mainPos(p, s).equals(main)) {
                        world.method_8652(p, class_2246.field_10124.method_9564(), 35);
                    }
                }
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Only the main hand is handled; the other hand gets the pass result.
        if (hand != class_1268.field_5808) return class_1269.field_5811;
        class_2338 main = mainPos(pos, state);
        // The screen opens only on the client and only while the centre still holds the table
        // entity.
        if (world.field_9236 && world.method_8321(main) instanceof BilliardTableBlockEntity) {
            openScreenHook.accept(main);
        }
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shapes.computeIfAbsent(state, BilliardTableBlock::computeShape);
    }

    /** Зона участка блока ∩ [-HALF_LEN;HALF_LEN]×[-HALF_WID;HALF_WID], приведённая в мировые координаты. */
    private static class_265 computeShape(class_2680 state) {
        class_2350 facing = state.method_11654(FACING);
        class_2350 right = facing.method_10170();
        // offX is the cell's step along the facing and offZ its step to the right, each -1..1, in
        // a frame centred on the middle cell.
        int offX = state.method_11654(PX) - 1;
        int offZ = state.method_11654(PZ) - 1;
        // Each span is the cell's [-0.5, 0.5] cut to the field; e.g. offX 1 gives x from -0.5 to
        // min(0.5, 1.43-1) = 0.43, and offZ -1 gives z from max(-0.5, -0.78+1) = 0.22 to 0.5.
        double x0 = Math.max(-0.5, -HALF_LEN - offX);
        double x1 = Math.min(0.5, HALF_LEN - offX);
        double z0 = Math.max(-0.5, -HALF_WID - offZ);
        double z1 = Math.min(0.5, HALF_WID - offZ);
        // An empty shape is returned if the field does not reach into this cell, which cannot
        // happen while both half sizes exceed 0.5.
        if (x1 <= x0 || z1 <= z0) return class_259.method_1073();

        // The sentinels 9 and -9 lie outside any corner value, which stays within ±0.5.
        double minX = 9, minZ = 9, maxX = -9, maxZ = -9;
        double[][] corners = {{x0, z0}, {x0, z1}, {x1, z0}, {x1, z1}};
        for (double[] c : corners) {
            // Corners are turned into world x/z with the facing and right-hand steps; since that
            // can swap or flip axes, the box is rebuilt from the min and max over all four
            // corners.
            double wx = c[0] * facing.method_10148() + c[1] * right.method_10148();
            double wz = c[0] * facing.method_10165() + c[1] * right.method_10165();
            minX = Math.min(minX, wx);
            maxX = Math.max(maxX, wx);
            minZ = Math.min(minZ, wz);
            maxZ = Math.max(maxZ, wz);
        }
        // Adding 0.5 moves from cell-centred coordinates to the block's own 0..1 range; the box
        // rises from 0 to HEIGHT.
        return class_259.method_1081(minX + 0.5, 0, minZ + 0.5, maxX + 0.5, HEIGHT, maxZ + 0.5);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Outer cells get no block entity; the centre's entity serves the whole table.
        return isMain(state) ? new BilliardTableBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticker on the client; on the server one is returned only when the requested type is
        // the registered table type.
        if (world.field_9236) return null;
        return method_31618(type, BilliardsMod.TABLE_BE, (w, pos, s, be) -> BilliardTableBlockEntity.serverTick(w, pos, s, be));
    }
}
