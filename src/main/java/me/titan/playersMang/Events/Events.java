/*
 * Runs a player-management menu and its chat confirmations. A click on either page of the player
 * list opens a control panel for the player whose head was clicked. A click in that panel acts on
 * the player named in the panel's title. It either acts at once or stores a pending request in one
 * of the static maps, keyed by the acting player's UUID and holding the target's UUID. A later
 * chat message containing "YES" is checked against those maps in order (ban, kick, teleport, give,
 * take). The first match is carried out and its entry is removed. The Players map records the
 * online count at each pre-login and drops the entry on quit.
 */
package me.titan.playersMang.Events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.titan.playersMang.PlayerMang;
import me.titan.playersMang.invs.PlayersInv;
import me.titan.playersMang.invs.Settings;
import me.titan.playersMang.utils.Common;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Listener whose settings come from its constructor. The pending-request maps are static, so all
 * instances share them.
 */
public class Events implements Listener {
    /**
     * Pending ban confirmations, from acting player to target. Each actor holds at most one entry,
     * so a new request replaces the old one. The map is concurrent because it is written on click
     * and read from the asynchronous chat event.
     */
    public static Map<UUID, UUID> BanAsk = new ConcurrentHashMap<>();
    public static Map<UUID, UUID> KickAsk = new ConcurrentHashMap<>();
    /**
     * Pending teleport requests. An entry stays until a reply contains a comma, so a badly formed
     * reply can be retried.
     */
    public static Map<UUID, UUID> TpAsk = new ConcurrentHashMap<>();
    /**
     * Pending deposit requests. The amount is not stored here; it comes from the confirming chat
     * reply.
     */
    public static Map<UUID, UUID> GiveAsk = new ConcurrentHashMap<>();
    /**
     * Pending withdrawal requests. As with GiveAsk, the amount comes from the reply rather than
     * the map.
     */
    public static Map<UUID, UUID> TakeAsk = new ConcurrentHashMap<>();
    /**
     * Maps each joining player's UUID to the number of players online when its pre-login event
     * fired. It is a plain HashMap, unlike the request maps.
     */
    public static Map<UUID, Integer> Players = new HashMap<>();
    /**
     * Read once when the listener is built, so it holds whatever PlayerMang.getEconomy returns at
     * that moment.
     */
    final Economy eco = PlayerMang.getEconomy();
    /**
     * When true, ban, kick, deposit and withdraw wait for a chat confirmation.
     * Teleport-to-location always waits, whatever this flag says.
     */
    boolean ask;
    /**
     * Reason used for bans and kicks done at once without confirmation.
     */
    String defR;
    /**
     * Fixed amount moved by deposit and withdraw when no confirmation is asked for. Confirmed
     * transfers use the typed amount instead.
     */
    int money;

    /**
     * Stores the confirmation mode, default reason and fixed money amount used by the click
     * handlers.
     */
    public Events(boolean ask, String def_Reason, int money) {
        this.ask = ask;
        this.defR = def_Reason;
        this.money = money;
    }

    /**
     * Sends each click to one of three cases by inventory title: list page one or two, the control
     * panel, or any other inventory, which is left alone.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player))
            return;
        Player p = (Player) e.getWhoClicked();
        ItemStack item = e.getCurrentItem();
        Inventory inv = e.getInventory();
        // Builds the list menu on first use, so that its titles and items exist before they are
        // compared below.
        if (PlayersInv.inv == null)
            PlayersInv.initItem();

        // Clicks on empty slots carry no item, so nothing is matched.
        if (item == null)
            return;

        if (inv == null)
            return;
        // Titles other than the two list pages lead to the control-panel check; otherwise the else
        // branch handles list navigation.
        if (inv.getTitle() != PlayersInv.invTitle && inv.getTitle() != PlayersInv.inv2Title) {
            if (inv.getTitle() == Settings.invTitle) {
                // The panel closes on any click before the button is identified. Only "back"
                // reopens a menu.
                p.closeInventory();
                // The target name is recovered from the title by removing the "Control Panel of "
                // prefix and any colour codes. For example, a coloured "Control Panel of Steve"
                // becomes "Steve", which is then looked up among online players.
                String PlayerName = ChatColor.stripColor(e.getInventory().getTitle().replace("Control Panel of ", ""));
                Player target = Bukkit.getPlayer(PlayerName);
                String item_N = item.getItemMeta().getDisplayName();
                // Cancelling stops the clicked button from being moved out of the panel.
                e.setCancelled(true);
                // The three filler panes have no action beyond closing the panel.
                if (item_N == Settings.BlackPlace.getItemMeta().getDisplayName()) {
                    p.closeInventory();
                }
                if (item_N == Settings.RedPlace.getItemMeta().getDisplayName()) {
                    p.closeInventory();
                }
                if (item_N == Settings.GreenPlace.getItemMeta().getDisplayName()) {

                    p.closeInventory();
                }
                // In confirmation mode, clicking Ban again for the same target only repeats the
                // reminder. A different target replaces the actor's pending ban.
                if (item_N == Settings.Ban.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.ban")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (this.ask) {
                            if (target.getUniqueId().equals(BanAsk.get(p.getUniqueId()))) {
                                Common.tell(p, "&4You already asked to ban this player, &8Please type 'YES' to ban him.");
                                return;
                            }
                            BanAsk.put(p.getUniqueId(), target.getUniqueId());
                            Common.tellConfirmationMsg(p, "Ban", target);
                            Common.removeRequest(p, target, "BAN");
                        } else {
                            Common.Ban(target, this.defR);
                            Common.tell(p, "&7You have banned " + "&c" + target.getName() + " &7For " + this.defR);
                        }
                    }
                }
                // Unbanning only pardons the target's current IP on the IP ban list. That address
                // is read from the target's live connection.
                if (item_N == Settings.unBan.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.pardon")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (Bukkit.getBanList(BanList.Type.IP).isBanned(target.getAddress().getAddress().getHostAddress())) {
                            Bukkit.getServer().getBanList(BanList.Type.IP).pardon(target.getAddress().getAddress().getHostAddress());
                            Common.tell(p, "&c" + target.getName() + " &8Has been unBanned!");
                        } else {
                            Common.tell(p, "&4This player is not banned.");
                        }
                    }
                }
                // Kick confirmation is refused if the actor already has any pending kick, or if
                // any actor has already asked to kick this target; containsValue scans every
                // entry. The offline check applies only in confirmation mode.
                if (item_N == Settings.Kick.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.kick")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (this.ask) {
                            if (target.isOnline()) {
                                if (!KickAsk.containsKey(p.getUniqueId()) && !KickAsk.containsValue(target.getUniqueId())) {
                                    KickAsk.put(p.getUniqueId(), target.getUniqueId());
                                    Common.tellConfirmationMsg(p, "Kick", target);
                                    Common.removeRequest(p, target, "KICK");
                                } else {
                                    Common.tell(p, "&4You already request ");
                                }
                            } else {
                                Common.tell(p, "&4" + target.getName() + " is not online.");
                            }
                        } else {
                            Common.kick(target, this.defR);
                            Common.tell(p, "&7You have kicked " + "&c" + target.getName() + " &7For " + this.defR);
                        }
                    }
                }
                // The three game-mode buttons share one pattern. Check the permission, skip if the
                // target is already in that mode, otherwise switch it and tell both players.
                if (item_N == Settings.Creative.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.gm.creative")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (target.getGameMode() != GameMode.CREATIVE) {
                            target.setGameMode(GameMode.CREATIVE);
                            Common.tell(p, "&8you have changed " + "&c" + target.getName() + "&8's Gamemode to &cCreative.");
                            // The target's message reads the mode back after setting it, so it
                            // prints the lower-case enum name, e.g. "creative".
                            Common.tell(target, "&8Your game mode has changed to &c" + target.getGameMode().toString().toLowerCase() + " &8By &c" + p.getName());
                        } else {
                            Common.tell(p, "&4" + target.getName() + " is already in Creative Gamemode.");
                        }
                    }
                }
                if (item_N == Settings.Survival.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.gm.survival")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (target.getGameMode() != GameMode.SURVIVAL) {
                            target.setGameMode(GameMode.SURVIVAL);
                            Common.tell(p, "&8you have changed " + "&c" + target.getName() + "&8's Gamemode to &cSurvival.");
                            Common.tell(target, "&8Your game mode has changed to &c" + target.getGameMode().toString().toLowerCase() + " &8By &c" + p.getName());
                        } else {
                            Common.tell(p, "&4" + target.getName() + " is already in Survival Gamemode.");
                        }
                    }
                }
                if (item_N == Settings.Spec.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.gm.spectator")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (target.getGameMode() != GameMode.SPECTATOR) {
                            target.setGameMode(GameMode.SPECTATOR);
                            Common.tell(p, "&8you have changed " + "&c" + target.getName() + "&8's Gamemode to &cSpectator.");
                            Common.tell(target, "&8Your game mode has changed to &c" + target.getGameMode().toString().toLowerCase() + " &8By &c" + p.getName());
                        } else {
                            Common.tell(p, "&4" + target.getName() + " is already in Spectator Gamemode.");
                        }
                    }
                }
                // Pulls the target to the actor's current location at once, with no confirmation
                // step.
                if (item_N == Settings.tph.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.tph")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (target.isOnline()) {
                            target.teleport(p.getLocation());
                            Common.tell(p, "&8Say welcome for " + "&c" + target.getName() + "&8!");
                            Common.tell(target, "&c" + p.getName() + " &8Has teleported you to his location.");
                        } else {
                            Common.tell(p, "&4this player is not online.");
                        }
                    }
                }
                // Always records a request rather than teleporting at once; the destination
                // arrives later by chat. An offline target gets no message at all.
                if (item_N == Settings.tp.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.tp")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (target.isOnline()) {
                            if (target.getUniqueId().equals(TpAsk.get(p.getUniqueId()))) {
                                Common.tell(p, "&4You already requested this, &8reply with &c'YES [location]'.");
                            } else {
                                TpAsk.put(p.getUniqueId(), target.getUniqueId());
                                Common.tell(p, "&8you have requested to teleport &c" + target.getName() + " &8to a location", "&8to specify this location please reply with &c'YES [location]'.");

                            }
                        }
                    }
                }
                // Without confirmation, deposits the fixed amount from the constructor. With
                // confirmation, records a GiveAsk entry and lets onChat take the amount from the
                // reply.
                if (item_N == Settings.Deposit.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.deposit")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (!this.ask) {
                            EconomyResponse r = eco.depositPlayer(target, this.money);
                            if (r.transactionSuccess()) {
                                Common.tell(p, "&8You gave &c" + target.getName() + this.money + " &8Now he have &c" + eco.getBalance(target));
                                Common.tell(target, "&8You were given &c" + this.money + " &8By &c" + p.getName() + " &8Now have &c" + eco.getBalance(target));
                            } else {
                                Common.tell(p, "&8An error occured: &c" + r.errorMessage);
                            }
                        } else {
                            if (target.getUniqueId().equals(GiveAsk.get(p.getUniqueId()))) {
                                Common.tell(p, "&4You already requested this, &8please reply with &c'YES [amount]'.");
                            } else {
                                GiveAsk.put(p.getUniqueId(), target.getUniqueId());
                                Common.tellConfirmationMsg(p, "Give", target);
                                Common.removeRequest(p, target, "GIVE");
                            }
                        }
                    }
                }
                // Mirrors Deposit but withdraws, and records pending requests in TakeAsk.
                if (item_N == Settings.Withdraw.getItemMeta().getDisplayName()) {
                    if (!p.hasPermission("pm.withdraw")) {
                        Common.tell(p, "&4You lack the proper permission.");
                    } else {
                        if (!this.ask) {
                            EconomyResponse r = eco.withdrawPlayer(target, this.money);
                            if (r.transactionSuccess()) {
                                Common.tell(p, "&8You take from &c" + target.getName() + this.money + " &8Now he have &c" + eco.getBalance(target));
                                Common.tell(target, "&8You were Taken &c" + this.money + " &8from your balance By &c" + p.getName() + " &8Now have &c" + eco.getBalance(target));
                            } else {
                                Common.tell(p, "&8An error occured: &c" + r.errorMessage);
                            }
                        } else {
                            if (target.getUniqueId().equals(TakeAsk.get(p.getUniqueId()))) {
                                Common.tell(p, "&4You already requested this, &8please reply with &c'YES [amount]'.");
                            } else {
                                TakeAsk.put(p.getUniqueId(), target.getUniqueId());
                                Common.tellConfirmationMsg(p, "Take", target);
                                Common.removeRequest(p, target, "TAKE");
                            }
                        }
                    }
                }
                // Returns to the first page of the player list.
                if (item_N == Settings.back.getItemMeta().getDisplayName()) {
                    p.openInventory(PlayersInv.inv);
                }
            }
        } else {
            // Cancelling keeps the list items from being taken; the navigation arrows then switch
            // pages.
            e.setCancelled(true);
            // "next" only works on page one and "back" only on page two, so each arrow moves one
            // page.
            if (item.getItemMeta().getDisplayName() == PlayersInv.next.getItemMeta().getDisplayName() && inv.getTitle() == PlayersInv.invTitle) {
                p.openInventory(PlayersInv.inv2);
            }
            if (item.getItemMeta().getDisplayName() == PlayersInv.back.getItemMeta().getDisplayName() && inv.getTitle() == PlayersInv.inv2Title) {
                p.openInventory(PlayersInv.inv);
            }
            // Every list entry whose display name matches the clicked item opens the panel. The
            // player is found by that name without colour codes. The loop does not stop at the
            // first match.
            for (ItemStack i : PlayersInv.items) {
                if (item.getItemMeta().getDisplayName() == i.getItemMeta().getDisplayName()) {
                    Player target = Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
                    Settings.open(p, target);

                }
            }
        }
    }

    /**
     * Handles confirmation replies. Only messages containing "YES" are inspected, and only the
     * first pending map found for the sender is served.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        String Message = e.getMessage();
        if (Message.contains("YES")) {
            // Every "YES " is removed and colour codes are translated. For example, "YES griefing"
            // becomes the reason "griefing".
            String reply = Message.replace("YES ", "");
            String coloredReply = Common.colorize(reply);
            if (BanAsk.containsKey(p.getUniqueId())) {
                e.setCancelled(true);
                Player target = Bukkit.getPlayer(BanAsk.get(p.getUniqueId()));
                // The two-argument remove deletes the entry only while it still points at this
                // target.
                BanAsk.remove(p.getUniqueId(), target.getUniqueId());
                Common.tell(p, "&7You have banned " + "&c" + target.getName() + " &7For " + coloredReply);
                // The ban runs on the main server thread through the scheduler, because this chat
                // event can fire off that thread. The confirmation message is sent before the ban
                // runs.
                Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(PlayerMang.class), () -> Common.Ban(target, coloredReply));
            } else if (KickAsk.containsKey(p.getUniqueId())) {
                e.setCancelled(true);
                Player target = Bukkit.getPlayer(KickAsk.get(p.getUniqueId()));
                KickAsk.remove(p.getUniqueId());
                // The kick is also scheduled onto the main thread. The entry is removed first, so
                // a second "YES" does nothing.
                Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(PlayerMang.class), () -> Common.kick(target, coloredReply));
                Common.tell(p, "&7You have kicked " + "&c" + target.getName() + " &7For " + coloredReply);
            } else if (TpAsk.containsKey(p.getUniqueId())) {
                e.setCancelled(true);
                Player target = Bukkit.getPlayer(TpAsk.get(p.getUniqueId()));
                // The reply must be "x,y,z,world". For example, "YES 10,64,-20,world" gives x=10,
                // y=64, z=-20 in the world named "world". Coordinates are parsed as whole numbers,
                // so "10.5" throws NumberFormatException.
                if (coloredReply.contains(",")) {
                    String[] args = coloredReply.split(",");
                    int x = Integer.parseInt(args[0]);
                    int y = Integer.parseInt(args[1]);
                    int z = Integer.parseInt(args[2]);
                    World w = Bukkit.getWorld(args[3]);
                    Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(PlayerMang.class), () -> target.teleport(new Location(w, x, y, z)));
                    Common.tell(p, "&8You teleported &c" + target.getName() + " &8To &c" + x + ", " + y + ", " + z + ", " + w.getName());
                    Common.tell(target, "&c" + p.getName() + " &8has teleported you to this location, enjoy it!");
                    // The request is cleared only after a comma-formatted reply is handled. The
                    // else branch keeps it so the player can try again.
                    TpAsk.remove(p.getUniqueId());
                } else {
                    Common.tell(p, "&4You must specify a location in this format: &c'x,y,z,world'.");
                }
            } else if (GiveAsk.containsKey(p.getUniqueId())) {
                // The amount is parsed from the reply, so "YES 250" deposits 250. Unlike ban and
                // kick, the deposit is called directly from this handler without scheduling.
                Player target = Bukkit.getPlayer(GiveAsk.get(p.getUniqueId()));
                int amount = Integer.parseInt(coloredReply);
                EconomyResponse r = eco.depositPlayer(target, amount);
                if (r.transactionSuccess()) {
                    Common.tell(p, "&8You gave &c" + target.getName() + amount + " &8Now he have &c" + eco.getBalance(target));
                    Common.tell(target, "&8You were given &c" + amount + " &8By &c" + p.getName() + " &8Now have &c" + eco.getBalance(target));
                } else {
                    Common.tell(p, "&8An error occured: &c" + r.errorMessage);
                }
                // The request is dropped whether the deposit succeeded or failed.
                GiveAsk.remove(p.getUniqueId());
                e.setCancelled(true);
            } else if (TakeAsk.containsKey(p.getUniqueId())) {
                Player target = Bukkit.getPlayer(TakeAsk.get(p.getUniqueId()));
                int amount = Integer.parseInt(coloredReply);
                // Common.TakeMoney gets the acting player, so it reports the result to them. This
                // handler sends no message of its own.
                Common.TakeMoney(target, amount, p);
                TakeAsk.remove(p.getUniqueId());
                e.setCancelled(true);
            }
        }
    }

    /**
     * Runs before the player is admitted. The stored value is the online count at that moment, and
     * a returning player's entry is overwritten.
     */
    @EventHandler
    public void onJoin(PlayerPreLoginEvent e) {
        UUID id = e.getUniqueId();
        Players.put(id, Bukkit.getServer().getOnlinePlayers().size());
    }

    /**
     * Drops the quitting player's Players entry. No pending requests they made or were named in
     * are removed.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        UUID id = e.getPlayer().getUniqueId();
        if (Players.containsKey(id)) {
            Players.remove(id);
        }
    }
}
