/*
 * Handles the Stare command, which switches the sender's death-stare ability on or off by adding
 * or removing their lowercased name in the plugin's shared players list; console and other
 * non-player senders are refused.
 */
package uk.co.MelroRex.Plugins.DeathStare.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.MelroRex.Plugins.DeathStare.DeathStare;

public class Stare implements CommandExecutor {

	private DeathStare plugin;
	
	public Stare(DeathStare instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			plugin.log.Message(sender, ChatColor.RED+"Sorry, that is only for Players!");
			// Every branch returns true, so Bukkit never prints the command's usage text.
			return true;
		}
		
		Player p = (Player) sender;
		
		if(p.hasPermission("DeathStare.Stare")) {
			// Names are stored lowercased, so every lookup and removal must lowercase the name the
			// same way.
			if(plugin.players.contains(p.getName().toLowerCase())) {
				plugin.players.remove(p.getName().toLowerCase());
				plugin.log.Message(p, ChatColor.GRAY+"You have lost the ability to death-stare Players!");
				return true;
			}
			plugin.players.add(p.getName().toLowerCase());
			plugin.log.Message(p, ChatColor.GRAY+"You have gained the ability to death-stare Players!"); 
			return true;
		}
		plugin.log.Message(p, ChatColor.RED+"You don't have the required permissions!");
		return true;
	}

}
