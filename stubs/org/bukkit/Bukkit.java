// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public final class Bukkit {

	/** The online players by name; the stand-in console fills it. */
	public static final Map<String, Player> players = new TreeMap<>();

	/** On the stand-in, every named world exists. */
	public static World getWorld(String name) {
		// Any name gives a world here; Bukkit gives null for a world that is not loaded.
		return () -> name;
	}

	public static Player getPlayerExact(String name) {
		return players.get(name);
	}
}
