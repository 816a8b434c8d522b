// Stand-in for Bukkit's FileConfiguration, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public void addDefault(String path, Object value)
	{
		defaults.put(path, value);
	}

	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean copy)
	{
		if (copy)
		{
			defaults.forEach(values::putIfAbsent);
		}
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	/**
	 * Unlike Bukkit, getBoolean and getString never fall back to defaults; only copyDefaults(true)
	 * copies them into values.
	 */
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}

	public String getString(String path)
	{
		return Objects.toString(values.get(path), null);
	}

	public void save(File file) throws IOException
	{
		Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
	}
}
