// The example, written for this project: plays the host's part for one short session with the mod. It starts the mod,
// places a table, opens its screen, joins, starts a game, places the cue ball, shoots with the mouse, ticks until the
// balls stop, then prints the action bar and the sounds, writes the screen to target/billiards-screen.png and
// prints the vertex count per texture of one rendered frame.
package example;

import java.io.File;

import javax.imageio.ImageIO;

import com.garrevio.BilliardsMod;
import com.garrevio.block.BilliardTableBlockEntity;
import com.garrevio.engine.EightBallGame;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5616;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class BilliardsExample {
    private BilliardsExample() {
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        class_2960 id = new class_2960("billiards", "billiard_table");
        System.out.println("Started: " + Host.start());
        System.out.println("Block " + id + ": " + class_7923.field_41175.get(id).getClass().getSimpleName()
                + ", item: " + class_7923.field_41178.get(id).getClass().getSimpleName()
                + ", block entity type registered: " + (class_7923.field_41181.get(id) == BilliardsMod.TABLE_BE));
        System.out.println("Functional tab holds the table item: "
                + Host.tab(class_7706.field_40197).stream().anyMatch(s -> s.item == class_7923.field_41178.get(id)));
        System.out.println("Receiver on " + BilliardsMod.ACTION_PACKET + ": " + (ServerPlayNetworking.receiver(BilliardsMod.ACTION_PACKET) != null)
                + ", renderer factory: " + (class_5616.get(BilliardsMod.TABLE_BE) != null));

        class_3222 player = host.join("Alex", -2.5, 64, 0.5, 270f);
        class_2338 centre = new class_2338(0, 64, 0);
        host.place(player, centre);
        System.out.println("Placed a table facing east at " + centre + ": " + (host.world.method_8321(centre) != null));
        host.use(player, centre.method_10069(1, 0, 1));
        System.out.println("Screen opened: " + host.client.currentScreen.getClass().getSimpleName());
        BilliardTableBlockEntity table = (BilliardTableBlockEntity) host.clientWorld.method_8321(centre);

        int right = host.client.width - 118;
        host.client.currentScreen.method_25402(right, host.client.height - 64, 0);   // Join
        host.tick();
        host.client.currentScreen.method_25402(right, host.client.height - 40, 0);   // New game
        host.tick();
        int[] spot = Host.pixel(-0.9, 0.05);
        host.client.currentScreen.method_25402(spot[0], spot[1], 0);                 // the cue ball in the kitchen
        host.tick();
        int[] aim = Host.pixel(0.635, 0);
        host.frame(aim[0], aim[1]);                                                  // aim at the apex ball
        host.client.currentScreen.method_25402(aim[0], aim[1], 0);
        Thread.sleep(900);
        host.client.currentScreen.method_25406(aim[0], aim[1], 0);                   // shoot
        int ticks = 0;
        do {
            host.tick();
            ticks++;
        } while (table.game.phase == EightBallGame.PHASE_MOVING && ticks < 2000);
        System.out.println("The shot settled after " + ticks + " ticks, phase " + table.game.phase);
        System.out.println("Action bar: " + player.actionBar);
        System.out.println("Sounds:");
        host.world.sounds.forEach(s -> System.out.println("  " + s));

        File png = new File("target/billiards-screen.png");
        png.getParentFile().mkdirs();
        ImageIO.write(host.frame(aim[0], aim[1]).image, "png", png);
        System.out.println("Screen written to " + png);
        System.out.println("One frame of the table, vertices per texture:");
        host.renderWorld().vertices.forEach((texture, v) -> System.out.println("  " + texture + ": " + v.size()));
    }
}
