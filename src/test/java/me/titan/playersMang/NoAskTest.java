/*
 * Runs the ban, kick, give and take buttons with ask off, default reason Rules and money 40
 * written to config.yml, and checks that each acts on the click itself, with no chat reply.
 */
package me.titan.playersMang;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs that act at once when ask is off, in a JVM of their own. */
public class NoAskTest extends ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        start("ask: false\ndef_Reason: Rules\nmoney: 40\n");
    }

    @Test
    public void banAndKickUseTheDefaultReasonAtOnce() {
        play("join Mod", "perm Mod pm.ban", "perm Mod pm.kick", "join Bob 10.0.0.2", "join Kim");
        panel("Mod", "Bob");
        // Slot 8 bans with the default reason; the kick prints before the staff message.
        assertEquals("Bob kicked: Rules\n[Mod] You have banned Bob For Rules\n", play("click Mod 8"));
        // The ban is on Bob's address, so rejoining from it is refused.
        assertEquals("Bob refused: banned: Rules\n", play("join Bob 10.0.0.2"));
        panel("Mod", "Kim");
        assertEquals("Kim kicked: Rules\n[Mod] You have kicked Kim For Rules\n", play("click Mod 17"));
    }

    @Test
    public void depositAndWithdrawMoveTheConfiguredMoneyAtOnce() {
        play("join Cashier", "perm Cashier pm.deposit", "perm Cashier pm.withdraw", "join Dan");
        panel("Cashier", "Dan");
        assertEquals("[Cashier] You gave Dan40 Now he have 40.0\n[Dan] You were given 40 By Cashier Now have 40.0\n", play("click Cashier 0"));
        panel("Cashier", "Dan");
        assertEquals("[Cashier] You take from Dan40 Now he have 0.0\n[Dan] You were Taken 40 from your balance By Cashier Now have 0.0\n",
                play("click Cashier 35"));
        panel("Cashier", "Dan");
        // Dan is back at 0, so a second 40 exceeds his balance.
        assertEquals("[Cashier] An error occured: Insufficient funds\n", play("click Cashier 35"));
    }
}
