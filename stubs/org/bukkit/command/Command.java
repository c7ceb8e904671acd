// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.command;

public abstract class Command {
}
