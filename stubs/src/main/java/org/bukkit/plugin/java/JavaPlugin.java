// Stand-in for the Bukkit API's JavaPlugin: what the server hands a plug-in it loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	// Lower-cased command names, so a command is found whatever its case.
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet()) {
			this.commands.put(name.toLowerCase(), new PluginCommand());
		}
	}

	public Server getServer() {
		return this.server;
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return this.commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
