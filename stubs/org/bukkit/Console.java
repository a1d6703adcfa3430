/*
 * Drives the plug-in from text lines instead of a server: each line runs to its end before the
 * next is read, and players, permissions, groups and prefixes exist only as the lines set them.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server's console, with Vault: it registers Vault's providers, loads
 * and enables the plug-in that plugin.yml names, carries out standard input, a verb a line, up to
 * its end, and then disables the plug-in. The verbs are in the README.
 */
public final class Console {
    private static final Permission permission = new Permission();
    private static final Chat chat = new Chat();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        plugin.onDisable();
    }

    public static void start() throws ReflectiveOperationException {
        Bukkit.getServicesManager().register(Economy.class, new Economy());
        Bukkit.getServicesManager().register(Permission.class, permission);
        Bukkit.getServicesManager().register(Chat.class, chat);
        plugin = JavaPlugin.enable();
    }

    /** Carries out one line: a verb and its words. */
    public static void run(String line) {
        String[] words = line.trim().split(" +");
        String text = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
        switch (words[0]) {
            case "":
                break;
            case "join":
                join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
                break;
            case "quit":
                online(words[1]).quit();
                break;
            case "perm":
                online(words[1]).permissions.add(words[2]);
                break;
            case "group":
                permission.groups.computeIfAbsent(words[1], name -> new ArrayList<>()).add(words[2]);
                break;
            case "prefix":
                chat.prefixes.put(words[1], text);
                break;
            case "move":
                online(words[1]).teleport(new Location(Bukkit.getWorld(words.length > 5 ? words[5] : "world"),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;
            case "cmd":
                if (plugin.hasCommand(words[2]))
                    plugin.onCommand(online(words[1]), new Command(), words[2], Arrays.copyOfRange(words, 3, words.length));
                else
                    online(words[1]).sendMessage("Unknown command: /" + words[2]);
                break;
            case "click":
                Bukkit.getPluginManager().callEvent(new InventoryClickEvent(online(words[1]), openInventory(words[1]), Integer.parseInt(words[2])));
                break;
            case "chat":
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(online(words[1]), text);
                // Fired on a pool thread, as a server fires this event off its main thread, but
                // the line waits for it, so its output comes before the next line's.
                CompletableFuture.runAsync(() -> Bukkit.getPluginManager().callEvent(event)).join();
                if (!event.isCancelled())
                    System.out.println("<" + words[1] + "> " + text);
                break;
            case "tick":
                // Scheduled tasks run only here: unlike a running server, no time passes between
                // lines.
                Bukkit.getScheduler().tick(Long.parseLong(words[1]));
                break;
            case "show":
                Inventory inventory = openInventory(words[1]);
                System.out.println(ChatColor.stripColor(inventory.getTitle()));
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    ItemStack item = inventory.getItem(slot);
                    if (item != null)
                        System.out.println(slot + " " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown verb " + words[0]);
        }
    }

    private static void join(String name, String ip) {
        if (Bukkit.bans.isBanned(ip)) {
            System.out.println(name + " refused: banned: " + ChatColor.stripColor(Bukkit.bans.reasons.get(ip)));
            return;
        }
        Player player = new Player(name, ip);
        Bukkit.getPluginManager().callEvent(new PlayerPreLoginEvent(player.getUniqueId()));
        Bukkit.players.put(name, player);
    }

    private static Player online(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static Inventory openInventory(String name) {
        Inventory inventory = online(name).getOpenInventory();
        if (inventory == null)
            throw new IllegalArgumentException(name + " has no inventory open");
        return inventory;
    }
}
