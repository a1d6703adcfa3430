package me.titan.playersMang.utils;

import java.util.Map;
import java.util.UUID;

import me.titan.playersMang.PlayerMang;
import me.titan.playersMang.Events.Events;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Common {

    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static void tell(CommandSender sender, String... messages) {
        for (String message : messages)
            sender.sendMessage(colorize(message));
    }

    /**
     * Tells the asker that his action (Ban, Kick, Give or Take) on the target waits for his
     * confirmation, in the form that Events.onChat reads.
     */
    public static void tellConfirmationMsg(Player asker, String action, Player target) {
        String form = action.equals("Ban") || action.equals("Kick") ? "reason" : "amount";
        tell(asker, "&8You asked to &c" + action + " " + target.getName() + "&8, it waits for your confirmation.",
                "&8Reply with &c'YES [" + form + "]' &8within 30 seconds.");
    }

    /**
     * 30 seconds (600 ticks) later, removes the asker's request of this type if it still points
     * at the target.
     */
    public static void removeRequest(Player asker, Player target, String type) {
        Map<UUID, UUID> requests = type.equals("BAN") ? Events.BanAsk : type.equals("KICK") ? Events.KickAsk
                : type.equals("GIVE") ? Events.GiveAsk : Events.TakeAsk;
        Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(PlayerMang.class),
                () -> requests.remove(asker.getUniqueId(), target.getUniqueId()), 600);
    }

    /**
     * Bans the target's IP address, the key that the server, Settings and the unBan button use.
     */
    public static void Ban(Player target, String reason) {
        Bukkit.getBanList(BanList.Type.IP).addBan(target.getAddress().getAddress().getHostAddress(), reason, null, null);
        kick(target, reason);
    }

    public static void kick(Player target, String reason) {
        target.kickPlayer(reason);
    }

    public static void TakeMoney(Player target, int amount, Player asker) {
        Economy eco = PlayerMang.getEconomy();
        EconomyResponse r = eco.withdrawPlayer(target, amount);
        if (r.transactionSuccess()) {
            tell(asker, "&8You take from &c" + target.getName() + amount + " &8Now he have &c" + eco.getBalance(target));
            tell(target, "&8You were Taken &c" + amount + " &8from your balance By &c" + asker.getName() + " &8Now have &c" + eco.getBalance(target));
        } else {
            tell(asker, "&8An error occured: &c" + r.errorMessage);
        }
    }
}
