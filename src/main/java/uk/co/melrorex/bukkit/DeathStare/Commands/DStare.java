/*
 * Handles the admin command that grants or removes the death-stare ability for another online
 * player by adding or removing that player's lowercased name in the plugin's shared players list.
 * Checks run in a fixed order: permission (console senders skip it), argument presence, the
 * allowed-word list, then target lookup and current state for each action. Every path returns
 * true, so Bukkit never shows the command's usage text.
 */
package uk.co.melrorex.bukkit.DeathStare.Commands;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.melrorex.bukkit.DeathStare.DeathStare;

public class DStare implements CommandExecutor {
	private DeathStare plugin;

	public DStare(DeathStare plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only player senders are checked for DeathStare.Manage; a console sender passes straight
		// through to the argument checks.
		if(sender instanceof Player && !((Player)sender).hasPermission("DeathStare.Manage")) {
			plugin.log.Message(sender, ChatColor.RED + "You don't have the required permissions!");
			return true;
		}
		if(args.length == 0) {
			plugin.log.Message(sender, ChatColor.RED + "You must supply a argument.");
			return true;
		}
		// Lowercasing here lets "ENABLE" or "Enable" pass the list check below.
		String arg = args[0].toLowerCase().trim();
		// "info" and "check" pass this test but match neither branch below, so they reach the
		// final return without any reply.
		if(! Arrays.asList("disable", "enable", "info", "check").contains(arg)) {
			plugin.log.Message(sender, ChatColor.RED + "The argument you supplied was incorrect!");
			plugin.log.Message(sender, ChatColor.GRAY + "Use: Enable/Disable");
			return true;
		}
		if(arg.equalsIgnoreCase("Disable")) {
			if(args.length == 1) {
				plugin.log.Message(sender, ChatColor.RED + "You must supply a player!");
				return true;
			}
			
			// A null result means no online player matched the name given in the second argument.
			Player p = plugin.server.getPlayer(args[1]);
			if(p == null) {
				plugin.log.Message(sender, ChatColor.RED + "Invalid player!");
				return true;
			}
			// Names are stored lowercased, so the check lowercases the resolved player's own name
			// rather than the typed argument.
			if(!plugin.players.contains(p.getName().toLowerCase())) {
				plugin.log.Message(sender, ChatColor.RED + "That player does not have Death-Stare enabled!");
				return true;
			}
			// Both the sender and the target are told of the change, in that order.
			plugin.players.remove(p.getName().toLowerCase());
			plugin.log.Message(sender, ChatColor.GRAY + "Disabled for " + p.getName() + "!");
			plugin.log.Message(p, ChatColor.GRAY + "You have lost the ability to death-stare Players!");
			return true;
		}
		if(arg.equalsIgnoreCase("Enable")) {
			if(args.length == 1) {
				plugin.log.Message(sender, ChatColor.RED + "You must supply a player!");
				return true;
			}
			
			Player p = plugin.server.getPlayer(args[1]);
			if(p == null) {
				plugin.log.Message(sender, ChatColor.RED + "Invalid player!");
				return true;
			}
			// Adding is refused when the name is already present, so the list never holds
			// duplicates through this command.
			if(plugin.players.contains(p.getName().toLowerCase())) {
				plugin.log.Message(sender, ChatColor.RED + "That player has Death-Stare enabled!");
				return true;
			}
			plugin.players.add(p.getName().toLowerCase());
			plugin.log.Message(sender, ChatColor.GRAY + "Enabled for " + p.getName() + "!");
			plugin.log.Message(p, ChatColor.GRAY + "You have gained the ability to death-stare Players!");
			return true;
		}
		return true;
	}
}
