/*
 * Wraps a YAML config file around a fixed set of known keys and their default values. The
 * constructor fills in missing defaults and writes the file when any were missing. Getters answer
 * only for keys in the default map: they return the stored value, the default when the file lacks
 * the key, or a type-specific empty value for unknown keys. set likewise ignores unknown keys and
 * saves the whole file on every accepted change.
 */
package uk.co.melrorex.bukkit.DeathStare.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import uk.co.melrorex.bukkit.DeathStare.DeathStare;

public class PluginConfig {
	private DeathStare plugin;
	private File configFile;
	private YamlConfiguration config;
	/**
	 * A LinkedHashMap keeps insertion order, so missing keys are written to the file in the order
	 * they are put below.
	 */
	private LinkedHashMap<String, Object> configDefaults;

	public PluginConfig(DeathStare plugin, File configFile) {
		this.plugin = plugin;
		this.configFile = configFile;
		this.config = new YamlConfiguration();
		configDefaults = new LinkedHashMap<String, Object>();
		configDefaults.put("General.LogMessages", true);
		configDefaults.put("General.UpdateChecker", true);
		configDefaults.put("General.UpdatesInGame", true);
		updateFile();
	}

	/**
	 * Loads the file if it exists, adds any missing default keys, and saves only if something was
	 * added. A file that fails to load is left as it is.
	 */
	private void updateFile() {
		// With no file present, the new YamlConfiguration is empty, so every default counts as
		// missing and the file is created below.
		if (this.configFile.exists() && !reload()) {
			return;
		}
		boolean updateNeeded = false;

		for (String key : configDefaults.keySet()) {
			if (!this.config.contains(key)) {
				this.config.set(key, configDefaults.get(key));
				updateNeeded = true;
			}
		}
		if (updateNeeded) {
			try {
				this.config.save(this.configFile);
				// This message is logged even when only some keys were added to an existing file.
				this.plugin.log.LogInfo("A new Configuration File was just created.");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void save() {
		try {
			this.config.save(this.configFile);
			this.plugin.log.LogInfo("The Configuration File was just saved.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any load error, such as unreadable or malformed YAML, prints a stack trace and returns false
	 * instead of throwing.
	 */
	public boolean reload() {
		try {
			this.config.load(this.configFile);
			this.plugin.log.LogInfo("The Configuration File was just loaded.");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Only the default map is checked, so a key typed into the file by hand but absent from the
	 * defaults counts as unknown.
	 */
	public boolean containsKey(String Key) {
		return this.configDefaults.containsKey(Key);
	}
	
	public int getInt(String Key) {
		if(!this.containsKey(Key)) return 0;
		// The default is cast to Integer, so this getter suits only keys whose default was stored
		// as an Integer.
		return this.config.getInt(Key, (Integer)this.configDefaults.get(Key));
	}
	
	public List<Integer> getIntList(String Key) {
		if(!this.containsKey(Key)) return new ArrayList<Integer>();
		// When the file lacks the key, the list object held in the default map is returned itself,
		// not a copy.
		if(! this.config.contains(Key))return (List<Integer>) this.configDefaults.get(Key);
		return this.config.getIntegerList(Key);
	}
	
	public double getDouble(String Key) {
		if(!this.containsKey(Key)) return 0;
		return this.config.getDouble(Key, (Double)this.configDefaults.get(Key));
	}
	
	public List<Double> getDoubleList(String Key) {
		if(!this.containsKey(Key)) return new ArrayList<Double>();
		if(! this.config.contains(Key))return (List<Double>) this.configDefaults.get(Key);
		return this.config.getDoubleList(Key);
	}
	
	public long getLong(String Key) {
		if(!this.containsKey(Key)) return 0L;
		return this.config.getLong(Key, (Long)this.configDefaults.get(Key));
	}
	
	public List<Long> getLongList(String Key) {
		if(!this.containsKey(Key)) return new ArrayList<Long>();
		if(! this.config.contains(Key))return (List<Long>) this.configDefaults.get(Key);
		return this.config.getLongList(Key);
	}
	
	public boolean getBoolean(String Key) {
		if(!this.containsKey(Key)) return false;
		// For example, getBoolean("General.LogMessages") gives the file's value, or true if the
		// file lacks it, while an unknown key gives false without reading the file.
		return this.config.getBoolean(Key, (Boolean)this.configDefaults.get(Key));
	}
	
	public String getString(String Key) {
		// Unknown keys yield an empty string rather than null.
		if(!this.containsKey(Key)) return "";
		return this.config.getString(Key, (String)this.configDefaults.get(Key));
	}
	
	public List<String> getStringList(String Key) {
		if(!this.containsKey(Key)) return new ArrayList<String>();
		if(!this.config.contains(Key)) return (List<String>) this.configDefaults.get(Key);
		return this.config.getStringList(Key);
	}
	
	public void set(String Key, Object value) {
		// Values for unknown keys are dropped without notice, and each accepted value is written
		// to disk at once.
		if(this.containsKey(Key)) {
			this.config.set(Key, value);
			try {
				this.config.save(this.configFile);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
