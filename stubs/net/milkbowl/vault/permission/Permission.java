package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for Vault's Permission provider: the groups of each player, by name. */
public class Permission {
    public final Map<String, List<String>> groups = new HashMap<>();

    public String[] getPlayerGroups(Player player) {
        return groups.getOrDefault(player.getName(), new ArrayList<>()).toArray(new String[0]);
    }
}
