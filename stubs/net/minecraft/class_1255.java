// Stand-in for net.minecraft.util.thread.ThreadExecutor (Yarn ThreadExecutor), written for this project: queues tasks
// until the owner runs them.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host: runs the queued tasks, oldest first. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
