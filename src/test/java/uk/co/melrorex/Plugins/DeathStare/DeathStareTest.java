/*
 * Drives the DeathStare plug-in end to end. Each test gets a freshly built server over an empty
 * temporary folder, feeds it console lines, and checks the exact text printed, along with the
 * plug-in's players list, config and log helpers. Every player message, console reply and log
 * record lands in one shared buffer, which start and run reset so that an assertion sees only the
 * lines of the step under test. Calling start again inside a test rebuilds the server over the
 * same folder, which is how restarts with an existing config.yml are checked.
 */
package uk.co.MelroRex.Plugins.DeathStare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// Loads the plug-in from plugin.yml into the stand-in server, then types console lines into it.
class DeathStareTest {
	/**
	 * The exact text of config.yml after a fresh start, with three keys in this order at a
	 * two-space indent; tests derive variants from it with replace, so the key text must stay as
	 * written.
	 */
	private static final String DEFAULTS = "General:\n  LogMessages: true\n  UpdateChecker: true\n  UpdatesInGame: true\n";

	/**
	 * JUnit hands each test a new empty folder, so no config.yml carries over between tests, while
	 * a second start inside one test reuses it like a restart.
	 */
	@TempDir
	File folder;
	/**
	 * The server prints player messages, console replies and log records into this buffer through
	 * an autoflushing PrintStream, so its lines keep the order in which they were printed.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;
	private DeathStare plugin;

	@BeforeEach
	void start() throws Exception {
		// Without this reset, a restart inside a test would still see the previous start's lines,
		// and the check that "created" is absent after a reload would fail.
		this.output.reset();
		// The compiled classes folder serves as the plug-in jar: the server reads plugin.yml from
		// it, builds the main class and calls onEnable before returning, so config.yml already
		// exists when start returns.
		this.server = new StandInServer(new File("target/classes"), this.folder, new PrintStream(this.output, true));
		this.plugin = (DeathStare) this.server.plugin;
	}

	// Runs console lines and returns what they printed.
	private String run(String... lines) throws Exception {
		// Output from earlier steps, such as the join lines of a test's setup, is dropped here, so
		// the returned text belongs to these lines alone.
		this.output.reset();
		for (String line : lines) {
			this.server.run(line);
		}
		return this.output.toString();
	}

	private File configFile() {
		return new File(this.folder, "plugins/DeathStare/config.yml");
	}

	@Test
	void startWritesDefaultConfigAndLogs() throws Exception {
		// Compared character for character, so key order, indentation and the trailing newline all
		// count.
		assertEquals(DEFAULTS, Files.readString(configFile().toPath()));
		assertTrue(this.output.toString().contains("[INFO] [DeathStare] Update Checker in next update!\n"));
	}

	@Test
	void startKeepsExistingValuesAndAddsMissingKeys() throws Exception {
		// Writing succeeds only because the start run by @BeforeEach already created
		// plugins/DeathStare.
		Files.writeString(configFile().toPath(), "General:\n  LogMessages: false\n");
		start();
		// Traced: LogMessages stays false as the user wrote it, while UpdateChecker and
		// UpdatesInGame, which were absent, are added with true.
		assertEquals(DEFAULTS.replace("LogMessages: true", "LogMessages: false"), Files.readString(configFile().toPath()));
		assertTrue(this.output.toString().contains("A new Configuration File was just created."));
		// A complete file is only loaded.
		start();
		assertTrue(this.output.toString().contains("The Configuration File was just loaded."));
		// This holds only because start resets the buffer before it rebuilds the server.
		assertFalse(this.output.toString().contains("created"));
		// A file that fails to load keeps the user's settings.
		Files.writeString(configFile().toPath(), "General:\n  LogMessages: [false\n");
		start();
		// The unclosed bracket stops the YAML from parsing, and the file must come back exactly as
		// written rather than overwritten with defaults.
		assertEquals("General:\n  LogMessages: [false\n", Files.readString(configFile().toPath()));
	}

	@Test
	void stareToggles() throws Exception {
		run("join Alice DeathStare.Stare");
		// The plug-in records the player as "alice", lower-cased, even though she joined as Alice.
		assertEquals("[to Alice] [DeathStare] You have gained the ability to death-stare Players!\n", run("as Alice stare"));
		assertEquals(List.of("alice"), this.plugin.players);
		assertEquals("[to Alice] [DeathStare] You have lost the ability to death-stare Players!\n", run("as Alice stare"));
		assertTrue(this.plugin.players.isEmpty());
	}

	@Test
	void stareRefusesConsoleAndPlayersWithoutPermission() throws Exception {
		// The console's reply has no "[to ...]" prefix because the server prints console messages
		// bare.
		assertEquals("[DeathStare] Sorry, that is only for Players!\n", run("stare"));
		run("join Bob");
		assertEquals("[to Bob] [DeathStare] You don't have the required permissions!\n", run("as Bob stare"));
		assertTrue(this.plugin.players.isEmpty());
	}

	@Test
	void deathstareEnablesAndDisablesAnotherPlayer() throws Exception {
		// Admin holds DeathStare.Manage and Bob holds nothing; the target is named "bob" and then
		// "Bob", and the sub-command "enable" and then "DISABLE", so the case of both is ignored.
		run("join Admin DeathStare.Manage", "join Bob");
		String out = run("as Admin deathstare enable bob");
		// Checked with contains, because the reply to Admin and the notice to Bob share the buffer
		// and their order is not pinned.
		assertTrue(out.contains("[to Admin] [DeathStare] Enabled for Bob!\n"));
		assertTrue(out.contains("[to Bob] [DeathStare] You have gained the ability to death-stare Players!\n"));
		assertEquals(List.of("bob"), this.plugin.players);
		out = run("as Admin deathstare DISABLE Bob");
		assertTrue(out.contains("[to Admin] [DeathStare] Disabled for Bob!\n"));
		assertTrue(out.contains("[to Bob] [DeathStare] You have lost the ability to death-stare Players!\n"));
		assertTrue(this.plugin.players.isEmpty());
	}

	@Test
	void deathstareErrorReplies() throws Exception {
		run("join Bob");
		assertTrue(run("deathstare").contains("You must suply a argument."));
		String out = run("deathstare kill bob");
		assertTrue(out.contains("The argument you supplied was incorrect!") && out.contains("Use: Enable/Disable"));
		assertTrue(run("deathstare enable").contains("You must suply a player!"));
		assertTrue(run("deathstare disable").contains("You must suply a player!"));
		assertTrue(run("deathstare enable Carol").contains("Invalid player!"));
		assertTrue(run("deathstare disable bob").contains("That player does not have Death-Stare enabled!"));
		// The first enable puts bob on the list and the second one, run in the same call, gets the
		// already-enabled reply.
		assertTrue(run("deathstare enable bob", "deathstare enable bob").contains("That player has Death-Stare enabled!"));
		run("quit Bob");
		// Bob's stare was on when he quit, yet the reply is "Invalid player!", so a name that no
		// longer resolves is rejected before his state is checked.
		assertTrue(run("deathstare disable bob").contains("Invalid player!"));
		run("join Carol DeathStare.Stare");
		// Carol holds DeathStare.Stare but not DeathStare.Manage, which is not enough for
		// deathstare even when she targets herself.
		assertTrue(run("as Carol deathstare enable carol").contains("[to Carol] [DeathStare] You don't have the required permissions!"));
		// bob was added by the double enable above; the list is empty again because his quit
		// removed him.
		assertTrue(this.plugin.players.isEmpty());
	}

	@Test
	void deathstareInfoAndCheckReply() throws Exception {
		assertTrue(run("deathstare info").contains("[DeathStare] Info, in next update!\n"));
		assertTrue(run("deathstare check").contains("[DeathStare] Update Checker, in next update!\n"));
	}

	@Test
	void stareKillsThePlayerInSight() throws Exception {
		// Alice stands at 0 64 0 facing yaw 0, which looks along +z, so Bob at z 5 is straight
		// ahead of her.
		run("join Alice DeathStare.Stare", "join Bob", "tp Bob 0 64 5", "as Alice stare");
		Player bob = this.server.getPlayer("Bob");
		// Set above zero so that the kill can be seen resetting it to 0.
		bob.fallDistance = 3;
		// "Bob died" comes from the player object when its health reaches 0, and Alice herself
		// gets no message.
		assertEquals("Bob died\n", run("click Alice LEFT_CLICK_AIR"));
		assertEquals(0, bob.health);
		assertEquals(0, bob.foodLevel);
		assertEquals(0, bob.fallDistance);
	}

	@Test
	void stareMissesOrDoesNothing() throws Exception {
		String missing = "[to Alice] [DeathStare] Target Missing\n";
		// Bob is placed at z 13, straight ahead but too far away for the click to reach him.
		run("join Alice DeathStare.Stare", "join Bob", "tp Bob 0 64 13", "as Alice stare");
		assertEquals(missing, run("click Alice LEFT_CLICK_AIR"));
		// At yaw 90 Alice looks along -x, so Bob at z 5 is off her line of sight.
		run("tp Bob 0 64 5", "tp Alice 0 64 0 90 0");
		assertEquals(missing, run("click Alice LEFT_CLICK_AIR"));
		run("tp Alice 0 64 0 0 0");
		// The mob stands between Alice and Bob, and the click reports Target Missing, although
		// from this same spot Bob alone at z 5 is killed in the test above.
		LivingEntity mob = new LivingEntity(this.server.entities, new Location(0, 64, 3));
		assertEquals(missing, run("click Alice LEFT_CLICK_AIR"));
		// Taking the mob out of the server's list removes it from the world for the later clicks.
		this.server.entities.remove(mob);
		// Holding stone silences the stare completely, with not even a Target Missing reply.
		assertEquals("", run("hold Alice STONE", "click Alice LEFT_CLICK_AIR"));
		// With an empty hand again, a left click on a block does nothing; only a left click in the
		// air triggers the stare.
		assertEquals("", run("hold Alice AIR", "click Alice LEFT_CLICK_BLOCK"));
		run("as Alice stare");
		// After the second stare command toggles the ability off, a click prints nothing.
		assertEquals("", run("click Alice LEFT_CLICK_AIR"));
		// Switched on without DeathStare.Stare.
		run("join Carol", "deathstare enable carol");
		// The console switched Carol on without DeathStare.Stare, and her click still does
		// nothing.
		assertEquals("", run("click Carol LEFT_CLICK_AIR"));
		// After all the clicks above, both Bob and the mob keep their starting health of 20.
		assertEquals(20, this.server.getPlayer("Bob").health);
		assertEquals(20, mob.health);
	}

	@Test
	void quitClearsStareAndJoinNotifiesManagers() throws Exception {
		// The quit must clear Alice from the plug-in's list and remove her from the server, so
		// that getPlayer no longer finds her.
		run("join Alice DeathStare.Stare", "as Alice stare", "quit Alice");
		assertTrue(this.plugin.players.isEmpty());
		assertNull(this.server.getPlayer("Alice"));
		// Only a player holding DeathStare.Manage gets the update notice on joining.
		assertEquals("[to Admin] [DeathStare] Update Checker, in next update!\n", run("join Admin DeathStare.Manage"));
		assertEquals("", run("join Bob DeathStare.Stare"));
	}

	@Test
	void pluginConfigReadsSetsAndReloads() throws Exception {
		Files.writeString(configFile().toPath(), DEFAULTS.replace("LogMessages: true", "LogMessages: false"));
		start();
		assertFalse(this.plugin.config.getBoolean("General.LogMessages"));
		assertTrue(this.plugin.config.getBoolean("General.UpdateChecker"));
		// A key that is absent reads as 0, false, an empty string or an empty list, never as null.
		assertEquals(0, this.plugin.config.getInt("General.Missing"));
		assertEquals(0, this.plugin.config.getDouble("General.Missing"));
		assertEquals(0, this.plugin.config.getLong("General.Missing"));
		assertFalse(this.plugin.config.getBoolean("General.Missing"));
		assertEquals("", this.plugin.config.getString("General.Missing"));
		assertTrue(this.plugin.config.getStringList("General.Missing").isEmpty());
		// set writes to disk at once: UpdateChecker turns false in the file, yet Missing, set to
		// true, does not appear there.
		this.plugin.config.set("General.UpdateChecker", false);
		this.plugin.config.set("General.Missing", true);
		assertEquals("General:\n  LogMessages: false\n  UpdateChecker: false\n  UpdatesInGame: true\n", Files.readString(configFile().toPath()));
		// The change survives a reload because it was already saved to disk.
		this.plugin.config.reload();
		assertFalse(this.plugin.config.getBoolean("General.UpdateChecker"));
		configFile().delete();
		// With the file deleted, save rewrites it from the values held in memory.
		this.plugin.config.save();
		assertTrue(Files.readString(configFile().toPath()).contains("UpdateChecker: false"));
	}

	@Test
	void pluginLoggerInfoFormatAndBroadcast() throws Exception {
		// Keys are given as "Name" and "version", so their case does not matter; website gives
		// null because plugin.yml has no such field.
		assertEquals("DeathStare", this.plugin.log.GetInfo("Name"));
		assertEquals("1.0", this.plugin.log.GetInfo("version"));
		assertEquals("MelroRex", this.plugin.log.GetInfo("author"));
		assertTrue(this.plugin.log.GetInfo("description").startsWith("Kills the player"));
		assertNull(this.plugin.log.GetInfo("website"));
		// With colour on, the prefix is coloured and &a becomes §a; with colour off, every colour
		// code is removed.
		assertEquals("\u00A7f[\u00A73DeathStare\u00A7f] \u00A7f\u00A7ahi", this.plugin.log.Format(true, "&ahi"));
		assertEquals("[DeathStare] hi", this.plugin.log.Format(false, "&ahi"));
		// Alice and Bob hold permission "p" and Carol holds none.
		run("join Alice p", "join Bob p", "join Carol");
		this.output.reset();
		// Only holders of "p" who are not listed receive the message, and "alice" in lower case
		// excludes Alice; the text is logged to the console afterwards.
		this.plugin.log.Broadcast(Arrays.asList("alice"), "&ahello", "p");
		assertEquals("[to Bob] [DeathStare] hello\n[INFO] [DeathStare] hello\n", this.output.toString());
		this.output.reset();
		// A null permission sends the message to every online player who is not excluded.
		this.plugin.log.Broadcast(Arrays.asList("alice"), "hello", null);
		assertEquals("[to Bob] [DeathStare] hello\n[to Carol] [DeathStare] hello\n[INFO] [DeathStare] hello\n", this.output.toString());
		this.output.reset();
		// Each method logs at its own level name, WARNING or SEVERE.
		this.plugin.log.LogWarning("careful");
		this.plugin.log.LogSevere("broken");
		assertEquals("[WARNING] [DeathStare] careful\n[SEVERE] [DeathStare] broken\n", this.output.toString());
	}
}
