// Stand-in for the Bukkit API's Action: how a player clicked.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR, LEFT_CLICK_BLOCK
}
