// Stand-in for net.minecraft.block.piston.PistonBehavior (Yarn PistonBehavior), written for this project.
package net.minecraft;

public enum class_3619 {
    field_15974, field_15972
}
