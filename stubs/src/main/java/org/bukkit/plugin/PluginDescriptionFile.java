// Stand-in for the Bukkit API's PluginDescriptionFile: the fields of a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		this.yaml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) this.yaml.get("name");
	}

	public String getMain() {
		return (String) this.yaml.get("main");
	}

	public String getVersion() {
		return String.valueOf(this.yaml.get("version"));
	}

	public String getDescription() {
		return (String) this.yaml.get("description");
	}

	public String getWebsite() {
		return (String) this.yaml.get("website");
	}

	public List<String> getAuthors() {
		List<String> authors = new ArrayList<String>();
		// Only the author key is read; Bukkit also adds the names listed under authors.
		if (this.yaml.containsKey("author")) {
			authors.add((String) this.yaml.get("author"));
		}
		return authors;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) this.yaml.get("commands");
	}
}
