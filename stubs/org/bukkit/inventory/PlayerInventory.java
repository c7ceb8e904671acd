// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getItemInMainHand();
	void setItemInMainHand(ItemStack item);
}
