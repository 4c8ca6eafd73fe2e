/*
 * Draws a billiard table block entity: it moves to the block centre, turns the frame to the
 * block's facing, then builds the table, the balls and the cue from textured quads in that
 * table-local frame. The table is built from boxes, flat fans, rings, tubes and cushion wedges.
 * Each ball's drawn position is blended between its previous and current position. Each ball also
 * carries a rolling orientation, kept in be.clientRenderData so it persists across frames. The cue
 * is drawn only while ClientAim targets this block during the aim phase. Every helper goes through
 * vtx, which reads the light level cached by the render entry point.
 */
package com.garrevio.client;

import com.garrevio.block.BilliardTableBlock;
import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.engine.EightBallGame;
import com.garrevio.engine.Physics;
import com.garrevio.engine.Table;

import java.util.Random;

import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** 3D table renderer: draws the table, the balls with smooth interpolation, and the aiming cue. */
public class BilliardTableRenderer implements class_827<BilliardTableBlockEntity> {

    /**
     * Texture ids in the "billiards" namespace, built by tex and drawn with untinted or tinted
     * vertex colours.
     */
    private static final class_2960 CLOTH = tex("cloth");
    private static final class_2960 WOOD = tex("wood");
    private static final class_2960 WOOD_DARK = tex("wood_dark");
    private static final class_2960 WHITE = tex("white");
    /**
     * One texture per ball index, so ball i always draws with BALLS[i].
     */
    private static final class_2960[] BALLS = new class_2960[Physics.N];

    static {
        // For example, index 3 maps to textures/table/ball_3.png.
        for (int i = 0; i < Physics.N; i++) BALLS[i] = tex("ball_" + i);
    }

    /**
     * Builds "billiards:textures/table/<name>.png"; for example "cloth" becomes
     * textures/table/cloth.png.
     */
    private static class_2960 tex(String name) {
        return new class_2960("billiards", "textures/table/" + name + ".png");
    }

    // --- Geometry (table-local, block-centred, +Z = aiming side) ---
    static final float CLOTH_Y = 0.79f;
    /**
     * Top face of the cushion wedges; the cushion nose is drawn 0.006 lower, at 0.826.
     */
    static final float CUSHION_TOP = 0.832f;
    /**
     * Rails top out at 0.838, just above the 0.832 cushion top.
     */
    static final float RAIL_TOP = 0.838f;
    /**
     * Half-extent of the cloth along X and the inner face of the end rails, placed 0.05 beyond
     * Table.HL.
     */
    static final float RAIL_IN_X = (float) Table.HL + 0.05f;   // playable edge
    /**
     * Half-extent of the cloth along Z and the inner face of the long rails.
     */
    static final float RAIL_IN_Z = 0.685f;
    /**
     * Outer rail limits; ring clamps pocket rims to them, and the ball tray is placed just beyond
     * -OUT_X.
     */
    static final float OUT_X = 1.43f;                          // outer rail edge
    static final float OUT_Z = 0.78f;

    /**
     * Packed light sampled once per method_3569 call; every vertex written by vtx uses it, so the
     * helpers must run inside that call.
     */
    private int light;
    /**
     * Keeps nothing from the context; all state is static or per block entity.
     */
    public BilliardTableRenderer(class_5614.class_5615 ctx) {}

    @Override
    public boolean method_3563(BilliardTableBlockEntity be) { return true; }

    // Render distance for this block entity.
    public int method_33893() { return 96; }

    /**
     * Returns early without a world. Otherwise it saves the matrix state, moves to the block
     * centre (0.5, 0, 0.5) and rotates by the facing, so that all later geometry uses
     * block-centred table coordinates. It then draws the table, balls and cue, and restores the
     * state.
     */
    @Override
    public void method_3569(BilliardTableBlockEntity be, float tickDelta, class_4587 matrices,
                            class_4597 vcp, int packedLight, int overlay) {
        // With no world, nothing is drawn and the cached light keeps its previous value.
        if (be.method_10997() == null) return;
        // Light is taken from the position returned by method_10084 of the block position, not
        // from the packedLight argument.
        light = class_761.method_23794(be.method_10997(), be.method_11016().method_10084());
        class_2350 facing = be.method_11010().method_11654(BilliardTableBlock.FACING);

        // This push is paired with the pop at the end; renderBalls and renderCue push and pop
        // their own nested entries inside it.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.0, 0.5);
        // rotate the table to the block's facing
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144() - 90f));

        renderTable(matrices, vcp);
        renderBalls(be, tickDelta, matrices, vcp);
        renderCue(be, tickDelta, matrices, vcp);

        matrices.method_22909();
    }

    // ---------------- Table ----------------

    private void renderTable(class_4587 ms, class_4597 vcp) {
        // One matrix entry serves all table geometry, because renderTable never pushes or changes
        // the transform.
        class_4587.class_4665 e = ms.method_23760();
        class_4588 wood = vcp.getBuffer(class_1921.method_23578(WOOD));
        class_4588 dark = vcp.getBuffer(class_1921.method_23578(WOOD_DARK));

        // 6 legs — turned baluster (foot → taper → bead → shaft → collar)
        float[] legX = {-1.22f, 0f, 1.22f};
        // Three X positions times two Z sides (lz = ±0.60) give six legs. Each leg stacks five
        // boxes from y 0 to 0.56, overlapping the skirt that starts at 0.54.
        for (float lx : legX) for (int sz = -1; sz <= 1; sz += 2) {
            float lz = sz * 0.60f;
            box(dark, e, lx - .10f, 0.00f, lz - .10f, lx + .10f, 0.05f, lz + .10f, 1, 1, 1); // foot
            box(wood, e, lx - .07f, 0.05f, lz - .07f, lx + .07f, 0.16f, lz + .07f, 1, 1, 1); // taper up
            box(dark, e, lx - .085f, 0.16f, lz - .085f, lx + .085f, 0.22f, lz + .085f, 1, 1, 1); // bead
            box(wood, e, lx - .06f, 0.22f, lz - .06f, lx + .06f, 0.50f, lz + .06f, 1, 1, 1); // shaft up to apron
            box(dark, e, lx - .08f, 0.50f, lz - .08f, lx + .08f, 0.56f, lz + .08f, 1, 1, 1); // neck collar
        }
        // stretchers
        box(dark, e, -1.20f, 0.12f, -0.03f, 1.20f, 0.18f, 0.03f, 1, 1, 1);

        // apron — lower skirt and upper body
        box(dark, e, -1.39f, 0.54f, -0.745f, 1.39f, 0.58f, 0.745f, 1, 1, 1); // skirt
        // The body tops out at 0.76, the height where the slate bed and the rail boxes begin.
        box(wood, e, -1.37f, 0.58f, -0.725f, 1.37f, 0.76f, 0.725f, 1, 1, 1); // upper body
        // relief panels on each long side (4 boxes per side)
        for (int sz = -1; sz <= 1; sz += 2) for (int i = -2; i <= 1; i++) {
            // i runs -2..1, giving x0 = -1.18, -0.56, 0.06, 0.68. Each panel is 0.50 wide, so the
            // four span -1.18 to 1.18 along each side.
            float x0 = i * 0.62f + 0.06f, x1 = x0 + 0.50f, z = sz * 0.727f;
            // min and max keep the lower Z first on both sides. For sz = -1, z is -0.727 and the
            // outer face is -0.733, giving a 0.006-thick plate just outside the 0.725 body.
            box(dark, e, x0, 0.61f, Math.min(z, z + sz * .006f), x1, 0.73f, Math.max(z, z + sz * .006f), 1, 1, 1);
        }

        // slate bed under the cloth
        box(dark, e, -RAIL_IN_X, 0.76f, -RAIL_IN_Z, RAIL_IN_X, CLOTH_Y - 0.002f, RAIL_IN_Z, 0.5f, 0.5f, 0.5f);

        // cloth play field
        class_4588 cloth = vcp.getBuffer(class_1921.method_23578(CLOTH));
        // A UV scale of 2 tiles the cloth texture once every 0.5 units.
        quadUp(cloth, e, -RAIL_IN_X, -RAIL_IN_Z, RAIL_IN_X, RAIL_IN_Z, CLOTH_Y, 1, 1, 1, 2f);
        class_4588 white = vcp.getBuffer(class_1921.method_23578(WHITE));
        // head string line and the two spots
        float hx = -0.635f;
        // A strip 0.004 wide at x = -0.635, running z -0.635..0.635 and rising 0.0006 above the
        // cloth.
        box(white, e, hx - 0.002f, CLOTH_Y, -0.635f, hx + 0.002f, 0.7906f, 0.635f, 0.75f, 0.85f, 0.75f);
        // Spots are lifted 0.0008 above CLOTH_Y so they are not coplanar with the cloth quad.
        disc(white, e, 0.635f, 0.0f, 0.006f, CLOTH_Y + 0.0008f, 0.9f, 0.95f, 0.9f);  // foot spot
        disc(white, e, hx, 0.0f, 0.006f, CLOTH_Y + 0.0008f, 0.9f, 0.95f, 0.9f);

        // cushions — wedge profile along each cushion segment
        class_4588 rubber = vcp.getBuffer(class_1921.method_23578(CLOTH));
        // Each Table.CUSHIONS entry is read as a segment from (s[0], s[1]) to (s[2], s[3]) in
        // table-local X/Z.
        for (double[] s : Table.CUSHIONS) cushion(rubber, e, (float) s[0], (float) s[1], (float) s[2], (float) s[3]);

        // rails + diamonds
        float c = 1.19f;
        // Long rails run from ±0.072 to ±1.19, leaving a 0.144 gap at the centre of each long
        // side.
        float sd = 0.072f;
        // top & bottom (long) rails split around the side pockets
        for (int sz = -1; sz <= 1; sz += 2) {
            // For sz = +1 the rail spans RAIL_IN_Z..OUT_Z (0.685..0.78); for sz = -1 it spans
            // -0.78..-0.685, so z0 stays below z1.
            float z0 = sz > 0 ? RAIL_IN_Z : -OUT_Z, z1 = sz > 0 ? OUT_Z : -RAIL_IN_Z;
            box(wood, e, -c, 0.76f, z0, -sd, RAIL_TOP, z1, 1, 1, 1);
            box(wood, e, sd, 0.76f, z0, c, RAIL_TOP, z1, 1, 1, 1);
        }
        // end rails
        for (int sx = -1; sx <= 1; sx += 2) {
            float x0 = sx > 0 ? RAIL_IN_X : -OUT_X, x1 = sx > 0 ? OUT_X : -RAIL_IN_X;
            // End rails cover only z -0.553..0.553, stopping short of the corners.
            box(wood, e, x0, 0.76f, -0.553f, x1, RAIL_TOP, 0.553f, 1, 1, 1);
        }
        // sight diamonds on the rails
        float midZ = (RAIL_IN_Z + OUT_Z) / 2;
        // Diamonds sit halfway across each rail; for example midZ = (0.685 + 0.78) / 2 = 0.7325.
        float midX = (RAIL_IN_X + OUT_X) / 2;
        // Seven positions along each long rail, spaced 0.3175 apart from -Table.HL; position 4 is
        // skipped.
        for (int i = 1; i <= 7; i++) {
            if (i == 4) continue;                      // side pocket takes the centre position
            // For example, i = 1 gives x = -Table.HL + 0.3175.
            float x = (float) (-Table.HL + 0.3175 * i);
            diamond(white, e, x, midZ, 0.8388f);
            diamond(white, e, x, -midZ, 0.8388f);
        }
        // Three diamonds on each end rail, spaced 0.3175 apart from -Table.HW.
        for (int i = 1; i <= 3; i++) {
            float z = (float) (-Table.HW + 0.3175 * i);
            diamond(white, e, midX, z, 0.8388f);
            diamond(white, e, -midX, z, 0.8388f);
        }
        // pocket surrounds: mouth ring + black hole + facer block
        for (int p = 0; p < 6; p++) {
            // Only the first six POCKETS entries are drawn; indices 1 and 4 get the side-pocket
            // sizes and colours.
            double[] pk = Table.POCKETS[p];
            boolean side = (p == 1 || p == 4);
            float px = (float) pk[0], pz = (float) pk[1];
            // The hole radius also serves as the inner radius of the rim and the radius of the
            // pocket tube.
            float hole = side ? 0.062f : 0.064f;
            disc(white, e, px, pz, hole, CLOTH_Y + 0.0012f, 0.02f, 0.02f, 0.02f);  // black hole
            // Side pockets get a brown rim reaching radius 0.14; corner pockets get a pale grey
            // rim reaching 0.21.
            float r = side ? 0.22f : 0.78f, g = side ? 0.12f : 0.78f, b = side ? 0.07f : 0.82f;
            ring(white, e, px, pz, hole, side ? 0.14f : 0.21f, 0.84f, r, g, b);   // pocket rim
            // The tube spans from cloth height up to 0.84, the rim height.
            tube(white, e, px, pz, hole, CLOTH_Y, 0.84f);                          // inner pocket bag
            // A dark block from 0.60 to 0.76, 0.12 square, centred under each pocket.
            box(white, e, px - 0.06f, 0.60f, pz - 0.06f, px + 0.06f, 0.76f, pz + 0.06f, 0.08f, 0.06f, 0.05f); // apron face block
        }
        // ball tray on the short end: base, back lip and two end walls
        box(dark, e, -1.50f, 0.56f, -0.42f, -1.43f, 0.585f, 0.42f, 1, 1, 1);
        // The back lip runs from -1.505 to -OUT_X - 0.065 = -1.495 and stands 0.05 tall.
        box(dark, e, -1.505f, 0.56f, -0.42f, -OUT_X - 0.065f, 0.61f, 0.42f, 1, 1, 1);
        box(dark, e, -1.505f, 0.56f, -0.43f, -1.43f, 0.61f, -0.42f, 1, 1, 1);
        box(dark, e, -1.505f, 0.56f, 0.42f, -1.43f, 0.61f, 0.43f, 1, 1, 1);

    }

    // ---------------- Balls ----------------

    private static final class BallAnim {
        /**
         * Per-table animation state: rot is each ball's orientation, lx/ly is the position used on
         * the last frame, and init stays false until the first full pass.
         */
        final Quaternionf[] rot = new Quaternionf[Physics.N];
        final double[] lx = new double[Physics.N], ly = new double[Physics.N];
        boolean init;
        BallAnim() {
            // The fixed seed 7 gives every new table the same start orientations, each with three
            // angles in 0..6.28.
            Random r = new Random(7);
            for (int i = 0; i < Physics.N; i++)
                rot[i] = new Quaternionf().rotateXYZ(r.nextFloat() * 6.28f, r.nextFloat() * 6.28f, r.nextFloat() * 6.28f);
        }
    }

    /**
     * Draws every ball index below Physics.N. Balls with p.on set are drawn at a blended position,
     * a ball index 0 without it is skipped, and other such balls are lined up in the tray. A ball
     * with p.on set is spun by the distance moved since the last frame.
     */
    private void renderBalls(BilliardTableBlockEntity be, float tickDelta, class_4587 ms, class_4597 vcp) {
        // Replaces clientRenderData whenever it is missing or holds another type, which resets
        // every ball's spin.
        if (!(be.clientRenderData instanceof BallAnim))
            be.clientRenderData = new BallAnim();
        BallAnim anim = (BallAnim) be.clientRenderData;
        Physics p = be.game.p;
        // Ball centre height while a ball is on the cloth.
        float by = 0.818575f;
        int trayIndex = 0;
        for (int i = 0; i < Physics.N; i++) {
            float yy = by;
            double x, z;
            if (p.on[i]) {
                // Linear blend by tickDelta; for example, prevX 0.2, x 0.3 and tickDelta 0.5 give
                // 0.25.
                x = be.prevX[i] + (p.x[i] - be.prevX[i]) * tickDelta;
                z = be.prevY[i] + (p.y[i] - be.prevY[i]) * tickDelta;
            } else if (i == 0) {
                // Skipping here leaves lx/ly at the last drawn spot, so a reappearance more than
                // 0.5 away adds no spin.
                continue;                               // cue ball off the table is not drawn
            } else {
                x = -OUT_X - 0.035;                     // potted: lined up in the tray
                // trayIndex counts tray balls in index order; for example, the third one
                // (trayIndex 2) lands at z = -0.39 + 2 × 0.05815 = -0.2737.
                z = -0.39 + trayIndex * 0.05815;
                yy = 0.613575f;
                trayIndex++;
            }
            // On the first pass the previous position is set to the current one, so the distance
            // is 0 and no spin is added.
            if (!anim.init) { anim.lx[i] = x; anim.ly[i] = z; }
            double dx = x - anim.lx[i], dz = z - anim.ly[i], dist = Math.hypot(dx, dz);
            // Moves of 0.5 or more, such as respots or jumps into the tray, add no spin, and tray
            // balls never spin.
            if (dist > 1e-6 && dist < 0.5 && p.on[i]) {
                // (dz, 0, -dx) / dist is horizontal and perpendicular to the motion; a move of
                // 0.01 along +X gives the axis (0, 0, -1) and an angle of 0.01 / Table.R.
                Vector3f axis = new Vector3f((float) (dz / dist), 0f, (float) (-dx / dist));
                // The rolling angle is distance over the ball radius (the radius passed to sphere),
                // about an axis perpendicular to the motion on the cloth.
                // Premultiplying applies it in table space, so spin accumulates on top of the
                // ball's current orientation.
                anim.rot[i].premul(new Quaternionf().fromAxisAngleRad(axis, (float) (dist / Table.R))); // rolling
            }
            // Stored after the spin so the next frame measures only its own movement.
            anim.lx[i] = x; anim.ly[i] = z;
            ms.method_22903();
            // A nested entry keeps this ball's rotation from affecting the next ball.
            ms.method_22904(x, yy, z);
            ms.method_22907(anim.rot[i]);
            sphere(vcp.getBuffer(class_1921.method_23578(BALLS[i])), ms.method_23760(), (float) Table.R);
            ms.method_22909();
        }
        anim.init = true;
    }

    // ---------------- Cue ----------------

    private void renderCue(BilliardTableBlockEntity be, float tickDelta, class_4587 ms, class_4597 vcp) {
        // Drawn only when the client aim state is active and its position equals this block's
        // position.
        if (!ClientAim.active || ClientAim.pos == null || !ClientAim.pos.equals(be.method_11016())) return;
        // Also requires the aim phase and p.on[0] set for ball 0, because the cue is placed at
        // ball 0's position.
        if (be.game.phase != EightBallGame.PHASE_AIM || !be.game.p.on[0]) return;   // aiming phase only

        Physics p = be.game.p;
        ms.method_22903();
        // The origin sits at ball 0's centre, raised by ClientAim.top × Table.R.
        ms.method_22904(p.x[0], 0.818575f + ClientAim.top * Table.R, p.y[0]);
        // Turns about the same axis used for the table facing; the cue is then built along local
        // -X from the origin.
        ms.method_22907(class_7833.field_40716.rotation((float) -ClientAim.angle));   // local -X → aim
        // The -6° tilt about a second axis raises the far end of the cue.
        ms.method_22907(class_7833.field_40718.rotationDegrees(-6f));                 // raise the butt

        // The ball radius plus 0.012, so at zero power the tip stops 0.012 short of the ball
        // surface. Each unit of power pulls the cue back a further 0.28.
        float gap = (float) (Table.R + 0.012 + ClientAim.power * 0.28);
        // ClientAim.side shifts the cue sideways by side × Table.R; the shift runs after both
        // rotations, so it is applied in the cue's own frame.
        float zoff = (float) (ClientAim.side * Table.R);
        ms.method_46416(0f, 0f, zoff);

        class_4588 w = vcp.getBuffer(class_1921.method_23578(WHITE));
        class_4588 wood = vcp.getBuffer(class_1921.method_23578(WOOD));
        class_4587.class_4665 e = ms.method_23760();
        // Each cyl call returns its far end, so the segments chain along -X. The eight lengths sum
        // to 1.427, so the butt ends at -(gap + 1.427).
        float x = -gap;                                   // tip sits `gap` before the cue ball
        // tip and ferrule at the business end
        x = cyl(w, e, x, 0.008f, 0.0062f, 0.0064f, 0.20f, 0.35f, 0.75f);   // blue tip
        x = cyl(w, e, x, 0.022f, 0.0064f, 0.0066f, 0.95f, 0.95f, 0.92f);   // white collar
        // maple shaft with a slight taper
        x = cyl(wood, e, x, 0.680f, 0.0066f, 0.0105f, 1.00f, 0.95f, 0.82f);
        x = cyl(w, e, x, 0.025f, 0.0108f, 0.0110f, 0.75f, 0.75f, 0.78f);   // steel joint ferrule
        // handle — wrap + butt cap
        x = cyl(wood, e, x, 0.300f, 0.0110f, 0.0125f, 0.55f, 0.30f, 0.15f);   // mahogany handle
        x = cyl(w, e, x, 0.360f, 0.0125f, 0.0145f, 0.08f, 0.07f, 0.07f);    // long dark grip wrap
        x = cyl(w, e, x, 0.020f, 0.0145f, 0.0145f, 0.75f, 0.75f, 0.78f);    // steel butt band
        // The last return value is not needed, because nothing is drawn beyond the cap.
        cyl(w, e, x, 0.012f, 0.0145f, 0.0130f, 0.05f, 0.05f, 0.05f);        // butt cap
        ms.method_22909();
    }

    // ---------------- Primitives ----------------

    private void vtx(class_4588 vc, class_4587.class_4665 e, float x, float y, float z,
                     float u, float v, float r, float g, float b, float nx, float ny, float nz) {
        // Transforms the position by the entry's pose matrix and the normal by its normal matrix.
        // It writes the colour with alpha 1, the UV, the overlay constant and the cached light,
        // then ends the vertex.
        Matrix4f m = e.method_23761();
        Matrix3f n = e.method_23762();
        vc.method_22918(m, x, y, z).method_22915(r, g, b, 1f).method_22913(u, v)
          .method_22922(class_4608.field_21444).method_22916(light).method_23763(n, nx, ny, nz).method_1344();
    }

    /**
     * Emits six four-vertex faces. UVs are world coordinates times 2, so the texture keeps one
     * scale whatever the box size: top and bottom map from X/Z, ±Z faces from X/Y, and ±X faces
     * from Z/Y.
     */
    private void box(class_4588 vc, class_4587.class_4665 e, float x0, float y0, float z0, float x1, float y1, float z1,
                     float r, float g, float b) {
        float k = 2f;
        vtx(vc, e, x0, y1, z0, x0*k, z0*k, r, g, b, 0, 1, 0); vtx(vc, e, x0, y1, z1, x0*k, z1*k, r, g, b, 0, 1, 0);
        vtx(vc, e, x1, y1, z1, x1*k, z1*k, r, g, b, 0, 1, 0); vtx(vc, e, x1, y1, z0, x1*k, z0*k, r, g, b, 0, 1, 0);
        vtx(vc, e, x0, y0, z0, x0*k, z0*k, r, g, b, 0, -1, 0); vtx(vc, e, x1, y0, z0, x1*k, z0*k, r, g, b, 0, -1, 0);
        vtx(vc, e, x1, y0, z1, x1*k, z1*k, r, g, b, 0, -1, 0); vtx(vc, e, x0, y0, z1, x0*k, z1*k, r, g, b, 0, -1, 0);
        vtx(vc, e, x0, y0, z0, x0*k, y0*k, r, g, b, 0, 0, -1); vtx(vc, e, x0, y1, z0, x0*k, y1*k, r, g, b, 0, 0, -1);
        vtx(vc, e, x1, y1, z0, x1*k, y1*k, r, g, b, 0, 0, -1); vtx(vc, e, x1, y0, z0, x1*k, y0*k, r, g, b, 0, 0, -1);
        vtx(vc, e, x0, y0, z1, x0*k, y0*k, r, g, b, 0, 0, 1); vtx(vc, e, x1, y0, z1, x1*k, y0*k, r, g, b, 0, 0, 1);
        vtx(vc, e, x1, y1, z1, x1*k, y1*k, r, g, b, 0, 0, 1); vtx(vc, e, x0, y1, z1, x0*k, y1*k, r, g, b, 0, 0, 1);
        vtx(vc, e, x0, y0, z0, z0*k, y0*k, r, g, b, -1, 0, 0); vtx(vc, e, x0, y0, z1, z1*k, y0*k, r, g, b, -1, 0, 0);
        vtx(vc, e, x0, y1, z1, z1*k, y1*k, r, g, b, -1, 0, 0); vtx(vc, e, x0, y1, z0, z0*k, y1*k, r, g, b, -1, 0, 0);
        vtx(vc, e, x1, y0, z0, z0*k, y0*k, r, g, b, 1, 0, 0); vtx(vc, e, x1, y1, z0, z0*k, y1*k, r, g, b, 1, 0, 0);
        vtx(vc, e, x1, y1, z1, z1*k, y1*k, r, g, b, 1, 0, 0); vtx(vc, e, x1, y0, z1, z1*k, y0*k, r, g, b, 1, 0, 0);
    }

    /**
     * One upward face whose UVs are its X/Z coordinates times k, so a larger k tiles the texture
     * more often.
     */
    private void quadUp(class_4588 vc, class_4587.class_4665 e, float x0, float z0, float x1, float z1,
                        float y, float r, float g, float b, float k) {
        vtx(vc, e, x0, y, z0, x0*k, z0*k, r, g, b, 0, 1, 0); vtx(vc, e, x0, y, z1, x0*k, z1*k, r, g, b, 0, 1, 0);
        vtx(vc, e, x1, y, z1, x1*k, z1*k, r, g, b, 0, 1, 0); vtx(vc, e, x1, y, z0, x1*k, z0*k, r, g, b, 0, 1, 0);
    }

    // Flat disc drawn as a fan of degenerate quads
    private void disc(class_4588 vc, class_4587.class_4665 e, float cx, float cz, float rad, float y,
                      float r, float g, float b) {
        // 20 wedges; each quad repeats the centre vertex, so the quad collapses into a triangle.
        int n = 20;
        for (int i = 0; i < n; i++) {
            double a0 = i * Math.PI * 2 / n, a1 = (i + 1) * Math.PI * 2 / n;
            float x0 = cx + (float) Math.cos(a0) * rad, z0 = cz + (float) Math.sin(a0) * rad;
            float x1 = cx + (float) Math.cos(a1) * rad, z1 = cz + (float) Math.sin(a1) * rad;
            vtx(vc, e, cx, y, cz, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            vtx(vc, e, cx, y, cz, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            vtx(vc, e, x1, y, z1, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            vtx(vc, e, x0, y, z0, 0.5f, 0.5f, r, g, b, 0, 1, 0);
        }
    }

    // true when the point lies outside the inner play area
    private static boolean outsidePlay(float x, float z) {
        // The 0.001 margin lets points lying on the play edge count as outside.
        return Math.abs(x) >= Table.HL - 0.001 || Math.abs(z) >= Table.HW - 0.001;
    }
    /**
     * Keeps outer rim points within the outer rail edges OUT_X and OUT_Z.
     */
    private static float clampX(float x) { return Math.max(-OUT_X, Math.min(OUT_X, x)); }
    private static float clampZ(float z) { return Math.max(-OUT_Z, Math.min(OUT_Z, z)); }

    // Pocket-rim annulus with an outer lip, clamped to the table's outer edge
    private void ring(class_4588 vc, class_4587.class_4665 e, float cx, float cz,
                      float r0, float r1, float y, float r, float g, float b) {
        // 32 segments. Each draws a flat band from r0 to the clamped r1, plus a lip face that
        // drops 0.03 below it at 80% brightness.
        int n = 32;
        for (int i = 0; i < n; i++) {
            double a0 = i * Math.PI * 2 / n, a1 = (i + 1) * Math.PI * 2 / n;
            float ix0 = cx + (float) Math.cos(a0) * r0, iz0 = cz + (float) Math.sin(a0) * r0;
            float ix1 = cx + (float) Math.cos(a1) * r0, iz1 = cz + (float) Math.sin(a1) * r0;
            float ox0 = clampX(cx + (float) Math.cos(a0) * r1), oz0 = clampZ(cz + (float) Math.sin(a0) * r1);
            float ox1 = clampX(cx + (float) Math.cos(a1) * r1), oz1 = clampZ(cz + (float) Math.sin(a1) * r1);
            // Skip segments that reach into the play area.
            if (!outsidePlay(ix0, iz0) || !outsidePlay(ix1, iz1) || !outsidePlay(ox0, oz0) || !outsidePlay(ox1, oz1)) continue;
            vtx(vc, e, ix0, y, iz0, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            vtx(vc, e, ix1, y, iz1, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            vtx(vc, e, ox1, y, oz1, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            vtx(vc, e, ox0, y, oz0, 0.5f, 0.5f, r, g, b, 0, 1, 0);
            // outer lip face (normals face outward)
            vtx(vc, e, ox0, y, oz0, 0.5f, 0.5f, r * 0.8f, g * 0.8f, b * 0.8f, ox0 - cx, 0, oz0 - cz);
            vtx(vc, e, ox1, y, oz1, 0.5f, 0.5f, r * 0.8f, g * 0.8f, b * 0.8f, ox1 - cx, 0, oz1 - cz);
            vtx(vc, e, ox1, y - 0.03f, oz1, 0.5f, 0.5f, r * 0.8f, g * 0.8f, b * 0.8f, ox1 - cx, 0, oz1 - cz);
            vtx(vc, e, ox0, y - 0.03f, oz0, 0.5f, 0.5f, r * 0.8f, g * 0.8f, b * 0.8f, ox0 - cx, 0, oz0 - cz);
        }
    }

    // inner pocket bag — a short dark tube between the cloth level and the rim.
    private void tube(class_4588 vc, class_4587.class_4665 e, float cx, float cz, float rad, float y0, float y1) {
        // 20 wall segments of the pocket tube, in near-black (0.03).
        int n = 20;
        for (int i = 0; i < n; i++) {
            double a0 = i * Math.PI * 2 / n, a1 = (i + 1) * Math.PI * 2 / n;
            float x0 = cx + (float) Math.cos(a0) * rad, z0 = cz + (float) Math.sin(a0) * rad;
            float x1 = cx + (float) Math.cos(a1) * rad, z1 = cz + (float) Math.sin(a1) * rad;
            // Wall segments with either end inside the play area are not drawn.
            if (!outsidePlay(x0, z0) || !outsidePlay(x1, z1)) continue;
            // Normals point toward the tube axis, because the wall is seen from inside the hole.
            float nx = -(float) Math.cos((a0 + a1) / 2), nz = -(float) Math.sin((a0 + a1) / 2);
            vtx(vc, e, x0, y0, z0, 0.5f, 0.5f, 0.03f, 0.03f, 0.03f, nx, 0, nz);
            vtx(vc, e, x1, y0, z1, 0.5f, 0.5f, 0.03f, 0.03f, 0.03f, nx, 0, nz);
            vtx(vc, e, x1, y1, z1, 0.5f, 0.5f, 0.03f, 0.03f, 0.03f, nx, 0, nz);
            vtx(vc, e, x0, y1, z0, 0.5f, 0.5f, 0.03f, 0.03f, 0.03f, nx, 0, nz);
        }
    }

    // Rhombus "diamond" sight at height y (small rotated quad).
    private void diamond(class_4588 vc, class_4587.class_4665 e, float x, float z, float y) {
        // Half-width 0.011 along X and 0.0066 along Z gives a flattened rhombus 0.022 by 0.0132.
        float s = 0.011f;
        vtx(vc, e, x - s, y, z, 0.5f, 0.5f, 0.95f, 0.93f, 0.85f, 0, 1, 0);
        vtx(vc, e, x, y, z + s * 0.6f, 0.5f, 0.5f, 0.95f, 0.93f, 0.85f, 0, 1, 0);
        vtx(vc, e, x + s, y, z, 0.5f, 0.5f, 0.95f, 0.93f, 0.85f, 0, 1, 0);
        vtx(vc, e, x, y, z - s * 0.6f, 0.5f, 0.5f, 0.95f, 0.93f, 0.85f, 0, 1, 0);
    }

    // Angled cushion wedge: top, nose, underside and end faces.
    private void cushion(class_4588 vc, class_4587.class_4665 e, float ax, float az, float bx, float bz) {
        // The outward normal is the segment direction turned 90° in the X/Z plane, divided by the
        // segment length.
        float dx = bx - ax, dz = bz - az;
        float len = (float) Math.sqrt(dx * dx + dz * dz);
        float nx = -dz / len, nz = dx / len;                  // away from the table center
        // The normal is flipped when it points toward the centre, tested by its dot product with
        // the segment midpoint times 2. For a segment along z = 0.6 from x = -1 to 1, the normal
        // (0, 1) gives 1.2, so it is kept.
        if (nx * (ax + bx) + nz * (az + bz) < 0) { nx = -nx; nz = -nz; }
        // The wedge reaches w = 0.055 outward from the segment line; bevel sets how far out the
        // underside meets the cloth.
        float w = 0.055f, bevel = 0.014f;
        float yb = CLOTH_Y, yt = CUSHION_TOP, yn = CUSHION_TOP - 0.006f;   // nose height
        float c0 = 0.86f, c1 = 0.90f, c2 = 0.86f;             // desaturated green rubber tint
        // The top runs from 0.004 to w outward, at CUSHION_TOP.
        quad4(vc, e, ax + nx*0.004f, yt, az + nz*0.004f, bx + nx*0.004f, yt, bz + nz*0.004f,
              bx + nx*w, yt, bz + nz*w, ax + nx*w, yt, az + nz*w, c0, c1, c2, 0, 1, 0);   // top
        quad4(vc, e, ax, yn, az, bx, yn, bz, bx + nx * 0.004f, yt, bz + nz * 0.004f, ax + nx * 0.004f, yt, az + nz * 0.004f,
                c0*0.95f, c1*0.95f, c2*0.95f, -nx, 0.5f, -nz);   // nose up to the top
        quad4(vc, e, ax + nx*bevel, yb, az + nz*bevel, bx + nx*bevel, yb, bz + nz*bevel, bx, yn, bz, ax, yn, az,
              c0*0.7f, c1*0.7f, c2*0.7f, -nx, -0.4f, -nz);    // nose underside
        quad4(vc, e, ax, yn, az, ax + nx*bevel, yb, az + nz*bevel, ax + nx*w, yb, az + nz*w, ax + nx*w, yt, az + nz*w,
              c0*0.8f, c1*0.8f, c2*0.8f, -dx/len, 0, -dz/len); // end edge A
        quad4(vc, e, bx, yn, bz, bx + nx*bevel, yb, bz + nz*bevel, bx + nx*w, yb, bz + nz*w, bx + nx*w, yt, bz + nz*w,
              c0*0.8f, c1*0.8f, c2*0.8f, dx/len, 0, dz/len);  // end edge B
        quad4(vc, e, ax, yn, az, ax + nx*w, yt, az + nz*w, ax + nx*0.004f, yt, az + nz*0.004f, ax, yn, az,
              c0*0.8f, c1*0.8f, c2*0.8f, -dx/len, 0, -dz/len);       // upper end A
        quad4(vc, e, bx, yn, bz, bx + nx*w, yt, bz + nz*w, bx + nx*0.004f, yt, bz + nz*0.004f, bx, yn, bz,
              c0*0.8f, c1*0.8f, c2*0.8f, dx/len, 0, dz/len);
    }

    private void quad4(class_4588 vc, class_4587.class_4665 e, float x0, float y0, float z0, float x1, float y1, float z1,
                       float x2, float y2, float z2, float x3, float y3, float z3,
                       float r, float g, float b, float nx, float ny, float nz) {
        // UVs use x+z for u and y for v at scale 3, so slanted faces still get a continuous
        // texture.
        float k = 3f;
        vtx(vc, e, x0, y0, z0, (x0+z0)*k, y0*k, r, g, b, nx, ny, nz);
        vtx(vc, e, x1, y1, z1, (x1+z1)*k, y1*k, r, g, b, nx, ny, nz);
        vtx(vc, e, x2, y2, z2, (x2+z2)*k, y2*k, r, g, b, nx, ny, nz);
        vtx(vc, e, x3, y3, z3, (x3+z3)*k, y3*k, r, g, b, nx, ny, nz);
    }

    private void sphere(class_4588 vc, class_4587.class_4665 e, float rad) {
        // 14 × 24 = 336 quads; u follows longitude and v follows latitude, each running 0..1 so
        // the ball texture wraps once.
        int lat = 14, lon = 24;
        for (int i = 0; i < lat; i++) {
            double t0 = Math.PI * i / lat, t1 = Math.PI * (i + 1) / lat;
            for (int j = 0; j < lon; j++) {
                double p0 = 2 * Math.PI * j / lon, p1 = 2 * Math.PI * (j + 1) / lon;
                sv(vc, e, rad, t0, p0, (float) j / lon, (float) i / lat);
                sv(vc, e, rad, t1, p0, (float) j / lon, (float) (i + 1) / lat);
                sv(vc, e, rad, t1, p1, (float) (j + 1) / lon, (float) (i + 1) / lat);
                sv(vc, e, rad, t0, p1, (float) (j + 1) / lon, (float) i / lat);
            }
        }
    }
    private void sv(class_4588 vc, class_4587.class_4665 e, float rad, double theta, double phi, float u, float v) {
        // theta is measured from +Y, so theta = 0 is the top. The unit normal doubles as the
        // position once scaled by rad.
        float nx = (float) (Math.sin(theta) * Math.cos(phi));
        float ny = (float) Math.cos(theta);
        float nz = (float) (Math.sin(theta) * Math.sin(phi));
        vtx(vc, e, nx * rad, ny * rad, nz * rad, u, v, 1, 1, 1, nx, ny, nz);
    }

    // Tapered cylinder spanning x .. x-len; returns the next segment's x.
    private float cyl(class_4588 vc, class_4587.class_4665 e, float x, float len, float r0, float r1, float r, float g, float b) {
        // 12 sides. u runs along the length as x × 2, and v runs around the circumference from 0
        // to 1.
        int n = 12;
        float x1 = x - len;
        for (int i = 0; i < n; i++) {
            double a0 = i * Math.PI * 2 / n, a1 = (i + 1) * Math.PI * 2 / n;
            float c0 = (float) Math.cos(a0), s0 = (float) Math.sin(a0);
            float c1 = (float) Math.cos(a1), s1 = (float) Math.sin(a1);
            float u0 = (float) i / n, u1 = (float) (i + 1) / n;
            vtx(vc, e, x,  c0 * r0, s0 * r0, x  * 2f, u0, r, g, b, 0, c0, s0);
            vtx(vc, e, x1, c0 * r1, s0 * r1, x1 * 2f, u0, r, g, b, 0, c0, s0);
            vtx(vc, e, x1, c1 * r1, s1 * r1, x1 * 2f, u1, r, g, b, 0, c1, s1);
            vtx(vc, e, x,  c1 * r0, s1 * r0, x  * 2f, u1, r, g, b, 0, c1, s1);
            // front end cap so the cue reads solid, not hollow
            vtx(vc, e, x, 0, 0, 0.5f, 0.5f, r, g, b, 1, 0, 0);
            vtx(vc, e, x, 0, 0, 0.5f, 0.5f, r, g, b, 1, 0, 0);
            vtx(vc, e, x, c1 * r0, s1 * r0, 0.5f, 0.5f, r, g, b, 1, 0, 0);
            vtx(vc, e, x, c0 * r0, s0 * r0, 0.5f, 0.5f, r, g, b, 1, 0, 0);
        }
        // Returning x - len lets the next call start exactly where this segment ends.
        return x1;
    }
}
