/*
 * Applies the death stare: a left click at air with an empty hand, by a player who holds the Stare
 * permission and has switched it on, kills the player they target. A quitting player's name is
 * dropped from the shared list, so the stare must be switched on again after rejoining, and
 * players with the Manage permission get a message on join.
 */
package uk.co.MelroRex.Plugins.DeathStare.Listeners;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import uk.co.MelroRex.Plugins.DeathStare.DeathStare;

public class PlayerListener implements Listener {

	private DeathStare plugin;
	
	public PlayerListener(DeathStare instance) {
		plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if(!(event.getAction().equals(Action.LEFT_CLICK_AIR))) return;
		if(p.hasPermission("DeathStare.Stare") && plugin.players.contains(p.getName().toLowerCase())) {
			// Holding any item cancels silently, without the Target Missing message.
			if(!(p.getItemInHand().getType().equals(Material.AIR))) return;
			Entity tar = plugin.getEntityPlayerIsTargetting(p);
			// Living entities that are not players are left unharmed and fall through to the
			// Target Missing message, the same as a miss.
			if((tar instanceof Player) && tar != null) {
				Player target = (Player) tar;
				target.setHealth(0.0D);
				target.setFallDistance(0.0F);
				target.setFoodLevel(0);
				return;
			}
			plugin.log.Message(p, ChatColor.GRAY+"Target Missing");
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		plugin.players.remove(p.getName().toLowerCase());
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		if(p.hasPermission("DeathStare.Manage")) {
			plugin.log.Message(p, ChatColor.GRAY+"Update Checker, in next update!");
		}
	}
	
}
