// Stand-in for net.minecraft.block.BlockRenderType (Yarn BlockRenderType), written for this project.
package net.minecraft;

public enum class_2464 {
    field_11455, field_11458, field_11456
}
