/*
 * Keeps the plugin's YAML settings in memory, backed by the config file. The constructor fills a
 * table of default values and calls updateFile, which loads the file and writes back any default
 * keys it lacks. Each typed getter answers only for keys in that table and falls back to that
 * key's default, and set changes a known key and saves at once.
 */
package uk.co.MelroRex.Plugins.DeathStare.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import uk.co.MelroRex.Plugins.DeathStare.DeathStare;

public class PluginConfig {

	private DeathStare plugin;
	private File configFile;
	private YamlConfiguration config;
	/**
	 * A LinkedHashMap keeps insertion order, so missing keys are added and written in the order
	 * they are put below.
	 */
	private LinkedHashMap<String, Object> configDefaults;

	public PluginConfig(DeathStare instance, File file) {
		plugin = instance;
		this.configFile = file;
		this.config = new YamlConfiguration();
		this.configDefaults = new LinkedHashMap<String, Object>();
		
		configDefaults.put("General.LogMessages", true);
		configDefaults.put("General.UpdateChecker", true);
		configDefaults.put("General.UpdatesInGame", true);

		updateFile();
	}

	/**
	 * Loads any existing file, then adds the missing defaults. The file is written only when a key
	 * was added, so a complete existing file is left as it is, as is one that fails to load. The
	 * "new file" message is also logged when keys are only added to an existing file.
	 */
	private void updateFile() {
		// When the file does not exist nothing is loaded, so the config is empty and every default
		// is added and saved.
		if (this.configFile.exists() && !this.reload()) {
			return;
		}

		boolean updateNeeded = false;
		for (String key : configDefaults.keySet()) {
			if (!this.config.contains(key)) {
				this.config.set(key, this.configDefaults.get(key));
				updateNeeded = true;
			}
		}

		if (updateNeeded) {
			try {
				this.config.save(this.configFile);
				plugin.log.LogInfo("A new Configuration File was just created.");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void save() {
		try {
			this.config.save(this.configFile);
			plugin.log.LogInfo("The Configuration File was just saved.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean reload() {
		try {
			this.config.load(this.configFile);
			plugin.log.LogInfo("The Configuration File was just loaded.");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks the defaults table, not the file, so a key that appears only in the file counts as
	 * unknown.
	 */
	public boolean containsKey(String Key) {
		return this.configDefaults.containsKey(Key);
	}

	public int getInt(String Key) {
		// Unknown keys yield a zero-like value, here 0. The stored default is cast to the getter's
		// type, so calling getInt on a key whose default is a Boolean, such as
		// General.LogMessages, throws ClassCastException.
		if (!containsKey(Key)) return 0;
		return this.config.getInt(Key, (Integer) this.configDefaults.get(Key));
	}

	public List<Integer> getIntList(String Key) {
		if (!containsKey(Key)) return new ArrayList<Integer>();
		// When the file lacks the key, the default list object held in the table is returned
		// directly.
		if (!this.config.contains(Key)) return (List<Integer>) this.configDefaults.get(Key);
		return this.config.getIntegerList(Key);
	}

	public double getDouble(String Key) {
		if (!containsKey(Key)) return 0D;
		return this.config.getDouble(Key, (Double) this.configDefaults.get(Key));
	}

	public List<Double> getDoubleList(String Key) {
		if (!containsKey(Key)) return new ArrayList<Double>();
		if (!this.config.contains(Key)) return (List<Double>) this.configDefaults.get(Key);
		return this.config.getDoubleList(Key);
	}

	public long getLong(String Key) {
		if (!containsKey(Key)) return 0L;
		return this.config.getLong(Key, (Long) this.configDefaults.get(Key));
	}

	public List<Long> getLongList(String Key) {
		if (!containsKey(Key)) return new ArrayList<Long>();
		if (!this.config.contains(Key)) return (List<Long>) this.configDefaults.get(Key);
		return this.config.getLongList(Key);
	}

	public boolean getBoolean(String Key) {
		if (!containsKey(Key)) return false;
		return this.config.getBoolean(Key, (Boolean) this.configDefaults.get(Key));
	}

	public String getString(String Key) {
		if (!containsKey(Key)) return "";
		return this.config.getString(Key, (String) this.configDefaults.get(Key));
	}

	public List<String> getStringList(String Key) {
		if (!containsKey(Key)) return new ArrayList<String>();
		if (!this.config.contains(Key)) return (List<String>) this.configDefaults.get(Key);
		return this.config.getStringList(Key);
	}

	/**
	 * Keys outside the defaults table are ignored. Each accepted change is written to disk at
	 * once, and a failed write only prints a stack trace.
	 */
	public void set(String Key, Object value) {
		if (containsKey(Key)) {
			this.config.set(Key, value);
			try {
				this.config.save(this.configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
