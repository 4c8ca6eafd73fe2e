// Stand-in for net.minecraft.server.ServerTask (Yarn ServerTask), written for this project.
package net.minecraft;

public abstract class class_3738 implements Runnable {
}
