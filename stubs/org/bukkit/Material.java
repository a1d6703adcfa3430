package org.bukkit;

/** Stand-in for Bukkit's Material of the 1.8-1.12 API: the materials the plug-in uses. */
public enum Material {
    ARROW, CHEST, CLAY_BALL, EMERALD_BLOCK, EMPTY_MAP, EYE_OF_ENDER, GOLD_BLOCK, GOLD_INGOT, SKULL_ITEM, SNOW_BALL,
    STAINED_GLASS_PANE, STRING, WOOL
}
