/*
 * Formats and routes the plugin's text. Format puts the plugin name in brackets before a message
 * and either translates ampersand colour codes or strips all colour. Message sends the coloured
 * form to one sender, the Log methods write the uncoloured form to a named java.util.logging
 * logger, and Broadcast sends to online players and then logs the message once.
 */
package uk.co.MelroRex.Plugins.DeathStare.Utilities;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

import uk.co.MelroRex.Plugins.DeathStare.DeathStare;

public class PluginLogger {

	private DeathStare plugin;
	private Logger log;
	private PluginDescriptionFile pdf;
	
	public PluginLogger(DeathStare instance, String logger) {
		plugin = instance;
		this.log = Logger.getLogger(logger);
		this.pdf = plugin.getDescription();
	}
	
	public String Colour(String Message) {
		return ChatColor.translateAlternateColorCodes('&', Message);
	}
	
	public String Strip(String Message) {
		return ChatColor.stripColor(Colour(Message));
	}
	
	public String Format(Boolean uColours, String Message) {
		StringBuilder builder = new StringBuilder();
		builder.append(ChatColor.WHITE).append("[");
		builder.append(ChatColor.DARK_AQUA).append(GetInfo("Name"));
		builder.append(ChatColor.WHITE).append("] ");
		builder.append(ChatColor.WHITE).append(Message);
		// Example: with plugin name DeathStare and message hi, the text reads [DeathStare] hi,
		// with colour codes kept when uColours is true and removed otherwise.
		return uColours ? Colour(builder.toString()) : Strip(builder.toString());
	}
	
	public String GetInfo(String Key) {
		switch(Key.toLowerCase()) {
			case "name":
				return this.pdf.getName();
			case "description":
				return this.pdf.getDescription();
			case "version":
				return this.pdf.getVersion();
			case "author":
				// Strip the surrounding brackets of the list's string form
				String authors = this.pdf.getAuthors().toString();
				// Example: authors a and b print as "[a, b]", and the result is "a, b".
				return authors.substring(1, authors.length()-1);
			case "website":
				return this.pdf.getWebsite();
			default:
				return this.pdf.getName();
		}
	}
	
	public void LogInfo(String Message) {
		// The added green code is stripped again by Format(false), so console lines carry no
		// colour.
		this.log.log(Level.INFO, Format(false, ChatColor.GREEN+Strip(Message)));
	}
	
	public void LogSevere(String Message) {
		this.log.log(Level.SEVERE, Format(false, ChatColor.RED+Strip(Message)));
	}
	
	public void LogWarning(String Message) {
		this.log.log(Level.WARNING, Format(false, ChatColor.RED+Strip(Message)));
	}
	
	public void Message(CommandSender Sender, String Message) {
		Sender.sendMessage(Format(true, Colour(Message)));
	}
	
	public void Broadcast(List<String> explayers, String Message, String Perm) {
		for(Player p : plugin.server.getOnlinePlayers()) {
			if(!explayers.contains(p.getName().toLowerCase())) {
				// A null or empty permission sends to every online player not named in explayers,
				// whose entries must be lowercased names to match.
				if(Perm == null || Perm.isEmpty()) {
					Message(p, Message);
					continue;
				}
				if(p.hasPermission(Perm)) {
					Message(p, Message);
					continue;
				}
			}
		}
		LogInfo(Message);
	}
	
}
