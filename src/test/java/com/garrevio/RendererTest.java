/*
 * Renders client frames through the host and checks the vertices drawn, texture by texture, for
 * two tables turned different ways, their sixteen balls and the cue. Each frame maps a texture id
 * to one vertex list, so the test picks out single objects by counting vertices or averaging
 * sub-lists. Between frames it changes ClientAim fields and the game phase to show when the cue is
 * drawn.
 */
package com.garrevio;

import static org.junit.jupiter.api.Assertions.*;

import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.client.ClientAim;
import com.garrevio.engine.EightBallGame;
import example.Host;
import java.util.List;
import java.util.Map;
import net.minecraft.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The 3D renderer: one frame of the client world through the registered factory. */
class RendererTest {
    static final class_2338 EAST = new class_2338(0, 64, 0), NORTH = new class_2338(10, 64, 0);
    final Host host = new Host();

    /**
     * Builds a table texture id in the billiards namespace; for example tex("ball_5") names
     * textures/table/ball_5.png.
     */
    static class_2960 tex(String name) {
        return new class_2960("billiards", "textures/table/" + name + ".png");
    }

    /**
     * Sums the vertices into one vector and divides by the count; an empty list would divide by
     * zero.
     */
    static Vector3f centre(List<Vector3f> vertices) {
        Vector3f sum = new Vector3f();
        vertices.forEach(sum::add);
        return sum.div(vertices.size());
    }

    /** The largest distance of a texture's vertices from the block centre along x and along z. */
    static float[] reach(List<Vector3f> vertices, class_2338 pos) {
        // r[0] holds the reach along x and r[1] along z; both start at 0, so each vertex can only
        // raise them.
        float[] r = new float[2];
        for (Vector3f v : vertices) {
            r[0] = Math.max(r[0], Math.abs(v.x - pos.method_10263() - 0.5f));
            r[1] = Math.max(r[1], Math.abs(v.z - pos.method_10260() - 0.5f));
        }
        return r;
    }

    @Test
    void aFrameDrawsTheTurnedTableTheBallsTheTrayAndTheCueOnlyWhileAiming() {
        host.place(host.join("Alex", -2.5, 64, 0.5, 270f), EAST);
        host.place(host.join("Bea", 10.5, 64, 3.5, 180f), NORTH);
        BilliardTableBlockEntity table = (BilliardTableBlockEntity) host.world.method_8321(EAST);
        table.game.newGame(1, 0);
        table.game.p.on[5] = false;
        table.sync();
        ClientAim.active = false;
        Map<class_2960, List<Vector3f>> frame = host.renderWorld().vertices;
        for (String t : new String[]{"cloth", "wood", "wood_dark", "white"}) assertFalse(frame.get(tex(t)).isEmpty(), t);
        // 2 * 14 * 24 * 4 = 2688 vertices per ball texture; the centres below are taken over the
        // first half, 1344 of them.
        for (int i = 0; i < 16; i++) assertEquals(2 * 14 * 24 * 4, frame.get(tex("ball_" + i)).size(), "ball " + i);
        Vector3f potted = centre(frame.get(tex("ball_5")).subList(0, 1344)), rolling = centre(frame.get(tex("ball_8")).subList(0, 1344));
        // 0.5 - 1.465 = -0.965, so the potted 5 sits 1.465 from the east table's block centre on
        // the negative x side.
        assertEquals(0.5 - 1.465, potted.x, 0.01, "in the tray at the head end");
        assertEquals(64.6136, potted.y, 0.01);
        assertEquals(64.8186, rolling.y, 0.01, "on the cloth");

        // The first 508 cloth vertices are measured against EAST and the next 508 against NORTH,
        // so each run is treated as one table's cloth.
        float[] east = reach(frame.get(tex("cloth")).subList(0, 508), EAST);
        float[] north = reach(frame.get(tex("cloth")).subList(508, 1016), NORTH);
        assertTrue(east[0] > 1.3 && east[1] < 0.8, "long along x");
        assertTrue(north[1] > 1.3 && north[0] < 0.8, "long along z");

        // The white count with no cue is the baseline; the cue adds white vertices only when
        // ClientAim is active, aimed at this table and the phase is aim.
        int white = frame.get(tex("white")).size();
        ClientAim.pos = EAST;
        ClientAim.active = true;
        table.game.phase = EightBallGame.PHASE_AIM;
        table.sync();
        assertTrue(host.renderWorld().vertices.get(tex("white")).size() > white, "the cue");
        ClientAim.pos = NORTH;
        assertEquals(white, host.renderWorld().vertices.get(tex("white")).size(), "not at this table");
        ClientAim.pos = EAST;
        ((BilliardTableBlockEntity) host.clientWorld.method_8321(EAST)).game.phase = EightBallGame.PHASE_MOVING;
        assertEquals(white, host.renderWorld().vertices.get(tex("white")).size(), "not while the balls roll");
        // ClientAim fields are static, so active is cleared to keep a cue out of later frames.
        ClientAim.active = false;
    }
}
