package me.sollenex.main;

import me.sollenex.command.CommandTrade;
import me.sollenex.command.CommandTradeAccept;
import me.sollenex.command.CommandTradeSend;
import me.sollenex.command.PluginTabCompleter;
import me.sollenex.objects.ExchangeZone;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		// Registered before the config is first read, so the zones in it load as ExchangeZone.
		ConfigurationSerialization.registerClass(ExchangeZone.class);
		// Copies the bundled config only when none is on disk, so zones saved on disable survive a
		// restart.
		saveDefaultConfig();
		// Each name here must be a command in plugin.yml, or getCommand gives null.
		getCommand("se").setExecutor(new CommandTrade(this));
		getCommand("se").setTabCompleter(new PluginTabCompleter(this));
		getCommand("ses").setExecutor(new CommandTradeSend(this));
		getCommand("sea").setExecutor(new CommandTradeAccept(this));
	}

	@Override
	public void onDisable() {
		// The zone commands only change the config in memory.
		saveConfig();
	}
}
