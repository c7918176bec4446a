package net.meltelor.simplesethomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.StandInServer;
import org.bukkit.plugin.java.StandInServer.StandInPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Enables the plug-in through the stand-in server's loader and runs commands as alice.
class SimpleSethomesTest {
    /**
     * JUnit gives each test a new empty folder, so config and homes never carry between tests.
     */
    @TempDir
    File server;
    SimpleSethomes plugin;
    StandInPlayer alice = new StandInPlayer("alice");

    @BeforeEach
    void enable() throws Exception {
        // Each call builds and enables a new instance over the same folder, which lets a test
        // restart the plug-in.
        plugin = (SimpleSethomes) StandInServer.load(getClass().getClassLoader(), server);
    }

    private String run(String typed) {
        StandInServer.dispatch(plugin, alice, typed);
        // Only the newest message is checked; a command that sends nothing makes get(-1) throw.
        return alice.messages.get(alice.messages.size() - 1);
    }

    private List<String> tab(String typed) {
        return StandInServer.dispatch(plugin, alice, "tab " + typed);
    }

    @Test
    void enablingRegistersTheCommandsAndWritesTheConfig() {
        for (String name : List.of("sethome", "home", "delhome", "homes")) {
            assertInstanceOf(CommandHandler.class, plugin.getCommand(name).getExecutor());
        }
        for (String name : List.of("sethome", "home", "delhome")) {
            // /homes takes no name, so only these three are checked for a completer.
            assertInstanceOf(CommandHandler.class, plugin.getCommand(name).getTabCompleter());
        }
        assertTrue(new File(server, "plugins/SimpleSethomes/config.yml").isFile());
    }

    @Test
    void homeTakesThePlayerBackToTheSetSpot() {
        assertEquals("Home base set.", run("/sethome base"));
        // Moving away first means a y of 64 afterwards can only come from the trip home to the
        // start spot.
        alice.teleport(new Location(Bukkit.getWorld("world"), 100, 70, 100, 0, 0));
        assertEquals("Welcome to base.", run("/home base"));
        assertEquals(64, alice.getLocation().getY());
    }

    @Test
    void deletedHomeIsNotFound() {
        run("/sethome base");
        assertEquals("Home base deleted.", run("/delhome base"));
        assertEquals("You have no home named base.", run("/delhome base"));
        assertEquals("You have no home named base.", run("/home base"));
    }

    @Test
    void homesListsNamesWithCountAndLimit() {
        assertEquals("You have no homes.", run("/homes"));
        run("/sethome base");
        run("/sethome mine");
        // Names list in the order set; 3 is the limit with no extra permission.
        assertEquals("Your homes (2/3): base, mine", run("/homes"));
    }

    @Test
    void homesAreKeptAcrossDisableAndEnable() throws Exception {
        alice.teleport(new Location(Bukkit.getWorld("world"), 10.5, 70, -3, 90, 10));
        run("/sethome base");
        plugin.onDisable();
        enable();
        // A new player of the same name gets the same UUID but starts at 0, 64, 0, so the checked
        // spot comes only from the reloaded home.
        alice = new StandInPlayer("alice");
        run("/home base");
        Location loc = alice.getLocation();
        assertEquals(List.of("world", 10.5, 90f), List.of(loc.getWorld().getName(), loc.getX(), loc.getYaw()));
    }

    @Test
    void homeLimitsFollowPermissions() {
        run("/sethome a");
        run("/sethome b");
        run("/sethome c");
        assertEquals("You have reached your limit of 3 homes.", run("/sethome d"));
        // Re-setting an existing name at the limit is allowed, since it adds no home.
        assertEquals("Home a set.", run("/sethome a"));
        alice.permissions.add("simplesethomes-vip");
        assertEquals("Home d set.", run("/sethome d"));
        alice.permissions.add("simplesethomes-unlimited");
        assertEquals("Your homes (4/∞): a, b, c, d", run("/homes"));
    }

    @Test
    void consoleAndMissingNameGetTheirTexts() {
        List<String> console = new ArrayList<>();
        // A lambda gives a sender that is not a Player, standing in for the console.
        CommandSender sender = message -> console.add(((TextComponent) message).content());
        StandInServer.dispatch(plugin, sender, "/home base");
        assertEquals(List.of("Only players can use this command."), console);
        assertEquals("Usage: /delhome <name>", run("/delhome"));
    }

    @Test
    void tabCompletesHomeNamesByPrefixIgnoringCase() {
        run("/sethome Base");
        run("/sethome bed");
        run("/sethome mine");
        // "Base" matches prefix b, so matching ignores case while results keep the stored case.
        assertEquals(List.of("Base", "bed"), tab("/home b"));
        assertEquals(List.of("mine"), tab("/delhome MI"));
        assertEquals(List.of(), tab("/sethome b"));
    }

    @Test
    void languageWithNoFileFallsBackToEnglish() throws Exception {
        // saveDefaultConfig leaves an existing file alone, so this language is what the re-enabled
        // plug-in reads.
        Files.writeString(new File(server, "plugins/SimpleSethomes/config.yml").toPath(), "language: xx_yy\n");
        enable();
        assertEquals("You have no homes.", run("/homes"));
    }
}
