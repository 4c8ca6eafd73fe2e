// Stand-in for net.minecraft.server.world.ServerWorld (Yarn ServerWorld), written for this project: sends each block
// change and block-entity update to the client world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    /** Host: the client world that sees this world. */
    @Nullable
    public class_1937 client;

    public class_3218(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!super.method_8652(pos, state, flags)) return false;
        if (client != null) {
            client.method_8652(pos, state, flags);
            class_2586 be = method_8321(pos);
            if (be != null) send(pos, be.method_16887());
        }
        return true;
    }

    /** The block entity's update packet goes to the client world. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 be = method_8321(pos);
        if (be != null && be.method_38235() instanceof class_2622 packet) send(packet.getPos(), packet.getNbt());
    }

    private void send(class_2338 pos, class_2487 nbt) {
        class_2586 target = client == null ? null : client.method_8321(pos);
        if (target != null) target.method_11014(nbt);
    }
}
