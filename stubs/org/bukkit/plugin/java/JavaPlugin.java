// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/** Reads plugin.yml from the class path; keeps its config.yml in plugins/NAME/. */
public abstract class JavaPlugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
	private final File configFile = new File(new File("plugins", description.getName()), "config.yml");
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public JavaPlugin() {
		description.getCommands().forEach((name, command) -> commands.put(name, new PluginCommand((String) command.get("usage"))));
	}

	public void onEnable() {}
	public void onDisable() {}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** Copies the bundled config.yml to the data folder when none is there. */
	public void saveDefaultConfig() {
		if(configFile.exists()) return;
		configFile.getParentFile().mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, this sets no defaults from the bundled config.yml, so a key missing from the
	 * file on disk reads as null.
	 */
	public FileConfiguration getConfig() {
		if(config != null) return config;
		config = new FileConfiguration();
		try {
			if(configFile.exists()) config.load(configFile);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}

	/**
	 * A write failure throws here; Bukkit's saveConfig only logs it.
	 */
	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			getConfig().save(configFile);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
