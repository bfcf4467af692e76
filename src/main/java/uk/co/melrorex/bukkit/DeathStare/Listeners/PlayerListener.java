/*
 * A player with DeathStare.Stare whose name is in the players list can left-click air with an
 * empty hand. The plugin then finds the entity they are facing and kills it if it is a player;
 * otherwise it tells them the target is missing. Quitting removes the player's name, so the
 * ability does not carry over to the next join.
 */
package uk.co.melrorex.bukkit.DeathStare.Listeners;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import uk.co.melrorex.bukkit.DeathStare.DeathStare;

public class PlayerListener implements Listener {
	private DeathStare plugin;

	public PlayerListener(DeathStare plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteract(PlayerInteractEvent event) {
		final Player p = event.getPlayer();

		// Clicks on blocks, right-clicks and physical actions are all ignored.
		if (!event.getAction().equals(Action.LEFT_CLICK_AIR)) {
			return;
		}
		if (p.hasPermission("DeathStare.Stare") && plugin.players.contains(p.getName().toLowerCase())) {
			// The ability fires only with an empty hand; holding any item cancels it silently.
			if (!p.getItemInHand().getType().equals(Material.AIR)) {
				return;
			}
			Entity target = plugin.getEntityPlayerIsTargetting(p);
			// instanceof is already false for null, so a missing target goes to the else branch.
			if (target instanceof Player && target != null) {
				Player tar = (Player)target;
				// Setting health to zero kills the target player.
				tar.setHealth(0.0D);
				tar.setFallDistance(0.0F);
				tar.setFoodLevel(0);
			} else {
				plugin.log.Message(p, ChatColor.GRAY + "Target Missing");
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		// Removing a name that is absent leaves the list unchanged.
		plugin.players.remove(p.getName().toLowerCase());
	}
}
