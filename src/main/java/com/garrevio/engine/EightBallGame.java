package com.garrevio.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Pocket 8-ball rules engine on top of Physics.
 * Tracks whose turn it is, groups (solids/stripes), fouls, ball-in-hand,
 * the 8-ball call rule, and win/lose conditions.
 *
 * Typical use:
 *   game.newGame(seed, breakerIndex);
 *   // when a shot is taken:  ok = game.shoot(angle, power, side, top, pocket);
 *   // every frame:           game.update(seconds);   // returns true when the shot settles
 *   // optionally placeCue(x, y) while in hand
 */
public final class EightBallGame {

    /**
     * Phase flow: newGame sets AIM, shoot sets MOVING, and resolveShot returns to AIM unless
     * endGame sets OVER.
     */
    public static final int PHASE_WAITING = 0, PHASE_AIM = 1, PHASE_MOVING = 2, PHASE_OVER = 3;
    public static final int GROUP_OPEN = 0, GROUP_SOLIDS = 1, GROUP_STRIPES = 2;

    public final Physics p = new Physics();

    // ---- game state ---------------------------------------------------------
    public int phase = PHASE_WAITING;
    public int current = 0;                 // index of the player to shoot (0 or 1)
    public final int[] group = {GROUP_OPEN, GROUP_OPEN};
    public boolean breakShot = true;
    public boolean ballInHand = true;       // current shooter may place the cue ball
    public boolean kitchenOnly = true;      // ... but only inside the kitchen
    public int winner = -1;
    public int shotCount = 0;
    public int consecutiveFouls0 = 0, consecutiveFouls1 = 0;

    // message key for the UI, e.g. "group_assigned", "foul_scratch", "win_legal"
    public String msg = "waiting";
    public int msgPlayer = 0;
    public int msgArg = 0;

    // 8-ball call for the shot in progress
    public boolean shotOn8 = false;
    public int calledPocket = -1;

    // whether the table was open when the current shot was taken
    public boolean wasOpen = true;

    public EightBallGame() {}

    /**
     * Same seed and breaker always give the same rack, because rack() draws from the Random in a
     * fixed order.
     */
    public void newGame(long seed, int breaker) {
        rack(new Random(seed));
        current = breaker;
        group[0] = group[1] = GROUP_OPEN;
        breakShot = true;
        ballInHand = true;
        kitchenOnly = true;
        winner = -1;
        shotCount = 0;
        consecutiveFouls0 = consecutiveFouls1 = 0;
        calledPocket = -1;
        phase = PHASE_AIM;
        setMsg("break", breaker, 0);
    }

    // ---- rack ---------------------------------------------------------------

    private void rack(Random rnd) {
        for (int i = 0; i < Physics.N; i++) {
            p.on[i] = true;
            p.vx[i] = p.vy[i] = p.wx[i] = p.wy[i] = p.wz[i] = 0;
        }
        p.resetShotEvents();
        double gap = 0.0002;
        // Row spacing of the triangle is ball diameter plus gap times cos 30°, about (0.05715 +
        // 0.0002) * 0.866 ≈ 0.0497 m.
        double step = (2 * Table.R + gap) * Math.cos(Math.PI / 6);
        double[][] spots = new double[15][];
        int k = 0;
        // Spots are filled row by row from the apex on the foot spot. Index 4 is the middle of the
        // third row, and 10 and 14 are the two ends of the back row.
        for (int row = 0; row < 5; row++)
            for (int j = 0; j <= row; j++)
                spots[k++] = new double[]{Table.FOOT_SPOT_X + row * step, (j - row / 2.0) * (2 * Table.R + gap)};

        List<Integer> solids = new ArrayList<>(), stripes = new ArrayList<>();
        for (int i = 1; i <= 7; i++) solids.add(i);
        for (int i = 9; i <= 15; i++) stripes.add(i);
        Collections.shuffle(solids, rnd);
        Collections.shuffle(stripes, rnd);

        // 8-ball center, one solid+one stripe at the two back corners (random side)
        int[] at = new int[15];
        // Ball 8 always takes the center spot of the third row.
        at[4] = 8;
        // A coin flip decides which back corner gets the solid and which gets the stripe.
        boolean solidsLeft = rnd.nextBoolean();
        at[10] = solidsLeft ? solids.remove(0) : stripes.remove(0);
        at[14] = solidsLeft ? stripes.remove(0) : solids.remove(0);
        List<Integer> rest = new ArrayList<>();
        rest.addAll(solids);
        rest.addAll(stripes);
        Collections.shuffle(rest, rnd);
        for (int s = 0; s < 15; s++) {
            if (s == 4 || s == 10 || s == 14) continue;
            at[s] = rest.get(0);
            rest.remove(0);
        }
        for (int s = 0; s < 15; s++) {
            int ball = at[s];
            p.x[ball] = spots[s][0];
            p.y[ball] = spots[s][1];
        }
        // cue ball start position
        p.x[0] = -0.685;
        p.y[0] = 0.08;
    }

    public static int groupOf(int ball) {
        if (ball >= 1 && ball <= 7) return GROUP_SOLIDS;
        if (ball >= 9 && ball <= 15) return GROUP_STRIPES;
        return GROUP_OPEN;
    }

    public boolean groupCleared(int grp) {
        if (grp == GROUP_OPEN) return false;
        int from = grp == GROUP_SOLIDS ? 1 : 9;
        for (int b = from; b < from + 7; b++) if (p.on[b]) return false;
        return true;
    }

    public boolean shooterOnEight() {
        // This is false on the break and while the table is open. Otherwise it is true once all
        // seven balls of the shooter's group are off the table.
        return !breakShot && group[current] != GROUP_OPEN && groupCleared(group[current]);
    }

    // ---- ball in hand -------------------------------------------------------

    /** True if the current shooter may place the cue at (x,y) right now. */
    public boolean canPlaceCue(double x, double y) {
        // Placement is allowed only while aiming with ball in hand. The bounds match those used by
        // respawnCue and predict.
        if (phase != PHASE_AIM || !ballInHand) return false;
        if (Math.abs(x) > Table.HL - Table.R || Math.abs(y) > Table.HW - Table.R) return false;
        if (kitchenOnly && !Table.inKitchen(x)) return false;
        return !p.overlapsAny(0, x, y);
    }

    public boolean placeCue(double x, double y) {
        if (!canPlaceCue(x, y)) return false;
        p.x[0] = x;
        p.y[0] = y;
        p.on[0] = true;
        return true;
    }

    // ---- shooting -----------------------------------------------------------

    /**
     * Fire the cue. power in [0,1]; side/top cue offsets are clamped to a radius of 0.5.
     * pocket: which pocket (0..5) is called when the shooter is on the 8-ball;
     * ignored otherwise.
     */
    public boolean shoot(double angle, double power, double side, double top, int pocket) {
        if (phase != PHASE_AIM) return false;
        if (Double.isNaN(angle) || Double.isNaN(power) || Double.isNaN(side) || Double.isNaN(top)) return false;
        boolean on8 = shooterOnEight();
        // When on the 8, a shot without a valid called pocket is rejected and nothing changes.
        if (on8 && (pocket < 0 || pocket > 5)) return false;
        // clamp cue offset to a legal range
        double emag = Math.hypot(side, top);
        double maxEnglish = 0.5;
        // The offset is scaled back onto the 0.5 circle, keeping its direction. For example, side
        // 0.6 and top 0.8 (magnitude 1) become 0.3 and 0.4.
        if (emag > maxEnglish) {
            side *= maxEnglish / emag;
            top *= maxEnglish / emag;
        }
        power = Math.max(0.02, Math.min(1.0, power));
        double speedMax = 8.0;              // m/s at full power
        // Power is mapped linearly onto 0.4..8 m/s. The 0.02 floor gives 0.4 + 0.02 * 7.6 ≈ 0.55
        // m/s.
        double speed = 0.4 + power * (speedMax - 0.4);

        // These are captured before the strike, so resolveShot judges the shot by the state at the
        // moment it was taken.
        shotOn8 = on8;
        calledPocket = on8 ? pocket : -1;
        wasOpen = (group[current] == GROUP_OPEN);
        p.resetShotEvents();
        p.strike(angle, speed, side, top);
        ballInHand = false;
        phase = PHASE_MOVING;
        shotCount++;
        return true;
    }

    /** Advance the simulation; returns true on the frame a shot settles. */
    public boolean update(double seconds) {
        if (phase != PHASE_MOVING) return false;
        p.update(seconds);
        if (!p.moving()) {
            // freeze residual spin before rule processing
            for (int i = 0; i < Physics.N; i++) {
                p.vx[i] = p.vy[i] = p.wx[i] = p.wy[i] = p.wz[i] = 0;
            }
            resolveShot();
            return true;
        }
        return false;
    }

    // ---- rules --------------------------------------------------------------

    private void resolveShot() {
        int shooter = current, other = 1 - current;
        boolean scratch = !p.on[0];
        int eightPocket = -1;
        List<Integer> objPotted = new ArrayList<>();
        // Entries arrive in potting order. The cue ball is left out here and detected by on[0]
        // instead.
        for (int[] e : p.potted) {
            if (e[0] == 8) eightPocket = e[1];
            else if (e[0] != 0) objPotted.add(e[0]);
        }
        boolean eight = eightPocket >= 0;
        phase = PHASE_AIM;

        // ---- the break ----
        if (breakShot) {
            breakShot = false;
            // Only object balls set bits in the mask, so this counts distinct object balls that
            // touched a cushion.
            int railBalls = Integer.bitCount(p.railBallsMask);
            // The 8 is spotted before any cue respawn, so the cue search avoids its new spot.
            if (eight) spotEight();          // 8 pocketed on the break: replaced on the spot
            if (scratch) {
                foulTo(other, true);
                setMsg(eight ? "break_scratch_eight" : "break_scratch", shooter, 0);
                return;
            }
            // Nothing potted and fewer than four object balls reaching a cushion counts as an
            // illegal break.
            if (objPotted.isEmpty() && !eight && railBalls < 4) {
                // illegal break: re-rack and the opponent breaks
                newGameKeepScore(other);
                setMsg("illegal_break", shooter, railBalls);
                return;
            }
            if (objPotted.isEmpty() && !eight) {
                // legal break, nothing potted: open table, turn passes
                switchTo(other);
                setMsg("break_none", shooter, 0);
            } else {
                setMsg(eight ? "break_eight" : "break_good", shooter, objPotted.size());
                resetFouls(shooter);
            }
            return;
        }

        // ---- regular shot ----
        boolean open = wasOpen;
        String foul = null;
        int fh = p.firstHit;
        // Checks run in order and the first match names the foul, so a scratch outranks every
        // other foul.
        if (scratch) foul = "foul_scratch";
        else if (fh < 0) foul = "foul_nohit";
        else if (open && fh == 8) foul = "foul_eight_first";
        else if (!open && shotOn8 && fh != 8) foul = "foul_wrong";
        else if (!open && !shotOn8 && groupOf(fh) != group[shooter]) foul = "foul_wrong";
        else if (p.potted.isEmpty() && !p.railAfterContact) foul = "foul_norail";

        if (eight) {
            // 8-ball resolutions
            if (shotOn8 && foul == null && eightPocket == calledPocket) {
                endGame(shooter, "win_legal");
            } else if (!shotOn8) {
                // early 8: the shooter loses
                endGame(other, "lose_early_eight");
            } else if (foul != null) {
                endGame(other, "lose_foul_eight");
            } else {
                // 8 went into a pocket other than the called one
                endGame(other, "lose_wrong_pocket");
            }
            return;
        }

        if (foul != null) {
            // Fouls on a regular shot give ball in hand anywhere, not only in the kitchen.
            foulTo(other, false);
            setMsg(foul, shooter, 0);
            return;
        }

        // legal shot (possibly assigning groups)
        resetFouls(shooter);
        if (open) {
            if (!objPotted.isEmpty()) {
                // The first object ball potted decides the group. Balls 0 and 8 are never in the
                // list, so the result is always solids or stripes.
                int grp = groupOf(objPotted.get(0));
                group[shooter] = grp;
                group[other] = grp == GROUP_SOLIDS ? GROUP_STRIPES : GROUP_SOLIDS;
                setMsg("group_assigned", shooter, grp);
            } else {
                switchTo(other);
                setMsg("miss", shooter, 0);
            }
            return;
        }
        boolean own = false;
        // Potting only opponent balls passes the turn. A legal shot on the 8 that pots nothing
        // also lands here and passes the turn.
        for (int b : objPotted) if (groupOf(b) == group[shooter]) own = true;
        if (own) {
            // shooter keeps the turn; if now on the 8, a pocket must be called next
            setMsg(shooterOnEight() ? "now_eight" : "continue", shooter, objPotted.size());
        } else {
            switchTo(other);
            setMsg("miss", shooter, 0);
        }
    }

    private void newGameKeepScore(int breaker) {
        // The re-rack is seeded from the clock, so it cannot be reproduced from the seed given to
        // newGame.
        rack(new Random(System.nanoTime()));
        current = breaker;
        breakShot = true;
        ballInHand = true;
        kitchenOnly = true;
        group[0] = group[1] = GROUP_OPEN;
        // foul counters carry over
    }

    private void endGame(int win, String key) {
        winner = win;
        phase = PHASE_OVER;
        setMsg(key, win, 0);
    }

    private void switchTo(int player) {
        current = player;
        ballInHand = false;
        kitchenOnly = false;
    }

    private void foulTo(int player, boolean kitchen) {
        // The count goes to the player who fouled, before the turn changes.
        if (current == 0) consecutiveFouls0++; else consecutiveFouls1++;
        current = player;
        ballInHand = true;
        kitchenOnly = kitchen;
        // put the cue ball back on the table at a clear spot
        respawnCue(kitchen);
    }

    private void resetFouls(int player) {
        if (player == 0) consecutiveFouls0 = 0; else consecutiveFouls1 = 0;
    }

    private void respawnCue(boolean kitchen) {
        // If the cue ball is still on the table, as after a wrong-ball foul, it stays near where
        // it stopped. After a scratch it goes to a default spot.
        double baseX = p.on[0] ? p.x[0] : (kitchen ? -0.685
                                                   : Table.HEAD_STRING_X);
        double baseY = p.on[0] ? p.y[0] : 0.0;
        if (kitchen && !Table.inKitchen(baseX)) { baseX = -0.685; baseY = 0.0; }
        p.on[0] = true;
        if (!p.overlapsAny(0, baseX, baseY)) {
            p.x[0] = baseX; p.y[0] = baseY; return;
        }
        // search rings of growing radius for a clear spot near the base position
        for (double r = 0.06; r < 1.5; r += 0.03) {
            for (int a = 0; a < 24; a++) {
                double tx = baseX + r * Math.cos(a * Math.PI / 12);
                double ty = baseY + r * Math.sin(a * Math.PI / 12);
                if (Math.abs(tx) > Table.HL - Table.R || Math.abs(ty) > Table.HW - Table.R) continue;
                if (kitchen && !Table.inKitchen(tx)) continue;
                if (!p.overlapsAny(0, tx, ty)) { p.x[0] = tx; p.y[0] = ty; return; }
            }
        }
    }

    private void spotEight() {
        p.on[8] = true;
        p.vx[8] = p.vy[8] = 0;
        // foot spot, or the first clear point toward the foot rail, then toward the head rail
        for (double x = Table.FOOT_SPOT_X; x < Table.HL - Table.R; x += 0.005) {
            if (!p.overlapsAny(8, x, 0)) { p.x[8] = x; p.y[8] = 0; return; }
        }
        for (double x = Table.FOOT_SPOT_X; x > -(Table.HL - Table.R); x -= 0.005) {
            if (!p.overlapsAny(8, x, 0)) { p.x[8] = x; p.y[8] = 0; return; }
        }
    }

    private void setMsg(String key, int player, int arg) {
        msg = key; msgPlayer = player; msgArg = arg;
    }
}
