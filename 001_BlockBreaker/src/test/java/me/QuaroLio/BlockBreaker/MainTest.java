/*
 * JUnit tests that start a Server loading the plugin from target/classes over a fresh temporary
 * folder, then send /bb as a player aiming at a block and fire dispense events to see which
 * pickaxes break the block in front.
 */
package me.QuaroLio.BlockBreaker;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	Server s;

	@Before
	public void start() throws Exception {
		s = new Server(root.getRoot(), new File("target/classes"));
	}

	@Test
	public void command() {
		// A non-op player gets no message at all, hence the empty brackets; the op player is then
		// refused on the stone block, adds the dispenser and removes it on the second call.
		assertEquals("[][§4Block is not a dispenser!][§aYou added a new block breaker][§aYou removed the block breaker]",
				s.bb(false, s.dispenser) + s.bb(true, s.front, s.dispenser, s.dispenser));
	}

	@Test
	public void loadsAndBreaks() throws Exception {
		assertFalse(s.dispense(DIAMOND_PICKAXE));
		s.bb(true, s.dispenser);
		assertFalse(s.dispense(STONE_PICKAXE));
		assertTrue(s.dispense(DIAMOND_PICKAXE));
		assertEquals(AIR, s.front.getType());
		s.front.setType(BEDROCK, null);
		assertFalse(s.dispense(DIAMOND_PICKAXE));
	}

	@Test
	public void keeping() throws Exception {
		s.bb(true, s.dispenser, s.other, s.dispenser, s.dispenser);
		// A restart over the same folder, so the checks below depend on what the plugin saved.
		start();
		assertEquals(64, s.plugin.getConfig().getInt("0.y"));
		assertEquals("[§aYou removed the block breaker]", s.bb(true, s.other));
	}
}
