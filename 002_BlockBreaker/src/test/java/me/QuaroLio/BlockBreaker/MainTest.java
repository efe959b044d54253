/*
 * Tests the second plugin version through a Server loaded from target/classes. They cover the
 * update check against a local file, /bb permissions and messages, which pickaxes break blocks,
 * unregistering a breaker by breaking it, and persistence across a restart.
 */
package me.QuaroLio.BlockBreaker;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	static final String REMOVED = "[§8[§7BB§8] §cYou removed the block breaker]";
	Server s;
	List<String> log = new ArrayList<>();

	{
		// Each test instance adds one more handler to the root logger, which copies log messages
		// into this instance's list; handlers from earlier instances stay attached.
		Logger.getLogger("").addHandler(new ConsoleHandler() {
			public void publish(LogRecord record) { log.add(record.getMessage()); }
		});
	}

	@Before
	public void start() throws Exception {
		System.setProperty("updater.url", "file:" + root.getRoot() + "/");
		s = new Server(root.getRoot(), new File("target/classes"));
	}

	@Test
	public void updateCheck() throws Exception {
		Files.write(root.newFile("44832").toPath(), "9.9".getBytes());
		// The @Before start found no file and logged the failure; this second start reads 9.9, so
		// both messages appear in that order.
		start();
		assertEquals("[Could not check for updates! Stacktrace:, An update was found! New version: 9.9, Download: https://www.spigotmc.org/resources/44832]", log.toString());
	}

	@Test
	public void command() {
		assertEquals("[§8[§7BB§8] §4You do not have permissions for that command][§8[§7BB§8] §4This is not a block breaker!][§8[§7BB§8] §aYou added a new block breaker]" + REMOVED,
				s.bb(false, s.dispenser) + s.bb(true, s.front, s.dispenser, s.dispenser));
	}

	@Test
	public void breaking() throws Exception {
		s.bb(true, s.dispenser);
		assertFalse(s.dispense(STONE));
		// EnumSet.range follows Material's declaration order, which here lists all five pickaxes
		// between these two.
		for (Material pickaxe : EnumSet.range(WOOD_PICKAXE, DIAMOND_PICKAXE)) {
			s.front.setType(STONE, null);
			assertTrue(s.dispense(pickaxe));
		}
		s.front.setType(BEDROCK, null);
		assertFalse(s.dispense(DIAMOND_PICKAXE));
	}

	@Test
	public void breakingABreaker() throws Exception {
		Player p = new Player(false, null);
		s.bb(true, s.dispenser);
		// Breaking a registered dispenser should unregister it and send the removal message, so a
		// later dispense is not cancelled.
		s.callEvent(new BlockBreakEvent(s.dispenser, p));
		assertEquals(REMOVED, p.messages.toString());
		assertFalse(s.dispense(DIAMOND_PICKAXE));
	}

	@Test
	public void keeping() throws Exception {
		s.bb(true, s.dispenser, s.other, s.dispenser, s.dispenser);
		start();
		assertEquals(64, ((Main) s.plugin).getCustomConfig().getInt("0.y"));
		// Both blocks are still registered after the restart, so /bb on each removes it.
		assertEquals(REMOVED + REMOVED, s.bb(true, s.dispenser, s.other));
	}
}
