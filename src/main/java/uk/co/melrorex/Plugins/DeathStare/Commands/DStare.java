/*
 * Handles the death-stare management command. Each call first prints an upcoming-update notice,
 * then makes player senders hold DeathStare.Manage. The first argument picks an action: enable and
 * disable find an online player by the second argument, then add or remove their lowercased name
 * in the plugin's shared players collection and message both sides. Info and check only print
 * placeholder notices.
 */
package uk.co.MelroRex.Plugins.DeathStare.Commands;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.MelroRex.Plugins.DeathStare.DeathStare;

public class DStare implements CommandExecutor {

	/**
	 * Supplies the logger, the server used for player lookup and the shared players name
	 * collection.
	 */
	private DeathStare plugin;
	public DStare(DeathStare instance){
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		plugin.log.Message(sender, ChatColor.RED + "This is coming in the next update!");
		
		// Only players are permission-checked; console and other senders go straight on to
		// argument handling.
		if(sender instanceof Player){
			if(!((Player)sender).hasPermission("DeathStare.Manage")){
				plugin.log.Message(sender, ChatColor.RED + "You don't have the required permissions!");
				return true;
			}
		}

		if(args.length == 0){
			plugin.log.Message(sender, ChatColor.RED + "You must suply a argument.");
			return true;
		}

		// Lowercasing and trimming make "Enable" and " ENABLE" both resolve to "enable" before the
		// list check.
		String arg = args[0].toLowerCase().trim();

		// Anything outside the four actions stops here, so each block below handles a known
		// action.
		if (!Arrays.asList("disable", "enable", "info", "check").contains(arg)) {
			plugin.log.Message(sender, ChatColor.RED + "The argument you supplied was incorrect!");
			plugin.log.Message(sender, ChatColor.GRAY + "Use: Enable/Disable");
			return true;
		}

		if(arg.equalsIgnoreCase("Disable"))
		{
			
			if(args.length == 1){
				plugin.log.Message(sender, ChatColor.RED + "You must suply a player!");
				return true;
			}
			Player p = plugin.server.getPlayer(args[1]);
			// No online player matching the second argument yields null, reported as an invalid
			// player.
			if(p == null){
				plugin.log.Message(sender, ChatColor.RED + "Invalid player!");
				return true;
			}

			// Names are stored lowercased, so "Steve" and "steve" are one entry.
			if(!plugin.players.contains(p.getName().toLowerCase()))
			{
				plugin.log.Message(sender, ChatColor.RED + "That player does not have Death-Stare enabled!");
				return true;
			}
			plugin.players.remove(p.getName().toLowerCase());
			plugin.log.Message(sender, ChatColor.GRAY + "Disabled for " + p.getName() + "!");
			plugin.log.Message(p, ChatColor.GRAY + "You have lost the ability to death-stare Players!");
			return true;
		}

		if(arg.equalsIgnoreCase("Enable"))
		{
			if(args.length == 1){
				plugin.log.Message(sender, ChatColor.RED + "You must suply a player!");
				return true;
			}
			Player p = plugin.server.getPlayer(args[1]);
			if(p == null){
				plugin.log.Message(sender, ChatColor.RED + "Invalid player!");
				return true;
			}

			// Refusing a name already present keeps one entry per player.
			if(plugin.players.contains(p.getName().toLowerCase()))
			{
				plugin.log.Message(sender, ChatColor.RED + "That player has Death-Stare enabled!");
				return true;
			}

			plugin.players.add(p.getName().toLowerCase());
			plugin.log.Message(sender, ChatColor.GRAY + "Enabled for " + p.getName() + "!");
			plugin.log.Message(p, ChatColor.GRAY + "You have gained the ability to death-stare Players!");
			return true;
		}

		if(arg.equalsIgnoreCase("Info"))
		{

			plugin.log.Message(sender, ChatColor.GRAY + "Info, in next update!");

			return true;
		}
		
		if(arg.equalsIgnoreCase("Check"))
		{

			plugin.log.Message(sender, ChatColor.GRAY + "Update Checker, in next update!");

			return true;
		}


		return true;
	}

}
