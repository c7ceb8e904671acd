package me.sollenex.utils;

import me.sollenex.main.Main;

import org.bukkit.entity.Player;

/**
 * Messages read from the plug-in's config, each under its constant's name in lower case.
 */
public enum MessageLibrary {
	COMMAND_INVALID_USAGE,
	COMMAND_PERMISSION_DENIED,
	COMMAND_WRONG_ZONE_NAME,
	NOT_IN_EXCHANGE_ZONE,
	PLAYER_NOT_ONLINE;

	/**
	 * %player% is replaced by p's name, and %target% by target when it is not null.
	 */
	public String getMessage(Main plugin, Player p, String target) {
		// Example: PLAYER_NOT_ONLINE reads the key player_not_online. A key absent from the config
		// gives null, and then this line throws.
		String message = plugin.getConfig().getString(name().toLowerCase()).replace("%player%", p.getName());
		return target == null ? message : message.replace("%target%", target);
	}
}
