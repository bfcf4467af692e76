// Stand-in for the Bukkit API's LivingEntity: an entity with health.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	public double health = 20;

	public LivingEntity(List<Entity> world, Location location) {
		super(world, location);
	}

	public void setHealth(double health) {
		this.health = health;
	}
}
