/*
 * Keeps players, worlds, bans and managers in static fields of its own, where Bukkit's real class
 * passes each call to the running Server.
 */
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Minecraft server behind Bukkit's static API: its players, worlds, bans and managers. */
public final class Bukkit {
    static final Map<String, Player> players = new LinkedHashMap<>();
    static final BanList bans = new BanList();
    private static final Map<String, World> worlds = new HashMap<>();
    private static final Server server = new Server();
    private static final PluginManager pluginManager = new PluginManager();
    private static final ServicesManager servicesManager = new ServicesManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final Thread primaryThread = Thread.currentThread();

    static {
        for (String name : new String[] {"world", "world_nether", "world_the_end"})
            worlds.put(name, new World(name));
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public static Player getPlayer(UUID id) {
        for (Player player : players.values())
            if (player.getUniqueId().equals(id))
                return player;
        return null;
    }

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static BanList getBanList(BanList.Type type) {
        return bans;
    }

    /**
     * The holder is dropped, unlike Bukkit, whose inventories return it from getHolder.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
