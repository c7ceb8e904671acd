/*
 * Suggests completions for the /se command. It offers subcommand words in the first position, zone
 * subcommands after zone, and stored zone names after info or delete. Results are gathered in the
 * shared response list, which is cleared at the start of each call and returned as the result.
 */
package me.sollenex.command;

import java.util.ArrayList;
import java.util.List;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class PluginTabCompleter implements TabCompleter{

	private Main plugin;
	
	public PluginTabCompleter(Main main) {
		plugin = main;
	}
	
	List<String> response = new ArrayList<>();

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		response.clear();
		
		if(args.length == 1) {
			addIfStartWith(args[0], "send");
			addIfStartWith(args[0], "accept");
			addIfStartWith(args[0], "zone");
			addIfStartWith(args[0], "help");
			return response;
		}
		
		if(args.length == 2 && args[0].equals("zone")) {
			addIfStartWith(args[1], "info");
			addIfStartWith(args[1], "list");
			addIfStartWith(args[1], "add");
			addIfStartWith(args[1], "corner");
			addIfStartWith(args[1], "delete");
			return response;
		}
		
		// Entries in zones_list that are not ExchangeZone instances are skipped.
		if(args.length == 3 && (args[1].equals("delete") || args[1].equals("info")) && plugin.getConfig().getList("zones_list") != null) {
			for(Object exZ : plugin.getConfig().getList("zones_list")) {
				if(exZ instanceof ExchangeZone) addIfStartWith(args[2], ((ExchangeZone) exZ).getName());
			}
			return response;
		}
		// Returning null leaves completion to Bukkit's default, which offers online player names,
		// for example for the name after send or accept.
		return null;
	}
		
	
	/**
	 * A case-sensitive prefix test. An empty argument matches every candidate, so pressing tab on
	 * a blank word lists all the options.
	 */
	public void addIfStartWith(String argStart, String toAdd) {
		if(toAdd.startsWith(argStart)) response.add(toAdd);
	}
}
