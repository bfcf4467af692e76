// Stand-in for the Bukkit API's Entity: a thing in the stand-in server's world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Entity {
	private final List<Entity> world;
	public Location location;
	// Facing in degrees: yaw 0 looks along +z, yaw 90 along -x; positive pitch looks down.
	public float yaw, pitch;
	public float fallDistance;

	public Entity(List<Entity> world, Location location) {
		this.world = world;
		this.location = location;
		world.add(this);
	}

	public Location getLocation() {
		return this.location;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity e : this.world) {
			if (e != this && Math.abs(e.location.getX() - this.location.getX()) <= x
					&& Math.abs(e.location.getY() - this.location.getY()) <= y
					&& Math.abs(e.location.getZ() - this.location.getZ()) <= z) {
				nearby.add(e);
			}
		}
		return nearby;
	}

	public void setFallDistance(float distance) {
		this.fallDistance = distance;
	}
}
