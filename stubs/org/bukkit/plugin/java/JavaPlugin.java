// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin
{
	public String name;
	private FileConfiguration config;

	public File getDataFolder()
	{
		return new File("plugins", name);
	}

	/**
	 * Reads only the file on disk; Bukkit also applies defaults from the plugin's bundled
	 * config.yml.
	 */
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	/**
	 * Only drops the cached copy, so the file is read at the next getConfig call.
	 */
	public void reloadConfig()
	{
		config = null;
	}

	public void saveConfig()
	{
		getDataFolder().mkdirs();
		try
		{
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) { e.printStackTrace(); }
	}

	public Logger getLogger()
	{
		return Logger.getLogger(name);
	}

	public Bukkit getServer()
	{
		return Bukkit.getServer();
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}
}
