/*
 * Keeps one shared eight-ball match per table: the game engine state, two player seats with names
 * and win counts, and the last breaker. Client actions arrive through handleAction, which checks
 * seat and turn before changing the game and then calls sync. While balls move, serverTick steps
 * the physics, plays sounds, scores a finished match, announces results and syncs. State reaches
 * clients through method_11007, whose fields method_11014 reads back in the same order. On the
 * client method_11014 also keeps the previous ball positions so rendering can interpolate between
 * updates.
 */
package com.garrevio.block;

import com.garrevio.BilliardsMod;
import com.garrevio.engine.EightBallGame;
import com.garrevio.engine.Physics;

import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Хранит всё состояние бильярдного стола + собственный игровой тик.
 * Один физический стол = один общий матч; второй игрок подключается позже.
 */
public class BilliardTableBlockEntity extends class_2586 {
    public final EightBallGame game = new EightBallGame();
    /**
     * Seat UUIDs, with null marking an empty seat; names and wins are kept in parallel by seat
     * index.
     */
    public final UUID[] players = new UUID[2];
    public final String[] names = {"", ""};
    public final int[] wins = new int[2];
    /**
     * Seat that broke the last game; starting at 1 makes the first restart with both seats filled
     * give the break to seat 0.
     */
    private int lastBreaker = 1;

    /** Снимок позиций до последнего шага — для интерполяции анимации на клиенте. */
    public final double[] prevX = new double[Physics.N];
    public final double[] prevY = new double[Physics.N];
    public final boolean[] prevOn = new boolean[Physics.N];

    /** Кэш рендер-объекта на клиенте. */
    public Object clientRenderData;

    public BilliardTableBlockEntity(class_2338 pos, class_2680 state) {
        super(BilliardsMod.TABLE_BE, pos, state);
        // The first newGame argument comes from the block position here and from field_9229 on
        // restarts; the phase set by newGame is then overridden to waiting.
        game.newGame(pos.method_10063(), 0);
        game.phase = EightBallGame.PHASE_WAITING; // шары расставлены, но ждём игроков
        game.msg = "waiting";
        // The snapshot starts equal to the rack, so the first interpolation does not begin from
        // zeroed positions.
        for (int i = 0; i < Physics.N; i++) {
            prevX[i] = game.p.x[i];
            prevY[i] = game.p.y[i];
            prevOn[i] = game.p.on[i];
        }
    }

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, BilliardTableBlockEntity be) {
        EightBallGame g = be.game;
        // Only the moving phase advances. Each call steps 0.05, one tick at 20 ticks per second.
        if (g.phase != EightBallGame.PHASE_MOVING) return;
        boolean ended = g.update(0.05);
        Physics p = g.p;
        // Volume grows with the impact value and is capped at 1; e.g. soundBall 1 gives 0.25 + 0.3
        // = 0.55, while values at or below 0.05 play nothing.
        if (p.soundBall > 0.05f) {
            world.method_8396(null, pos, class_3417.field_14658, class_3419.field_15245,
                    Math.min(1f, 0.25f + p.soundBall * 0.3f), 1.7f + world.field_9229.method_43057() * 0.25f);
        }
        // Cushion hits need a value above 0.1; e.g. soundCushion 2 gives min(1, 0.3 + 0.6) = 0.9.
        if (p.soundCushion > 0.1f) {
            world.method_8396(null, pos, class_3417.field_14628, class_3419.field_15245,
                    Math.min(1f, 0.3f + p.soundCushion * 0.3f), 0.8f);
        }
        if (p.soundPocket > 0) {
            world.method_8396(null, pos, class_3417.field_14607, class_3419.field_15245, 0.9f, 0.6f);
        }
        if (ended) {
            // A win is counted only when the match is over with a winner index; any other end of
            // motion just announces the game's message.
            if (g.phase == EightBallGame.PHASE_OVER && g.winner >= 0) {
                be.wins[g.winner]++;
                world.method_8396(null, pos, class_3417.field_14709, class_3419.field_15248, 1f, 1f);
            }
            be.announce();
        }
        // The full state is sent on every tick of the moving phase.
        be.sync();
    }

    private void announce() {
        // Without a world or a server nothing is sent.
        if (field_11863 == null || field_11863.method_8503() == null) return;
        class_2561 msg = messageText(game.msg, game.msgPlayer, game.msgArg);
        for (UUID id : players) {
            if (id == null) continue;
            // Seated players who are not online are skipped.
            class_3222 sp = field_11863.method_8503().method_3760().method_14602(id);
            if (sp != null) sp.method_7353(msg, true); // action bar
        }
    }

    public String displayName(int idx) {
        // A free second seat shows the first player's name, so a solo player sees their own name
        // on both sides; with no players a fallback label plus seat number 1 or 2 is used.
        if (players[idx] != null) return names[idx];
        if (idx == 1 && players[0] != null) return names[0]; // соперник по умолчанию — сам себе
        return "\u0418\u0433\u0440\u043e\u043a " + (idx + 1);
    }

    public class_2561 messageText(String key, int player, int arg) {
        String k = "billiards.msg." + key;
        // group_assigned gets a key per argument, e.g. arg 2 gives billiards.msg.group_assigned.2.
        if (key.equals("group_assigned")) k = k + "." + arg;
        // The player index is clamped to 0..1, so a -1 from the game still names seat 0.
        return class_2561.method_43469(k, displayName(Math.max(0, Math.min(1, player))), arg);
    }

    private int seatOf(UUID id) {
        // Empty seats are null and never equal a UUID, so an unseated player gets -1.
        if (id.equals(players[0])) return 0;
        if (id.equals(players[1])) return 1;
        return -1;
    }

    public boolean isShooter(UUID id) {
        int cur = game.current;
        // If the current seat is taken, only its owner may shoot; if it is empty, any seated
        // player may, which lets one player play both sides.
        if (players[cur] != null) return id.equals(players[cur]);
        return seatOf(id) >= 0; // соперник не занят → принимает удары за себя
    }

    /** Серверная обработка действий, пришедших по сети. */
    public void handleAction(class_3222 player, int action, float aim, float power, float spinX, float spinY, int pocket) {
        UUID id = player.method_5667();
        String name = player.method_7334().getName();
        switch (action) {
            case BilliardsMod.ACT_JOIN -> {
                // Joining twice is ignored; with both seats taken nothing changes, though the
                // state is still synced afterwards.
                if (seatOf(id) >= 0) return;
                for (int i = 0; i < 2; i++) {
                    if (players[i] == null) {
                        players[i] = id;
                        names[i] = name;
                        // A newly seated player's win count starts at zero.
                        wins[i] = 0;
                        break;
                    }
                }
            }
            case BilliardsMod.ACT_LEAVE -> {
                int s = seatOf(id);
                if (s < 0) return;
                players[s] = null;
                names[s] = "";
                // Any leave clears both win counts; a game in progress is also stopped, and the
                // message names the seat that left.
                wins[0] = wins[1] = 0;
                if (game.phase != EightBallGame.PHASE_WAITING) {
                    // Партия прервана — матч с чистого листа
                    game.phase = EightBallGame.PHASE_WAITING;
                    game.msg = "player_left";
                    game.msgPlayer = s;
                }
            }
            case BilliardsMod.ACT_NEW_GAME -> {
                // Players without a seat cannot restart, and nobody can restart while the balls move.
                if (seatOf(id) < 0 || game.phase == EightBallGame.PHASE_MOVING) return;
                // The break alternates when both seats are filled, e.g. 1 → 0 → 1; with seat 1
                // empty the solo player always breaks from seat 0.
                lastBreaker = players[1] == null ? 0 : 1 - lastBreaker;
                game.newGame(field_11863.field_9229.method_43055(), lastBreaker);
                field_11863.method_8396(null, field_11867, class_3417.field_14718, class_3419.field_15245, 0.8f, 1.2f);
            }
            case BilliardsMod.ACT_PLACE_CUE -> {
                if (!isShooter(id)) return;
                // Only the turn is checked here; the game decides whether the placement is
                // allowed.
                game.placeCue(aim, power);
            }
            case BilliardsMod.ACT_SHOOT -> {
                if (!isShooter(id)) return;
                // The cue sound plays only when the game accepts the shot, louder with power; e.g.
                // power 0.5 gives 0.4 + 0.3 = 0.7.
                if (game.shoot(aim, power, spinX, spinY, pocket)) {
                    field_11863.method_8396(null, field_11867, class_3417.field_14808, class_3419.field_15245,
                            0.4f + power * 0.6f, 1.5f);
                }
            }
            // Unknown action codes return without syncing.
            default -> { return; }
        }
        sync();
    }

    /** Пометить BE грязным и разослать новое состояние клиентам рядом. */
    public void sync() {
        // Marks the entity for saving, then on the server passes the same state as old and new, so
        // the block stays unchanged while the world is notified.
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 st = method_11010();
            field_11863.method_8413(field_11867, st, st, 2);
        }
    }

    @Override
    protected void method_11007(class_2487 n) {
        super.method_11007(n);
        Physics p = game.p;
        // Seven longs per ball in the order x, y, vx, vy, wx, wy, wz; raw bits keep the doubles
        // exact through saving and syncing.
        long[] balls = new long[Physics.N * 7];
        int onMask = 0;
        for (int i = 0; i < Physics.N; i++) {
            balls[i * 7] = Double.doubleToRawLongBits(p.x[i]);
            balls[i * 7 + 1] = Double.doubleToRawLongBits(p.y[i]);
            balls[i * 7 + 2] = Double.doubleToRawLongBits(p.vx[i]);
            balls[i * 7 + 3] = Double.doubleToRawLongBits(p.vy[i]);
            balls[i * 7 + 4] = Double.doubleToRawLongBits(p.wx[i]);
            balls[i * 7 + 5] = Double.doubleToRawLongBits(p.wy[i]);
            balls[i * 7 + 6] = Double.doubleToRawLongBits(p.wz[i]);
            // Bit i marks ball i as on the table, e.g. balls 0 and 3 give 9; an int mask holds at
            // most 32 balls.
            if (p.on[i]) onMask |= 1 << i;
        }
        n.method_10564("Balls", balls);
        n.method_10569("On", onMask);
        // Each potted entry is a pair of ints, flattened here into one array.
        int[] potted = new int[p.potted.size() * 2];
        for (int i = 0; i < p.potted.size(); i++) {
            potted[i * 2] = p.potted.get(i)[0];
            potted[i * 2 + 1] = p.potted.get(i)[1];
        }
        n.method_10539("Shot", new int[]{p.firstHit, p.railAfterContact ? 1 : 0, p.railBallsMask});
        n.method_10539("Potted", potted);
        // Positions in this array are fixed; method_11014 reads the same 17 indices, so both must
        // change together.
        n.method_10539("State", new int[]{game.phase, game.current, game.group[0], game.group[1],
                game.breakShot ? 1 : 0, game.ballInHand ? 1 : 0, game.kitchenOnly ? 1 : 0, game.winner,
                game.shotCount, game.msgPlayer, game.msgArg, game.shotOn8 ? 1 : 0, game.calledPocket,
                game.wasOpen ? 1 : 0, wins[0], wins[1], lastBreaker});
        n.method_10582("Msg", game.msg);
        // Empty seats write no keys, which the reader turns back into an empty seat.
        for (int i = 0; i < 2; i++) {
            if (players[i] != null) {
                n.method_25927("P" + i, players[i]);
                n.method_10582("N" + i, names[i]);
            }
        }
    }

    @Override
    public void method_11014(class_2487 n) {
        super.method_11014(n);
        Physics p = game.p;
        // On the client the positions shown so far become the previous snapshot before new values
        // overwrite them.
        boolean client = field_11863 != null && field_11863.field_9236;
        if (client) { // снимок для интерполяции
            for (int i = 0; i < Physics.N; i++) {
                prevX[i] = p.x[i];
                prevY[i] = p.y[i];
                prevOn[i] = p.on[i];
            }
        }
        long[] balls = n.method_10565("Balls");
        // A missing or wrongly sized ball array leaves the ball data as it was.
        if (balls.length == Physics.N * 7) {
            int onMask = n.method_10550("On");
            for (int i = 0; i < Physics.N; i++) {
                p.x[i] = Double.longBitsToDouble(balls[i * 7]);
                p.y[i] = Double.longBitsToDouble(balls[i * 7 + 1]);
                p.vx[i] = Double.longBitsToDouble(balls[i * 7 + 2]);
                p.vy[i] = Double.longBitsToDouble(balls[i * 7 + 3]);
                p.wx[i] = Double.longBitsToDouble(balls[i * 7 + 4]);
                p.wy[i] = Double.longBitsToDouble(balls[i * 7 + 5]);
                p.wz[i] = Double.longBitsToDouble(balls[i * 7 + 6]);
                p.on[i] = (onMask & (1 << i)) != 0;
            }
        }
        int[] shot = n.method_10561("Shot");
        if (shot.length == 3) {
            p.firstHit = shot[0];
            p.railAfterContact = shot[1] != 0;
            p.railBallsMask = shot[2];
        }
        // The potted list is always rebuilt; an odd trailing value is dropped.
        p.potted.clear();
        int[] potted = n.method_10561("Potted");
        for (int i = 0; i + 1 < potted.length; i += 2) p.potted.add(new int[]{potted[i], potted[i + 1]});

        int[] gs = n.method_10561("State");
        // A state array shorter than 17 is ignored as a whole rather than read in part.
        if (gs.length >= 17) {
            game.phase = gs[0];
            game.current = gs[1];
            game.group[0] = gs[2];
            game.group[1] = gs[3];
            game.breakShot = gs[4] != 0;
            game.ballInHand = gs[5] != 0;
            game.kitchenOnly = gs[6] != 0;
            game.winner = gs[7];
            game.shotCount = gs[8];
            game.msgPlayer = gs[9];
            game.msgArg = gs[10];
            game.shotOn8 = gs[11] != 0;
            game.calledPocket = gs[12];
            game.wasOpen = gs[13] != 0;
            wins[0] = gs[14];
            wins[1] = gs[15];
            lastBreaker = gs[16];
        }
        game.msg = n.method_10558("Msg");
        for (int i = 0; i < 2; i++) {
            if (n.method_25928("P" + i)) {
                players[i] = n.method_25926("P" + i);
                names[i] = n.method_10558("N" + i);
            } else {
                players[i] = null;
                names[i] = "";
            }
        }
        if (client) { // телепорты шаров (падение в лузу, расстановка) не интерполируем
            for (int i = 0; i < Physics.N; i++) {
                // A ball that changed table presence or moved more than 0.6 in one update jumps
                // straight to its new place instead of sliding there.
                if (prevOn[i] != p.on[i] || Math.hypot(prevX[i] - p.x[i], prevY[i] - p.y[i]) > 0.6) {
                    prevX[i] = p.x[i];
                    prevY[i] = p.y[i];
                }
            }
        } else {
            // The server draws nothing, so its snapshot simply matches the current state.
            for (int i = 0; i < Physics.N; i++) {
                prevX[i] = p.x[i];
                prevY[i] = p.y[i];
                prevOn[i] = p.on[i];
            }
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet is built from this entity's data tag, so each sync carries the whole
        // table state.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        // Chunk loading sends the same full tag that a sync does.
        return method_38244();
    }
}
