/*
 * Unlike Vault's Economy interface, keeps balances itself, by player name, from 0.
 */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for Vault's Economy: balances by player name, kept in memory, 0 at first. */
public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    public double getBalance(Player player) {
        return getBalance(player.getName());
    }

    public EconomyResponse depositPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
        return new EconomyResponse(null);
    }

    public EconomyResponse withdrawPlayer(Player player, double amount) {
        if (amount > getBalance(player))
            return new EconomyResponse("Insufficient funds");
        balances.put(player.getName(), getBalance(player) - amount);
        return new EconomyResponse(null);
    }
}
