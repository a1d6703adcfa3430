package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's ban list: the banned targets with their reasons, kept in memory. */
public class BanList {
    public enum Type { IP }

    final Map<String, String> reasons = new HashMap<>();

    public void addBan(String target, String reason, Date expires, String source) {
        reasons.put(target, reason);
    }

    public boolean isBanned(String target) {
        return reasons.containsKey(target);
    }

    public void pardon(String target) {
        reasons.remove(target);
    }
}
