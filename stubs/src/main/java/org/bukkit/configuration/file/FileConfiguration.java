// Stand-in for Bukkit's FileConfiguration, on BSPF's port of it.
package org.bukkit.configuration.file;

import org.bspfsystems.yamlconfiguration.configuration.*;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class FileConfiguration extends org.bspfsystems.yamlconfiguration.file.FileConfiguration {
	public String saveToString() {
		return copy(this, new YamlConfiguration()).saveToString();
	}

	public void loadFromString(String data) throws InvalidConfigurationException {
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.loadFromString(data);
		copy(yaml, this);
	}

	private static <T extends ConfigurationSection> T copy(ConfigurationSection from, T to) {
		for (String key : from.getKeys(false)) {
			to.set(key, from.get(key));
		}
		return to;
	}
}
