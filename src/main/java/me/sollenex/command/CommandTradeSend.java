/*
 * Records exchange requests: after checking the sender's zone, its send permission and that the
 * target is online, commandSend stores sender -> target in the static exchangeRequests map that
 * CommandTradeAccept reads and clears. The executor only rewrites /ses arguments into the /se send
 * form and passes them to CommandTrade.
 */
package me.sollenex.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /ses <player>, the same as /se send <player>.
 */
public class CommandTradeSend implements CommandExecutor{

	private Main plugin;
	
	public CommandTradeSend(Main main) {
		plugin = main;
	}

	//Map des demandes d'echange en attente : joueur qui demande -> joueur a qui il demande
	public static Map<Player, Player> exchangeRequests = new HashMap<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// "send" goes in front, so [bob] becomes [send, bob].
		return new CommandTrade(plugin).onCommand(sender, cmd, label, Stream.concat(Stream.of("send"), Arrays.stream(args)).toArray(String[]::new));
	}
	
	/**
	 * Only the sender's zone is checked here; the target's zone is checked only when it accepts.
	 */
	public static void commandSend(Main plugin, Player p, String targetName) {
		ExchangeZone exZ = ExchangeZone.getPlayerZone(plugin, p);
		if(exZ == null) {
			p.sendMessage(MessageLibrary.NOT_IN_EXCHANGE_ZONE.getMessage(plugin, p, null));
			return;
		}
		if(!p.hasPermission(exZ.getSendPerm())) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		Player target = Bukkit.getPlayerExact(targetName);
		if(target == null) {
			p.sendMessage(MessageLibrary.PLAYER_NOT_ONLINE.getMessage(plugin, p, targetName));
			return;
		}
		// One pending request per player: a new one replaces the last.
		exchangeRequests.put(p, target);
		p.sendMessage("§aExchange request sent to " + target.getName() + "§a.");
		// The hint gives the sender's name, which /sea then looks up as the requester.
		target.sendMessage("§6" + p.getName() + "§6 asks to exchange the items you hold in hand. To accept, execute '/sea " + p.getName() + "'.");
	}
}
