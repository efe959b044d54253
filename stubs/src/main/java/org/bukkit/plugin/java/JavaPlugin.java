// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		dataFolder.mkdirs();
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }
	public InputStream getResource(String name) { return getClass().getResourceAsStream("/" + name); }
	public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, the jar's config.yml is not attached as defaults, so keys that are
			// not set give the getter's fallback.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}
}
