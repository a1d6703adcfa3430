package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/** Stand-in for Bukkit's Server: the calls the plug-in makes on it, answered by the stand-in in Bukkit. */
public class Server {
    public Collection<Player> getOnlinePlayers() {
        return Bukkit.getOnlinePlayers();
    }

    public BanList getBanList(BanList.Type type) {
        return Bukkit.getBanList(type);
    }

    public PluginManager getPluginManager() {
        return Bukkit.getPluginManager();
    }

    public ServicesManager getServicesManager() {
        return Bukkit.getServicesManager();
    }
}
