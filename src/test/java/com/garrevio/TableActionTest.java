/*
 * Sends action packets from three players' clients in the screen's field layout and checks how the
 * server table handles seats, new games, cue placement and shots, and what reaches its client
 * copy. Each send ticks the host once, so a packet is handled and synced before the next line
 * runs; settle keeps ticking while the balls move. Alex and Bea take the two seats, while Cid
 * stays unseated to show requests from outside the seats are ignored. table is the server entity
 * and seen its client copy, so assertions on seen prove a change was synced.
 */
package com.garrevio;

import static org.junit.jupiter.api.Assertions.*;

import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.engine.EightBallGame;
import com.garrevio.engine.Physics;
import example.Host;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Seats, new game, ball in hand, shoot, sync and save: action packets and server ticks through the host. */
class TableActionTest {
    static final class_2338 C = new class_2338(0, 64, 0);
    final Host host = new Host();
    /**
     * The three players stand a few blocks from C on different sides.
     */
    final class_3222 alex = host.join("Alex", -2.5, 64, 0.5, 270f);
    final class_3222 bea = host.join("Bea", 0.5, 64, 3.5, 0f);
    final class_3222 cid = host.join("Cid", 3.5, 64, 0.5, 90f);
    final BilliardTableBlockEntity table, seen;

    TableActionTest() {
        host.place(alex, C);
        table = (BilliardTableBlockEntity) host.world.method_8321(C);
        seen = (BilliardTableBlockEntity) host.clientWorld.method_8321(C);
    }

    /** Writes the packet as BilliardScreen.send does, from the player's client, then ticks the server once. */
    void send(class_3222 player, int action, float aim, float power, float spinX, float spinY, int pocket) {
        host.actAs(player);
        class_2540 buf = PacketByteBufs.create();
        // Field order is table position, action, then aim, power, spinX and spinY as floats, then
        // pocket; the receiver reads in this order, so reordering would misread every field after
        // the change.
        buf.method_10807(C);
        buf.method_10804(action);
        buf.writeFloat(aim);
        buf.writeFloat(power);
        buf.writeFloat(spinX);
        buf.writeFloat(spinY);
        buf.method_10804(pocket);
        ClientPlayNetworking.send(BilliardsMod.ACTION_PACKET, buf);
        host.tick();
    }

    void act(class_3222 player, int action) {
        // Zero aim, power, spin and pocket 0 fill the fields of actions that ignore them.
        send(player, action, 0, 0, 0, 0, 0);
    }

    void seatBothAndStart() {
        act(alex, BilliardsMod.ACT_JOIN);
        act(bea, BilliardsMod.ACT_JOIN);
        act(alex, BilliardsMod.ACT_NEW_GAME);
    }

    void settle() {
        // The 4000-tick bound makes a shot that never stops fail the assertions instead of hanging
        // the test.
        for (int i = 0; i < 4000 && table.game.phase == EightBallGame.PHASE_MOVING; i++) host.tick();
    }

    @Test
    void twoPlayersTakeTheSeatsAndNobodyElse() {
        act(alex, BilliardsMod.ACT_JOIN);
        act(bea, BilliardsMod.ACT_JOIN);
        // Cid finds both seats taken and Alex's second join changes nothing, so the seats stay
        // Alex then Bea.
        act(cid, BilliardsMod.ACT_JOIN);
        act(alex, BilliardsMod.ACT_JOIN);
        assertArrayEquals(new UUID[]{alex.method_5667(), bea.method_5667()}, seen.players);
        assertArrayEquals(new String[]{"Alex", "Bea"}, seen.names);
    }

    @Test
    void leavingFreesTheSeatResetsBothWinsAndStopsTheGame() {
        seatBothAndStart();
        table.wins[0] = 2;
        table.wins[1] = 1;
        // Cid holds no seat, so his leave is ignored and the game stays in phase 1, aiming.
        act(cid, BilliardsMod.ACT_LEAVE);
        assertEquals(1, seen.game.phase, "a player without a seat cannot leave");
        act(bea, BilliardsMod.ACT_LEAVE);
        assertNull(seen.players[1]);
        // Bea's leave clears both win counts, stops the game in phase 0 and sets the message key
        // player_left.
        assertArrayEquals(new int[]{0, 0}, seen.wins);
        assertEquals(0, seen.game.phase);
        assertEquals("player_left", seen.game.msg);
    }

    @Test
    void aRequestFromMoreThanTenBlocksAwayIsDropped() {
        // At x 11 Alex is more than ten blocks from the table along x, so the join is dropped.
        host.moveTo(alex, 11, 64.5, 0.5);
        act(alex, BilliardsMod.ACT_JOIN);
        assertNull(table.players[0]);
    }

    @Test
    void newGameNeedsASeatAndStillBallsAndAlternatesTheBreak() {
        // Without a seat the new-game request leaves phase 0.
        act(alex, BilliardsMod.ACT_NEW_GAME);
        assertEquals(0, table.game.phase);
        seatBothAndStart();
        assertEquals(1, seen.game.phase);
        assertEquals(0, seen.game.current);
        // Sounds are recorded as id, category, volume and pitch.
        assertTrue(host.world.sounds.contains("minecraft:block.wood.place block 0.80 1.20"));
        // Bea's new game gives the break to seat 1, so the breaker alternates between games.
        act(bea, BilliardsMod.ACT_NEW_GAME);
        assertEquals(1, seen.game.current);
        send(bea, BilliardsMod.ACT_SHOOT, 0, 1, 0, 0, -1);
        act(alex, BilliardsMod.ACT_NEW_GAME);
        // While the balls roll (phase 2) a new-game request is refused and shotCount stays 1.
        assertEquals(2, table.game.phase);
        assertEquals(1, table.game.shotCount);
    }

    @Test
    void onlyTheShooterPlacesTheCueBallOnALegalSpot() {
        seatBothAndStart();
        double x0 = table.game.p.x[0];
        send(bea, BilliardsMod.ACT_PLACE_CUE, -0.9f, 0.1f, 0, 0, 0);
        // Bea is not the shooter, and 0.2 is outside the kitchen before the break, so neither
        // request moves the cue ball.
        send(alex, BilliardsMod.ACT_PLACE_CUE, 0.2f, 0.1f, 0, 0, 0);
        assertEquals(x0, table.game.p.x[0], "outside the kitchen before the break, or not the shooter");
        send(alex, BilliardsMod.ACT_PLACE_CUE, -0.9f, 0.1f, 0, 0, 0);
        assertEquals(-0.9f, seen.game.p.x[0]);
        table.game.kitchenOnly = false;
        // With kitchenOnly off, a spot on the 8's centre is still refused because it lies on a
        // ball.
        send(alex, BilliardsMod.ACT_PLACE_CUE, (float) table.game.p.x[8], (float) table.game.p.y[8], 0, 0, 0);
        assertEquals(-0.9f, table.game.p.x[0], "on the 8");
    }

    @Test
    void aShotRunsTickByTickWithSoundsAndTellsTheSeatedPlayers() {
        seatBothAndStart();
        // Seat 0 breaks, so Bea's shot is dropped and the phase stays 1.
        send(bea, BilliardsMod.ACT_SHOOT, 0, 1, 0, 0, -1);
        assertEquals(1, table.game.phase, "Bea is not the shooter");
        send(alex, BilliardsMod.ACT_SHOOT, 0, 1, 0, 0, -1);
        assertEquals(2, seen.game.phase);
        send(alex, BilliardsMod.ACT_SHOOT, 0, 1, 0, 0, -1);
        assertEquals(1, table.game.shotCount, "no second shot while the balls move");
        settle();
        assertTrue(table.game.phase == EightBallGame.PHASE_AIM || table.game.phase == EightBallGame.PHASE_OVER);
        // The text is built with the server's own messageText, and must be the first action-bar
        // line of each seated player and of no one else.
        String msg = table.messageText(table.game.msg, table.game.msgPlayer, table.game.msgArg).getString();
        assertEquals(msg, alex.actionBar.get(0));
        assertEquals(msg, bea.actionBar.get(0));
        assertTrue(cid.actionBar.isEmpty());
        // The shot must play each of the three hit sounds at least once; ids are matched up to the
        // space before the category.
        for (String id : new String[]{"block.wood.hit", "block.stone.hit", "block.wool.hit"}) {
            assertTrue(host.world.sounds.stream().anyMatch(s -> s.startsWith("minecraft:" + id + " ")), id);
        }
    }

    @Test
    void aWonGameCountsForTheWinnerWithTheLevelUpSound() {
        seatBothAndStart();
        EightBallGame g = table.game;
        // Seat 0 holds solids with all seven off the table, so it is on the 8 and must call a
        // pocket.
        g.breakShot = false;
        g.ballInHand = false;
        g.group[0] = EightBallGame.GROUP_SOLIDS;
        g.group[1] = EightBallGame.GROUP_STRIPES;
        for (int b = 1; b <= 7; b++) g.p.on[b] = false;
        g.p.x[8] = 1.1;
        g.p.y[8] = 0.48;
        // atan2(0.167, 0.182) is about 0.742 rad, the line from the 8 at (1.1, 0.48) toward
        // (1.282, 0.647).
        double angle = Math.atan2(0.647 - 0.48, 1.282 - 1.1); // through the 8 into pocket 5
        // The cue ball goes 0.2 behind the 8 on that line, so a straight shot hits the 8 first.
        g.p.x[0] = 1.1 - 0.2 * Math.cos(angle);
        g.p.y[0] = 0.48 - 0.2 * Math.sin(angle);
        send(alex, BilliardsMod.ACT_SHOOT, (float) angle, 0.3f, 0, 0, 5);
        settle();
        assertEquals(3, table.game.phase);
        assertEquals(0, table.game.winner);
        // The win adds to seat 0's count on the client copy and plays the levelup and wood fall
        // sounds.
        assertArrayEquals(new int[]{1, 0}, seen.wins);
        assertTrue(host.world.sounds.contains("minecraft:entity.player.levelup player 1.00 1.00"));
        assertTrue(host.world.sounds.contains("minecraft:block.wood.fall block 0.90 0.60"));
    }

    @Test
    void eachTickReachesTheClientWhichKeepsThePreviousPositionsUnlessABallJumped() {
        act(alex, BilliardsMod.ACT_JOIN);
        act(alex, BilliardsMod.ACT_NEW_GAME);
        send(alex, BilliardsMod.ACT_SHOOT, 0, 1, 0, 0, -1);
        Physics s = table.game.p, c = seen.game.p;
        // For each tick of the first 400, or until the balls stop, the client must match the
        // server exactly.
        for (int t = 0; t < 400 && table.game.phase == EightBallGame.PHASE_MOVING; t++) {
            double[] x = c.x.clone(), y = c.y.clone();
            boolean[] on = c.on.clone();
            host.tick();
            assertArrayEquals(s.x, c.x);
            assertArrayEquals(s.on, c.on);
            assertEquals(table.game.phase, seen.game.phase);
            for (int i = 0; i < 16; i++) {
                // A ball counts as jumped when its on flag changed or it moved more than 0.6 in
                // one tick; prevX and prevY then equal the new position, otherwise the position
                // from before the tick.
                boolean jumped = on[i] != c.on[i] || Math.hypot(x[i] - c.x[i], y[i] - c.y[i]) > 0.6;
                assertEquals(jumped ? c.x[i] : x[i], seen.prevX[i], "ball " + i);
                assertEquals(jumped ? c.y[i] : y[i], seen.prevY[i], "ball " + i);
            }
        }
        assertArrayEquals(table.players, seen.players);
    }

    @Test
    void aTableSavedMidGameLoadsTheSame() {
        seatBothAndStart();
        // Spin x 0.2 and five ticks leave the balls moving with spin when the table is saved.
        send(alex, BilliardsMod.ACT_SHOOT, 0, 1, 0.2f, 0, -1);
        for (int t = 0; t < 5; t++) host.tick();
        table.wins[1] = 3;
        class_2487 saved = table.method_38244();
        BilliardTableBlockEntity loaded = new BilliardTableBlockEntity(C, table.method_11010());
        // The saved tag is loaded into a fresh entity and saved again; equal Balls, State and
        // Potted arrays show that loading restores what those arrays hold.
        loaded.method_11014(saved);
        class_2487 again = loaded.method_38244();
        assertArrayEquals(saved.method_10565("Balls"), again.method_10565("Balls"));
        assertArrayEquals(saved.method_10561("State"), again.method_10561("State"));
        assertArrayEquals(saved.method_10561("Potted"), again.method_10561("Potted"));
        assertArrayEquals(table.players, loaded.players);
        assertArrayEquals(table.names, loaded.names);
        assertEquals(table.game.msg, loaded.game.msg);
    }
}
