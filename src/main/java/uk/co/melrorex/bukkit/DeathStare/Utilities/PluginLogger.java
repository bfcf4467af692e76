/*
 * Formats and routes the plugin's text, giving both console log lines and chat messages a "[Name]
 * " prefix from the plugin description. Chat output keeps colour, with & codes translated, while
 * log output strips all colour. Broadcast sends one message to online players, filtered by an
 * exclusion list and an optional permission, and logs it once.
 */
package uk.co.melrorex.bukkit.DeathStare.Utilities;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

import uk.co.melrorex.bukkit.DeathStare.DeathStare;

public class PluginLogger {
	private DeathStare plugin;
	private Logger log;
	private PluginDescriptionFile pdf;

	public PluginLogger(DeathStare plugin, String logger) {
		this.plugin = plugin;
		// The logger is fetched by name from java.util.logging; the plugin passes "Minecraft".
		this.log = Logger.getLogger(logger);
		this.pdf = this.plugin.getDescription();
	}

	public String Colour(String Message) {
		return ChatColor.translateAlternateColorCodes('&', Message);
	}

	public String Strip(String Message) {
		// The & codes are translated first so they are stripped too; for example, "&aHi" becomes
		// "Hi".
		return ChatColor.stripColor(this.Colour(Message));
	}

	public String Format(Boolean uColours, String Message) {
		StringBuilder builder = new StringBuilder();

		builder.append(ChatColor.WHITE).append("[");
		builder.append(ChatColor.DARK_AQUA).append(this.GetInfo("Name"));
		builder.append(ChatColor.WHITE).append("] ");
		builder.append(ChatColor.WHITE).append(Message);
		// For example, Format(false, "Hi") for a plugin named X returns "[X] Hi" with no colour
		// codes.
		return uColours ? this.Colour(builder.toString()) : this.Strip(builder.toString());
	}
	
	public String GetInfo(String Key) {
		// The key is lowercased, so lookups ignore case, and any unknown key falls back to the
		// plugin name.
		switch(Key.toLowerCase()){
			case("name"): return this.pdf.getName();
			case("version"): return this.pdf.getVersion();
			case("description"): return this.pdf.getDescription();
			case("website"): return this.pdf.getWebsite();
			case("author"):
				// Strip the surrounding brackets from the list's string form
				String authors = this.pdf.getAuthors().toString();
				return authors.substring(1, authors.length() -1);
			default: return this.pdf.getName();
		}
	}

	public void LogInfo(String Message) {
		// The caller's colours are stripped before green is added, and Format strips again, so
		// console lines carry no colour at all.
		this.log.log(Level.INFO, this.Format(false, ChatColor.GREEN + this.Strip(Message)));
	}

	public void LogSevere(String Message) {
		this.log.log(Level.SEVERE, this.Format(false, ChatColor.RED + this.Strip(Message)));
	}

	public void LogWarning(String Message) {
		this.log.log(Level.WARNING, this.Format(false, ChatColor.RED + this.Strip(Message)));
	}

	public void Message(CommandSender Sender, String Message) {
		// The sender may be a player or the console; & codes in the message become colours.
		Sender.sendMessage(this.Format(true, this.Colour(Message)));
	}

	public void Broadcast(List<String> explayers, String Message, String Perm) {
		for(Player p : plugin.server.getOnlinePlayers()) {
			// The exclusion list is matched against lowercased names, so entries must be lowercase
			// to exclude anyone.
			if(!explayers.contains(p.getName().toLowerCase())) {
				// A null or empty permission sends the message to every online player not
				// excluded.
				if(Perm != null && !Perm.isEmpty()) {
					if(p.hasPermission(Perm)) {
						this.Message(p, Message);
					}
				} else {
					this.Message(p, Message);
				}
			}
		}
		// The message is logged once, however many players received it, including none.
		this.LogInfo(Message);
	}
	
}
