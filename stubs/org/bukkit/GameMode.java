package org.bukkit;

/** Stand-in for Bukkit's GameMode: the modes the plug-in sets. */
public enum GameMode { SURVIVAL, CREATIVE, SPECTATOR }
