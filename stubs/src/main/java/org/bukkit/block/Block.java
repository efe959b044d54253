// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.material.Dispenser;

public class Block extends Location {
	private Material type = Material.AIR;
	private BlockFace facing;

	public Block(World world, int x, int y, int z) { super(world, x, y, z); }
	public Material getType() { return type; }

	public Block setType(Material type, BlockFace facing) { this.type = type; this.facing = facing; return this; }

	public Location getLocation() { return this; }
	public Block getRelative(BlockFace face) { return getWorld().getBlockAt(getBlockX() + face.x, getBlockY() + face.y, getBlockZ() + face.z); }
	/**
	 * Only sets air; Bukkit's also drops items.
	 */
	public void breakNaturally() { type = Material.AIR; }
	public Block getState() { return this; }
	public Dispenser getData() { return () -> facing; }
}
