// Stand-in for net.minecraft.server.command.CommandOutput (Yarn CommandOutput), written for this project.
package net.minecraft;

public interface class_2165 {
}
