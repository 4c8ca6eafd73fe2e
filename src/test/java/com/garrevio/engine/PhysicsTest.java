/*
 * Tests Physics by putting only the balls a case needs onto the table, stepping update, and
 * reading its public arrays, counters and flags. The cases cover a ball rolling to rest, a ball
 * rebounding from a cushion and being counted, a ball dropping into a pocket, the cue ball's first
 * contact, and predict's aim line. Each case writes straight into the on, position and velocity
 * arrays through put.
 */
package com.garrevio.engine;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The physics the rules rest on, with only the balls each case needs on the table. */
class PhysicsTest {
    /**
     * JUnit creates a new test instance for each test method, so each case starts with a fresh
     * Physics.
     */
    final Physics p = new Physics();

    void put(int ball, double x, double y, double vx, double vy) {
        p.on[ball] = true;
        p.x[ball] = x;
        p.y[ball] = y;
        p.vx[ball] = vx;
        p.vy[ball] = vy;
    }

    void settle() {
        // At most 400 steps of 0.05 are run, 20 units of time in total, and the assertion fails if
        // the balls still move after that.
        for (int i = 0; i < 400 && p.moving(); i++) p.update(0.05);
        assertFalse(p.moving());
    }

    @Test
    void aRollingBallComesToRest() {
        put(0, -1, 0, 0.5, 0);
        settle();
        assertTrue(p.x[0] > -0.7 && p.x[0] < -0.2, "rolled about half a metre: " + p.x[0]);
        assertEquals(0, p.y[0], 1e-9);
    }

    @Test
    void aBallIntoACushionComesBackAndIsCounted() {
        put(5, 1.0, 0, 2, 0);
        // An earlier contact is set first, so the cushion hit counts as one made after contact.
        p.firstHit = 3;
        p.update(0.2);
        assertTrue(p.vx[5] < 0);
        assertTrue(p.x[5] < 1.27 - 0.028);
        assertEquals(1 << 5, p.railBallsMask);
        assertTrue(p.railAfterContact);
        assertTrue(p.soundCushion > 1);
    }

    @Test
    void aBallOverAPocketIsPottedWithItsPocket() {
        put(9, 0, -0.62, 0, -0.5);
        p.update(0.1);
        assertFalse(p.on[9]);
        assertArrayEquals(new int[]{9, 1}, p.potted.get(0));
        assertEquals(1, p.soundPocket);
    }

    @Test
    void theFirstObjectBallTheCueBallTouchesIsRecorded() {
        put(0, -0.5, 0, 2, 0);
        put(3, 0, 0, 0, 0);
        put(4, 0.2, 0.3, 0, 0);
        p.update(0.5);
        assertEquals(3, p.firstHit);
        assertTrue(p.vx[3] > 0);
        assertTrue(p.soundBall > 0);
    }

    @Test
    void predictionFindsTheFirstBallInLineAndNoneTowardAnEmptyRail() {
        put(0, -0.5, 0, 0, 0);
        put(3, 0, 0.01, 0, 0);
        put(4, 0.5, 0, 0, 0);
        Physics.Prediction pr = p.predict(0);
        assertEquals(3, pr.target);
        // The ghost centre lies exactly two radii, 0.05715, from ball 3, so the two balls touch at
        // impact.
        assertEquals(0.01, Math.hypot(pr.ghostX - p.x[3], pr.ghostY - p.y[3]) - 2 * 0.028575 + 0.01, 1e-9);
        assertTrue(pr.objDirX > 0.9 && pr.cueDirY < 0);
        pr = p.predict(Math.PI);
        assertEquals(-1, pr.target);
        // With no ball toward the rail, the ghost stops at -1.27 plus one radius: -1.27 + 0.028575
        // = -1.241425.
        assertEquals(-1.241425, pr.ghostX, 1e-9);
    }
}
