// Stand-in for the Bukkit API's BlockIterator: the blocks an entity's line of sight passes through.
package org.bukkit.util;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
	/**
	 * Every entity gets this one eye height here, whereas Bukkit uses each entity's own eye
	 * height.
	 */
	private static final double EYE_HEIGHT = 1.62;

	private final int maxDistance;
	private final int[] block = new int[3], step = new int[3];
	// Distance along the sight line to the next block face on each axis, and between faces.
	private final double[] next = new double[3], delta = new double[3];
	private double distance;

	public BlockIterator(LivingEntity entity, int maxDistance) {
		this.maxDistance = maxDistance;
		Location l = entity.getLocation();
		double yaw = Math.toRadians(entity.yaw), pitch = Math.toRadians(entity.pitch);
		double[] eye = { l.getX(), l.getY() + EYE_HEIGHT, l.getZ() };
		double[] dir = { -Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch) };
		for (int i = 0; i < 3; i++) {
			this.block[i] = (int) Math.floor(eye[i]);
			this.step[i] = dir[i] > 0 ? 1 : -1;
			this.delta[i] = Math.abs(1 / dir[i]);
			double toFace = dir[i] > 0 ? this.block[i] + 1 - eye[i] : eye[i] - this.block[i];
			this.next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : toFace * this.delta[i];
		}
	}

	public boolean hasNext() {
		// A maxDistance of 0 yields only the starting block here, whereas Bukkit treats 0 as no
		// limit.
		return this.distance <= this.maxDistance;
	}

	public Block next() {
		Block current = new Block(this.block[0], this.block[1], this.block[2]);
		int axis = 0;
		for (int i = 1; i < 3; i++) {
			if (this.next[i] < this.next[axis]) {
				axis = i;
			}
		}
		this.distance = this.next[axis];
		this.block[axis] += this.step[axis];
		this.next[axis] += this.delta[axis];
		return current;
	}
}
