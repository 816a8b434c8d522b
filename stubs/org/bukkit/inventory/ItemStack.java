// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class ItemStack
{
	private final int id;
	private final MaterialData data;

	/**
	 * The second argument is the data value; Bukkit's two-argument constructor takes an amount.
	 */
	public ItemStack(int id, byte data)
	{
		this.id = id;
		this.data = new MaterialData(data);
	}

	public int getTypeId()
	{
		return id;
	}

	public MaterialData getData()
	{
		return data;
	}
}
