package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.sollenex.objects.ExchangeZone;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/** Each run enables the plug-in in the stand-in console, as a server would, and disables it at the end. */
class SecuredExchangesTest {
	/**
	 * Joins admin at 0 64 0 in world; the words after the coordinates are the only permissions
	 * admin gets.
	 */
	static final String ADMIN = "join admin world 0 64 0 securesexchanges.zone.edit.add securesexchanges.zone.edit.delete securesexchanges.zone.display.list securesexchanges.zone.display.info securesexchanges.zone.display.help";
	/**
	 * Starts zone market at admin's spot with s and a as its permissions, then moves admin and
	 * sets the other corner, so the box runs from 0 64 0 to 10 70 -10.
	 */
	static final String MARKET = ADMIN + "\nadmin /se zone add market s a\nmove admin world 10 70 -10\nadmin /se zone corner";
	/**
	 * alice gets only s and bob only a, and both stand inside market; the refusals below show that
	 * s lets a player send and a lets one accept.
	 */
	static final String TRADERS = "join alice world 5 65 -5 s\njoin bob world 6 66 -6 a\nhold alice DIAMOND 3\nhold bob EMERALD 10";

	@BeforeEach
	void noConfig() throws Exception {
		Files.deleteIfExists(Path.of("plugins/SecuredExchanges/config.yml"));
	}

	/**
	 * The output is read back as UTF-8 so the § colour codes survive.
	 */
	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Console.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void versionHelpAndConsoleRefused() throws Exception {
		String out = run(ADMIN, "admin /se", "admin /se help", "console /se");
		assertTrue(out.startsWith("[admin] §6[SecuredExchanges] Secured exchanges plugin v1.0"));
		assertTrue(out.contains("SECURED EXCHANGES HELP"));
		assertTrue(out.endsWith("[console] You can't use /se via command blocks or console.\n[console] /se <help|send|accept|zone> ...\n"));
	}

	@Test
	void zonesAreAddedListedAndKeptUntilDeleted() throws Exception {
		assertTrue(run(MARKET, "admin /se zone list").contains("EXCHANGED ZONES §e<<<\n[admin] \n§6Exchange zone 'market' §6(world)\n§e  >> 0 64 0 | 10 70 -10"));
		// This second run reads the config that the first run saved, so market is still there
		// until delete removes it.
		String out = run(ADMIN, "admin /se zone info market", "admin /se zone info nope", "admin /se zone delete market", "admin /se zone list");
		assertTrue(out.startsWith("[admin] §6Exchange zone 'market' §6(world)\n§e  >> 0 64 0 | 10 70 -10\n  >> s\n  >> a"));
		assertTrue(out.contains("§cNo exchange zone has this name."));
		assertTrue(out.contains("No zone found."));
		assertTrue(run(ADMIN, "admin /se zone list").contains("No zone found."));
	}

	@Test
	void cornerWithoutAddAndPermissionMissing() throws Exception {
		String out = run(ADMIN, "admin /se zone corner", "join guest world 0 64 0", "guest /se zone add z s a");
		assertTrue(out.startsWith("[admin] §cYou aren't currently creating an exchange zone."));
		assertTrue(out.contains("[guest] §cSorry guest, you don't have the permission to do that."));
	}

	@Test
	void exchangeSwapsHeldItemsThroughBothCommands() throws Exception {
		// After the first swap bob holds DIAMOND x 3, so the second pair of commands trades the
		// stacks back; the last /se send lacks a name.
		String out = run(MARKET, TRADERS, "alice /ses bob", "bob /sea alice", "alice /se send bob", "bob /se accept alice", "alice /se send");
		assertTrue(out.contains("[bob] §aExchange done! You received DIAMOND x 3 from alice.\n[alice] §aExchange done! You received EMERALD x 10 from bob."));
		assertTrue(out.contains("[bob] §aExchange done! You received EMERALD x 10 from alice.\n[alice] §aExchange done! You received DIAMOND x 3 from bob."));
		assertTrue(out.endsWith("[alice] §cInvalid usage. Type /se help to see the commands.\n[alice] /se <help|send|accept|zone> ...\n"));
	}

	@Test
	void sendAndAcceptRefusalsChangeNothing() throws Exception {
		// carl stands at x 50, outside market, so both his commands are refused; bob's first
		// accept fails because alice's request now points at carl, and the last one fails once
		// alice has moved out.
		String out = run(MARKET, TRADERS, "join carl world 50 64 0 s a", "carl /ses bob", "carl /sea bob", "bob /ses alice", "alice /ses dave", "alice /ses carl",
				"bob /sea alice", "alice /sea bob", "alice /ses bob", "move alice world 50 64 0", "bob /sea alice");
		assertEquals(2, out.split("\\[carl\\] §cYou must stand in an exchange zone").length - 1);
		for(String refusal : new String[] {"[bob] §cSorry bob", "[alice] §cdave is not online.", "[bob] §calice§c hasn't asked you", "[alice] §cSorry alice", "[bob] §calice§c isn't in your exchange zone."})
			assertTrue(out.contains(refusal), refusal);
		assertFalse(out.contains("Exchange done"));
	}

	@Test
	void tabCompletion() throws Exception {
		// "/se " ends with a space, so the first completion is asked for an empty last word.
		assertTrue(run(MARKET, "admin tab /se ", "admin tab /se zone info m", "admin tab /se zone d").endsWith("[send, accept, zone, help]\n[market]\n[delete]\n"));
	}

	@Test
	void isInZoneBoundsAreInclusiveEitherWayRoundInOneWorld() {
		ExchangeZone zone = new ExchangeZone(null, "z", at("w", 10, 0, 0), at("w", 4, 5, 5), "s", "a");
		assertTrue(zone.isInZone(at("w", 4, 5, 0)));
		assertTrue(zone.isInZone(at("w", 10, 0, 5)));
		// The two points above sit on the corners of x 4 to 10, y 0 to 5 and z 0 to 5 and pass,
		// while 10.1 on x and -0.1 on y fall just outside.
		assertFalse(zone.isInZone(at("w", 10.1, 2, 2)));
		assertFalse(zone.isInZone(at("w", 5, -0.1, 2)));
		assertFalse(zone.isInZone(at("other", 5, 2, 2)));
	}

	static Location at(String world, double x, double y, double z) {
		return new Location(Bukkit.getWorld(world), x, y, z);
	}
}
