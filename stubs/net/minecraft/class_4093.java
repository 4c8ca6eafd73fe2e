// Stand-in for net.minecraft.util.thread.ReentrantThreadExecutor (Yarn ReentrantThreadExecutor), written for this project.
package net.minecraft;

public abstract class class_4093<R extends Runnable> extends class_1255<R> {
}
