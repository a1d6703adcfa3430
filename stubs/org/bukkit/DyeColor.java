package org.bukkit;

/** Stand-in for Bukkit's DyeColor: the colours the plug-in uses, with their dye data values. */
public enum DyeColor {
    WHITE(15), ORANGE(14), YELLOW(11), PINK(9), GRAY(8), PURPLE(5), BLUE(4), GREEN(2);

    private final byte dyeData;

    DyeColor(int dyeData) {
        this.dyeData = (byte) dyeData;
    }

    public byte getDyeData() {
        return dyeData;
    }
}
