// Stand-in for the Bukkit API's YamlConfiguration: a YAML file read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	// A dotted path names nested sections: "General.LogMessages" is LogMessages under General.
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	private Object get(String path) {
		Object node = this.root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = this.root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// Bukkit removes the key when the value is null; this stub stores the null, so contains
		// turns false but save still writes the key.
		section.put(keys[keys.length - 1], value);
	}

	public void load(File file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			this.root = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(this.root, writer);
		}
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : def;
	}

	public double getDouble(String path, double def) {
		return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : def;
	}

	public long getLong(String path, long def) {
		return get(path) instanceof Number ? ((Number) get(path)).longValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean ? (Boolean) get(path) : def;
	}

	public String getString(String path, String def) {
		return get(path) != null ? get(path).toString() : def;
	}

	private <T> List<T> getList(String path, Function<Object, T> convert) {
		List<T> list = new ArrayList<T>();
		if (get(path) instanceof List) {
			for (Object item : (List<?>) get(path)) {
				list.add(convert.apply(item));
			}
		}
		return list;
	}

	public List<Integer> getIntegerList(String path) {
		// A non-number item throws ClassCastException here, whereas Bukkit parses string items and
		// skips any that fail.
		return getList(path, item -> ((Number) item).intValue());
	}

	public List<Double> getDoubleList(String path) {
		return getList(path, item -> ((Number) item).doubleValue());
	}

	public List<Long> getLongList(String path) {
		return getList(path, item -> ((Number) item).longValue());
	}

	public List<String> getStringList(String path) {
		return getList(path, item -> item.toString());
	}
}
