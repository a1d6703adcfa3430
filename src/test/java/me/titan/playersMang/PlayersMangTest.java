/*
 * Drives the plug-in through the console verbs with the shipped config, where ban, kick, give,
 * take and teleport-to-location wait for a 'YES ...' chat reply. All tests share one server in
 * this JVM, so each uses its own player names and state left by one test can reach the next. Most
 * tests open a panel with panel(), click a slot and compare the printed text; the timing test
 * reads Events' request maps and advances the scheduler with tick lines.
 */
package me.titan.playersMang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.UUID;

import me.titan.playersMang.Events.Events;

import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs with config.yml as the plug-in ships it: ask is on. Each test has players of its own. */
public class PlayersMangTest extends ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // null deletes any leftover config.yml, so saveDefaultConfig writes the shipped one.
        start(null);
    }

    private static int heads(String shown) {
        // n matches split into n+1 parts; limit -1 keeps a trailing empty part, so a match at the
        // very end still counts. Example: "x SKULL_ITEM y SKULL_ITEM " splits into 3 parts, giving
        // 2.
        return shown.split("SKULL_ITEM", -1).length - 1;
    }

    @Test
    public void playersListTurnsPagesAndOpensTheControlPanel() {
        play("join Pat", "group Pat vip", "prefix Pat &b[VIP]", "move Pat -3.7 64 12.9 world_nether");
        String shown = panel("Pat", "Pat");
        assertTrue(shown, shown.startsWith("Control Panel of Pat\n"));
        // Slots 45-50 show name, game mode, balance, group, position and prefix. -3.7 floors to
        // block -4 and 12.9 to 12; show strips the prefix's colour code.
        assertTrue(shown, shown.contains("\n45 STRING Pat\n46 CHEST survival\n47 GOLD_INGOT 0.0\n48 SNOW_BALL vip\n"
                + "49 EMPTY_MAP -4, 64, 12 in world world_nether\n50 CLAY_BALL [VIP]\n"));

        // 46 fillers plus Pat and players left by other tests put more than 45 online, so page two
        // gets heads.
        for (int i = 0; i < 46; i++)
            play("join Filler" + i);
        int online = Bukkit.getOnlinePlayers().size();
        // Page one holds exactly 45 heads however many are online.
        assertEquals(45, heads(play("cmd Pat players", "show Pat")));
        shown = play("click Pat 53", "show Pat");
        assertTrue(shown, shown.startsWith("Online players, page 2\n"));
        // Page two holds the rest; this equality needs at most 90 online, since initItem drops
        // heads past the 90th.
        assertEquals(online - 45, heads(shown));
        // Slot 45 on page two is the back arrow.
        assertTrue(play("click Pat 45", "show Pat").startsWith("Online players\n"));
        // The fillers quit so tests that run later see a shorter list.
        for (int i = 0; i < 46; i++)
            play("quit Filler" + i);
    }

    @Test
    public void banIsAskedThenConfirmedInChat() {
        // Bob joins from his own address, so the IP ban reaches only him.
        play("join Mod1", "perm Mod1 pm.ban", "join Bob 10.0.0.3", "join Nobody");
        panel("Mod1", "Bob");
        assertTrue(play("click Mod1 8").contains("[Mod1] You asked to Ban Bob, it waits for your confirmation.\n[Mod1] Reply with 'YES [reason]'"));
        panel("Mod1", "Bob");
        // A second ban click while the first request waits is refused.
        assertTrue(play("click Mod1 8").contains("[Mod1] You already asked to ban this player"));
        // The reason is the chat text after YES.
        assertEquals("[Mod1] You have banned Bob For griefing\n", play("chat Mod1 YES griefing"));
        // The kick prints only after tick 1, not during the chat line, which Console fires off the
        // main thread.
        assertEquals("Bob kicked: griefing\n", play("tick 1"));
        assertEquals("Bob refused: banned: griefing\n", play("join Bob 10.0.0.3"));

        panel("Nobody", "Mod1");
        // Without pm.ban the button only refuses.
        assertEquals("[Nobody] You lack the proper permission.\n", play("click Nobody 8"));
    }

    @Test
    public void unBanPardonsTheBannedIp() {
        // Eve and Fred join from 127.0.0.1, as everyone else does, until the unBan.
        play("join Mod2", "perm Mod2 pm.ban", "perm Mod2 pm.pardon", "join Eve", "join Fred");
        panel("Mod2", "Eve");
        play("click Mod2 8", "chat Mod2 YES cheating", "tick 1");
        assertEquals("Eve refused: banned: cheating\n", play("join Eve"));
        String shown = panel("Mod2", "Fred");
        // Fred's address is the banned one: his panel shows the ban slot as soon.. and offers
        // unBan in slot 27.
        assertTrue(shown, shown.contains("\n8 STAINED_GLASS_PANE soon..\n") && shown.contains("\n27 WOOL unBan this player.\n"));
        // Pardoning Fred's address also frees Eve, who shares it.
        assertEquals("[Mod2] Fred Has been unBanned!\n", play("click Mod2 27"));
        // Empty output means Eve was not refused.
        assertEquals("", play("join Eve"));
        assertTrue(Bukkit.getPlayer("Eve").isOnline());
    }

    @Test
    public void kickIsAskedThenConfirmedInChat() {
        play("join Mod3", "perm Mod3 pm.kick", "join Kim 10.0.0.5");
        panel("Mod3", "Kim");
        assertTrue(play("click Mod3 17").contains("[Mod3] You asked to Kick Kim"));
        // One play call: the staff message comes from the chat, the kick from the tick.
        assertEquals("[Mod3] You have kicked Kim For spam\nKim kicked: spam\n", play("chat Mod3 YES spam", "tick 1"));
        assertNull(Bukkit.getPlayer("Kim"));
    }

    @Test
    public void gameModeButtonsSetTheModeOnce() {
        play("join Mod4", "perm Mod4 pm.gm.creative", "perm Mod4 pm.gm.survival", "perm Mod4 pm.gm.spectator", "join Gus");
        panel("Mod4", "Gus");
        // Slot 18 is creative; the target and the staff member each get a message.
        assertEquals("[Mod4] you have changed Gus's Gamemode to Creative.\n[Gus] Your game mode has changed to creative By Mod4\n",
                play("click Mod4 18"));
        panel("Mod4", "Gus");
        // Clicking the mode the target already has changes nothing and says so.
        assertEquals("[Mod4] Gus is already in Creative Gamemode.\n", play("click Mod4 18"));
        panel("Mod4", "Gus");
        // Slot 13 is spectator, slot 26 survival.
        assertTrue(play("click Mod4 13").contains("[Gus] Your game mode has changed to spectator By Mod4"));
        panel("Mod4", "Gus");
        assertTrue(play("click Mod4 26").contains("[Gus] Your game mode has changed to survival By Mod4"));
    }

    @Test
    public void teleportHereMovesTheTargetToTheStaff() {
        play("join Mod5", "perm Mod5 pm.tph", "move Mod5 10 70 -5 world_the_end", "join Tia");
        panel("Mod5", "Tia");
        assertEquals("[Mod5] Say welcome for Tia!\n[Tia] Mod5 Has teleported you to his location.\n", play("click Mod5 3"));
        // The target's position slot now shows the staff member's spot in world_the_end.
        assertTrue(panel("Mod5", "Tia").contains("\n49 EMPTY_MAP 10, 70, -5 in world world_the_end\n"));
    }

    @Test
    public void teleportToALocationTakesItFromChat() {
        play("join Mod6", "perm Mod6 pm.tp", "join Tom");
        panel("Mod6", "Tom");
        assertTrue(play("click Mod6 5").contains("please reply with 'YES [location]'."));
        // Text not in x,y,z,world form is refused.
        assertEquals("[Mod6] You must specify a location in this format: 'x,y,z,world'.\n", play("chat Mod6 YES home"));
        // tick 1 lets any task scheduled by the chat handler run before the check.
        assertTrue(play("chat Mod6 YES 1,2,3,world_nether", "tick 1").contains("[Mod6] You teleported Tom To 1, 2, 3, world_nether\n"));
        assertTrue(panel("Mod6", "Tom").contains("\n49 EMPTY_MAP 1, 2, 3 in world world_nether\n"));
    }

    @Test
    public void depositAndWithdrawAreAskedThenConfirmedInChat() {
        play("join Mod7", "perm Mod7 pm.deposit", "perm Mod7 pm.withdraw", "join Dan");
        panel("Mod7", "Dan");
        assertTrue(play("click Mod7 0").contains("[Mod7] You asked to Give Dan"));
        // The amount comes from the chat text; Dan starts at 0, so he ends at 250.
        assertEquals("[Mod7] You gave Dan250 Now he have 250.0\n[Dan] You were given 250 By Mod7 Now have 250.0\n", play("chat Mod7 YES 250"));
        panel("Mod7", "Dan");
        assertTrue(play("click Mod7 35").contains("[Mod7] You asked to Take Dan"));
        // 250 - 100 leaves 150.
        assertEquals("[Mod7] You take from Dan100 Now he have 150.0\n[Dan] You were Taken 100 from your balance By Mod7 Now have 150.0\n",
                play("chat Mod7 YES 100"));
        panel("Mod7", "Dan");
        play("click Mod7 35");
        // 1000 exceeds 150, so the withdrawal fails.
        assertEquals("[Mod7] An error occured: Insufficient funds\n", play("chat Mod7 YES 1000"));
    }

    @Test
    public void requestsAreGone600TicksAfterTheyWereAsked() {
        play("join Mod8", "perm Mod8 pm.ban", "perm Mod8 pm.kick", "perm Mod8 pm.deposit", "perm Mod8 pm.withdraw", "join Ray 10.0.0.4");
        // Ban, kick, give and take are asked 100 ticks apart, and each is gone 600 ticks after its own.
        Map<?, ?>[] requests = {Events.BanAsk, Events.KickAsk, Events.GiveAsk, Events.TakeAsk};
        for (int slot : new int[] {8, 17, 0, 35}) {
            panel("Mod8", "Ray");
            // Clicks at ticks 0, 100, 200 and 300 ask ban, kick, give and take, and leave the
            // clock at 400.
            play("click Mod8 " + slot, "tick 100");
        }
        UUID mod = Bukkit.getPlayer("Mod8").getUniqueId();
        // 199 more ticks reach 599, one before the ban request's removal at 600.
        play("tick 199");
        for (int i = 0; i < 4; i++) {
            assertTrue(requests[i].containsKey(mod));
            // First 1 tick to 600, then 100 each to 700, 800 and 900, when kick, give and take go
            // in turn.
            play(i == 0 ? "tick 1" : "tick 100");
            for (int j = 0; j < 4; j++)
                assertEquals(j > i, requests[j].containsKey(mod));
        }
        // With no request left, YES is plain chat and is printed as such.
        assertEquals("<Mod8> YES now\n", play("chat Mod8 YES now"));

        // The removal of a confirmed request leaves a later one for another target alone.
        play("join Sam");
        panel("Mod8", "Ray");
        // Ray's give is confirmed; its removal task is still due 600 ticks after the click.
        play("click Mod8 0", "chat Mod8 YES 5", "tick 300");
        panel("Mod8", "Sam");
        // Sam's give is asked 300 ticks later, so Ray's task runs while GiveAsk maps Mod8 to Sam.
        play("click Mod8 0", "tick 300");
        // removeRequest's two-argument remove deletes only an entry still pointing at Ray, so
        // Sam's stays.
        assertTrue(Events.GiveAsk.containsKey(mod));
    }

    @Test
    public void backReturnsToTheListAndADividerClosesThePanel() {
        play("join Mod9", "join Val");
        panel("Mod9", "Val");
        // Slot 53 in the panel goes back to the player list.
        assertTrue(play("click Mod9 53", "show Mod9").startsWith("Online players\n"));
        panel("Mod9", "Val");
        // Slot 1 is a divider; clicking it closes the panel.
        play("click Mod9 1");
        assertNull(Bukkit.getPlayer("Mod9").getOpenInventory());
    }

    @Test
    public void joinsAndQuitsAreKept() {
        int before = Bukkit.getOnlinePlayers().size();
        play("join Zed");
        UUID zed = Bukkit.getPlayer("Zed").getUniqueId();
        // The pre-login event fires before Console adds Zed, so the stored number is the count
        // without him.
        assertEquals(Integer.valueOf(before), Events.Players.get(zed));
        play("quit Zed");
        // Quitting removes the entry.
        assertFalse(Events.Players.containsKey(zed));
    }
}
