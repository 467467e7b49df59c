/*
 * Runs the plug-in end to end: each test writes a config.yml into a fresh temporary folder,
 * enables the plug-in with a new Server and checks the messages from run or the player sample from
 * ping. A loopback FeedServer answers the update check from one shared files.rss copy.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FeedServer;
import standin.Server;

/** Runs the plug-in's jobs through the stand-in server, with the update feed on a loopback port. */
class PingNachrichtTest {

	@TempDir
	static Path feedDir;
	static Path rss;

	@TempDir
	File dir;

	@BeforeAll
	static void startFeed() throws Exception {
		rss = Files.copy(Path.of("stubs/files.rss"), feedDir.resolve("files.rss"));
		// With the HTTP proxy pointed at the loopback feed server, every http URL the JVM opens
		// goes there and gets files.rss back, whatever its path. Port 0 picks a free port, and the
		// bound port is read back from the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(FeedServer.start(0, rss).getAddress().getPort()));
	}

	/** Starts on a config.yml holding these keys under PingNachricht, past the first start. */
	private Server start(String... keys) throws Exception {
		File folder = new File(dir, "plugins/PingNachricht");
		folder.mkdirs();
		new File(folder, "RESET.FILE").createNewFile();
		// Each key becomes a line indented two spaces, e.g. start("Language: en") writes
		// "PingNachricht:\n  Language: en\n".
		Files.writeString(config(), "PingNachricht:\n  " + String.join("\n  ", keys) + "\n");
		return new Server(dir);
	}

	private Path config() {
		return dir.toPath().resolve("plugins/PingNachricht/config.yml");
	}

	@Test
	void firstStartWritesTheDefaultsAndALaterStartKeepsEdits() throws Exception {
		// There is no data folder yet, so this is a first start.
		new Server(dir);
		assertTrue(new File(dir, "plugins/PingNachricht/RESET.FILE").exists());
		String defaults = "PingNachricht:\n  Auto-Updater: true\n  Language: en\n  PlayerCountMessage:\n"
				+ "  - §3§m------------------------\n  - §7§lWillkommen!\n  - §3§m------------------------\n";
		assertEquals(defaults, Files.readString(config()));
		Files.writeString(config(), defaults.replace("Language: en", "Language: de"));
		// A new Server on the same folder rereads config.yml, so the German help line shows the
		// edit was kept.
		assertEquals("§7Haupt-Befehl!", new Server(dir).run("pn").get(3));
	}

	@Test
	void pingShowsTheConfiguredLinesWithColorCodes() throws Exception {
		// '&7Hi' comes back as §7Hi, while a line that already holds § is left as it is.
		assertEquals(List.of("§7Hi", "§3§lThere"), start("Language: en", "PlayerCountMessage: ['&7Hi', '§3§lThere']").ping());
	}

	@Test
	void helpIsShownInTheConfiguredLanguage() throws Exception {
		assertEquals("§7Main Command!", start("Language: en").run("pn").get(3));
		assertEquals("§7Haupt-Befehl!", start("Language: de").run("op Steve PingNachricht").get(3));
		// pn and pingnachricht are both matched, ignoring case, against plugin.yml's command and
		// aliases.
		assertEquals("§7Alterar o idioma!", start("Language: pt-br").run("pingnachricht").get(6));
	}

	@Test
	void languageIsSetSavedAndConfirmedInIt() throws Exception {
		Server server = start("Language: en");
		assertEquals(List.of("§b§lPingNachricht §7>> Idioma alterado para: §aPortuguês"), server.run("op Steve pn language pt-br"));
		// "DE" in capitals is still accepted.
		assertEquals(List.of("§b§lPingNachricht §7>> Sprache geändert zu: §aDeutsch"), server.run("pn language DE"));
		// A new Server picks up the saved language, so the change reached config.yml.
		assertEquals("§7Haupt-Befehl!", new Server(dir).run("pn").get(3));
		assertEquals(List.of("§b§lPingNachricht §7>> Language changed to: §aEnglish"), server.run("pn language en"));
	}

	@Test
	void anotherLanguageListsTheLanguagesWithTheCurrentMarked() throws Exception {
		// fr is not a known language, so the list of languages is sent instead.
		assertTrue(start("Language: de").run("pn language fr").contains("§aDeutsch: de [Ausgewaehlt]"));
		assertTrue(start("Language: pt-br").run("op Steve pn language fr").contains("§aPortuguês: pt-br"));
	}

	@Test
	void playerWithoutPermissionGetsOnlyTheNotice() throws Exception {
		Server server = start("Language: de");
		// The language stays German, as the next console run shows.
		assertEquals(List.of("§b§lPingNachricht §7>> §4Keine Permissions!", ""), server.run("player Alex pn language en"));
		assertEquals("§7Haupt-Befehl!", server.run("pn").get(3));
	}

	@Test
	void enableLogsTheUpdateNoticeThatTheFeedAndSettingCallFor() throws Exception {
		List<String> log = new ArrayList<String>();
		Logger logger = Logger.getLogger("PingNachricht");
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		try {
			start("Auto-Updater: true", "Language: en");
			// The feed names v1.1 and plugin.yml names 1.0, so enabling the plug-in logs the
			// notice, both versions and the link.
			assertTrue(log.containsAll(List.of("A new version is aviable!", "Own Version: 1.0", "New Version: 1.1", "http://dev.bukkit.org/bukkit-plugins/pingnachricht/files/v1.1")));
			log.clear();
			start("Auto-Updater: false", "Language: de");
			assertTrue(log.contains("Auto-Updater ist auf 'false'.") && !log.contains("Eine neue Version ist verfuegbar!"));
			log.clear();
			// With both versions at 1.0, nothing at all is logged.
			Files.writeString(rss, Files.readString(rss).replace("v1.1", "v1.0"));
			start("Auto-Updater: true", "Language: en");
			assertEquals(List.of(), log);
			// A feed that can't be parsed costs one warning, and the plug-in still enables and
			// answers commands.
			Files.writeString(rss, "not a feed");
			assertEquals("§7Main Command!", start("Auto-Updater: true", "Language: en").run("pn").get(3));
			assertEquals(1, log.size());
		} finally {
			logger.removeHandler(handler);
			// The feed copy is static and shared, so it is restored for the tests that run after
			// this one.
			Files.copy(Path.of("stubs/files.rss"), rss, StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
