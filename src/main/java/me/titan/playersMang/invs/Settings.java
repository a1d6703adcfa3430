/*
 * Builds a 54-slot control panel inventory about one target player and opens it for another
 * player. open stores the target in the shared static field, then init rebuilds every item from
 * that player's name, game mode, balance, groups, chat prefix and location, places action buttons
 * and info items in fixed slots, draws divider panes, and fills the remaining slots with a
 * placeholder pane. The economy, permission and chat services are read from PlayerMang once, when
 * the class initializes. All state is static, so each call to open replaces the inventory and
 * items left by the previous call.
 */
package me.titan.playersMang.invs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.titan.playersMang.PlayerMang;
import me.titan.playersMang.utils.Common;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Settings {
	
	/**
	 * These static initializers run when the class is first loaded, so they keep whatever
	 * PlayerMang returns at that moment and are never read again.
	 */
	static Economy econ = PlayerMang.getEconomy();
	static Permission perm = PlayerMang.getPermissions();
	static Chat chat = PlayerMang.getChat();
	
	public static String invTitle;
	
	public static Inventory inv;
	/**
	 * Target player, set only by open; init calls methods on it throughout, so it must be non-null
	 * before init runs.
	 */
	private static Player p;
	public static List<ItemStack> items = new ArrayList<ItemStack>();
	
	public static ItemStack Name, GM, Bal, Rank, loc, prefix, soon, back, Ban, unBan, Kick, Creative, Survival, Spec, tph, tp, Deposit, Withdraw, RedPlace, GreenPlace, BlackPlace;
	/**
	 * Returns without building anything when open has not yet set a target.
	 */
	public Settings() {
		if (p == null)
			return;
		init();
		inv = Bukkit.createInventory(null, 54, "Control Panel of " + p.getName());
		invTitle = inv.getTitle();
	}
	
	/**
	 * Recreates every item from scratch on each call, so the panel shows the target's current
	 * state; requires p to be set.
	 */
	public static void init() {
		inv = Bukkit.createInventory(null, 54, "Control Panel of " + p.getName());
		invTitle = inv.getTitle();
		
		soon = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getDyeData());
		ItemMeta soonm = soon.getItemMeta();
		soonm.setDisplayName(Common.colorize("&8soon.."));
		soon.setItemMeta(soonm);
		
			Name = new ItemStack(Material.STRING);
			ItemMeta nm = Name.getItemMeta();
			nm.setDisplayName(Common.colorize("&6" + p.getName()));
			nm.setLore(Arrays.asList(Common.colorize("&8Player Name.")));
			Name.setItemMeta(nm);
			
			GM = new ItemStack(Material.CHEST);
			ItemMeta gm = GM.getItemMeta();
			gm.setDisplayName(Common.colorize("&6" + p.getGameMode().toString().toLowerCase()));
			gm.setLore(Arrays.asList(Common.colorize("&8Player GameMode")));
			GM.setItemMeta(gm);
			
			Bal = new ItemStack(Material.GOLD_INGOT);
			ItemMeta Balm = Bal.getItemMeta();
			Balm.setDisplayName(Common.colorize("&6" + econ.getBalance(p.getName())));
			Balm.setLore(Arrays.asList(Common.colorize("&8Player balance amount.")));
			Bal.setItemMeta(Balm);
			
			// Group names are joined with ", ", so groups default and vip give "default, vip".
			// Rank and prefix are rebuilt on each pass, so the final items carry the full joined
			// string. With no groups both stay null, and slots 48 and 50 are later filled by the
			// placeholder pane.
			String rank = null;
			Rank = prefix = null;
			for (String gs : perm.getPlayerGroups(p)) {
				if (rank != null)
					rank = rank + ", " + gs;
				else
					rank = gs;
				Rank = new ItemStack(Material.SNOW_BALL);
				ItemMeta Rankm = Rank.getItemMeta();
				Rankm.setDisplayName(Common.colorize("&6" + rank));
				Rankm.setLore(Arrays.asList(Common.colorize("&8Player rank.")));
				Rank.setItemMeta(Rankm);
				
				prefix = new ItemStack(Material.CLAY_BALL);
				ItemMeta prefixm = prefix.getItemMeta();
				prefixm.setDisplayName(Common.colorize("&6" + chat.getPlayerPrefix(p)));
				prefixm.setLore(Arrays.asList(Common.colorize("&8Player prefix.")));
				prefix.setItemMeta(prefixm);
			}
			
			// The block the player stands in: x = -3.7 shows as -4 and 12.9 shows as 12.
			int x = p.getLocation().getBlockX();
			int y = p.getLocation().getBlockY();
			int z = p.getLocation().getBlockZ();
			// For block 10, 64, -5 in a world named world this gives "10, 64, -5 &cin world&6
			// world".
			String loca = x + ", " + y + ", " + z + " &cin world&6 " + p.getWorld().getName();
			loc = new ItemStack(Material.EMPTY_MAP);
			ItemMeta locm = loc.getItemMeta();
			locm.setDisplayName(Common.colorize("&6" + loca));
			locm.setLore(Arrays.asList(Common.colorize("&8Player location.")));
			loc.setItemMeta(locm);
				
			GreenPlace = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.PURPLE.getDyeData());
			ItemMeta gpm = GreenPlace.getItemMeta();
			gpm.setDisplayName(Common.colorize("&2&lPositive settings"));
			GreenPlace.setItemMeta(gpm);
			
			Creative = new ItemStack(Material.EMERALD_BLOCK);
			ItemMeta cm = Creative.getItemMeta();
			cm.setDisplayName(Common.colorize("&6Game mode &cCreative"));
			cm.setLore(Arrays.asList(Common.colorize("&8Change " + p.getName() + "'s Game mode to &cCreative")));
			Creative.setItemMeta(cm);
			
			unBan = new ItemStack(Material.WOOL, 1, DyeColor.YELLOW.getDyeData());
			ItemMeta ubm = unBan.getItemMeta();
			ubm.setDisplayName(Common.colorize("&b&lunBan this player."));
			unBan.setItemMeta(ubm);
			
			Deposit = new ItemStack(Material.GOLD_BLOCK);
			ItemMeta dm = Deposit.getItemMeta();
			dm.setDisplayName(Common.colorize("&6deposit this player"));
			dm.setLore(Arrays.asList(Common.colorize("&8give &c" + p.getName() + " &8some money.")));
			Deposit.setItemMeta(dm);
			
			Withdraw = new ItemStack(Material.WOOL, 1, DyeColor.WHITE.getDyeData());
			ItemMeta wm = Withdraw.getItemMeta();
			wm.setDisplayName(Common.colorize("&6Withdraw"));
			wm.setLore(Arrays.asList(Common.colorize("&8Wihdraw from&c " + p.getName() + "'s &8Balance.")));
			Withdraw.setItemMeta(wm);
			
			RedPlace = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.ORANGE.getDyeData());
			ItemMeta rpm = RedPlace.getItemMeta();
			rpm.setDisplayName(Common.colorize("&c&lNegative settings"));
			RedPlace.setItemMeta(rpm);
			
			Ban = new ItemStack(Material.WOOL, 1, DyeColor.ORANGE.getDyeData());
			ItemMeta bm = Ban.getItemMeta();
			bm.setDisplayName(Common.colorize("&4&lBan"));
			Ban.setItemMeta(bm);
			
			Kick = new ItemStack(Material.WOOL, 1, DyeColor.GRAY.getDyeData());
			ItemMeta km = Kick.getItemMeta();
			km.setDisplayName(Common.colorize("&4&lKick this player."));
			Kick.setItemMeta(km);
			
			back = new ItemStack(Material.ARROW);
			ItemMeta bam = back.getItemMeta();
			bam.setDisplayName(Common.colorize("&6Back"));
			back.setItemMeta(bam);
			
			Survival = new ItemStack(Material.WOOL, 1, DyeColor.GREEN.getDyeData());
			ItemMeta sm = Survival.getItemMeta();
			sm.setDisplayName(Common.colorize("&6Game mode &cSurvival"));
			sm.setLore(Arrays.asList(Common.colorize("&8Change " + p.getName() + "'s Game mode to &cSurvival")));
			Survival.setItemMeta(sm);
			
			BlackPlace = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.WHITE.getDyeData());
			ItemMeta bpm = BlackPlace.getItemMeta();
			bpm.setDisplayName(Common.colorize("&8&lNormal settings"));
			BlackPlace.setItemMeta(bpm);
			
			Spec = new ItemStack(Material.EYE_OF_ENDER);
			ItemMeta spm = Spec.getItemMeta();
			spm.setDisplayName(Common.colorize("&6Game mode &cSpectator"));
			spm.setLore(Arrays.asList(Common.colorize("&8Change " + p.getName() + "'s Game mode to &cSpectator")));
			Spec.setItemMeta(spm);
			
			tph = new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getDyeData());
			ItemMeta tpm = tph.getItemMeta();
			tpm.setDisplayName(Common.colorize("&6Teleport here"));
			tpm.setLore(Arrays.asList(Common.colorize("&8Teleport this player to your location.")));
			tph.setItemMeta(tpm);
			
			tp = new ItemStack(Material.WOOL, 1, DyeColor.PINK.getDyeData());
			ItemMeta tm = tp.getItemMeta();
			tm.setDisplayName(Common.colorize("&6Teleport to a location"));
			tm.setLore(Arrays.asList(Common.colorize("&8Teleport this player to a location.")));
			tp.setItemMeta(tm);
		
		// Slot index is row * 9 + column, so 45 to 53 form the bottom row (row 5), which holds the
		// info items and the back arrow.
		inv.setItem(45, Settings.Name);
		inv.setItem(46, Settings.GM);
		inv.setItem(47, Settings.Bal);
		inv.setItem(48, Settings.Rank);
		inv.setItem(49, Settings.loc);
		inv.setItem(50, Settings.prefix);
		inv.setItem(53, Settings.back);
		// Ban is placed only when the target's IP address is not on the IP ban list, and unBan
		// only when it is. The two checks are exact opposites, so one of slots 8 and 27 gets a
		// button and the other is later filled with the placeholder.
		if (!Bukkit.getBanList(BanList.Type.IP).isBanned(p.getAddress().getAddress().getHostAddress()))
			inv.setItem(8, Settings.Ban);
		// When this check fails, slot 17 stays empty and later receives the placeholder pane.
		if (p.isOnline())
			inv.setItem(17, Settings.Kick);
		inv.setItem(0, Settings.Deposit);
		inv.setItem(18, Settings.Creative);
		inv.setItem(26, Settings.Survival);
		inv.setItem(35, Settings.Withdraw);
		inv.setItem(13, Settings.Spec);
		inv.setItem(3, Settings.tph);
		inv.setItem(5, Settings.tp);
		if (Bukkit.getBanList(BanList.Type.IP).isBanned(p.getAddress().getAddress().getHostAddress()))
			inv.setItem(27, unBan);
		inv.setItem(44, Settings.RedPlace);
		// Slots 36 and 44 are columns 0 and 8 of row 4; no loop below writes to them, so these
		// panes stay in place.
		inv.setItem(36, Settings.GreenPlace);
		// Divider panes in columns 1, 2, 6 and 7
		for (int i = 7; i < 52; i += 9) {
			// The upper bound is exclusive, so this loop covers 7, 16, 25, 34 and 43 (rows 0 to 4)
			// and leaves slot 52 in the bottom row alone. The other three column loops stop short
			// of row 5 the same way, keeping the info row intact.
			inv.setItem(i, Settings.RedPlace);
		}
		for (int i = 1; i < 46; i += 9) {
			inv.setItem(i, Settings.GreenPlace);
		}
		for (int i = 2; i < 47; i += 9) {
			inv.setItem(i, Settings.BlackPlace);
		}
		for (int i = 6; i < 51; i += 9) {
			inv.setItem(i, Settings.BlackPlace);
		}
		
		for (int i = 38; i < 43; i++){
			// Slots 38 to 42 span columns 2 to 6 of row 4, joining the foot of the two black
			// columns; 38 and 42 are already black.
			inv.setItem(i, Settings.BlackPlace);
		}
		
		// Fill every remaining empty slot with the placeholder pane
		for (int i = 0; i < 54; i++) {
			// getItem returns null for an empty slot, so only slots that nothing above has filled
			// get the placeholder.
			ItemStack item = inv.getItem(i);
			if(item == null)
				inv.setItem(i, Settings.soon);
		}
	}
	
	public static void open(Player opener, Player target){
		// The target must be stored before init runs, because init reads p; the viewer then opens
		// the inventory init has just built.
		p = target;
		init();
		opener.openInventory(inv);
	}
}
