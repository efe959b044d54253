// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private boolean op;
	private Block target;

	public Player(boolean op, Block target) { this.op = op; this.target = target; }
	public boolean hasPermission(String name) { return op; }
	/**
	 * Ignores both arguments and returns the block given at construction.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) { return target; }
	public void sendMessage(String message) { messages.add(message); }
}
