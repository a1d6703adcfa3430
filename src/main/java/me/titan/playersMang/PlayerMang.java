/*
 * Plug-in entry point: on enable it writes the default config.yml when none exists, loads Vault's
 * economy, permission and chat providers into static fields that other classes read through the
 * static getters, and registers the event listener with three config values. Every command routed
 * here, whatever its label or arguments, rebuilds the online-players list and opens its first page
 * to a player sender.
 */
package me.titan.playersMang;

import me.titan.playersMang.Events.Events;
import me.titan.playersMang.invs.PlayersInv;
import me.titan.playersMang.utils.Common;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerMang extends JavaPlugin {
    private static Economy econ;
    private static Permission perms;
    private static Chat chat;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Vault is hooked before Events and Settings are built: both read the providers once.
        econ = getServer().getServicesManager().load(Economy.class);
        perms = getServer().getServicesManager().load(Permission.class);
        chat = getServer().getServicesManager().load(Chat.class);
        getServer().getPluginManager().registerEvents(new Events(getConfig().getBoolean("ask"), getConfig().getString("def_Reason"), getConfig().getInt("money")), this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Common.tell(sender, "&4Only players can use this command.");
            return true;
        }
        // initItem must run before openInventory: it creates inv, which is null before the first
        // call, and refills it with whoever is online now.
        PlayersInv.initItem();
        ((Player) sender).openInventory(PlayersInv.inv);
        return true;
    }

    public static Economy getEconomy() {
        return econ;
    }

    public static Permission getPermissions() {
        return perms;
    }

    public static Chat getChat() {
        return chat;
    }
}
