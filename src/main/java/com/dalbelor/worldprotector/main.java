/*
 * Blocks players from using chosen items in chosen worlds by cancelling their interactions with
 * them. Ops manage the item list, the denial message and an on/off switch through the wdeny
 * command. The list lives in the static denyblocks map, is written whole to base.db with Java
 * serialization after each add or remove, and is read back once at enable. The interact handler
 * reads only the map, enable and msg, so onEnable must fill them before any event or command
 * arrives.
 */
package com.dalbelor.worldprotector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener
{
	public static FileConfiguration conf;
	/**
	 * Keys are "typeId" or "typeId:data", exactly as typed after +, and values are world names; an
	 * item whose key is absent is allowed everywhere.
	 */
	public static Map<String, String> denyblocks = new HashMap<String, String>();
	public String world = "";
	public String msg = "";
	public Boolean enable = false;
	
	public void onEnable()
	{
		getConfig().addDefault("enable", false);
		getConfig().addDefault("msg", "&c&lYou can't place here!");		
		// Saving the defaults first guarantees that config.yml exists with both keys, because
		// loadConf reads the file directly rather than through getConfig().
		getConfig().options().copyDefaults(true);
		saveConfig();	
		loadConf();
		// The map is loaded before the listener is registered, so no interaction is checked
		// against an unloaded list.
		init_db();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void loadConf()
	{		
		File cfile = new File(getDataFolder(), "config.yml");
		conf = YamlConfiguration.loadConfiguration(cfile);
		enable = conf.getBoolean("enable");
		// The file keeps & colour codes, and only the in-memory copy gets section signs, so
		// "&c&lNo" becomes "§c§lNo".
		msg = conf.getString("msg").replaceAll("&", "§");
	}
	
	private void init_db() 
	{
	    // With no base.db the map stays empty, and a read failure is only logged, leaving the map
	    // as it was.
	    if (new File("plugins/WorldProtector/base.db").exists()) 
	    {
	      try (FileInputStream fis = new FileInputStream("plugins/WorldProtector/base.db"); ObjectInputStream ois = new ObjectInputStream(fis))
	      {
	        denyblocks = (HashMap)ois.readObject();
	        getLogger().info("WP - base loaded!");
	      } catch (Exception e) { getLogger().warning("WP - base not loaded! " + e); }
	    }
	}
	
	public void save_db()
	{
		// The whole file is rewritten on each call, so after every + or - it matches the map.
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("plugins/WorldProtector/base.db")))
		{
		    oos.writeObject(denyblocks);
		    oos.flush();
		    getLogger().info("WP - base saved!");
		} catch (Exception e) { getLogger().warning("WP - base not saved! " + e); }
    }
	
	
	public void onDisable() 
	{
	}
	
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args) 
	{
		if (cmd.getName().equalsIgnoreCase("wdeny")) 
		{
			// Non-ops get this message and true, so the usage list is never shown to them.
			if (!sender.isOp())
			{
                sender.sendMessage(ChatColor.RED + "Blocks Deny by blockwarden");
                return true;
            }			
			if (args.length > 0)
			{
				String action = args[0];
				
				if ((action.equalsIgnoreCase("msg")) && (args.length > 1))
				{
					String joined = "";
					// The words after "msg" are rejoined with single spaces, so msg, &cNo, here
					// gives "&cNo here".
					for (int x=1; x < args.length; x++)
					{
						joined += args[x];
						if ((x+1) != args.length)
						{
							joined += " ";
						}
					}
					// The & form goes into the config so that a later reload converts it the same
					// way.
					msg = joined;
					getConfig().set("msg", msg);
	                saveConfig();
	                msg = msg.replaceAll("&", "§");
	                sender.sendMessage(ChatColor.GREEN + "Message set OK!");
	                return true;
				}
				
				if (action.equalsIgnoreCase("enable"))
				{
					getConfig().set("enable", true);
	                saveConfig();
	                enable = true;
	                sender.sendMessage(ChatColor.GREEN + "Blocks Deny - Enable");
	                return true;
				}
				
				if (action.equalsIgnoreCase("disable"))
				{
					getConfig().set("enable", false);
	                saveConfig();
	                enable = false;
	                sender.sendMessage(ChatColor.RED + "Blocks Deny - Disable");
	                return true;
				}
				
				if (action.equalsIgnoreCase("reload"))
				{
					// reloadConfig refreshes getConfig() for later set calls, while loadConf
					// rereads the file into enable and msg.
					reloadConfig();
					loadConf();
	                sender.sendMessage(ChatColor.GREEN + "Blocks Deny - Reloaded");
	                return true;
				}
		
				// A player is required because the world is taken from the sender's current world;
				// from the console this case falls through to the usage list.
				if ((action.equalsIgnoreCase("+")) && (args.length > 1) && (sender instanceof Player))
			    {			    
					String worlds = Bukkit.getServer().getPlayer(sender.getName()).getWorld().getName();
					// world names for a block are stored joined by "/" in one string
			        if (denyblocks.containsKey(args[1]))
			        {
			              // The new world name is prepended, so adding block 35 in "world" and
			              // then in "nether" stores "nether/world".
			              worlds = worlds + "/" + denyblocks.get(args[1]);
			        }
			        denyblocks.put(args[1], worlds);   
			        // The change is saved at once, so it survives a restart.
			        save_db();
			        sender.sendMessage(ChatColor.GREEN + "Block: " + ChatColor.WHITE + args[1] + ChatColor.GREEN + " added for world: " + ChatColor.WHITE + Bukkit.getServer().getPlayer(sender.getName()).getWorld().getName());
			        return true;
			    }
			    if ((action.equalsIgnoreCase("-")) && (args.length > 1))
			    {
			        if (denyblocks.containsKey(args[1]))
			        {
			        	// Removal drops the block for every stored world at once, not only the
			        	// sender's.
			        	denyblocks.remove(args[1]);
			            save_db();
			            sender.sendMessage(ChatColor.GREEN + "Block: " + ChatColor.WHITE + args[1] + ChatColor.GREEN + " removed.");
			            return true;
			        }
			      sender.sendMessage(ChatColor.GREEN + "Block: " + ChatColor.WHITE + args[1] + ChatColor.GREEN + " not found in base.");
			      return true;
			    }	
			}  
		}		
		
		
		// Reached for an unknown action, a missing argument or + from the console.
		sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Deny Blocks by World.");
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "/wdeny + <block> (add block)");
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "/wdeny - <block> (remove block)");
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "/wdeny msg <msg>");
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "/wdeny enable");
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "/wdeny disable");
		sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "/wdeny reload");
		sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "                             created by blockwarden");
		return true;
	}
	
		
	@EventHandler (priority = EventPriority.HIGH)
	public void onInteract(PlayerInteractEvent e) 
	{
		if (!enable) return;
		// "id:data" entries take precedence over plain "id" entries
		String B1 = Integer.toString(e.getPlayer().getItemInHand().getTypeId()) + ":" + Byte.toString(e.getPlayer().getItemInHand().getData().getData());
		String B2 = Integer.toString(e.getPlayer().getItemInHand().getTypeId());
		 
		// If an id:data key exists but its worlds do not include the player's, the plain id entry
		// is not consulted at all.
		if (denyblocks.containsKey(B1))
		{
			// Matches when the world name is one of the stored names.
			if (("/" + denyblocks.get(B1) + "/").contains("/" + e.getPlayer().getWorld().getName() + "/"))
			{
				e.setCancelled(true);
				// The configured message is shown with a red bold prefix.
				e.getPlayer().sendMessage("§c§l" + msg);
				// The look direction is reversed and scaled to length 0.2, nudging the player
				// backwards from where they face.
				e.getPlayer().setVelocity(e.getPlayer().getLocation().getDirection().normalize().multiply(-0.2D));
				e.getPlayer().getWorld().playEffect(e.getPlayer().getLocation(),Effect.ZOMBIE_CHEW_WOODEN_DOOR, Integer.MAX_VALUE);
				return;
			}
		}
		else
		{
			if (denyblocks.containsKey(B2))
			{
				// Wrapping both sides in slashes makes "nether/world" match a world named "world"
				// via "/nether/world/", but not a world named "wor".
				if (("/" + denyblocks.get(B2) + "/").contains("/" + e.getPlayer().getWorld().getName() + "/"))
				{
					e.setCancelled(true);
					e.getPlayer().sendMessage("§c§l" + msg);
					e.getPlayer().setVelocity(e.getPlayer().getLocation().getDirection().normalize().multiply(-0.2D));
					e.getPlayer().getWorld().playEffect(e.getPlayer().getLocation(),Effect.ZOMBIE_CHEW_WOODEN_DOOR, Integer.MAX_VALUE);
					return;
				}
			}
		}
	}
}
