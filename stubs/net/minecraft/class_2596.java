// Stand-in for net.minecraft.network.packet.Packet (Yarn Packet), written for this project.
package net.minecraft;

public interface class_2596<T extends class_2547> {
}
