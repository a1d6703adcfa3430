package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: who gets messages. */
public interface CommandSender {
    void sendMessage(String message);
}
