/*
 * Reads the first line served for the resource id and reports an update whenever it differs from
 * the plugin's own version after trimming, whether the new version is older or newer.
 */
package me.QuaroLio.BlockBreaker;

import java.net.URL;
import java.util.Scanner;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	
	private JavaPlugin plugin;
	private int id;
	private String newVersion;
	
	public Updater(JavaPlugin plugin, int id) {
		this.plugin = plugin;
		this.id = id;
	}
	
	public boolean checkForUpdates() throws Exception {
		// The updater.url system property replaces the base URL, and the id is appended to it.
		try (Scanner in = new Scanner(new URL(System.getProperty("updater.url", "https://api.spigotmc.org/legacy/update.php?resource=") + id).openStream())) {
			newVersion = in.nextLine().trim();
		}
		return !newVersion.equals(plugin.getDescription().getVersion());
	}
	
	public String getNewVersion() {
		return newVersion;
	}
	
	public String getResourceURL() {
		return "https://www.spigotmc.org/resources/" + id;
	}
}
