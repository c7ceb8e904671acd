// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	String getName();
	Location getLocation();
	boolean hasPermission(String permission);
	PlayerInventory getInventory();
}
