/*
 * Drives BilliardScreen through the host at 854 x 480 pixels and checks what each click, key and
 * wheel turn changes on the server table and in ClientAim. The constructor places a table and uses
 * a corner cell so the client opens the screen, then keeps both the server entity and its client
 * copy. click and key tick the host after each input so any packet is handled before the
 * assertions. readyToAim joins, starts a game and places the cue ball, leaving the aim tests in
 * the aim phase. ClientAim fields and the shift flag are static and outlive a single test.
 */
package com.garrevio;

import static org.junit.jupiter.api.Assertions.*;

import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.client.BilliardScreen;
import com.garrevio.client.ClientAim;
import com.garrevio.engine.EightBallGame;
import example.Host;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Opening the screen, and the screen itself: the host's input calls on BilliardScreen at 854 x 480. */
class ScreenTest {
    static final class_2338 C = new class_2338(0, 64, 0);
    /**
     * Pixel coordinates: the three side buttons share x 736 at y 416, 440 and 464; spin clicks are
     * made relative to 786, 150.
     */
    static final int JOIN = 416, NEW_GAME = 440, COMPACT = 464, BUTTON_X = 736, SPIN_X = 786, SPIN_Y = 150;
    final Host host = new Host();
    final class_3222 alex = host.join("Alex", -2.5, 64, 0.5, 270f);
    final BilliardTableBlockEntity table, seen;

    ScreenTest() {
        host.place(alex, C);
        // The used cell is at +1 x, -1 z, a corner rather than the centre, and still opens the
        // screen for the table at C.
        host.use(alex, C.method_10069(1, 0, -1));
        host.tick();
        table = (BilliardTableBlockEntity) host.world.method_8321(C);
        seen = (BilliardTableBlockEntity) host.clientWorld.method_8321(C);
    }

    @AfterEach
    void releaseShift() {
        // shiftDown is static on the screen class; a test failing while shift is held would
        // otherwise leave it set for the next one.
        class_437.shiftDown = false;
    }

    class_437 screen() {
        return host.client.currentScreen;
    }

    void click(int[] at) {
        // Presses button 0 at the given pixel; the tick lets the server handle whatever the screen
        // sent.
        screen().method_25402(at[0], at[1], 0);
        host.tick();
    }

    void key(int key) {
        screen().method_25404(key, 0, 0);
        host.tick();
    }

    /** Joins and starts a game, then places the cue ball in the kitchen. */
    void readyToAim() {
        click(new int[]{BUTTON_X, JOIN});
        click(new int[]{BUTTON_X, NEW_GAME});
        // Host.pixel turns table coordinates into screen pixels; -0.9, 0.1 is a kitchen spot, as
        // the placement test shows.
        click(Host.pixel(-0.9, 0.1));
    }

    /** Press, hold, release: true when a shot reached the server. */
    boolean charge(int[] at, long holdMs) throws InterruptedException {
        screen().method_25402(at[0], at[1], 0);
        Thread.sleep(holdMs);
        screen().method_25406(at[0], at[1], 0);
        host.tick();
        return table.game.phase == EightBallGame.PHASE_MOVING;
    }

    @Test
    void theScreenClosesWhenThePlayerWalksAwayOrTheTableGoes() {
        // At z 8.4 the screen stays open; at 8.6 it closes and also clears ClientAim.active.
        host.moveTo(alex, 0.5, 64.5, 8.4);
        host.tick();
        assertInstanceOf(BilliardScreen.class, screen());
        ClientAim.active = true;
        host.moveTo(alex, 0.5, 64.5, 8.6);
        host.tick();
        assertNull(screen());
        assertFalse(ClientAim.active);
        // The screen is reopened by using the centre, then breaking a corner removes the table,
        // which must close it.
        host.use(alex, C);
        host.breakBlock(C.method_10069(-1, 0, -1));
        host.tick();
        assertNull(screen());
    }

    @Test
    void theButtonsJoinAndLeaveStartAGameAndToggleCompactModeAsHDoes() {
        click(new int[]{BUTTON_X, JOIN});
        // Joining puts the player's id in seat 0 and relabels the button Leave, so the same pixel
        // joins and later leaves.
        assertEquals(alex.method_5667(), table.players[0]);
        assertTrue(host.frame(0, 0).texts.contains("Leave"));
        click(new int[]{BUTTON_X, NEW_GAME});
        assertEquals(1, table.game.phase);
        click(new int[]{BUTTON_X, COMPACT});
        assertTrue(host.frame(0, 0).texts.contains("Full view"));
        // The H key toggles compact mode as the COMPACT button does, bringing the label back to
        // Compact view.
        key(GLFW.GLFW_KEY_H);
        assertTrue(host.frame(0, 0).texts.contains("Compact view"));
        click(new int[]{BUTTON_X, JOIN});
        assertNull(table.players[0]);
    }

    @Test
    void aClickInTheKitchenPlacesTheCueBallAndAnIllegalSpotSendsNothing() {
        click(new int[]{BUTTON_X, JOIN});
        click(new int[]{BUTTON_X, NEW_GAME});
        double x0 = table.game.p.x[0];
        // 0.2 lies outside the kitchen before the break, so nothing is sent and the cue ball's x
        // stays as it was.
        click(Host.pixel(0.2, 0.1));
        assertEquals(x0, table.game.p.x[0]);
        click(Host.pixel(-0.9, 0.1));
        assertEquals(-0.9, table.game.p.x[0], 0.005);
        assertEquals(0.1, table.game.p.y[0], 0.005);
    }

    @Test
    void theMouseAimsAndAHeldReleaseShootsWithTheSpinSetOnTheDisc() throws InterruptedException {
        readyToAim();
        // A press 12 pixels right of 786, 150 gives side 0.25, and W then gives top 0.05.
        screen().method_25402(SPIN_X + 12, SPIN_Y, 0);
        key(GLFW.GLFW_KEY_W);
        assertEquals(0.25, ClientAim.side, 1e-9);
        assertEquals(0.05, ClientAim.top, 1e-9);
        int[] target = Host.pixel(0.7, -0.3);
        // Rendering a frame with the mouse at the target is what points the aim there.
        host.frame(target[0], target[1]);
        assertFalse(charge(target, 0), "a click is not a shot");
        screen().method_25402(target[0], target[1], 0);
        // A right press while the left is held cancels the charge, so the following zero-hold
        // charge sends nothing either.
        screen().method_25402(target[0], target[1], 1);
        assertFalse(charge(target, 0), "a right click cancels the charge");
        assertTrue(charge(target, 150));
        // The cue ball sits at -0.9, 0.1, so the direction is atan2(-0.4, 1.6), about -0.245 rad.
        double expected = Math.atan2(-0.3 - 0.1, 0.7 + 0.9);
        assertEquals(expected, Math.atan2(table.game.p.vy[0], table.game.p.vx[0]), 0.01);
        assertTrue(table.game.p.wz[0] < 0, "side spin to the right");
        assertTrue(table.game.p.vx[0] < 4, "a short hold is a soft shot");
    }

    @Test
    void keysAndTheWheelTurnAndLockTheAimWithShiftForTheOtherStep() {
        readyToAim();
        int[] a = Host.pixel(0.7, 0.1), b = Host.pixel(0.7, -0.4);
        host.frame(a[0], a[1]);
        host.tick();
        double a0 = ClientAim.angle;
        // RIGHT turns the aim by 0.002 and locks it, so the next mouse frame at b leaves the angle
        // alone.
        key(GLFW.GLFW_KEY_RIGHT);
        host.frame(b[0], b[1]);
        host.tick();
        assertEquals(a0 + 0.002, ClientAim.angle, 1e-9, "locked: the mouse no longer aims");
        class_437.shiftDown = true;
        key(GLFW.GLFW_KEY_LEFT);
        screen().method_25401(0, 0, 2);
        class_437.shiftDown = false;
        screen().method_25401(0, 0, 1);
        host.tick();
        // The expected value adds the four steps in input order; shift switches the step size for
        // both the LEFT key and the wheel.
        assertEquals(a0 + 0.002 - 0.02 + 0.001 + 0.003, ClientAim.angle, 1e-9);
        // SPACE releases the lock, so the next frame aims from the cue ball at b again.
        key(GLFW.GLFW_KEY_SPACE);
        host.frame(b[0], b[1]);
        host.tick();
        assertEquals(Math.atan2(-0.4 - table.game.p.y[0], 0.7 - table.game.p.x[0]), ClientAim.angle, 0.01);
        key(GLFW.GLFW_KEY_D);
        key(GLFW.GLFW_KEY_C);
        // Whatever D set, C leaves side at 0.
        assertEquals(0, ClientAim.side);
    }

    @Test
    void onTheEightAShotNeedsACalledPocketClickedFirst() throws InterruptedException {
        readyToAim();
        EightBallGame g = table.game;
        // Groups set and solids 1 to 7 removed put seat 0 on the 8; sync and a tick carry this to
        // the client the screen reads.
        g.breakShot = false;
        g.group[0] = EightBallGame.GROUP_SOLIDS;
        g.group[1] = EightBallGame.GROUP_STRIPES;
        for (int b = 1; b <= 7; b++) g.p.on[b] = false;
        table.sync();
        host.tick();
        int[] aim = Host.pixel(0.7, 0);
        assertFalse(charge(aim, 150), "no pocket called");
        // Clicking near the pocket at 1.25, -0.62 calls it; the server records it as pocket 2.
        click(Host.pixel(1.25, -0.62));
        assertTrue(charge(aim, 150));
        assertEquals(2, table.game.calledPocket);
    }

    @Test
    void everyPhaseDrawsInFullAndCompactModeWithLangTextOnly() {
        click(new int[]{BUTTON_X, JOIN});
        // A winner on the client copy gives the over phase a name to show; phases run from waiting
        // to over, indexing the expected texts.
        seen.game.winner = 0;
        for (boolean compact : new boolean[]{false, true}) {
            for (int phase = EightBallGame.PHASE_WAITING; phase <= EightBallGame.PHASE_OVER; phase++) {
                seen.game.phase = phase;
                host.tick();
                List<String> texts = host.frame(300, 200).texts;
                assertTrue(texts.stream().anyMatch(t -> t.contains("Alex")));
                // No shown text may still contain a raw billiards. translation key.
                assertTrue(texts.stream().noneMatch(t -> t.contains("billiards.")), texts::toString);
                assertTrue(texts.contains(new String[]{"Waiting for players", "Place the cue ball", "Balls are rolling",
                        "Alex wins the game!"}[phase]), texts::toString);
            }
            // H switches to compact mode for the second pass.
            key(GLFW.GLFW_KEY_H);
        }
    }
}
