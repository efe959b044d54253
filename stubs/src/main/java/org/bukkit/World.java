// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;

public class World {
	private Map<List<Integer>, Block> blocks = new HashMap<>();

	/**
	 * Fixed name for every world.
	 */
	public String getName() { return "world"; }
	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z)); }
}
