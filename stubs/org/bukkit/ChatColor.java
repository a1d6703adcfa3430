package org.bukkit;

/** Stand-in for Bukkit's ChatColor: colour codes are the section sign and one character. */
public final class ChatColor {
    private static final String CODES = "[0-9a-fk-orA-FK-OR]";

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(altColorChar + "(" + CODES + ")", "\u00A7$1");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00A7" + CODES, "");
    }
}
