// Stand-in for the Bukkit API's Player: an online player of the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
	private final PrintStream out;
	private final String name;
	private final List<String> permissions;
	public ItemStack item = new ItemStack(Material.AIR);
	public int foodLevel = 20;

	public Player(List<Entity> world, PrintStream out, String name, List<String> permissions) {
		super(world, new Location(0, 64, 0));
		this.out = out;
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return this.name;
	}

	public boolean hasPermission(String permission) {
		return this.permissions.contains(permission);
	}

	public ItemStack getItemInHand() {
		return this.item;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	@Override
	public void setHealth(double health) {
		super.setHealth(health);
		// Stub only: the death line is printed at once, and health below zero is accepted, which
		// Bukkit rejects with IllegalArgumentException.
		if (health <= 0) {
			this.out.println(this.name + " died");
		}
	}

	public void sendMessage(String message) {
		this.out.println("[to " + this.name + "] " + ChatColor.stripColor(message));
	}
}
