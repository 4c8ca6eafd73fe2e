// Stand-in for net.minecraft.server.PlayerManager (Yarn PlayerManager), written for this project: the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** Host: a player comes online. */
    public void add(class_3222 player) {
        players.add(player);
    }

    @Nullable
    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }
}
