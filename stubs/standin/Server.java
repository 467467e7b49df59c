package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

/**
 * Stand-in for the Bukkit server that hosts the plug-in: loads it as plugin.yml describes, enables
 * it with the data folder DIR/plugins/NAME, and runs command lines and server-list pings.
 */
public class Server {

	private final PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;

	public Server(File dir) throws ReflectiveOperationException {
		ProtocolLibrary.enable();
		plugin = (JavaPlugin)Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(dir, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	/** Sends a status response through ProtocolLib's listeners and returns its player sample. */
	public List<String> ping() {
		PacketContainer packet = new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO);
		ProtocolLibrary.getProtocolManager().sendServerPacket(null, packet);
		List<String> names = new ArrayList<String>();
		for(WrappedGameProfile profile : packet.getServerPings().read(0).getPlayers()) {
			names.add(profile.getName());
		}
		return names;
	}

	/**
	 * Runs a command line as the console, or after "op NAME" as a player with every permission and
	 * after "player NAME" as one with none. Returns the messages the sender was sent.
	 */
	public List<String> run(String line) {
		List<String> words = new ArrayList<String>(Arrays.asList(line.trim().split("\\s+")));
		Console sender = new Console();
		if(words.size() > 2 && (words.get(0).equals("op") || words.get(0).equals("player"))) {
			sender = new Person(words.get(0).equals("op"));
			words.subList(0, 2).clear();
		}
		String label = words.remove(0);
		for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			List<?> aliases = (List<?>)command.getValue().getOrDefault("aliases", List.of());
			if(command.getKey().equalsIgnoreCase(label) || aliases.stream().anyMatch(alias -> label.equalsIgnoreCase(alias.toString()))) {
				plugin.onCommand(sender, new Command(command.getKey()), label, words.toArray(new String[0]));
				return sender.messages;
			}
		}
		sender.sendMessage("Unknown command");
		return sender.messages;
	}

	/** Starts in the folder args[0] ("server" by default) and reads lines until "stop". */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			if(line.equals("ping")) {
				server.ping().forEach(System.out::println);
			}
			else if(!line.isBlank()) {
				server.run(line);
			}
		}
	}

	private static class Console implements CommandSender {

		final List<String> messages = new ArrayList<String>();

		@Override
		public void sendMessage(String message) {
			System.out.println(message);
			messages.add(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	private static class Person extends Console implements Player {

		private final boolean op;

		Person(boolean op) {
			this.op = op;
		}

		@Override
		public boolean hasPermission(String name) {
			return op;
		}
	}
}
