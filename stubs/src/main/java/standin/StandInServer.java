// Stand-in for a Minecraft server: loads one plug-in jar and runs console lines against it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, CommandSender {
	// Held here so that the handler set on it outlives the plug-in's first lookup.
	private final Logger log = Logger.getLogger("Minecraft");
	private final PrintStream out;
	private final List<Listener> listeners = new ArrayList<Listener>();
	public final List<Entity> entities = new ArrayList<Entity>();
	public final JavaPlugin plugin;

	public StandInServer(File pluginJar, File workFolder, PrintStream out) throws Exception {
		this.out = out;
		for (Handler handler : this.log.getHandlers()) {
			this.log.removeHandler(handler);
		}
		this.log.setUseParentHandlers(false);
		this.log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});

		URLClassLoader loader = new URLClassLoader(new URL[] { pluginJar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		this.plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		this.plugin.init(this, description, new File(workFolder, "plugins/" + description.getName()));
		this.plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args[0]), new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.run(line);
		}
		server.plugin.onDisable();
	}

	// One console line, as the table in the README says.
	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch (words[0]) {
			case "join":
				callEvent(new PlayerJoinEvent(new Player(this.entities, this.out, words[1], Arrays.asList(words).subList(2, words.length))));
				break;
			case "tp":
				player.location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				if (words.length > 6) {
					player.yaw = Float.parseFloat(words[5]);
					player.pitch = Float.parseFloat(words[6]);
				}
				break;
			case "hold":
				player.item = new ItemStack(Material.valueOf(words[2]));
				break;
			case "click":
				callEvent(new PlayerInteractEvent(player, Action.valueOf(words[2])));
				break;
			case "as":
				command(player, Arrays.copyOfRange(words, 2, words.length));
				break;
			case "quit":
				callEvent(new PlayerQuitEvent(player));
				this.entities.remove(player);
				break;
			default:
				command(this, words);
		}
	}

	private void command(CommandSender sender, String[] words) {
		PluginCommand command = this.plugin.getCommand(words[0]);
		if (command == null) {
			sendMessage("Unknown command");
			return;
		}
		// The returned boolean is dropped, whereas Bukkit sends the command's usage text when
		// onCommand returns false.
		command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// Hands the event to every handler of the registered listeners that takes it.
	private void callEvent(Object event) throws Exception {
		// EventPriority is ignored here: handlers run in registration and getMethods order,
		// whereas Bukkit runs them by priority.
		for (Listener listener : this.listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		this.listeners.add(listener);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Each call returns a new object with no methods, whereas Bukkit returns the server's single
	 * scheduler, which runs and cancels tasks.
	 */
	public BukkitScheduler getScheduler() {
		return new BukkitScheduler() {
		};
	}

	/**
	 * Only an exact name, in any case, matches here, whereas Bukkit's getPlayer falls back to an
	 * online player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public List<Player> getOnlinePlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity entity : this.entities) {
			if (entity instanceof Player) {
				players.add((Player) entity);
			}
		}
		return players;
	}

	public void sendMessage(String message) {
		this.out.println(ChatColor.stripColor(message));
	}
}
