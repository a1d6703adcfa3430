package me.titan.playersMang;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Console;

/** Starts the stand-in server with the plug-in, and drives it as players do. */
abstract class ServerTest {

    /** Starts the server with this config.yml, or with the plug-in's own one when it is null. */
    static void start(String config) throws Exception {
        Path file = Paths.get("plugins/PlayersMang/config.yml");
        Files.deleteIfExists(file);
        if (config != null) {
            Files.createDirectories(file.getParent());
            Files.write(file, config.getBytes(StandardCharsets.UTF_8));
        }
        Console.start();
    }

    /** Plays console lines, and gives back what they printed. */
    static String play(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines)
                Console.run(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** The staff member types /players and clicks the target's head: his Control Panel. */
    static String panel(String staff, String target) {
        Matcher head = Pattern.compile("(\\d+) SKULL_ITEM " + target + "\n").matcher(play("cmd " + staff + " players", "show " + staff));
        assertTrue(head.find());
        return play("click " + staff + " " + head.group(1), "show " + staff);
    }
}
