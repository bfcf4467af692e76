/*
 * Plugin entry point that builds the shared logger, config and players list on enable, then wires
 * both command executors and the interaction listener to this instance. Those classes reach all
 * shared state through these public fields. The players list holds the lowercased names of those
 * with the ability and starts empty on each enable. getEntityPlayerIsTargetting walks the player's
 * line of sight block by block and returns the first nearby living entity that falls inside a box
 * around one of those blocks.
 */
package uk.co.melrorex.bukkit.DeathStare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.BlockIterator;

import uk.co.melrorex.bukkit.DeathStare.Commands.DStare;
import uk.co.melrorex.bukkit.DeathStare.Commands.Stare;
import uk.co.melrorex.bukkit.DeathStare.Listeners.PlayerListener;
import uk.co.melrorex.bukkit.DeathStare.Utilities.PluginConfig;
import uk.co.melrorex.bukkit.DeathStare.Utilities.PluginLogger;

public class DeathStare extends JavaPlugin {

	public Server server;
	public PluginManager manager;
	public BukkitScheduler scheduler;
	protected File dFolder;
	protected File cFile;
	public PluginLogger log;
	public PluginConfig config;
	public ArrayList<String> players;
	
	public void onEnable() {
		this.server = this.getServer();
		this.manager = this.getServer().getPluginManager();
		this.scheduler = this.getServer().getScheduler();

		// The data folder is created before PluginConfig, which may write config.yml into it.
		this.dFolder = new File(this.getDataFolder().getAbsolutePath());
		this.cFile = new File(this.dFolder, "config.yml");
		this.dFolder.mkdirs();
		// The logger must exist before PluginConfig, because its constructor logs through
		// plugin.log.
		this.log = new PluginLogger(this, "Minecraft");
		this.config = new PluginConfig(this, this.cFile);
		players = new ArrayList<String>();

		getCommand("DeathStare").setExecutor(new DStare(this));
		getCommand("Stare").setExecutor(new Stare(this));
		
        manager.registerEvents(new PlayerListener(this), this);
	}

	public void onDisable() {
	
	}

	public Entity getEntityPlayerIsTargetting(Player player) {
		// Candidates are entities within 15 blocks of the player on each axis; only living ones
		// are kept below.
		List<Entity> nearbyE = player.getNearbyEntities(15, 15, 15);
		ArrayList<LivingEntity> livingE = new ArrayList<LivingEntity>();
	
		for(Entity e : nearbyE) {
			if(e instanceof LivingEntity) {
				livingE.add((LivingEntity) e);
			}
		}
	
		Block currentBlock;
		int tries = 10;
		// The iterator yields blocks along the player's view ray, out to a maximum distance of 10.
		BlockIterator bItr = new BlockIterator(player, tries);
		
		// Blocks come nearest first, so the entity returned is the one matched at the closest
		// block along the ray, not necessarily the closest entity overall.
		while(bItr.hasNext()) {
			currentBlock = bItr.next();
			int bx = currentBlock.getX();
			int by = currentBlock.getY();
			int bz = currentBlock.getZ();
			for(LivingEntity currentEntity : livingE) {
				Location currentEntityLocation = currentEntity.getLocation();
				double x = currentEntityLocation.getX();
				double y = currentEntityLocation.getY();
				double z = currentEntityLocation.getZ();
	
				// The box spans from 0.75 below to 1.75 above the block's corner on x and z, and
				// from 1 below to 2.5 above it on y. For example, with a block at (10,64,5), an
				// entity at (11.2,63.5,4.5) matches: x lies in 9.25..11.75, z in 4.25..6.75 and y
				// in 63..66.5.
				if(((bx - .75) <= x && x <= (bx + 1.75)) && ((bz - .75) <= z && z <= (bz + 1.75)) && ((by - 1) <= y && y <= (by +2.5))) {
					return currentEntity;
               	}
			}
        }
		// Null means no living entity fell inside the box of any block within range.
		return null;
	}
	
}
