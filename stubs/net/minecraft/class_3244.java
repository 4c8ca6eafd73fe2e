// Stand-in for net.minecraft.server.network.ServerPlayNetworkHandler (Yarn ServerPlayNetworkHandler), written for this project.
package net.minecraft;

public class class_3244 {
}
