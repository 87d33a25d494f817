// Stand-in for the game's integrated server: its world folder, command dispatcher and task queue.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_2168;
import net.minecraft.class_5218;

public class MinecraftServer {
    private static MinecraftServer running;
    private static final Queue<Runnable> TASKS = new ArrayDeque<>();
    private final Path worldDir;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public static MinecraftServer getRunning() {
        return running;
    }

    public static void setRunning(MinecraftServer server) {
        running = server;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    /** Queued, and run by the host after the current action, as on the next tick. */
    public void execute(Runnable task) {
        schedule(task);
    }

    public static void schedule(Runnable task) {
        TASKS.add(task);
    }

    public static void runTasks() {
        Runnable task;
        while ((task = TASKS.poll()) != null) {
            task.run();
        }
    }

    /** Loads the world; the mod's example mixin names it as its target. */
    public void method_3735() {
        worldDir.toFile().mkdirs();
    }
}
