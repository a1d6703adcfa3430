/*
 * Keeps one player's state in fields and prints his messages; quitting drops him from the online
 * list, then fires PlayerQuitEvent.
 */
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for an online Minecraft player: the IP address he joined from, his permissions, game mode,
 * location and open inventory. The messages he gets are printed as "[NAME] message". Like the
 * server, he is kicked and teleported on its main thread alone.
 */
public class Player implements CommandSender {
    public final Set<String> permissions = new HashSet<>();
    private final String name;
    private final UUID id;
    private final InetSocketAddress address;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location = new Location(Bukkit.getWorld("world"), 0, 64, 0);
    private Inventory openInventory;

    public Player(String name, String ip) {
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // Port is fixed at 25565; Bukkit gives the client's own port.
        this.address = new InetSocketAddress(ip, 25565);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean hasPermission(String node) {
        // Only granted nodes count; Bukkit also applies defaults, such as operator rights.
        return permissions.contains(node);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        if (!Bukkit.isPrimaryThread())
            throw new IllegalStateException("Asynchronous player teleport!");
        this.location = location;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void kickPlayer(String reason) {
        if (!Bukkit.isPrimaryThread())
            throw new IllegalStateException("Asynchronous player kick!");
        System.out.println(name + " kicked: " + ChatColor.stripColor(reason));
        quit();
    }

    /** The player leaves the server. */
    public void quit() {
        Bukkit.getOnlinePlayers().remove(this);
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this));
    }
}
