// Stand-in for net.minecraft.network.listener.PacketListener (Yarn PacketListener), written for this project.
package net.minecraft;

public interface class_2547 {
}
