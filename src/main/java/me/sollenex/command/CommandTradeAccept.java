/*
 * Completes an exchange request: commandAccept checks the accepter and the requester, swaps their
 * main-hand stacks and drops the request from CommandTradeSend.exchangeRequests, the map that
 * commandSend fills. The executor only rewrites /sea arguments into the /se accept form and passes
 * them to CommandTrade.
 */
package me.sollenex.command;

import java.util.Arrays;
import java.util.stream.Stream;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles /sea <player>, the same as /se accept <player>.
 */
public class CommandTradeAccept implements CommandExecutor{

	private Main plugin;
	
	public CommandTradeAccept(Main main) {
		plugin = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// "accept" goes in front, so [alice] becomes [accept, alice], and CommandTrade's result is
		// returned as it is.
		return new CommandTrade(plugin).onCommand(sender, cmd, label, Stream.concat(Stream.of("accept"), Arrays.stream(args)).toArray(String[]::new));
	}
	
	/**
	 * At the first check that fails, one message is sent and the method returns with both hands
	 * untouched.
	 */
	public static void commandAccept(Main plugin, Player p, String requesterName) {
		ExchangeZone exZ = ExchangeZone.getPlayerZone(plugin, p);
		if(exZ == null) {
			p.sendMessage(MessageLibrary.NOT_IN_EXCHANGE_ZONE.getMessage(plugin, p, null));
			return;
		}
		if(!p.hasPermission(exZ.getAcceptPerm())) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		Player requester = Bukkit.getPlayerExact(requesterName);
		if(requester == null) {
			p.sendMessage(MessageLibrary.PLAYER_NOT_ONLINE.getMessage(plugin, p, requesterName));
			return;
		}
		// The map must hold requester -> p. With no entry, get gives null, which also fails the
		// check.
		if(CommandTradeSend.exchangeRequests.get(requester) != p) {
			p.sendMessage("§c" + requesterName + "§c hasn't asked you for an exchange.");
			return;
		}
		if(!exZ.isInZone(requester.getLocation())) {
			p.sendMessage("§c" + requesterName + "§c isn't in your exchange zone.");
			return;
		}
		// Each player gets what the other holds in the main hand.
		ItemStack given = p.getInventory().getItemInMainHand();
		ItemStack received = requester.getInventory().getItemInMainHand();
		// Both stacks were read before either hand is set, so alice's DIAMOND x 3 and bob's
		// EMERALD x 10 simply trade places.
		p.getInventory().setItemInMainHand(received);
		requester.getInventory().setItemInMainHand(given);
		CommandTradeSend.exchangeRequests.remove(requester);
		p.sendMessage("§aExchange done! You received " + received + " from " + requester.getName() + ".");
		requester.sendMessage("§aExchange done! You received " + given + " from " + p.getName() + ".");
	}
}
