/* Stand-in for the Minecraft server: a console that loads the plug-in as a server would and lets players type commands (README lists its lines). */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	/** Enables the plug-in that plugin.yml names, runs the lines, then disables it. */
	public static void run(BufferedReader in, PrintStream out) throws Exception {
		Bukkit.players.clear();
		String main = new PluginDescriptionFile(Console.class.getResourceAsStream("/plugin.yml")).getMain();
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
		plugin.onEnable();
		CommandSender console = message -> out.println("[console] " + message);
		for(String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
			if(line.isBlank()) continue;
			try {
				if(!runLine(plugin, console, line.stripLeading().split(" +", -1), out)) out.println("Not understood: " + line);
			} catch(RuntimeException e) {
				out.println("Failed: " + line + " (" + e + ")");
			}
		}
		plugin.onDisable();
	}

	private static boolean runLine(JavaPlugin plugin, CommandSender console, String[] w, PrintStream out) {
		if(w[0].equals("join") && w.length >= 6) {
			Bukkit.players.put(w[1], new StandInPlayer(w[1], location(w), new HashSet<>(Arrays.asList(w).subList(6, w.length)), out));
			return true;
		}
		StandInPlayer player = (StandInPlayer) Bukkit.getPlayerExact(w.length > 1 ? w[1] : "");
		if(w[0].equals("move") && w.length == 6 && player != null) {
			player.location = location(w);
			return true;
		}
		if(w[0].equals("hold") && w.length == 4 && player != null) {
			player.hand = new ItemStack(w[2], Integer.parseInt(w[3]));
			return true;
		}
		CommandSender sender = w[0].equals("console") ? console : Bukkit.getPlayerExact(w[0]);
		boolean tab = w.length > 2 && w[1].equals("tab");
		int at = tab ? 2 : 1;
		if(sender == null || w.length <= at || !w[at].startsWith("/")) return false;
		String label = w[at].substring(1);
		PluginCommand command = plugin.getCommand(label);
		// Only a completion keeps an empty last word.
		String[] args = Arrays.copyOfRange(w, at + 1, w.length - (!tab && w[w.length - 1].isEmpty() ? 1 : 0));
		if(command == null) sender.sendMessage("Unknown command /" + label);
		else if(tab) out.println(command.tabComplete(sender, label, args));
		else command.execute(sender, label, args);
		return true;
	}

	private static Location location(String[] w) {
		return new Location(Bukkit.getWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
	}

	/** A player on the stand-in server, and its inventory: what it is sent is printed as [NAME] text. */
	static class StandInPlayer implements Player, PlayerInventory {
		private final String name;
		private final Set<String> permissions;
		private final PrintStream out;
		private Location location;
		private ItemStack hand = new ItemStack("AIR", 0);

		StandInPlayer(String name, Location location, Set<String> permissions, PrintStream out) {
			this.name = name;
			this.location = location;
			this.permissions = permissions;
			this.out = out;
		}

		@Override public String getName() { return name; }
		@Override public Location getLocation() { return location.clone(); }
		/**
		 * Only the permissions given on the join line count; Bukkit also grants operators and each
		 * permission's declared default.
		 */
		@Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
		@Override public PlayerInventory getInventory() { return this; }
		@Override public ItemStack getItemInMainHand() { return hand; }
		@Override public void setItemInMainHand(ItemStack item) { hand = item; }
		@Override public void sendMessage(String message) { out.println("[" + name + "] " + message); }
	}
}
