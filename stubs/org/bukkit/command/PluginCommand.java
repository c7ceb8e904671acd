// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.command;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

	/** As a server does: when the executor returns false, the sender gets the usage text. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no permission is checked and executor exceptions pass unwrapped.
		boolean done = executor.onCommand(sender, this, label, args);
		if(!done && usage != null) sender.sendMessage(usage.replace("<command>", label));
		return done;
	}

	/** Without completions from the plug-in, the online players whose names start with the last word. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if(completions != null) return completions;
		return Bukkit.players.keySet().stream().filter(name -> name.startsWith(args[args.length - 1])).collect(Collectors.toList());
	}
}
