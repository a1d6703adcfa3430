/*
 * Builds the player list as two 54-slot pages with one named head per online player. Each initItem
 * call puts new inventories, titles and arrows in the static fields and refills items, so an
 * Inventory kept from an earlier call is not the one filled now.
 */
package me.titan.playersMang.invs;

import java.util.ArrayList;
import java.util.List;

import me.titan.playersMang.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayersInv {

	/**
	 * One head per online player.
	 */
	public static List<ItemStack> items = new ArrayList<ItemStack>();

	public static Inventory inv, inv2;
	public static String invTitle, inv2Title;
	public static ItemStack next, back;

	/**
	 * Builds both pages anew from the online players: the first 45 heads on page one, the next
	 * 45 on page two.
	 */
	public static void initItem() {
		inv = Bukkit.createInventory(null, 54, Common.colorize("&8Online players"));
		invTitle = inv.getTitle();
		inv2 = Bukkit.createInventory(null, 54, Common.colorize("&8Online players, page 2"));
		inv2Title = inv2.getTitle();

		next = new ItemStack(Material.ARROW);
		ItemMeta nm = next.getItemMeta();
		nm.setDisplayName(Common.colorize("&6Next page"));
		next.setItemMeta(nm);

		back = new ItemStack(Material.ARROW);
		ItemMeta bm = back.getItemMeta();
		bm.setDisplayName(Common.colorize("&6Previous page"));
		back.setItemMeta(bm);

		// Clearing stops heads from earlier calls piling up and shifting the pages.
		items.clear();
		for (Player p : Bukkit.getOnlinePlayers()) {
			ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			ItemMeta hm = head.getItemMeta();
			hm.setDisplayName(Common.colorize("&a" + p.getName()));
			head.setItemMeta(hm);
			items.add(head);
		}
		// Heads past the 90th are dropped. Example: with 100 online, heads 0-44 fill page one,
		// heads 45-89 fill slots 0-44 of page two, and the last 10 get no slot.
		for (int i = 0; i < items.size() && i < 90; i++) {
			if (i < 45)
				inv.setItem(i, items.get(i));
			else
				inv2.setItem(i - 45, items.get(i));
		}
		// Heads stop at slot 44, so the arrows in the bottom row never cover one.
		inv.setItem(53, next);
		inv2.setItem(45, back);
	}
}
