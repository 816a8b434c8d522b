/*
 * Runs the plugin end to end through the Bukkit harness and checks three things: the saved
 * config.yml, the plugin's fields and the captured console output. Before each test, the config,
 * base.db and static deny map are cleared, and a new server enables the plugin. A line starting
 * with "/" runs as the operator console. "join name world [op]" places a player, "name /cmd" runs
 * a command as that player, and "name use id[:data]" fires an interact event and prints
 * "cancelled" or "allowed" with the velocity.
 */
package com.dalbelor.worldprotector;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class mainTest
{
	/**
	 * Receives everything printed, since start redirects System.out into it.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File cfile = new File("plugins/WorldProtector/config.yml");
	Bukkit server;

	@Before
	public void start() throws Exception
	{
		// The map is static, so without this clear its entries would carry from one test into the
		// next.
		main.denyblocks.clear();
		cfile.delete();
		new File("plugins/WorldProtector/base.db").delete();
		System.setOut(new PrintStream(out));
		// The constructor already runs onEnable, which startWritesDefaults relies on without
		// running any command.
		server = new Bukkit();
	}

	String run(String... lines)
	{
		// Cleared first so the result holds only this call's output; stack traces from failing
		// lines go to System.err and are not included.
		out.reset();
		for (String line : lines)
		{
			server.run(line);
		}
		return out.toString();
	}

	main plugin()
	{
		return (main) server.plugin;
	}

	String saved(String path)
	{
		// Rereads the file each time, so it checks what reached disk; a boolean value comes back
		// as the text "true" or "false".
		return YamlConfiguration.loadConfiguration(cfile).getString(path);
	}

	@Test
	public void startWritesDefaults()
	{
		assertEquals("false &c&lYou can't place here!", saved("enable") + " " + saved("msg"));
	}

	@Test
	public void refusesNonOperator()
	{
		run("join Alex world", "Alex /wdeny enable");
		assertFalse(plugin().enable);
	}

	@Test
	public void setsMessage()
	{
		run("/wdeny msg &aNo entry");
		assertEquals("&aNo entry", saved("msg"));
		// The file keeps the & codes while the field holds them as § codes.
		assertEquals("§aNo entry", plugin().msg);
	}

	@Test
	public void enablesAndDisables()
	{
		run("/wdeny enable");
		assertEquals("true", saved("enable"));
		run("/wdeny disable");
		assertEquals("false", saved("enable"));
		assertFalse(plugin().enable);
	}

	@Test
	public void reloadsEditedConfig() throws Exception
	{
		Files.write(cfile.toPath(), "enable: true\nmsg: '&aStop'".getBytes());
		run("/wdeny reload");
		assertTrue(plugin().enable);
		assertEquals("§aStop", plugin().msg);
	}

	@Test
	public void addsForSenderWorldAndRemoves()
	{
		// Any fourth word on a join line makes the player an operator; the stored value is the
		// sender's world name.
		run("join Steve nether op", "Steve /wdeny + 35");
		assertEquals("nether", main.denyblocks.get("35"));
		assertTrue(run("Steve /wdeny - 35", "Steve /wdeny - 35").matches("(?s).*removed.*not found in base.*"));
	}

	@Test
	public void printsUsageOnMissingArgument()
	{
		assertTrue(run("/wdeny +").contains("/wdeny + <block>"));
		assertTrue(run("/wdeny + 35").contains("/wdeny + <block>"));
	}

	@Test
	public void stopsListedItemInListedWorldWhileEnabled()
	{
		run("join Steve world_nether op", "Steve /wdeny + 35:14");
		assertTrue(run("Steve use 35:14").contains("allowed"));
		// The velocity equals the fixed direction (0, 0, 1) times -0.2, and 0.0 times a negative
		// double prints as -0.0.
		assertTrue(run("Steve /wdeny enable", "Steve use 35:14").matches("(?s).*You can't place here!\\s+ZOMBIE_CHEW_WOODEN_DOOR.*cancelled, velocity \\(-0.0, -0.0, -0.2\\)\\s+"));
		// Rejoining without a fourth word keeps Steve an operator, because join can only set op,
		// never clear it.
		assertFalse(run("Steve use 35:1", "join Steve world", "Steve use 35:14").contains("cancelled"));
		// the id:data entry hides the plain id entry
		run("Steve /wdeny + 35");
		assertTrue(run("Steve use 35:14").contains("allowed"));
		assertTrue(run("Steve use 35:1").contains("cancelled"));
	}

	@Test
	public void keepsListAndSettingsAfterRestart() throws Exception
	{
		run("join Steve world op", "Steve /wdeny + 35", "Steve /wdeny enable");
		main.denyblocks.clear();
		// A new server has a new player map, so Steve rejoins as a non-operator; the entry must
		// come back from base.db and enable from config.yml.
		server = new Bukkit();
		assertTrue(run("join Steve world", "Steve use 35").contains("cancelled"));
	}
}
