// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor
{
	RED, GREEN, WHITE, BOLD;

	public String toString()
	{
		return "§" + "cafl".charAt(ordinal());
	}
}
