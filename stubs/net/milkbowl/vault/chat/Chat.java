package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for Vault's Chat provider: the prefix of each player, by name. */
public class Chat {
    public final Map<String, String> prefixes = new HashMap<>();

    public String getPlayerPrefix(Player player) {
        return prefixes.get(player.getName());
    }
}
