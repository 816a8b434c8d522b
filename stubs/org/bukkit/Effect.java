// Stand-in for Bukkit's Effect.
package org.bukkit;

public enum Effect
{
	ZOMBIE_CHEW_WOODEN_DOOR
}
