/*
 * Tests the eight-ball rules without simulating motion: shot calls shoot, zeroes the velocity and
 * spin arrays, writes the contact results and potted pairs by hand, then calls update once so the
 * game scores that outcome. afterBreak and onTheEight set the state a later shot needs, and
 * assertTurn checks who shoots next, the message key and ball in hand. The constructor calls
 * newGame(7, 0), so the tests start from the same rack.
 */
package com.garrevio.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The rules: each shot's outcome is set directly on game.p, then the game resolves it. */
class EightBallGameTest {
    /**
     * ROW is 0.05715 + 0.0002 = 0.05735 and STEP is ROW times cos 30 degrees, about 0.04967; the
     * rack test uses ROW as the y spacing within a row and STEP as the x spacing between rows.
     */
    static final double STEP = (0.05715 + 0.0002) * Math.cos(Math.PI / 6), ROW = 0.05715 + 0.0002;
    final EightBallGame g = new EightBallGame();

    EightBallGameTest() {
        g.newGame(7, 0);
    }

    /** A shot whose balls stop at once with these events; potted holds [ball, pocket] pairs. */
    void shot(int pocket, int firstHit, boolean railAfterContact, int railBallsMask, int... potted) {
        // Aim 0, power 0.5, no spin; the shot must be accepted before its outcome is written.
        assertTrue(g.shoot(0, 0.5, 0, 0, pocket));
        Physics p = g.p;
        // With every ball at rest, update(0) sees the shot as finished and resolves it at once.
        for (double[] v : new double[][]{p.vx, p.vy, p.wx, p.wy, p.wz}) Arrays.fill(v, 0);
        p.firstHit = firstHit;
        p.railAfterContact = railAfterContact;
        p.railBallsMask = railBallsMask;
        // Pairs are read two at a time: (12, 0, 3, 1) means ball 12 in pocket 0 and ball 3 in
        // pocket 1; each ball is taken off and recorded.
        for (int i = 0; i < potted.length; i += 2) {
            p.on[potted[i]] = false;
            p.potted.add(new int[]{potted[i], potted[i + 1]});
        }
        assertTrue(g.update(0));
    }

    void afterBreak(int solidsPlayer) {
        g.breakShot = false;
        g.ballInHand = false;
        // A negative solidsPlayer leaves both groups open.
        if (solidsPlayer >= 0) {
            g.group[solidsPlayer] = EightBallGame.GROUP_SOLIDS;
            g.group[1 - solidsPlayer] = EightBallGame.GROUP_STRIPES;
        }
    }

    void onTheEight() {
        afterBreak(0);
        for (int b = 1; b <= 7; b++) g.p.on[b] = false;
    }

    void assertTurn(int current, String msg, boolean ballInHand, boolean kitchenOnly) {
        assertEquals(current, g.current, msg);
        assertEquals(msg, g.msg);
        assertEquals(ballInHand, g.ballInHand, msg);
        // kitchenOnly is checked only while the shooter has ball in hand.
        if (ballInHand) assertEquals(kitchenOnly, g.kitchenOnly, msg);
        assertEquals(EightBallGame.PHASE_AIM, g.phase, msg);
    }

    @Test
    void theRackRepeatsForASeedWithTheEightInTheMiddleAndBothGroupsInTheBackCorners() {
        EightBallGame other = new EightBallGame();
        other.newGame(7, 1);
        // Seed 7 with a different second argument gives identical positions.
        assertArrayEquals(g.p.x, other.p.x);
        assertArrayEquals(g.p.y, other.p.y);
        // The 8 sits in the third row, 0.635 + 2 * 0.04967 = 0.7343, on the centre line.
        assertEquals(0.635 + 2 * STEP, g.p.x[8], 1e-12);
        assertEquals(0, g.p.y[8], 1e-12);
        int[] corners = new int[2];
        for (int b = 1; b < 16; b++) {
            // Back corners are in the fifth row, x = 0.635 + 4 * STEP, at y = ±2 * ROW.
            if (Math.abs(g.p.x[b] - (0.635 + 4 * STEP)) < 1e-9 && Math.abs(Math.abs(g.p.y[b]) - 2 * ROW) < 1e-9) {
                corners[g.p.y[b] < 0 ? 0 : 1] = b;
            }
        }
        // A sum of 3 is the test's check that the two corners hold different groups.
        assertEquals(3, EightBallGame.groupOf(corners[0]) + EightBallGame.groupOf(corners[1]));
        assertTrue(Table.inKitchen(g.p.x[0]));
        assertTurn(0, "break", true, true);
    }

    @Test
    void breakScratchPassesTheTurnWithTheCueInHandInTheKitchen() {
        // The cue ball falls in pocket 0, while mask 0b11110 sets four bits, four balls at a
        // cushion.
        shot(-1, 3, true, 0b11110, 0, 0);
        assertTurn(1, "break_scratch", true, true);
        assertTrue(g.p.on[0] && Table.inKitchen(g.p.x[0]));
        assertFalse(g.breakShot);
    }

    @Test
    void aBreakWithFewerThanFourBallsAtACushionIsRerackedForTheOtherPlayer() {
        g.p.x[3] = 0;
        // Mask 0b1110 has three bits, below four, and msgArg 3 reports that count; ball 3 moved to
        // x 0 shows the re-rack by returning past 0.6.
        shot(-1, 3, true, 0b1110);
        assertTurn(1, "illegal_break", true, true);
        assertEquals(3, g.msgArg);
        assertTrue(g.breakShot);
        assertTrue(g.p.x[3] > 0.6, "re-racked");
    }

    @Test
    void aLegalBreakThatPotsNothingPassesTheTurn() {
        shot(-1, 3, true, 0b11110);
        assertTurn(1, "break_none", false, false);
        assertFalse(g.breakShot);
    }

    @Test
    void aBreakThatPotsKeepsTheShooterOnAnOpenTable() {
        // Ball 3 potted on the break keeps the turn; msgArg 1 counts it and the table stays open.
        shot(-1, 3, true, 0, 3, 0);
        assertTurn(0, "break_good", false, false);
        assertEquals(1, g.msgArg);
        assertEquals(EightBallGame.GROUP_OPEN, g.group[0]);
    }

    @Test
    void theEightPottedOnTheBreakIsSpotted() {
        // The 8 returns to the centre line at x of 0.635 or beyond, clear of every other ball.
        shot(-1, 3, true, 0, 8, 2);
        assertTurn(0, "break_eight", false, false);
        assertTrue(g.p.on[8]);
        assertEquals(0, g.p.y[8]);
        assertTrue(g.p.x[8] >= 0.635 && !g.p.overlapsAny(8, g.p.x[8], 0));
    }

    @Test
    void foulsOnARegularShotAreNamedInTheCodesOrderAndGiveBallInHandAnywhere() {
        String[] expected = {"foul_scratch", "foul_nohit", "foul_eight_first", "foul_wrong", "foul_wrong", "foul_norail"};
        for (int k = 0; k < expected.length; k++) {
            g.newGame(7, 0);
            // Each case restarts; k 3 gives seat 0 solids, k 4 also puts it on the 8, and the rest
            // stay open.
            afterBreak(k == 3 ? 0 : -1);
            if (k == 4) onTheEight();
            switch (k) {
                case 0 -> shot(-1, -1, false, 0, 0, 1);   // a scratch outranks no hit
                case 1 -> shot(-1, -1, true, 0);
                case 2 -> shot(-1, 8, true, 0);
                case 3 -> shot(-1, 12, true, 0);          // solids player hits a stripe first
                case 4 -> shot(0, 12, true, 0);           // on the 8, something else first
                default -> shot(-1, 3, false, 0);
            }
            assertTurn(1, expected[k], true, false);
            assertTrue(g.p.on[0], expected[k]);
        }
    }

    @Test
    void theFirstBallPottedOnAnOpenTableGivesTheGroups() {
        afterBreak(-1);
        // Stripe 12 in pocket 0 and solid 3 in pocket 1; the first one potted, 12, gives the
        // shooter stripes.
        shot(-1, 12, true, 0, 12, 0, 3, 1);
        assertTurn(0, "group_assigned", false, false);
        assertEquals(EightBallGame.GROUP_STRIPES, g.msgArg);
        assertArrayEquals(new int[]{EightBallGame.GROUP_STRIPES, EightBallGame.GROUP_SOLIDS}, g.group);
        // Hitting 9 first with nothing potted passes the turn as a miss.
        shot(-1, 9, true, 0);
        assertTurn(1, "miss", false, false);
    }

    @Test
    void anOwnBallKeepsTheTurnAndOnlyTheOpponentsPassesIt() {
        afterBreak(0);
        // Solid 2 and stripe 10 both potted; an own ball among them keeps the turn.
        shot(-1, 2, true, 0, 2, 0, 10, 1);
        assertTurn(0, "continue", false, false);
        assertEquals(2, g.msgArg);
        // Only stripe 11, the opponent's, is potted, so the turn passes without a foul.
        shot(-1, 3, true, 0, 11, 3);
        assertTurn(1, "miss", false, false);
    }

    @Test
    void clearingTheGroupPutsTheShooterOnTheEight() {
        afterBreak(0);
        for (int b = 2; b <= 7; b++) g.p.on[b] = false;
        // Solids 2 to 7 are off, so potting 1 clears the group.
        shot(-1, 1, true, 0, 1, 0);
        assertTurn(0, "now_eight", false, false);
        assertTrue(g.shooterOnEight());
    }

    @Test
    void onTheEightAShotWithoutACalledPocketIsRefused() {
        onTheEight();
        // Both -1 and 6 are refused, and the refusal leaves the phase and shotCount untouched.
        assertFalse(g.shoot(0, 0.5, 0, 0, -1));
        assertFalse(g.shoot(0, 0.5, 0, 0, 6));
        assertEquals(EightBallGame.PHASE_AIM, g.phase);
        assertEquals(0, g.shotCount);
    }

    @Test
    void theEightInTheCalledPocketWinsAndEveryOtherEightLoses() {
        onTheEight();
        // Pocket 4 called, the 8 hit first and dropped in pocket 4 wins for seat 0.
        shot(4, 8, true, 0, 8, 4);
        assertEquals(EightBallGame.PHASE_OVER, g.phase);
        assertEquals(0, g.winner);
        assertEquals("win_legal", g.msg);

        String[] lose = {"lose_early_eight", "lose_foul_eight", "lose_wrong_pocket"};
        for (int k = 0; k < 3; k++) {
            g.newGame(7, 0);
            if (k == 0) afterBreak(0);
            else onTheEight();
            // k 0: the 8 potted while solids remain; k 1: the 8 in the called pocket but the cue
            // ball potted too; k 2: the 8 in pocket 3 with 4 called; each hands the game to seat
            // 1.
            if (k == 1) shot(4, 8, true, 0, 8, 4, 0, 1);
            else shot(k == 0 ? -1 : 4, 8, true, 0, 8, 3);
            assertEquals(EightBallGame.PHASE_OVER, g.phase, lose[k]);
            assertEquals(1, g.winner, lose[k]);
            assertEquals(lose[k], g.msg);
        }
    }

    @Test
    void theCueBallGoesOnlyOnTheBedInHandAndOnNoOtherBall() {
        // -1.2, 0.6 is on the bed in the kitchen; -1.25 is off the bed and -0.6 lies past the
        // kitchen.
        assertTrue(g.canPlaceCue(-1.2, 0.6));
        assertFalse(g.canPlaceCue(-1.25, 0), "off the bed");
        assertFalse(g.canPlaceCue(-0.6, 0), "outside the kitchen");
        g.kitchenOnly = false;
        assertTrue(g.canPlaceCue(0, 0));
        // A point 0.05 from the 8's centre overlaps it.
        assertFalse(g.canPlaceCue(g.p.x[8] + 0.05, g.p.y[8]), "on the 8");
        g.ballInHand = false;
        // Without ball in hand placeCue fails even on an open spot.
        assertFalse(g.placeCue(0, 0));
    }
}
