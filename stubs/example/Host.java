// The host's part, written for this project: starts the mod from fabric.mod.json as Fabric Loader does, and joins a
// server with its world to a client with its world as the game does, event by event. The example and the tests use it.
package example;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final List<String> STARTED = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer(1L);
    public final class_3218 world = server.getOverworld();
    public final class_638 clientWorld = new class_638();
    public final class_310 client = class_310.method_1551();
    private final Map<UUID, class_746> clientPlayers = new HashMap<>();
    private final Map<class_2591<?>, class_827<?>> renderers = new HashMap<>();

    /** A new server and client world, seen by the one client; the mod starts with the first host. */
    public Host() {
        start();
        world.client = clientWorld;
        client.method_1507(null);
        client.field_1687 = clientWorld;
        client.field_1724 = null;
        client.server = server;
    }

    /**
     * Event 1, once a run: the lang files of the mod, each main entrypoint's onInitialize, then each client
     * entrypoint's onInitializeClient. Gives the entrypoints started.
     */
    public static synchronized List<String> start() {
        if (!STARTED.isEmpty()) return STARTED;
        try {
            JsonObject mod = read("/fabric.mod.json", JsonObject.class);
            String id = mod.get("id").getAsString();
            Map<?, ?> lang = read("/assets/" + id + "/lang/en_us.json", Map.class);
            lang.forEach((k, v) -> class_5250.LANGUAGE.put((String) k, (String) v));
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (String side : new String[]{"main", "client"}) {
                for (JsonElement e : entrypoints.getAsJsonArray(side)) {
                    Object entry = Class.forName(e.getAsString()).getDeclaredConstructor().newInstance();
                    if (side.equals("main")) ((ModInitializer) entry).onInitialize();
                    else ((ClientModInitializer) entry).onInitializeClient();
                    STARTED.add(side + " " + e.getAsString());
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not start the mod", e);
        }
        return STARTED;
    }

    private static <T> T read(String resource, Class<T> type) throws java.io.IOException {
        try (Reader in = new InputStreamReader(Host.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    /** Event 2: the stacks of a creative tab, from its listeners. */
    public static List<class_1799> tab(class_5321<class_1761> key) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).listeners().forEach(l -> l.modifyEntries(entries));
        return entries.stacks;
    }

    /** A player comes online at a position with a yaw, and becomes the client's player. */
    public class_3222 join(String name, double x, double y, double z, float yaw) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(server, world, profile);
        class_746 seen = new class_746(clientWorld, profile);
        player.setYaw(yaw);
        server.method_3760().add(player);
        clientPlayers.put(profile.getId(), seen);
        moveTo(player, x, y, z);
        actAs(player);
        return player;
    }

    public void moveTo(class_3222 player, double x, double y, double z) {
        player.setPosition(x, y, z);
        clientPlayers.get(player.method_5667()).setPosition(x, y, z);
    }

    /** The client's player becomes this player: its clicks and packets are this player's. */
    public void actAs(class_3222 player) {
        client.field_1724 = clientPlayers.get(player.method_5667());
    }

    /** Event 3: the player uses the table item on the top face of a cell. */
    public class_1269 place(class_3222 player, class_2338 clicked) {
        class_1747 item = (class_1747) class_7923.field_41178.get(new class_2960("billiards", "billiard_table"));
        return item.place(new class_1750(world, player, new class_1799(item), new class_3965(clicked, class_2350.field_11036)));
    }

    /** Event 5. */
    public void breakBlock(class_2338 pos) {
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Event 6: the client's player uses a cell, on the client world and then on the server world. */
    public class_1269 use(class_3222 player, class_2338 pos) {
        class_2680 state = clientWorld.method_8320(pos);
        class_3965 hit = new class_3965(pos, class_2350.field_11036);
        class_1269 result = state.method_26204().method_9534(state, clientWorld, pos, client.field_1724, class_1268.field_5808, hit);
        state.method_26204().method_9534(world.method_8320(pos), world, pos, player, class_1268.field_5808, hit);
        return result;
    }

    /** Events 8 and 11: a server tick, then a client tick. */
    public void tick() {
        server.tick();
        if (client.currentScreen != null) client.currentScreen.method_25393();
    }

    /** Event 11: one frame of the screen, drawn with the mouse at (x, y). */
    public class_332 frame(int mouseX, int mouseY) {
        class_332 context = new class_332(new BufferedImage(client.width, client.height, BufferedImage.TYPE_INT_ARGB));
        client.currentScreen.method_25394(context, mouseX, mouseY, client.tickDelta);
        return context;
    }

    /** Event 12: each client block entity with a renderer, drawn at its position into a recording provider. */
    @SuppressWarnings("unchecked")
    public class_4597.Recorder renderWorld() {
        class_4597.Recorder out = new class_4597.Recorder();
        for (class_2586 be : clientWorld.blockEntities()) {
            class_5614<?> factory = class_5616.get(be.getType());
            if (factory == null) continue;
            class_827<class_2586> renderer = (class_827<class_2586>) renderers.computeIfAbsent(be.getType(),
                    t -> factory.create(new class_5614.class_5615()));
            class_4587 matrices = new class_4587();
            class_2338 pos = be.method_11016();
            matrices.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
            renderer.method_3569(be, client.tickDelta, matrices, out, class_761.method_23794(clientWorld, pos), class_4608.field_21444);
        }
        return out;
    }

    /** The screen pixel of a table point in the full layout at 854 x 480: 242.76 pixels a unit around (360, 245). */
    public static int[] pixel(double x, double y) {
        double scale = Math.min(704 / 2.9, 402 / 1.6);
        return new int[]{(int) Math.round(360 + x * scale), (int) Math.round(245 + y * scale)};
    }
}
