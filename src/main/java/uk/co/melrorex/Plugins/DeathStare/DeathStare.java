/*
 * Plugin entry point: onEnable builds the shared services, an empty players list, and the command
 * and event handlers that read that list, while getEntityPlayerIsTargetting finds the living
 * entity a player is looking at. The list holds the lowercased names of players who switched the
 * stare on; it lives only in memory and starts empty on each enable.
 */
package uk.co.MelroRex.Plugins.DeathStare;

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

import uk.co.MelroRex.Plugins.DeathStare.Commands.DStare;
import uk.co.MelroRex.Plugins.DeathStare.Commands.Stare;
import uk.co.MelroRex.Plugins.DeathStare.Listeners.PlayerListener;
import uk.co.MelroRex.Plugins.DeathStare.Utilities.PluginConfig;
import uk.co.MelroRex.Plugins.DeathStare.Utilities.PluginLogger;

public class DeathStare extends JavaPlugin {
	public Server server;
	public PluginManager manager;
	public BukkitScheduler scheduler;
	
	protected File dFolder, cFile;
	
	public PluginLogger log;
	public PluginConfig config;
	
	public ArrayList<String> players;
	
	public void onEnable() {
		server = getServer();
		manager = getServer().getPluginManager();
		scheduler = getServer().getScheduler();
		
		dFolder = new File(getDataFolder().getAbsolutePath());
		cFile = new File(dFolder, "config.yml");
		dFolder.mkdirs();
		
		// The logger must exist before PluginConfig is built, because its constructor can log
		// through plugin.log.
		log = new PluginLogger(this, "Minecraft");
		config = new PluginConfig(this, cFile);
		
		players = new ArrayList<String>();
		
		getCommand("DeathStare").setExecutor(new DStare(this));
		getCommand("Stare").setExecutor(new Stare(this));
	
		manager.registerEvents(new PlayerListener(this), this);
		
		log.LogInfo("Update Checker in next update!");
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Collects living entities within 15 blocks on each axis, then walks up to 10 blocks along the
	 * player's line of sight and returns the first match for the nearest block, or null. Example:
	 * for block (10, 64, 5), an entity at (11.2, 65.0, 4.5) matches, since x lies in 9.25..11.75,
	 * y in 63..66.5 and z in 4.25..6.75.
	 */
	public Entity getEntityPlayerIsTargetting(Player player) {
		List<Entity> nearbyE = player.getNearbyEntities(15, 15, 15);
        ArrayList<LivingEntity> livingE = new ArrayList<LivingEntity>();
 
        for(Entity e : nearbyE) {
            if(e instanceof LivingEntity)
                livingE.add((LivingEntity)e);
        }
       
        BlockIterator bItr = new BlockIterator(player, 10);
        Block block;
        Location loc;
        int bx, by, bz;
        double ex, ey, ez;
       
        while (bItr.hasNext()) {
            block = bItr.next();
            bx = block.getX();
            by = block.getY();
            bz = block.getZ();
            // Return the first living entity standing within a small box around this block
            for (LivingEntity e : livingE) {
                loc = e.getLocation();
                ex = loc.getX();
                ey = loc.getY();
                ez = loc.getZ();
                if ((bx-.75 <= ex && ex <= bx+1.75) && (bz-.75 <= ez && ez <= bz+1.75) && (by-1 <= ey && ey <= by+2.5))
                    return e;
            }
        }
        return null;
    }
	
}
