package com.garrevio.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Billiards physics in the table plane.
 * Model: free sliding with kinetic friction, slide->roll transition, pure rolling
 * with rolling resistance, spin decay, and impulse-based rail/ball impacts in
 * the horizontal plane. All public state arrays are indexed by ball 0..15;
 * inactive balls keep on[i] == false and are skipped everywhere.
 */
public final class Physics {

    public static final int N = 16;

    public static final double G = 9.81;            // gravity (m/s^2)
    public static final double MU_SLIDE = 0.20;     // sliding friction (between ball and cloth)
    public static final double MU_ROLL = 0.012;     // rolling resistance
    public static final double MU_SPIN = 0.0055;    // spin (sidespin) decay
    public static final double E_BALL = 0.94;      // ball-ball restitution
    public static final double E_CUSHION = 0.76;   // ball-cushion normal restitution
    public static final double DT = 0.0005;         // fixed simulation step (s)
    private static final double R = 0.028575;       // ball radius (m)

    public final double[] x = new double[N], y = new double[N];
    public final double[] vx = new double[N], vy = new double[N];
    public final double[] wx = new double[N], wy = new double[N], wz = new double[N]; // angular velocity (rad/s)
    public final boolean[] on = new boolean[N];

    // ---- events of the current shot (reset before each strike) -------------
    public int firstHit = -1;                  // first object ball contacted by the cue ball
    public boolean railAfterContact = false;   // some ball hit a cushion after first ball contact
    /**
     * Bit i stands for ball i. The cue ball never sets a bit, but the 8 does.
     */
    public int railBallsMask = 0;              // bits of object balls that hit a cushion
    public final List<int[]> potted = new ArrayList<>(); // [ball, pocket] in sequence

    // ---- sound intensities of the last update() ----------------------------
    public float soundBall, soundCushion;
    public int soundPocket;

    public void resetShotEvents() {
        firstHit = -1;
        railAfterContact = false;
        railBallsMask = 0;
        potted.clear();
    }

    public boolean moving() {
        for (int i = 0; i < N; i++) {
            if (!on[i]) continue;
            if (Math.abs(vx[i]) > 1e-6 || Math.abs(vy[i]) > 1e-6) return true;
            // Spin about the vertical axis is not checked, so a ball that is only turning in place
            // counts as stopped.
            if (Math.abs(wx[i]) > 1e-4 || Math.abs(wy[i]) > 1e-4) return true;
        }
        return false;
    }

    /** Strike the cue ball. speed in m/s; side/top are cue offsets from the ball center. */
    public void strike(double angle, double speed, double side, double top) {
        double dx = Math.cos(angle), dy = Math.sin(angle);
        vx[0] = dx * speed;
        vy[0] = dy * speed;
        // off-center hit → spin: wx/wy from top/back spin, wz from side english
        double wPerp = 5.0 * speed * top / (2 * R);
        wx[0] = -dy * wPerp;
        wy[0] =  dx * wPerp;
        wz[0] = -5.0 * speed * side / (2 * R);
    }

    /** Advance the simulation by the given seconds in fixed steps. */
    public void update(double seconds) {
        soundBall = 0;
        soundCushion = 0;
        soundPocket = 0;
        // Frame time is rounded to whole steps. A 1/60 s frame runs 33 steps, and any call shorter
        // than DT/2 runs none.
        int steps = (int) Math.round(seconds / DT);
        // Sound values were reset above, so they hold the loudest event within this call only.
        for (int s = 0; s < steps; s++) step(DT);
    }

    private void step(double dt) {
        // free motion + friction
        for (int i = 0; i < N; i++) {
            if (!on[i]) continue;
            friction(i, dt);
            x[i] += vx[i] * dt;
            y[i] += vy[i] * dt;
        }
        // ball-ball collisions
        for (int i = 0; i < N; i++) {
            if (!on[i]) continue;
            for (int j = i + 1; j < N; j++) {
                if (!on[j]) continue;
                double dx = x[j] - x[i], dy = y[j] - y[i];
                double dist2 = dx * dx + dy * dy, min = 2 * R;
                // Coincident centres are skipped to avoid dividing by zero, which leaves such a
                // pair overlapping.
                if (dist2 >= min * min || dist2 == 0) continue;
                double dist = Math.sqrt(dist2), nx = dx / dist, ny = dy / dist;
                // separate overlap
                double ov = (min - dist) / 2.0;
                x[i] -= nx * ov; y[i] -= ny * ov;
                x[j] += nx * ov; y[j] += ny * ov;
                double relVn = (vx[i] - vx[j]) * nx + (vy[i] - vy[j]) * ny;
                // Overlap is corrected even for balls already separating. Only approaching pairs
                // exchange impulse.
                if (relVn <= 0) continue;
                // (1 + E_BALL) / 2 of the approach speed is exchanged along the normal
                double impulse = (1 + E_BALL) / 2 * relVn;
                vx[i] -= impulse * nx; vy[i] -= impulse * ny;
                vx[j] += impulse * nx; vy[j] += impulse * ny;
                // tangential throw: friction between touching balls nudges the object ball
                // in the direction of slip and sidespin
                double tx = -ny, ty = nx;
                double vt = (vx[i] - vx[j]) * tx + (vy[i] - vy[j]) * ty
                            + R * (wz[i] + wz[j]);
                // The throw is capped at ±5% of the normal impulse, so it only bends the outcome
                // slightly.
                double throwImp = Math.max(-0.05 * impulse, Math.min(0.05 * impulse, 0.06 * vt));
                vx[j] += throwImp * tx; vy[j] += throwImp * ty;
                vx[i] -= throwImp * tx; vy[i] -= throwImp * ty;
                soundBall = (float) Math.max(soundBall, relVn);
                // Only a contact involving the cue ball is recorded, and only the first one in the
                // shot.
                if (firstHit < 0) {
                    if (i == 0) firstHit = j;
                    else if (j == 0) firstHit = i;
                }
            }
        }
        // cushions
        for (int i = 0; i < N; i++) {
            if (!on[i]) continue;
            for (double[] seg : Table.CUSHIONS) cushion(i, seg);
        }
        // pockets
        for (int i = 0; i < N; i++) {
            if (!on[i]) continue;
            for (int p = 0; p < 6; p++) {
                double[] pk = Table.POCKETS[p];
                double dx = x[i] - pk[0], dy = y[i] - pk[1];
                if (dx * dx + dy * dy < pk[2] * pk[2]) { pocket(i, p); break; }
            }
            // A ball pushed past these limits is forced into the nearest pocket, so it still shows
            // up in potted.
            if (on[i] && (Math.abs(x[i]) > 1.35
                          || Math.abs(y[i]) > 0.715)) {
                // safety: ball escaped off the table → pocket to nearest
                int best = 0;
                double bd = Double.MAX_VALUE;
                for (int p = 0; p < 6; p++) {
                    double d = Math.hypot(x[i] - Table.POCKETS[p][0], y[i] - Table.POCKETS[p][1]);
                    if (d < bd) { bd = d; best = p; }
                }
                pocket(i, best);
            }
        }
    }

    private void pocket(int i, int p) {
        on[i] = false;
        vx[i] = vy[i] = wx[i] = wy[i] = wz[i] = 0;
        // A potted ball is parked at its pocket centre. It is off, so overlapsAny and every loop
        // skip it.
        x[i] = Table.POCKETS[p][0];
        y[i] = Table.POCKETS[p][1];
        potted.add(new int[]{i, p});
        soundPocket++;
    }

    private void friction(int i, double dt) {
        // contact slip velocity at the cloth
        double ux = vx[i] - R * wy[i];
        double uy = vy[i] + R * wx[i];
        double u = Math.hypot(ux, uy);
        // With MU_SLIDE 0.2, a ≈ 1.962 m/s². Each step removes about 3.5 * a * dt ≈ 0.0034 m/s of
        // slip.
        double a = G * MU_SLIDE;
        if (u > 1e-4) {
            // When less slip remains than one step would remove, sliding ends now instead of
            // overshooting. Taking 2/7 of the slip off the velocity lands exactly on rolling.
            if (u <= 3.5 * a * dt) {
                // stop the sliding exactly, then the ball rolls
                vx[i] -= ux * 2.0 / 7.0; vy[i] -= uy * 2.0 / 7.0;
                wx[i] = -vy[i] / R;
                wy[i] =  vx[i] / R;
            } else {
                // kinetic friction decelerates the slip, changes spin toward rolling
                vx[i] -= a * dt * (ux / u);
                vy[i] -= a * dt * (uy / u);
                // The 2.5 factor comes from a solid sphere's moment of inertia. The spin side
                // takes 5/2 of the linear deceleration, which is why slip falls at 3.5a in total.
                double k = 2.5 / R * a * dt;
                wx[i] -= k * (uy / u);
                wy[i] += k * (ux / u);
            }
        } else {
            // rolling with rolling resistance
            double sp = Math.hypot(vx[i], vy[i]);
            double rr = MU_ROLL * G * dt;
            // Rolling resistance removes about 5.9e-5 m/s per step. It clamps to zero so the ball
            // never reverses.
            if (sp <= rr) { vx[i] = vy[i] = 0; }
            else { vx[i] -= rr * vx[i] / sp; vy[i] -= rr * vy[i] / sp; }
            wx[i] = -vy[i] / R;
            wy[i] =  vx[i] / R;
        }
        // decay of spin about the vertical axis
        double wzDec = 2.5 * MU_SPIN * G / R * dt;
        // Decay is clamped at zero so the spin never changes sign.
        if (Math.abs(wz[i]) <= wzDec) wz[i] = 0; else wz[i] -= Math.signum(wz[i]) * wzDec;
    }

    private void cushion(int i, double[] s) {
        double ax = s[0], ay = s[1], bx = s[2], by = s[3];
        double ex = bx - ax, ey = by - ay;
        double len2 = ex * ex + ey * ey;
        double t = ((x[i] - ax) * ex + (y[i] - ay) * ey) / len2;
        if (t < 0) t = 0; else if (t > 1) t = 1;
        double qx = ax + ex * t, qy = ay + ey * t;
        double dx = x[i] - qx, dy = y[i] - qy;
        double dist2 = dx * dx + dy * dy;
        // The threshold is R², so a hit means the centre is within one radius of the segment.
        if (dist2 >= R * R || dist2 == 0) return;
        double dist = Math.sqrt(dist2), nx = dx / dist, ny = dy / dist;
        // push out
        x[i] = qx + nx * R;
        y[i] = qy + ny * R;
        double vn = vx[i] * nx + vy[i] * ny;        // negative: heading into cushion
        // A ball already moving away from the cushion is only pushed out, and it does not count as
        // a cushion contact.
        if (vn >= 0) return;
        vx[i] -= (1 + E_CUSHION) * vn * nx;
        vy[i] -= (1 + E_CUSHION) * vn * ny;
        double tx = -ny, ty = nx;
        // sidespin couples into a tangential kick off the cushion
        double kick = 0.17 * wz[i] * R * Math.min(1, -vn / 1.5);
        vx[i] += kick * tx; vy[i] += kick * ty;
        wz[i] *= 0.65;
        wx[i] *= 0.6; wy[i] *= 0.6;
        soundCushion = (float) Math.max(soundCushion, -vn);
        if (firstHit >= 0) railAfterContact = true;
        if (i > 0) railBallsMask |= 1 << i;
    }

    // ----------------------------------------------------------------------
    // Geometry and aim prediction helpers
    // ----------------------------------------------------------------------

    public boolean overlapsAny(int self, double px, double py) {
        for (int j = 0; j < N; j++) {
            if (j == self || !on[j]) continue;
            double dx = x[j] - px, dy = y[j] - py;
            // The threshold is (2R)², so a spot is blocked when a centre lies closer than one ball
            // diameter.
            if (dx * dx + dy * dy < 4 * R * R) return true;
        }
        return false;
    }

    public static final class Prediction {
        public int target = -1;          // first ball in line, -1 if none
        public double ghostX, ghostY;    // cue-ball center at impact
        public double objDirX, objDirY;  // object ball travel after impact
        public double cueDirX, cueDirY;  // cue ball travel after ideal touch
    }

    public Prediction predict(double angle) {
        Prediction pr = new Prediction();
        double dx = Math.cos(angle), dy = Math.sin(angle);
        double cx = x[0], cy = y[0];
        double bestT = Double.MAX_VALUE;
        for (int j = 1; j < N; j++) {
            if (!on[j]) continue;
            double ox = x[j] - cx, oy = y[j] - cy;
            double pr0 = ox * dx + oy * dy;
            if (pr0 <= 0) continue;
            // This is a ray test against a circle of radius 2R, so t is where the cue centre first
            // touches the object ball.
            double perp2 = ox * ox + oy * oy - pr0 * pr0;
            double r2 = 4 * R * R;
            if (perp2 > r2) continue;
            double t = pr0 - Math.sqrt(r2 - perp2);
            if (t < bestT) { bestT = t; pr.target = j; }
        }
        // walls
        double tw = Double.MAX_VALUE;
        if (dx > 0) tw = Math.min(tw, (Table.HL - R - cx) / dx);
        if (dx < 0) tw = Math.min(tw, (-(Table.HL - R) - cx) / dx);
        if (dy > 0) tw = Math.min(tw, (Table.HW - R - cy) / dy);
        if (dy < 0) tw = Math.min(tw, (-(Table.HW - R) - cy) / dy);
        // If a wall bound comes before any ball, there is no target. The max guards a cue centre
        // that is already past the bound.
        if (tw < bestT) { pr.target = -1; bestT = Math.max(0, tw); }
        pr.ghostX = cx + dx * bestT;
        pr.ghostY = cy + dy * bestT;
        if (pr.target > 0) {
            double nx = x[pr.target] - pr.ghostX, ny = y[pr.target] - pr.ghostY;
            double n = Math.hypot(nx, ny);
            nx /= n;
            ny /= n;
            pr.objDirX = nx;
            pr.objDirY = ny;
            // cue deflection: aim direction minus its component along the impact normal
            double proj = dx * nx + dy * ny;
            double cxv = dx - proj * nx, cyv = dy - proj * ny;
            double cl = Math.hypot(cxv, cyv);
            // On a dead-straight hit the deflection vanishes, and cueDir stays at zero.
            if (cl > 1e-6) {
                pr.cueDirX = cxv / cl;
                pr.cueDirY = cyv / cl;
            }
        }
        return pr;
    }
}
