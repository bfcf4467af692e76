// Stand-in for the Bukkit API's Material: an empty hand and one item.
package org.bukkit;

public enum Material {
	AIR, STONE
}
