/*
 * Turns chosen dispensers into block breakers. A player toggles the dispenser they look at by
 * command, which stores its block coordinates and world name under a numeric key in data.yml. When
 * a registered dispenser fires one of the listed tools, it breaks the block it faces instead of
 * ejecting the item. Breaking a registered dispenser by hand deletes its entry. add, contains and
 * remove all go through getCustomConfig, which loads the file on first use, and each change is
 * saved at once.
 */
package me.QuaroLio.BlockBreaker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.material.Dispenser;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public void onEnable() {
		// Registers this same object as the listener, so onDispense and onBlockBreak receive
		// events.
		getServer().getPluginManager().registerEvents(this, this);
		
		Updater u = new Updater(this, 44832);
		// A failed update check is only logged; enabling continues either way.
		try {
			if (u.checkForUpdates()){
				this.getLogger().info("An update was found! New version: " + u.getNewVersion());
				this.getLogger().info("Download: " + u.getResourceURL());
			}
		} catch (Exception e) {
			this.getLogger().warning("Could not check for updates! Stacktrace:");
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void onDispense(BlockDispenseEvent e) {
		if (e.getBlock().getType() == Material.DISPENSER) {
			// Unregistered dispensers are left alone and dispense normally.
			if (this.contains(e.getBlock())) {
				if (e.getItem().getTypeId() == 270 || e.getItem().getType() == Material.STONE_PICKAXE || e.getItem().getType() == Material.IRON_PICKAXE || e.getItem().getTypeId() == 285 || e.getItem().getType() == Material.DIAMOND_PICKAXE) {
					Dispenser d = (Dispenser) e.getBlock().getState().getData();
					
					// The target is the block the dispenser faces. Bedrock is skipped and the
					// event is not cancelled, so the tool is ejected as usual; otherwise
					// cancelling keeps the tool inside the dispenser.
					if (e.getBlock().getRelative(d.getFacing()).getType() != Material.BEDROCK) {
						e.getBlock().getRelative(d.getFacing()).breakNaturally();
                    	e.setCancelled(true);
					}
				}
            }
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		
		// The break itself is not cancelled, so the dispenser still drops; only its stored entry
		// is deleted.
		if (b.getType() == Material.DISPENSER) {
			if (contains(b)) {
				remove(b.getLocation());
				p.sendMessage("§8[§7BB§8] §cYou removed the block breaker");
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning false for non-player senders lets Bukkit show the command's usage text.
		if (!(sender instanceof Player)) { return false; }
		
		Player p = (Player) sender;
		
		if (cmd.getName().equalsIgnoreCase("blockbreaker") || cmd.getName().equalsIgnoreCase("bb")) {
			if (p.hasPermission("bb.use")) {
				// The block in the player's line of sight within 7 blocks. The same command adds
				// it if unregistered and removes it otherwise.
				Block b = p.getTargetBlock(null, 7);
				if (b.getType() == Material.DISPENSER) {
					if (!contains(b)) {
						add(b.getLocation());
						p.sendMessage("§8[§7BB§8] §aYou added a new block breaker");
					} else {
						remove(b.getLocation());
						p.sendMessage("§8[§7BB§8] §cYou removed the block breaker");
					}
				} else {
					p.sendMessage("§8[§7BB§8] §4This is not a block breaker!");
				}
			} else {
				p.sendMessage("§8[§7BB§8] §4You do not have permissions for that command");
			}
		}
		return true;
	}
	
	public void add(Location loc) {
		// first unused numeric key
		int i = 0;
		// With keys 0, 1 and 3 present, this stops at 2, reusing the gap a removal left.
		while (getCustomConfig().contains(String.valueOf(i))) {
			i++;
		}
		getCustomConfig().set(i + ".x", loc.getBlockX());
		getCustomConfig().set(i + ".y", loc.getBlockY());
		getCustomConfig().set(i + ".z", loc.getBlockZ());
		// The world is kept by name, and contains compares it by name.
		getCustomConfig().set(i + ".w", loc.getWorld().getName());
		saveCustomConfig();
	}
	
	public boolean contains(Block b) {
		return contains(b.getLocation());
	}
	
	public boolean contains(Location loc) {
		// Each top-level key is one entry, and every call scans them all. For x, y and z, getInt
		// yields 0 when a path is absent.
		for (String s : getCustomConfig().getKeys(false)) {
			if (loc.getBlockX() == getCustomConfig().getInt(s + ".x")) {
				if (loc.getBlockY() == getCustomConfig().getInt(s + ".y")) {
					if (loc.getBlockZ() == getCustomConfig().getInt(s + ".z")) {
						if (loc.getWorld().getName().equals(getCustomConfig().getString(s + ".w"))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public void remove(Location loc) {
		if (this.contains(loc)) {
			for (String s : getCustomConfig().getKeys(false)) {
				if (loc.getBlockX() == getCustomConfig().getInt(s + ".x")) {
					if (loc.getBlockY() == getCustomConfig().getInt(s + ".y")) {
						if (loc.getBlockZ() == getCustomConfig().getInt(s + ".z")) {
							if (loc.getWorld().getName().equals(getCustomConfig().getString(s + ".w"))) {
								// Setting the key to null deletes the whole entry section, which
								// is then written to disk.
								getCustomConfig().set(s, null);
								saveCustomConfig();
							}
						}
					}
				}
			}
		}
	}
	
	private FileConfiguration customConfig = null;
    private File customConfigFile = null;

    public void reloadCustomConfig() {
        if (customConfigFile == null) {
        // The file object is created once, pointing at data.yml in the plugin's data folder.
        customConfigFile = new File(getDataFolder(), "data.yml");
        }
        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
    
        // Look for defaults in the jar
        InputStream defConfigStream = getResource("data.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(customConfigFile);
            customConfig.setDefaults(defConfig);
        }
    }
    public FileConfiguration getCustomConfig() {
        // Loads on first access, so callers never see null.
        if (customConfig == null) {
        reloadCustomConfig();
        }
        return customConfig;
    }
    public void saveCustomConfig() {
        // Nothing is written before the data has been loaded; write errors are logged at SEVERE
        // and not rethrown.
        if (customConfig == null || customConfigFile == null) {
        return;
        }
        try {
            customConfig.save(customConfigFile);
        } catch (IOException ex) {
            Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Konfiguration konnte nicht nach " + customConfigFile + " geschrieben werden.", ex);
        }
    }
}
