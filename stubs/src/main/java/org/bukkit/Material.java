// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	/**
	 * Only nine of Bukkit's materials.
	 */
	AIR(0), STONE(1), BEDROCK(7), DISPENSER(23), WOOD_PICKAXE(270), STONE_PICKAXE(274), IRON_PICKAXE(257), GOLD_PICKAXE(285), DIAMOND_PICKAXE(278);

	private int id;

	Material(int id) { this.id = id; }
	public int getId() { return id; }
}
