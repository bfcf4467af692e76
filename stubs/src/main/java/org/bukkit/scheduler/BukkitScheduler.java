// Stand-in for the Bukkit API's BukkitScheduler: a type only.
package org.bukkit.scheduler;

public interface BukkitScheduler {
}
