// Stand-in for Fabric API's ClientPlayNetworking, written for this project: a packet from the client's player reaches
// the server's receiver of the channel with the bytes written.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        MinecraftServer server = client.server;
        if (server == null || client.field_1724 == null) throw new IllegalStateException("Cannot send packets when not in game");
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.receiver(channel);
        class_3222 player = server.method_3760().method_14602(client.field_1724.method_5667());
        if (receiver == null || player == null) return;
        class_2540 received = new class_2540();
        received.writeBytes(buf, buf.readerIndex(), buf.readableBytes());
        receiver.receive(server, player, null, received, null);
    }
}
