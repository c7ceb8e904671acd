// Stand-in for the Bukkit server API: only the members called here.
package org.bukkit;

public class Location implements Cloneable {
	private World world;
	/**
	 * Unlike Bukkit's Location, this keeps no yaw or pitch.
	 */
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public void setWorld(World world) { this.world = world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}
}
