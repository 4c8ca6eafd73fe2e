/*
 * Checks the table block through the host: that the mod's entry points register the block, its
 * item, its entity type, the action receiver and the entity renderer. A placement must fill a 3 x
 * 3 grid of cells whose states record facing and offsets, with one entity at the centre, and
 * breaking any cell must clear the grid. Each cell's outline box follows its offsets and facing,
 * and a two-thread test asks for every shape at once to check each one is built.
 */
package com.garrevio;

import static org.junit.jupiter.api.Assertions.*;

import com.garrevio.block.BilliardTableBlock;
import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.client.BilliardScreen;
import example.Host;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Load, place, break, shape and open screen, through the host. */
class TableBlockTest {
    static final class_2338 C = new class_2338(0, 64, 0);
    final Host host = new Host();
    final class_3222 alex = host.join("Alex", -2.5, 64, 0.5, 270f);

    @Test
    void loadingFabricModJsonRegistersTheTableAndInstallsTheClient() {
        // Host.start returns the entry points it loaded: one main and one client initializer, in
        // that order.
        assertEquals(List.of("main com.garrevio.BilliardsMod", "client com.garrevio.client.BilliardsClient"), Host.start());
        class_2960 id = new class_2960("billiards", "billiard_table");
        class_1747 item = (class_1747) class_7923.field_41178.get(id);
        assertSame(BilliardsMod.TABLE, class_7923.field_41175.get(id));
        assertSame(BilliardsMod.TABLE, item.getBlock());
        assertSame(BilliardsMod.TABLE_BE, class_7923.field_41181.get(id));
        // The table's item must appear in the creative tab Host.tab lists.
        assertTrue(Host.tab(class_7706.field_40197).stream().anyMatch(s -> s.item == item));
        assertNotNull(ServerPlayNetworking.receiver(BilliardsMod.ACTION_PACKET));
        assertNotNull(class_5616.get(BilliardsMod.TABLE_BE));
        // Calling the hook with the centre position must open BilliardScreen on the host client.
        BilliardTableBlock.openScreenHook.accept(C);
        assertInstanceOf(BilliardScreen.class, host.client.currentScreen);
    }

    @Test
    void placingFillsNineCellsWithTheirOffsetsAndOnlyTheCentreHoldsTheEntity() {
        host.place(alex, C);
        for (class_1937 w : List.of(host.world, host.clientWorld)) {
            for (int along = -1; along <= 1; along++) {
                for (int across = -1; across <= 1; across++) {
                    class_2338 p = C.method_10069(along, 0, across); // east: along is +x, across (south) is +z
                    class_2680 s = w.method_8320(p);
                    assertSame(class_2350.field_11034, s.method_11654(BilliardTableBlock.FACING));
                    // PX and PZ store the offset plus one, so they run from 0 to 2 with 1 at the
                    // centre.
                    assertEquals(along + 1, s.method_11654(BilliardTableBlock.PX));
                    assertEquals(across + 1, s.method_11654(BilliardTableBlock.PZ));
                    // Only the centre cell carries the entity; the others carry offsets, which let
                    // a corner reach the centre.
                    assertEquals(p.equals(C), w.method_8321(p) instanceof BilliardTableBlockEntity);
                }
            }
        }
    }

    @Test
    void placingIsRefusedWhenACellIsTakenOrAboveTheHeightLimit() {
        host.place(alex, C);
        // A table centred at +2 x would need cells +1 to +3 along x, and +1 belongs to the first
        // table, so the whole placement is refused and +3 stays empty.
        assertEquals(class_1269.field_5814, host.place(alex, C.method_10069(2, 0, 0)));
        assertTrue(host.world.method_8320(C.method_10069(3, 0, 0)).method_27852(class_2246.field_10124));
        // At y 320 placement is refused, leaving the first table's entity as the only one.
        assertEquals(class_1269.field_5814, host.place(alex, new class_2338(0, 320, 0)));
        assertEquals(1, host.world.blockEntities().size());
    }

    @Test
    void breakingACornerClearsTheWholeTableButNotTheOneBesideIt() {
        host.place(alex, C);
        // beside is three cells south, so its grid touches the first table's without sharing a
        // cell.
        class_2338 beside = C.method_10069(0, 0, 3);
        host.place(alex, beside);
        // Breaking the +1, +1 corner clears all nine cells on server and client, while the
        // neighbour and its entity remain.
        host.breakBlock(C.method_10069(1, 0, 1));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                assertTrue(host.world.method_8320(C.method_10069(dx, 0, dz)).method_27852(class_2246.field_10124));
                assertTrue(host.clientWorld.method_8320(C.method_10069(dx, 0, dz)).method_27852(class_2246.field_10124));
                assertTrue(host.world.method_8320(beside.method_10069(dx, 0, dz)).method_27852(BilliardsMod.TABLE));
            }
        }
        assertEquals(List.of(host.world.method_8321(beside)), host.world.blockEntities());
    }

    @Test
    void aCornerBoxIsTheFieldClippedToItsCellAndTurnedWithFacing() {
        class_2680 corner = BilliardsMod.TABLE.method_9564().method_11657(BilliardTableBlock.PX, 2).method_11657(BilliardTableBlock.PZ, 2);
        // Cell-centred, the corner covers x -0.5..0.43 along and z -0.5..-0.22 across.
        assertBox(0, 0.93, 0, 0.28, shape(corner.method_11657(BilliardTableBlock.FACING, class_2350.field_11034)));
        // Facing north turns the box: the 0.93 span along becomes z 0.07 to 1 and the 0.28 span
        // across becomes x 0 to 0.28.
        assertBox(0, 0.28, 0.07, 1, shape(corner.method_11657(BilliardTableBlock.FACING, class_2350.field_11043)));
    }

    @Test
    void shapesAskedForByTheClientAndTheServerThreadAtOnceAreAllBuilt() throws Exception {
        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            for (int round = 0; round < 200; round++) {
                // A fresh block is made each round, and the barrier releases both threads
                // together, so they ask for the same 36 shapes at once.
                BilliardTableBlock table = new BilliardTableBlock(class_4970.class_2251.method_9630(class_2246.field_10075));
                CyclicBarrier together = new CyclicBarrier(2);
                Callable<Void> askAll = () -> {
                    together.await();
                    for (class_2350 facing : new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
                        for (int px = 0; px <= 2; px++) {
                            for (int pz = 0; pz <= 2; pz++) {
                                assertNotNull(shape(table.method_9564().method_11657(BilliardTableBlock.FACING, facing)
                                        .method_11657(BilliardTableBlock.PX, px).method_11657(BilliardTableBlock.PZ, pz)));
                            }
                        }
                    }
                    return null;
                };
                // get rethrows any assertion failure raised on either thread.
                for (Future<Void> asked : threads.invokeAll(List.of(askAll, askAll))) asked.get();
            }
        } finally {
            // shutdownNow stops the pool even when a round fails.
            threads.shutdownNow();
        }
    }

    private static class_265 shape(class_2680 state) {
        // The world and context arguments are null, so the shape here comes from the state alone.
        return state.method_26204().method_9530(state, null, C, null);
    }

    private static void assertBox(double minX, double maxX, double minZ, double maxZ, class_265 box) {
        // Every box is expected to run from y 0 to HEIGHT; only x and z depend on the cell and
        // facing.
        assertArrayEquals(new double[]{minX, 0, minZ, maxX, BilliardTableBlock.HEIGHT, maxZ},
                new double[]{box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ}, 1e-9);
    }

    @Test
    void usingACornerOnTheClientOpensTheScreenOfTheCentre() {
        host.place(alex, C);
        // -1, +1 is a corner; the screen showing text means it found the entity at the centre.
        host.use(alex, C.method_10069(-1, 0, 1));
        assertInstanceOf(BilliardScreen.class, host.client.currentScreen);
        assertFalse(host.frame(0, 0).texts.isEmpty(), "the screen finds the table at the centre");
    }
}
