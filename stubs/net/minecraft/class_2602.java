// Stand-in for net.minecraft.network.listener.ClientPlayPacketListener (Yarn ClientPlayPacketListener), written for this project.
package net.minecraft;

public interface class_2602 extends class_2547 {
}
