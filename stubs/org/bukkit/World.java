// Stand-in for Bukkit's World.
package org.bukkit;

public class World
{
	private final String name;

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Only prints the effect name and world name, ignoring location and data, unlike Bukkit, which
	 * shows the effect to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data)
	{
		System.out.println(effect + " played in " + name);
	}
}
