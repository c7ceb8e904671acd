/*
 * Handles the plugin's /se command for players. It routes on the argument count and the first
 * words to trade requests (handed to CommandTradeSend and CommandTradeAccept), to help text and to
 * zone management. Creating a zone takes two calls in order. First, zone add stores a pending zone
 * in the static zonesAddingInProgress map, with both corners at the player's position. Then zone
 * corner sets the second corner, appends the zone to the zones_list config setting and clears the
 * pending entry. The help subcommand and each zone subcommand check their own permission node
 * before acting.
 */
package me.sollenex.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTrade implements CommandExecutor{

	private Main plugin;
	
	public CommandTrade(Main main) {
		plugin = main;
	}

	//Map des joueurs en cours de definition d'une zone
	public static Map<Player, ExchangeZone> zonesAddingInProgress = new HashMap<>();
	
	/**
	 * Non-players are turned away first because every later branch casts the sender to Player. A
	 * single word, or send or accept followed by a name, is handled by the first block: /se help
	 * shows the help text, while /se list or /se zone alone gets the invalid usage message. Every
	 * path returns false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("You can't use /"+label+" via command blocks or console.");
			return false;
		}
		
		//===== Commande avec 0 arguments
		if(args.length == 0) {
			// The version number is read from the plugin description, so it follows whatever the
			// plugin declares.
			sender.sendMessage("§6[SecuredExchanges] Secured exchanges plugin v"+plugin.getDescription().getVersion()+" by ExampleDev. \nSee more at spigotmc.org");
			return false;
		}
		
		Player p = (Player) sender;
		
		//===== Commandes avec 1 argument, ou 2 pour send et accept
		if(args.length == 1 || (args.length == 2 && (args[0].equals("send") || args[0].equals("accept")))) {
			
			switch (args[0]) {
			case "send":
				// The second word is the player's name; without it, the invalid usage message.
				if(args.length == 1) break;
				CommandTradeSend.commandSend(plugin, p, args[1]);
				return false;

			case "accept":
				if(args.length == 1) break;
				CommandTradeAccept.commandAccept(plugin, p, args[1]);
				return false;
				
			case "help": 
				commandHelp(p);
				return false;
			}
			
			sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
			return false;

		}
		
		//===== Commandes avec 2 ou 3 ou 5 arguments
		if(args[0].equals("zone")) {
			
			// The three count checks are separate ifs. With zone as the first word, a count of 4,
			// or a count above 5, matches none of them and sends no message.
			if(args.length == 2) {
				switch (args[1]) {
				case "list": 
					commandZonesList(p);
					break;
					
				case "corner":
					commandCorner(p);
					break;
					
				default: sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
					break;
				}
			}
				
			if(args.length == 3) {
				switch (args[1]) {
				case "info":
					commandInfo(p, args[2]);
					break;
			
				case "delete":
					commandDelete(p, args[2]);
					break;
	
				default: sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
					break;
				}
			}
			
			// Only add takes five words: the zone name, then the send permission, then the accept
			// permission. The early return skips the invalid usage line below.
			if(args.length == 5) {
				switch (args[1]) {
				case "add": 
					commandAdd(p, args[2], args[3], args[4]);
					return false;
				}
				
				sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
			}
		} else {
			sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
		}
		
		
		return false;
	}
	
	/**
	 * Prints a fixed list of the commands. Players without the help permission node get only the
	 * denial message.
	 */
	private void commandHelp(Player p) {
		if(!p.hasPermission("securesexchanges.zone.display.help")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		//TODO > messages redactions
		p.sendMessage("\n§e   >>> §6SECURED EXCHANGES HELP §e<<<");
		p.sendMessage("§e\n/se send <player> OR /ses <player> §6: envoie une req <player");
		p.sendMessage("§e/se accept <player> OR /sea <player> §6: accept trade request from <player>");
		p.sendMessage("§e/se zone list §6: display all existing zones");
		p.sendMessage("§e/se zone info <zone> §6: display location and permissions of <zone> zone");
		p.sendMessage("§e/se zone delete <zone> §6: delete <zone> exchange zone");
		p.sendMessage("§e/se zone add <zone> <send_permission> <accept_permission> §6: add <zone> exchange zone and set the first corner at your current location. Then use /se zone corner to setup the 2nd area corner");
		p.sendMessage("§e/se zone corner §6: after using /se zone add, use this command to define the 2nd area corner");
		p.sendMessage("§e/se help §6: display commands list and descriptions");
	}
	
	private void commandZonesList(Player p) {
		if(!p.hasPermission("securesexchanges.zone.display.list")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		p.sendMessage("\n§e   >>> §6EXCHANGED ZONES §e<<<");
		
		// getAllExchangesZones returns an empty list when zones_list is unset, so in that case the
		// loop prints nothing and the size check below reports that no zone was found.
		for(ExchangeZone exZ : ExchangeZone.getAllExchangesZones(plugin)) {
			p.sendMessage("\n"+exZ.toString());
		}
		
		if(ExchangeZone.getAllExchangesZones(plugin).size() == 0) p.sendMessage("\n§c   >> No zone found.\n");
	}
	
	private void commandInfo(Player p, String zoneName) {
		if(!p.hasPermission("securesexchanges.zone.display.info")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		// getZone matches the name exactly and is case-sensitive. It returns null when no stored
		// zone has that name.
		ExchangeZone exZ = ExchangeZone.getZone(plugin, zoneName);
		if(exZ == null) {
			p.sendMessage(MessageLibrary.COMMAND_WRONG_ZONE_NAME.getMessage(plugin, p, null));
			return;
		}
		p.sendMessage(exZ.toString());
	}
	
	private void commandDelete(Player p, String zoneName) {
		if(!p.hasPermission("securesexchanges.zone.edit.delete")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
		return;
		}
		ExchangeZone exZ = ExchangeZone.getZone(plugin, zoneName);
		if(exZ == null) {
			p.sendMessage(MessageLibrary.COMMAND_WRONG_ZONE_NAME.getMessage(plugin, p, null));
			return;
		} 
		// Reads the stored list, removes the zone and writes the list back under zones_list. The
		// removal compares by reference, because ExchangeZone does not override equals, and exZ
		// was taken from the same setting.
		List<ExchangeZone> newZoneList = new ArrayList<>();
		if(plugin.getConfig().getList("zones_list") != null) newZoneList = (List<ExchangeZone>) plugin.getConfig().getList("zones_list");
		newZoneList.remove(exZ);
		plugin.getConfig().set("zones_list", newZoneList);
		p.sendMessage("§eExchange zone '" + zoneName + "' successfully deleted.");
	}
	
	private void commandAdd(Player p, String zoneName, String permSend, String permAccept) {
		if(!p.hasPermission("securesexchanges.zone.edit.add")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		
		// A second add before corner replaces the player's pending zone. Both corners start at the
		// player's current position, and corner later replaces the second one.
		zonesAddingInProgress.put(p, new ExchangeZone(plugin, zoneName, p.getLocation(), p.getLocation(), permSend, permAccept));
		p.sendMessage("§a" + zoneName + "§a creation is in progress! To complete, execute '/se zone corner' to define the 2nd corner of the area.");
	}
	
	private void commandCorner(Player p) {
		if(!p.hasPermission("securesexchanges.zone.edit.add")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		
		// This check enforces the order add, then corner. Calling corner without a pending zone
		// stops here.
		if(!zonesAddingInProgress.keySet().contains(p)) {
			p.sendMessage("§cYou aren't currently creating an exchange zone. Use /se zone add to create a new one.");
			return;
		}
		// Worlds are compared by name against the pending zone's first corner.
		if(!p.getLocation().getWorld().getName().equals(zonesAddingInProgress.get(p).getLocation_1().getWorld().getName())) {
			p.sendMessage("§cThe 2nd corner must be in the same world as the 1st one.");
			return;
		}
		List<ExchangeZone> newZoneList = new ArrayList<>();
		if(plugin.getConfig().getList("zones_list") != null) newZoneList = (List<ExchangeZone>) plugin.getConfig().getList("zones_list");
		// The second corner is set before the zone is stored, so the saved entry holds both
		// corners. The pending entry is removed only after the confirmation message, because that
		// message still reads it from the map.
		zonesAddingInProgress.get(p).setLocation_2(p.getLocation());
		newZoneList.add(zonesAddingInProgress.get(p));
		plugin.getConfig().set("zones_list", newZoneList);
		p.sendMessage("§6New exchange zone " + zonesAddingInProgress.get(p).getName() + "§6 added! Description: \n" + zonesAddingInProgress.get(p).toString());
		zonesAddingInProgress.remove(p);
	}
}
