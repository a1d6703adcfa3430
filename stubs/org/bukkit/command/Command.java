package org.bukkit.command;

/** Stand-in for Bukkit's Command, handed to onCommand; the plug-in reads nothing of it. */
public class Command {
}
