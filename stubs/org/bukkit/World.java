// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit;

public interface World {
	String getName();
}
