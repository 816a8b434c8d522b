// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Player extends CommandSender
{
	public World world;
	public ItemStack item;
	public Vector velocity;
	private final Location location = new Location();

	public Player(String name)
	{
		super(name, false);
	}

	public World getWorld()
	{
		return world;
	}

	public ItemStack getItemInHand()
	{
		return item;
	}

	/**
	 * Always the same fixed Location, unlike Bukkit's real position.
	 */
	public Location getLocation()
	{
		return location;
	}

	public void setVelocity(Vector velocity)
	{
		this.velocity = velocity;
	}
}
