/*
 * Shows a top-down view of a billiard table block's eight-ball game and turns mouse and key input
 * into action packets for the server. Every handler looks up the block entity at the stored
 * position again, and returns early or closes the screen when it is gone. The per-update method
 * builds a turn token, clears local aim state whenever the game moves on, and copies angle, power
 * and spin into ClientAim. Drawing and hit tests share one table-to-pixel mapping, which layout()
 * must recompute before it is used. A shot charges while the button is held over the table and
 * fires on release.
 */
package com.garrevio.client;

import com.garrevio.BilliardsMod;
import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.engine.EightBallGame;
import com.garrevio.engine.Physics;
import com.garrevio.engine.Table;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_156;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import org.lwjgl.glfw.GLFW;

public class BilliardScreen extends class_437 {
    /**
     * Block position of the table; it is written first in every packet and used to find the block
     * entity.
     */
    private final class_2338 pos;

    private class_4185 joinButton;
    private class_4185 newGameButton;
    private class_4185 compactButton;

    /**
     * When set, the table is drawn smaller in the lower right, with no dimmed backdrop,
     * pocketed-ball tray or hints; the button and the H key toggle it.
     */
    private boolean compact = false;
    /**
     * scale is pixels per table unit and cx, cy is the table centre in pixels; all are set only by
     * layout().
     */
    private double scale, cx, cy;

    /**
     * Aim in radians, in table coordinates, where positive y maps downward on screen because sy
     * adds y * scale.
     */
    private double angle = 0;
    /**
     * While true, cursor movement no longer changes angle; scroll and the arrow keys set it, space
     * toggles it, and a new turn token clears it.
     */
    private boolean aimLocked = false;
    /**
     * Spin offsets, kept within radius 0.5 by setSpin.
     */
    private double side = 0, top = 0;

    private boolean charging = false;
    /**
     * Read from class_156.method_658 when charging starts; power() and the 80 hold threshold on
     * release measure against it.
     */
    private long chargeStart;
    /**
     * True while the cue ball follows the cursor for ball-in-hand placement.
     */
    private boolean placing = false;
    /**
     * Index into Table.POCKETS (0 to 5), or -1 when no pocket has been chosen; it is only sent
     * while the shooter is on the eight.
     */
    private int calledPocket = -1;
    /**
     * Starts at Long.MIN_VALUE so that the first update always resets the local turn state.
     */
    private long turnToken = Long.MIN_VALUE;

    private static final int SPIN_R = 24;
    /**
     * Indexed by ball number 0 to 15; entries 9 to 15 repeat the colours of 1 to 7, and drawBall
     * paints those as stripes.
     */
    private static final int[] BALL_COLORS = {
            0xFFF4F1E6, 0xFFF2C200, 0xFF1D3FB8, 0xFFD2201E,
            0xFF5B2A86, 0xFFF07A12, 0xFF138A3E, 0xFF7A1717,
            0xFF151515, 0xFFF2C200, 0xFF1D3FB8, 0xFFD2201E,
            0xFF5B2A86, 0xFFF07A12, 0xFF138A3E, 0xFF7A1717
    };

    public BilliardScreen(class_2338 pos) {
        super(class_2561.method_43471("billiards.gui.title"));
        this.pos = pos;
    }

    /**
     * Null when field_22787 or its field_1687 is null, or when the block entity at pos is not a
     * BilliardTableBlockEntity.
     */
    private BilliardTableBlockEntity table() {
        return field_22787 == null || field_22787.field_1687 == null
                ? null
                : field_22787.field_1687.method_8321(pos) instanceof BilliardTableBlockEntity t ? t : null;
    }

    private UUID me() {
        return field_22787 == null || field_22787.field_1724 == null ? null : field_22787.field_1724.method_5667();
    }

    @Override
    protected void method_25426() {
        // Left edge of the right-hand panel column; the panel background itself starts 136 px from
        // the right.
        int px = field_22789 - 128;
        // The three buttons stack upward at 74, 50 and 26 px from the bottom; the hint text stops
        // above the top one.
        joinButton = method_37063(class_4185.method_46430(class_2561.method_43471("billiards.gui.join"), b -> {
            BilliardTableBlockEntity t = table();
            if (t == null) return;
            // Leave when seated, join otherwise, matching the label set during updates.
            boolean seated = me() != null && (me().equals(t.players[0]) || me().equals(t.players[1]));
            send(seated ? BilliardsMod.ACT_LEAVE : BilliardsMod.ACT_JOIN, 0, 0, 0, 0, 0);
        }).method_46434(px, field_22790 - 74, 120, 20).method_46431());
        newGameButton = method_37063(class_4185.method_46430(class_2561.method_43471("billiards.gui.new_game"),
                        b -> send(BilliardsMod.ACT_NEW_GAME, 0, 0, 0, 0, 0))
                .method_46434(px, field_22790 - 50, 120, 20).method_46431());
        compactButton = method_37063(class_4185.method_46430(class_2561.method_43471("billiards.gui.compact"),
                        b -> compact = !compact)
                .method_46434(px, field_22790 - 26, 120, 20).method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Clears ClientAim.active before delegating; otherwise it keeps the last value published by
     * the update method.
     */
    @Override
    public void method_25432() {
        ClientAim.active = false;
        super.method_25432();
    }

    /**
     * Fixed packet layout: position, action, four floats, pocket. The server must read these in
     * this order.
     */
    private void send(int action, float aim, float power, float spinX, float spinY, int pocket) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.method_10804(action);
        buf.writeFloat(aim);
        buf.writeFloat(power);
        buf.writeFloat(spinX);
        buf.writeFloat(spinY);
        buf.method_10804(pocket);
        ClientPlayNetworking.send(BilliardsMod.ACTION_PACKET, buf);
    }

    /**
     * Checked again on release, so a shot is not sent if the turn passed while charging.
     */
    private boolean myTurn(BilliardTableBlockEntity t) {
        UUID id = me();
        // Only the aiming phase allows input. The status text shows the others as waiting, balls
        // moving and a winner.
        return id != null && t.game.phase == EightBallGame.PHASE_AIM && t.isShooter(id);
    }

    /**
     * Triangle wave that rises from 0 to 1 over 1100 clock units, falls back over the next 1100,
     * and repeats, with a floor of 0.02. For example, 550 elapsed gives 0.5, and 1650 elapsed
     * gives t = 1.5, which folds to 2 - 1.5 = 0.5.
     */
    private double power() {
        if (!charging) return 0;
        double t = (class_156.method_658() - chargeStart) / 1100.0;
        double p = t % 2.0;
        return Math.max(0.02, p <= 1.0 ? p : 2.0 - p);
    }

    /**
     * Closes via method_25419 when the table is gone, there is no field_1724, or method_5649 to
     * the block centre exceeds 64; otherwise it refreshes buttons, turn state and ClientAim.
     */
    @Override
    public void method_25393() {
        BilliardTableBlockEntity t = table();
        if (t == null || field_22787.field_1724 == null
                || field_22787.field_1724.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                pos.method_10260() + 0.5) > 64) {
            method_25419();
            return;
        }
        UUID id = me();
        boolean seated = id != null && (id.equals(t.players[0]) || id.equals(t.players[1]));
        joinButton.method_25355(class_2561.method_43471(seated ? "billiards.gui.leave" : "billiards.gui.join"));
        // Enabled while seated, so the player can leave, or while either seat is empty.
        joinButton.field_22763 = seated || t.players[0] == null || t.players[1] == null;
        newGameButton.field_22763 = seated && t.game.phase != EightBallGame.PHASE_MOVING;
        compactButton.method_25355(class_2561.method_43471(compact ? "billiards.gui.full" : "billiards.gui.compact"));

        // Packs shot count, current player, ball in hand and phase into one number. For example,
        // shot 3, player 1, ball in hand and phase 2 give 48 + 4 + 2 + 2000 = 2054. When it
        // changes, the called pocket, aim lock, charge and placement reset.
        long token = t.game.shotCount * 16L + t.game.current * 4L + (t.game.ballInHand ? 2 : 0)
                + t.game.phase * 1000L;
        if (token != turnToken) {
            turnToken = token;
            // Placement starts by itself when the new turn is ours and the cue ball is in hand.
            placing = t.game.ballInHand && myTurn(t);
            calledPocket = -1;
            aimLocked = false;
            charging = false;
        }
        // Even without a token change, losing the turn drops any placement or charge in progress.
        if (!myTurn(t)) {
            placing = false;
            charging = false;
        }
        ClientAim.pos = pos;
        // Aim is not published while placing, so the cue-ball-in-hand state never shows as active
        // aiming.
        ClientAim.active = myTurn(t) && !placing;
        ClientAim.angle = angle;
        ClientAim.power = power();
        ClientAim.side = side;
        ClientAim.top = top;
    }

    /**
     * The table box is 2.9 by 1.6 units, slightly larger than the ±1.43 by ±0.78 rail outline. In
     * full mode on an 854 by 480 screen, availW = 704 and availH = 402, so scale = min(242.76,
     * 251.25) = 242.76, with the centre at (360, 245). In compact mode the box's right edge meets
     * x = width - 136 and its bottom sits 6 px above the screen bottom.
     */
    private void layout() {
        if (compact) {
            scale = Math.min(field_22789 * 0.38 / 2.9, field_22790 * 0.40 / 1.6);
            cx = field_22789 - 136 - 1.45 * scale;
            cy = field_22790 - 6 - 0.8 * scale;
        } else {
            double availW = field_22789 - 150;
            double availH = field_22790 - 78;
            scale = Math.min(availW / 2.9, availH / 1.6);
            cx = 8 + availW / 2;
            cy = 44 + availH / 2;
        }
    }

    private int sx(double x) {
        return (int) Math.round(cx + x * scale);
    }

    private int sy(double y) {
        return (int) Math.round(cy + y * scale);
    }

    /**
     * Inverse of sx and sy; it is only meaningful after layout() has set cx, cy and scale.
     */
    private double tx(double mx) {
        return (mx - cx) / scale;
    }

    private double ty(double my) {
        return (my - cy) / scale;
    }

    /**
     * Uses the same ±1.43 by ±0.78 bounds as the outermost frame rectangle drawn in method_25394.
     */
    private boolean overTable(double mx, double my) {
        return Math.abs(tx(mx)) < 1.43
                && Math.abs(ty(my)) < 0.78;
    }

    /**
     * Centre of the spin widget, shared by drawing and click handling so that the two stay
     * aligned.
     */
    private int spinX() {
        return field_22789 - 68;
    }

    private int spinY() {
        return 150;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        BilliardTableBlockEntity t = table();
        if (t == null) return;
        layout();
        EightBallGame g = t.game;
        Physics p = g.p;
        // Blend factor between each ball's prevX/prevY and its current physics position.
        float td = field_22787.method_1488();
        boolean mine = myTurn(t);

        if (!compact) {
            ctx.method_25294(0, 0, field_22789, field_22790, 0x88000000);
        }
        ctx.method_25294(field_22789 - 136, 0, field_22789, field_22790, 0xAA101010);

        // Four nested rectangles: frame, rail, cushion and the playing area of ±Table.HL by
        // ±Table.HW.
        fillRect(ctx, -1.43, -0.78, 1.43, 0.78, 0xFF4A2A14);
        fillRect(ctx, -1.4, -0.755, 1.4, 0.755, 0xFF6B3C1E);
        fillRect(ctx, -1.32, -0.685, 1.32, 0.685, 0xFF15603A);
        fillRect(ctx, -Table.HL, -Table.HW, Table.HL, Table.HW, 0xFF1F7F4A);

        // Shades the area behind the head string while placement is limited to that side.
        if (mine && placing && g.kitchenOnly) {
            fillRect(ctx, -Table.HL, -Table.HW, Table.HEAD_STRING_X, Table.HW, 0x3355FF88);
        }
        fillRect(ctx, Table.HEAD_STRING_X - 0.002, -Table.HW, Table.HEAD_STRING_X + 0.002, Table.HW, 0x55FFFFFF);
        circle(ctx, sx(Table.FOOT_SPOT_X), sy(0), 1.2, 0x99FFFFFF);

        // Diamond marks every 0.3175 units from -Table.HL; slot 4 is skipped, which leaves three
        // marks on each side of it on both long rails.
        for (int i = 1; i <= 7; i++) {
            if (i == 4) continue;
            double x = -Table.HL + 0.3175 * i;
            circle(ctx, sx(x), sy(-0.733), 1.2, 0xFFEFE6C8);
            circle(ctx, sx(x), sy(0.733), 1.2, 0xFFEFE6C8);
        }
        for (int i = 1; i <= 3; i++) {
            double y = -Table.HW + 0.3175 * i;
            circle(ctx, sx(-1.375), sy(y), 1.2, 0xFFEFE6C8);
            circle(ctx, sx(1.375), sy(y), 1.2, 0xFFEFE6C8);
        }

        // When a call is due, the chosen pocket gets a solid highlight; before a choice, every
        // pocket blinks, changing with the parity of the clock divided by 400.
        boolean needCall = mine && g.shooterOnEight();
        boolean blink = (class_156.method_658() / 400) % 2 == 0;
        for (int k = 0; k < 6; k++) {
            double[] pk = Table.POCKETS[k];
            if (k == calledPocket && needCall) {
                circle(ctx, sx(pk[0]), sy(pk[1]), 0.085 * scale, 0xFFFFD200);
            } else if (needCall && calledPocket < 0 && blink) {
                circle(ctx, sx(pk[0]), sy(pk[1]), 0.08 * scale, 0x88FFD200);
            }
            circle(ctx, sx(pk[0]), sy(pk[1]), 0.063 * scale, 0xFF050505);
        }

        // The cursor steers the aim only when unlocked, over the table, and not hovering a pocket
        // while a call is due, so choosing a pocket does not swing the cue. The 0.01 check keeps
        // atan2 off a near-zero vector when the cursor sits on the ball.
        if (mine && !placing && p.on[0]) {
            if (!aimLocked && overTable(mouseX, mouseY)
                    && !(needCall && nearPocket(mouseX, mouseY) >= 0)) {
                double dx = tx(mouseX) - p.x[0], dy = ty(mouseY) - p.y[0];
                if (Math.hypot(dx, dy) > 0.01) angle = Math.atan2(dy, dx);
            }
            // Draws the path to the ghost-ball contact point; if an object ball is hit, it also
            // draws its path (0.35 long) and the cue ball's path afterward (0.22 long).
            Physics.Prediction pr = p.predict(angle);
            dotted(ctx, p.x[0], p.y[0], pr.ghostX, pr.ghostY, 0xCCFFFFFF);
            ring(ctx, sx(pr.ghostX), sy(pr.ghostY), Table.R * scale, 0xCCFFFFFF);
            if (pr.target > 0) {
                double ox = p.x[pr.target], oy = p.y[pr.target];
                dotted(ctx, ox, oy, ox + pr.objDirX * 0.35, oy + pr.objDirY * 0.35, 0xDDFFE040);
                dotted(ctx, pr.ghostX, pr.ghostY,
                        pr.ghostX + pr.cueDirX * 0.22, pr.ghostY + pr.cueDirY * 0.22, 0x9970D0FF);
            }
            // The stick is drawn opposite the aim in three segments: tip to 0.01, shaft to 0.75
            // and a thicker butt to 1.45.
            double dx = Math.cos(angle), dy = Math.sin(angle);
            // Cue tip sits 0.015 beyond the ball radius and pulls back up to 0.28 extra at full
            // power.
            double gap = Table.R + 0.015 + power() * 0.28;
            double bx = p.x[0] - dx * gap, by = p.y[0] - dy * gap;
            thickLine(ctx, bx, by, bx - dx * 0.01, by - dy * 0.01, 1.6, 0xFF3060C0);
            thickLine(ctx, bx - dx * 0.01, by - dy * 0.01, bx - dx * 0.75, by - dy * 0.75, 1.6, 0xFFE8D6A8);
            thickLine(ctx, bx - dx * 0.75, by - dy * 0.75, bx - dx * 1.45, by - dy * 1.45, 2.4, 0xFF3A1E0E);
        }

        // Drawn from 15 down to 0, so lower numbers and finally the cue ball paint on top. While
        // placing, the cue ball is skipped here and drawn at the cursor instead.
        for (int i = 15; i >= 0; i--) {
            if (!p.on[i]) continue;
            double x = t.prevX[i] + (p.x[i] - t.prevX[i]) * td;
            double y = t.prevY[i] + (p.y[i] - t.prevY[i]) * td;
            if (i == 0 && mine && placing) continue;
            drawBall(ctx, i, sx(x), sy(y), Table.R * scale);
        }
        // The ring is green when canPlaceCue accepts the spot, the same test the click handler
        // applies.
        if (mine && placing) {
            double bx = tx(mouseX), by = ty(mouseY);
            boolean ok = g.canPlaceCue(bx, by);
            drawBall(ctx, 0, mouseX, mouseY, Table.R * scale);
            ring(ctx, mouseX, mouseY, Table.R * scale + 1.5, ok ? 0xFF40FF60 : 0xFFFF4040);
        }

        // Pocketed balls line up below the bottom rail, 2r + 2 px apart, with r at least 3 px.
        int trayX = sx(-1.43), trayY = sy(0.78) + 4;
        int r = Math.max(3, (int) (Table.R * scale));
        if (!compact) {
            int n = 0;
            for (int i = 1; i < Physics.N; i++) {
                if (p.on[i]) continue;
                drawBall(ctx, i, trayX + r + n * (r * 2 + 2), trayY + r, r);
                n++;
            }
        }

        int y0 = compact ? 4 : 6;
        for (int k = 0; k < 2; k++) {
            String name = t.displayName(k);
            class_2561 grp = class_2561.method_43471("billiards.group." + g.group[k]);
            class_2561 line = class_2561.method_43469("billiards.gui.player_line", name, grp, t.wins[k]);
            // The current player is highlighted in every phase except waiting.
            int color = g.current == k && g.phase != EightBallGame.PHASE_WAITING ? 0xFFFFE060 : 0xFFCCCCCC;
            String arrow = g.current == k && g.phase != EightBallGame.PHASE_WAITING ? "▶ " : "   ";
            ctx.method_27535(field_22793, class_2561.method_43470(arrow).method_10852(line), 8, y0 + k * 11, color);
        }
        class_2561 msg = t.messageText(g.msg, g.msgPlayer, g.msgArg);
        ctx.method_27535(field_22793, msg, 8, y0 + 24, 0xFFFFFFFF);

        int px = field_22789 - 128;
        ctx.method_27535(field_22793, class_2561.method_43471("billiards.gui.title"), px, 8, 0xFFFFE060);
        class_2561 status;
        // Status priority: waiting, moving, game over, placing, pocket call, our turn, then the
        // other player's turn. Math.max keeps the winner index at 0 or above.
        if (g.phase == EightBallGame.PHASE_WAITING) status = class_2561.method_43471("billiards.gui.waiting");
        else if (g.phase == EightBallGame.PHASE_MOVING) status = class_2561.method_43471("billiards.gui.moving");
        else if (g.phase == EightBallGame.PHASE_OVER)
            status = class_2561.method_43469("billiards.gui.winner", t.displayName(Math.max(0, g.winner)));
        else if (mine && placing)
            status = class_2561.method_43471(g.kitchenOnly ? "billiards.gui.place_kitchen" : "billiards.gui.place_any");
        else if (needCall && calledPocket < 0) status = class_2561.method_43471("billiards.gui.call_pocket");
        else if (mine) status = class_2561.method_43471("billiards.gui.your_turn");
        else status = class_2561.method_43469("billiards.gui.turn_of", t.displayName(g.current));
        int lineY = 24;
        // Wrapped to 120 px at 10 px per line; the break notice follows the last wrapped line.
        for (class_5481 l : field_22793.method_1728(status, 120)) {
            ctx.method_35720(field_22793, l, px, lineY, 0xFFFFFFFF);
            lineY += 10;
        }
        if (g.breakShot && g.phase == EightBallGame.PHASE_AIM) {
            ctx.method_27535(field_22793, class_2561.method_43471("billiards.gui.break"), px, lineY + 2, 0xFFFFA040);
        }

        // spin selector
        int scx = spinX(), scy = spinY();
        ctx.method_27534(field_22793, class_2561.method_43471("billiards.gui.spin"), scx, scy - SPIN_R - 12, 0xFFCCCCCC);
        circle(ctx, scx, scy, SPIN_R + 1, 0xFF404040);
        circle(ctx, scx, scy, SPIN_R, 0xFFF4F1E6);
        ctx.method_25294(scx - SPIN_R, scy, scx + SPIN_R, scy + 1, 0x33000000);
        ctx.method_25294(scx, scy - SPIN_R, scx + 1, scy + SPIN_R, 0x33000000);
        // The dot sits side * 2 * SPIN_R to the right and top * 2 * SPIN_R up, so a spin of 0.5
        // lands on the rim, 24 px out.
        circle(ctx, (int) (scx + side * 2 * SPIN_R), (int) (scy - top * 2 * SPIN_R), 3, 0xFFD02020);

        // power bar
        int barX = px + 4, barY = scy + SPIN_R + 14, barW = 112, barH = 8;
        ctx.method_27535(field_22793, class_2561.method_43471("billiards.gui.power"), barX, barY - 10, 0xFFCCCCCC);
        ctx.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF000000);
        ctx.method_25294(barX, barY, barX + barW, barY + barH, 0xFF303030);
        int pw = (int) (barW * power());
        for (int i = 0; i < pw; i++) {
            float f = (float) i / barW;
            // Colour ramp along the bar: red goes from 80 to 255 and green from 220 to 60, with
            // blue fixed.
            int col = 0xFF000000 | (int) (80 + f * 175) << 16 | (int) (220 - f * 160) << 8 | 0x28;
            ctx.method_25294(barX + i, barY, barX + i + 1, barY + barH, col);
        }

        if (!compact) {
            int hy = barY + 18;
            for (String key : new String[]{
                    "billiards.hint.aim", "billiards.hint.shoot", "billiards.hint.lock",
                    "billiards.hint.fine", "billiards.hint.spin", "billiards.hint.compact"}) {
                for (class_5481 l : field_22793.method_1728(class_2561.method_43471(key), 124)) {
                    // Stops above the buttons. The break only leaves the inner loop, but hy no
                    // longer changes, so every later key breaks at once.
                    if (hy > field_22790 - 84) break;
                    ctx.method_51430(field_22793, l, px, hy, 0xFF9A9A9A, false);
                    hy += 9;
                }
            }
        }
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Paints an outline 0.6 px larger, then the body, then a highlight at the upper left. Stripes
     * are a white disc with a coloured band where |dy| <= 0.55r, each row as wide as the circle's
     * chord. Numbers need r >= 5 and are scaled by min(0.75, r / 12), so r = 6 gives 0.5, and they
     * are centred by half their measured width.
     */
    private void drawBall(class_332 ctx, int i, int x, int y, double r) {
        int color = BALL_COLORS[i];
        circle(ctx, x, y, r + 0.6, 0xFF000000);
        if (i >= 9) {
            circle(ctx, x, y, r, 0xFFF4F1E6);
            int ri = (int) Math.ceil(r);
            for (int dy = -ri; dy <= ri; dy++) {
                if (Math.abs(dy) > r * 0.55) continue;
                double h = Math.sqrt(Math.max(0, r * r - dy * dy));
                ctx.method_25294((int) Math.round(x - h), y + dy, (int) Math.round(x + h) + 1, y + dy + 1, color);
            }
        } else {
            circle(ctx, x, y, r, color);
        }
        circle(ctx, (int) (x - r * 0.35), (int) (y - r * 0.35), Math.max(0.8, r * 0.22), 0x88FFFFFF);
        if (i > 0 && r >= 5) {
            circle(ctx, x, y, r * 0.5, 0xFFF8F8F0);
            ctx.method_51448().method_22903();
            ctx.method_51448().method_22904(x, y - r * 0.32, 0);
            float s = (float) Math.min(0.75, r / 12.0);
            ctx.method_51448().method_22905(s, s, 1);
            String num = Integer.toString(i);
            ctx.method_51433(field_22793, num, -field_22793.method_1727(num) / 2, 0, 0xFF101010, false);
            ctx.method_51448().method_22909();
        }
    }

    /**
     * At least 1 px wide and tall, so the ±0.002 head string still shows.
     */
    private void fillRect(class_332 ctx, double x0, double y0, double x1, double y1, int color) {
        ctx.method_25294(sx(x0), sy(y0), Math.max(sx(x1), sx(x0) + 1), Math.max(sy(y1), sy(y0) + 1), color);
    }

    /**
     * Scanline fill: each row dy in ±ceil(r) spans ±sqrt(r² - dy²). With r = 1.2, rows ±2 are
     * skipped, rows ±1 span ±0.66 and row 0 spans ±1.2.
     */
    private static void circle(class_332 ctx, int x, int y, double r, int color) {
        int ri = (int) Math.ceil(r);
        for (int dy = -ri; dy <= ri; dy++) {
            double h2 = r * r - dy * dy;
            if (h2 < 0) continue;
            double h = Math.sqrt(h2);
            ctx.method_25294((int) Math.round(x - h), y + dy, (int) Math.round(x + h) + 1, y + dy + 1, color);
        }
    }

    /**
     * Plots max(16, 6r) single pixels, so r = 10 gives 60 points.
     */
    private static void ring(class_332 ctx, int x, int y, double r, int color) {
        int n = Math.max(16, (int) (r * 6));
        for (int k = 0; k < n; k++) {
            double a = 2 * Math.PI * k / n;
            int px = (int) Math.round(x + Math.cos(a) * r);
            int py = (int) Math.round(y + Math.sin(a) * r);
            ctx.method_25294(px, py, px + 1, py + 1, color);
        }
    }

    private void dotted(class_332 ctx, double x0, double y0, double x1, double y1, int color) {
        double len = Math.hypot(x1 - x0, y1 - y0) * scale;
        // One pixel about every 3 screen pixels; a segment shorter than 3 px yields a single dot
        // at its start.
        int n = (int) (len / 3);
        for (int k = 0; k <= n; k++) {
            double f = n == 0 ? 0 : (double) k / n;
            int px = sx(x0 + (x1 - x0) * f);
            int py = sy(y0 + (y1 - y0) * f);
            ctx.method_25294(px, py, px + 1, py + 1, color);
        }
    }

    private void thickLine(class_332 ctx, double x0, double y0, double x1, double y1, double w, int color) {
        double len = Math.hypot(x1 - x0, y1 - y0) * scale;
        // Stamps a disc of diameter w at roughly every screen pixel along the segment, always at
        // least at both ends.
        int n = Math.max(1, (int) len);
        for (int k = 0; k <= n; k++) {
            double f = (double) k / n;
            circle(ctx, sx(x0 + (x1 - x0) * f), sy(y0 + (y1 - y0) * f), w * 0.5, color);
        }
    }

    /**
     * Returns the first pocket, in index order, within 0.11 table units of the point, or -1 if
     * none.
     */
    private int nearPocket(double mx, double my) {
        double x = tx(mx), y = ty(my);
        for (int k = 0; k < 6; k++) {
            if (Math.hypot(x - Table.POCKETS[k][0], y - Table.POCKETS[k][1]) < 0.11) return k;
        }
        return -1;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (super.method_25402(mx, my, button)) return true;
        BilliardTableBlockEntity t = table();
        if (t == null) return false;
        // Recomputes the mapping so hit tests match the current compact setting even before the
        // next draw.
        layout();
        EightBallGame g = t.game;
        boolean mine = myTurn(t);

        int scx = spinX(), scy = spinY();
        // The spin widget takes left clicks within SPIN_R + 2, even off turn. The y offset is
        // negated so that clicking above the centre gives topspin.
        if (Math.hypot(mx - scx, my - scy) <= SPIN_R + 2 && button == 0) {
            setSpin((mx - scx) / (SPIN_R * 2.0), -(my - scy) / (SPIN_R * 2.0));
            return true;
        }
        if (!(mine && overTable(mx, my))) return false;
        // A right click over the table cancels a charge without shooting.
        if (button == 1 && charging) {
            charging = false;
            return true;
        }
        if (button != 0) return false;

        // A valid spot sends the position in the aim and power slots and moves the local cue ball
        // and its prev values at once, so it does not interpolate from the old spot. An invalid
        // spot is consumed and nothing is sent.
        if (placing) {
            double bx = tx(mx), by = ty(my);
            if (g.canPlaceCue(bx, by)) {
                send(BilliardsMod.ACT_PLACE_CUE, (float) bx, (float) by, 0, 0, 0);
                g.p.x[0] = bx;
                g.p.y[0] = by;
                t.prevX[0] = bx;
                t.prevY[0] = by;
                placing = false;
            }
            return true;
        }
        // Within 1.3 ball radii, clicking the cue ball picks it up again while ball in hand is
        // allowed.
        if (g.ballInHand && Math.hypot(tx(mx) - g.p.x[0], ty(my) - g.p.y[0]) < Table.R * 1.3) {
            placing = true;
            return true;
        }
        // On the eight, a click near a pocket only chooses it; no charge starts until a pocket has
        // been chosen.
        if (g.shooterOnEight()) {
            int pk = nearPocket(mx, my);
            if (pk >= 0) {
                calledPocket = pk;
                return true;
            }
            if (calledPocket < 0) return true; // must call a pocket first
        }
        charging = true;
        chargeStart = class_156.method_658();
        return true;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Power is read before charging is cleared, because power() returns 0 once charging is
        // false. Presses shorter than 80 clock units send nothing.
        if (button == 0 && charging) {
            double pw = power();
            long held = class_156.method_658() - chargeStart;
            charging = false;
            BilliardTableBlockEntity t = table();
            if (t != null && myTurn(t) && held > 80) {
                send(BilliardsMod.ACT_SHOOT, (float) angle, (float) pw, (float) side, (float) top,
                        t.game.shooterOnEight() ? calledPocket : -1);
            }
            return true; // swallow release even if no shot was sent
        }
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double amount) {
        // Each scroll unit turns the aim by 0.0005 when method_25442 is true and by 0.003
        // otherwise, and locks the aim so the cursor does not undo the turn.
        angle += amount * (method_25442() ? 0.0005 : 0.003);
        aimLocked = true;
        return true;
    }

    /**
     * Scales the vector back onto radius 0.5 and keeps its direction; for example, (0.4, 0.4) has
     * r = 0.566 and becomes (0.354, 0.354).
     */
    private void setSpin(double s, double tp) {
        double r = Math.hypot(s, tp);
        if (r > 0.5) {
            s *= 0.5 / r;
            tp *= 0.5 / r;
        }
        side = s;
        top = tp;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Arrow keys turn the aim by 0.02 when method_25442 is true and by 0.002 otherwise, and
        // lock it.
        double step = method_25442() ? 0.02 : 0.002;
        switch (key) {
            case GLFW.GLFW_KEY_LEFT:
                angle -= step;
                aimLocked = true;
                return true;
            case GLFW.GLFW_KEY_RIGHT:
                angle += step;
                aimLocked = true;
                return true;
            case GLFW.GLFW_KEY_SPACE:
                aimLocked = !aimLocked;
                return true;
            // WASD nudges spin by 0.05 through the radius clamp; C recentres it.
            case GLFW.GLFW_KEY_A:
                setSpin(side - 0.05, top);
                return true;
            case GLFW.GLFW_KEY_D:
                setSpin(side + 0.05, top);
                return true;
            case GLFW.GLFW_KEY_W:
                setSpin(side, top + 0.05);
                return true;
            case GLFW.GLFW_KEY_S:
                setSpin(side, top - 0.05);
                return true;
            case GLFW.GLFW_KEY_C:
                setSpin(0, 0);
                return true;
            case GLFW.GLFW_KEY_H:
                compact = !compact;
                return true;
            default:
                return super.method_25404(key, scan, mods);
        }
    }
}
