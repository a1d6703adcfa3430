/*
 * enable reads plugin.yml, builds its main class and runs onEnable; getConfig reads config.yml
 * once and caches it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's JavaPlugin: the plug-in that plugin.yml on the class path names, its
 * commands, and its config.yml in plugins/NAME/.
 */
public class JavaPlugin {
    private static JavaPlugin loaded;
    private Map<String, Object> description;
    private FileConfiguration config;

    /** Loads the plug-in that plugin.yml names and enables it. */
    public static JavaPlugin enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        loaded = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        loaded.description = description;
        loaded.onEnable();
        return loaded;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(loaded);
    }

    /** Whether plugin.yml declares this command. */
    public boolean hasCommand(String name) {
        return ((Map<?, ?>) description.get("commands")).containsKey(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    private File configFile() {
        return new File("plugins/" + description.get("name"), "config.yml");
    }

    /** Copies the plug-in's config.yml to plugins/NAME/ when it isn't there yet. */
    public void saveDefaultConfig() {
        File file = configFile();
        if (file.exists())
            return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // A missing file throws here; Bukkit gives an empty config, backed by the jar's
            // config.yml defaults.
            try (InputStream in = new FileInputStream(configFile())) {
                config = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
