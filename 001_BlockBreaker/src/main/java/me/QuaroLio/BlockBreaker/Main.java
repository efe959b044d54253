/*
 * Bukkit plugin that marks chosen dispensers as block breakers: when a marked dispenser fires a
 * diamond pickaxe, it breaks the block it faces instead of dispensing. Marks live in the plugin
 * config as numbered sections holding x, y, z and world name, and are saved on every change. The
 * command toggles the mark on the dispenser the player looks at. The listener, the command and
 * remove all use contains to match a location against these sections.
 */
package me.QuaroLio.BlockBreaker;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.material.Dispenser;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	
	@EventHandler 
	public void onDispense(BlockDispenseEvent e) {
		if(e.getBlock().getType() == Material.DISPENSER) {
			if(contains(e.getBlock())) {
				// Only a diamond pickaxe triggers breaking; other items dispense as usual.
				if(e.getItem().getType() ==  Material.DIAMOND_PICKAXE) {
					Dispenser d = (Dispenser) e.getBlock().getState().getData();
					// When the dispenser faces bedrock, the event is not cancelled, so the pickaxe
					// is dispensed normally.
					if(e.getBlock().getRelative(d.getFacing()).getType() != Material.BEDROCK) {
						e.getBlock().getRelative(d.getFacing()).breakNaturally();
						// Cancelling keeps the pickaxe from leaving the dispenser.
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning false makes Bukkit show the command's usage text to the console sender.
		if(!(sender instanceof Player)) {
			return false;
		}
		
		Player p = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("blockbreaker") || cmd.getName().equalsIgnoreCase("bb")) {
			if(p.hasPermission("blockbreaker")) {
				
				// Looks up to 7 blocks along the player's line of sight.
				Block b = p.getTargetBlock(null, 7);
				
				if(b.getType() == Material.DISPENSER) {
					if(contains(b)) {
						remove(b.getLocation());
						p.sendMessage("§aYou removed the block breaker");
					} else {
						add(b.getLocation());
						p.sendMessage("§aYou added a new block breaker");
					}
				} else {
					p.sendMessage("§4Block is not a dispenser!");
				}
			}
		}
		
		return true;
	}
	
	
	public void add(Location loc) {
		
		// first unused numeric key in the config
		int i = 0;
		// Picks the lowest free number, so keys 0, 1, 3 give 2, reusing gaps left by remove.
		while(getConfig().contains(i + "")) {
			i++;
		}
		
		getConfig().set(i + ".x", loc.getBlockX());
		getConfig().set(i + ".y", loc.getBlockY());
		getConfig().set(i + ".z", loc.getBlockZ());
		getConfig().set(i + ".w", loc.getWorld().getName());
		saveConfig();
		
	}

	public boolean contains(Block b) {
		return contains(b.getLocation());
	}
	
	public boolean contains(Location loc) {
		for(String s:getConfig().getKeys(false)) {
			// A key matches only when all four stored fields equal the location's block
			// coordinates and world name.
			if(loc.getBlockX() != getConfig().getInt(s + ".x")) {
				continue;
			}
			if(loc.getBlockY() != getConfig().getInt(s + ".y")) {
				continue;
			}
			if(loc.getBlockZ() != getConfig().getInt(s + ".z")) {
				continue;
			}
			if(!loc.getWorld().getName().equals(getConfig().getString(s + ".w"))) {
				continue;
			}
			
			return true;
		}
		
		return false;
	}
	
	public void remove(Location loc) {
		if(contains(loc)) {
			for(String s:getConfig().getKeys(false)) {
				if(loc.getBlockX() != getConfig().getInt(s + ".x")) {
					continue;
				}
				if(loc.getBlockY() != getConfig().getInt(s + ".y")) {
					continue;
				}
				if(loc.getBlockZ() != getConfig().getInt(s + ".z")) {
					continue;
				}
				if(!loc.getWorld().getName().equals(getConfig().getString(s + ".w"))) {
					continue;
				}
				
				
				// Setting the section to null deletes all four fields of that entry.
				getConfig().set(s, null);
				saveConfig();
			}
		}
	}
	
}
