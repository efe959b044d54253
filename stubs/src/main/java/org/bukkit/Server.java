// Stand-in for the Minecraft server and its plugin manager.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this class also acts as the plugin manager and loads one plugin
 * when constructed.
 */
public class Server {
	public final Block dispenser = new World().getBlockAt(0, 64, 0).setType(Material.DISPENSER, BlockFace.EAST);
	public final Block front = dispenser.getRelative(BlockFace.EAST).setType(Material.STONE, null);
	public final Block other = dispenser.getRelative(BlockFace.UP).setType(Material.DISPENSER, BlockFace.UP);
	private List<Listener> listeners = new ArrayList<>();
	private PluginDescriptionFile description = new PluginDescriptionFile();
	public final JavaPlugin plugin;

	public Server(File root, File pluginFile) throws Exception {
		Bukkit.server = this;
		ClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		description.load(new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
		plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
		plugin.init(this, description, new File(root, "plugins/" + description.getString("name")));
		plugin.onEnable();
	}

	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers are chosen only by parameter type; Bukkit's priority order and
				// ignoreCancelled are not applied.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void dispatchCommand(CommandSender sender, String label) {
		for (String name : description.getConfigurationSection("commands").getKeys(false)) {
			// Arguments are passed as null, where Bukkit passes an array that is empty when no
			// arguments are given.
			if ((name.equals(label) || description.getStringList("commands." + name + ".aliases").contains(label)) && !plugin.onCommand(sender, () -> name, label, null)) {
				sender.sendMessage("/" + name);
			}
		}
	}

	public String bb(boolean op, Block... targets) {
		String messages = "";
		for (Block target : targets) {
			Player player = new Player(op, target);
			dispatchCommand(player, "bb");
			messages += player.messages;
		}
		return messages;
	}

	public boolean dispense(Material item) throws Exception {
		BlockDispenseEvent event = new BlockDispenseEvent(dispenser, () -> item);
		callEvent(event);
		return event.isCancelled();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(Files.createTempDirectory("server").toFile(), new File(args[0]));
		System.out.println(server.bb(true, server.dispenser));
		server.dispense(Material.DIAMOND_PICKAXE);
		System.out.println("In front of the dispenser: " + server.front.getType());
	}
}
