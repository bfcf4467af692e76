/*
 * Lets a player with the DeathStare.Stare permission toggle the death-stare ability for
 * themselves. Each run flips whether their lowercased name is in the plugin's shared players list
 * and tells them the new state.
 */
package uk.co.melrorex.bukkit.DeathStare.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.melrorex.bukkit.DeathStare.DeathStare;

public class Stare implements CommandExecutor {
	private DeathStare plugin;

	public Stare(DeathStare plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The players list is keyed by player name, so a console sender is turned away before any
		// cast.
		if (!(sender instanceof Player)) {
			plugin.log.Message(sender, ChatColor.RED + "Sorry, that is only for Players!");
			return true;
		}
		
		Player p = (Player)sender;
		if(!p.hasPermission("DeathStare.Stare")) {
			plugin.log.Message(p, ChatColor.RED + "You don't have the required permissions!");
			return true;
		}
		// This is a toggle: a present name is removed, and an absent one falls through to be
		// added.
		if(plugin.players.contains(p.getName().toLowerCase())) {
			plugin.players.remove(p.getName().toLowerCase());
			plugin.log.Message(p, ChatColor.GRAY + "You have lost the ability to death-stare Players!");
			return true;
		}
		plugin.players.add(p.getName().toLowerCase());
		plugin.log.Message(p, ChatColor.GRAY + "You have gained the ability to death-stare Players!");
		return true;
	}
}
