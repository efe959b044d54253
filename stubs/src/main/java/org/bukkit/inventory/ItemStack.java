// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface ItemStack {
	Material getType();

	default int getTypeId() { return getType().getId(); }
}
