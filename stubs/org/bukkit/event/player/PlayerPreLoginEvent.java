package org.bukkit.event.player;

import java.util.UUID;

/** Stand-in for Bukkit's PlayerPreLoginEvent: a player is about to join. */
public class PlayerPreLoginEvent {
    private final UUID uniqueId;

    public PlayerPreLoginEvent(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
