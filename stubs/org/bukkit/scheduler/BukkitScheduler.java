package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: tasks that run once their tick has come. */
public class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long now;

    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(now + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    }

    /** Lets the server run the given number of ticks. */
    public void tick(long ticks) {
        for (long end = now + ticks; now < end; ) {
            List<Runnable> due = tasks.remove(++now);
            if (due != null)
                due.forEach(Runnable::run);
        }
    }
}
