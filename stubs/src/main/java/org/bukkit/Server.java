// Stand-in for the Bukkit API's Server: what the plug-in asks of the server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Player getPlayer(String name);

	List<Player> getOnlinePlayers();
}
