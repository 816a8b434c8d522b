// Stand-in for Bukkit's Location.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location
{
	private final Vector direction = new Vector(0, 0, 1);

	/**
	 * Always (0, 0, 1), unlike Bukkit's yaw-based direction.
	 */
	public Vector getDirection()
	{
		return direction;
	}
}
