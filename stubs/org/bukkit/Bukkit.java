// Stand-in for Bukkit and its server: starts the plugin in plugin.yml and runs console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	private static Bukkit server;
	public JavaPlugin plugin;
	private final Map<String, Object> description;
	private final Map<String, Player> players = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	/**
	 * Bukkit has no public constructor; this one instantiates the main class named in plugin.yml
	 * and calls onEnable, printing any exception.
	 */
	public Bukkit() throws Exception
	{
		server = this;
		description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.name = (String) description.get("name");
		try
		{
			plugin.onEnable();
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void main(String[] args) throws Exception
	{
		Bukkit server = new Bukkit();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
		{
			server.run(in.nextLine());
		}
		server.plugin.onDisable();
	}

	public void run(String line)
	{
		String[] words = line.trim().split(" +");
		try
		{
			if (words[0].equals("join"))
			{
				Player player = players.computeIfAbsent(words[1], Player::new);
				player.world = new World(words[2]);
				player.op |= words.length > 3;
			}
			else if (words[0].startsWith("/"))
			{
				dispatch(new CommandSender("CONSOLE", true), words);
			}
			else if (words[1].equals("use"))
			{
				Player player = getPlayer(words[0]);
				String[] item = (words[2] + ":0").split(":");
				player.item = new ItemStack(Integer.parseInt(item[0]), Byte.parseByte(item[1]));
				player.velocity = new Vector(0, 0, 0);
				PlayerInteractEvent event = new PlayerInteractEvent(player);
				for (Map.Entry<Method, Listener> handler : handlers.entrySet())
				{
					if (handler.getKey().getParameterTypes()[0].isInstance(event))
					{
						handler.getKey().invoke(handler.getValue(), event);
					}
				}
				System.out.println(words[0] + (event.isCancelled() ? " cancelled" : " allowed") + ", velocity " + player.velocity);
			}
			else
			{
				dispatch(getPlayer(words[0]), Arrays.copyOfRange(words, 1, words.length));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	private void dispatch(CommandSender sender, String[] words)
	{
		String name = words[0].substring(1);
		if (((Map<?, ?>) description.get("commands")).containsKey(name))
		{
			// The return value is ignored, so false prints no usage text, unlike Bukkit.
			plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length));
		}
		else
		{
			sender.sendMessage("Unknown command: " + name);
		}
	}

	public static Bukkit getServer()
	{
		return server;
	}

	/**
	 * Returns this object, not a separate PluginManager as in Bukkit.
	 */
	public Bukkit getPluginManager()
	{
		return this;
	}

	/**
	 * The plugin argument and priorities are ignored; handlers run in registration order, not by
	 * EventPriority as in Bukkit.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class))
			{
				handlers.put(method, listener);
			}
		}
	}

	public Player getPlayer(String name)
	{
		return players.get(name);
	}
}
