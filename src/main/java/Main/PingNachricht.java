/*
 * A Bukkit plugin that answers one command, which shows help text or switches a display language
 * stored in config, and that replaces the player sample of every server-list status response with
 * lines from the config. onEnable runs first. It seeds config defaults once, guarded by a marker
 * file, and saves the config. It then turns the configured lines into game profiles held in a
 * shared list, registers an asynchronous ProtocolLib listener that reads that list, and logs an
 * update or updater-off notice. onCommand rereads the language key from config on each call, so a
 * change made by the language subcommand affects the very next message.
 */
package Main;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PingNachricht extends JavaPlugin {

	/**
	 * Set from getLogger() at the start of onEnable and used there for the update notices.
	 */
	protected Logger log;
	/**
	 * Created in onEnable with a feed address; its methods are called only when the Auto-Updater
	 * setting is true.
	 */
	protected UpdateChecker updateChecker;

	/**
	 * Sample entries sent with every status response. The list is filled in onEnable before the
	 * packet listener is registered, and after that it is only read by that listener, which may
	 * run off the main server thread.
	 */
	private List<WrappedGameProfile> message = new ArrayList<WrappedGameProfile>();

	/**
	 * Handles /PingNachricht for players and the console; only players need the pingnachricht.main
	 * permission. Every path returns true, so Bukkit never prints the command's usage text, even
	 * when nothing was sent back. One argument, a first argument other than language, or a stored
	 * language outside en, de and pt-br all end silently at the final return.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Stays null for any non-player sender, such as the console, which routes the call to the
		// second branch below.
		Player p = null;
		if(sender instanceof Player) {
			p = (Player)sender;
		}

		// Compares against the command's registered name rather than the typed label, so the /pn
		// alias also passes.
		if(cmd.getName().equalsIgnoreCase("PingNachricht")) {
			if(p != null) {
				if(p.hasPermission("pingnachricht.main")) {
					// With no arguments the help page is printed in the stored language; the
					// setting is read again from config for each comparison.
					if(args.length == 0) {
						if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
							p.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
							p.sendMessage("");
							p.sendMessage("§b/PingNachricht");
							p.sendMessage("§7Main Command!");
							p.sendMessage("§7Alias: §b/pn");
							p.sendMessage("");
							p.sendMessage("§b/PingNachricht language [shortcut]");
							p.sendMessage("§7Change the language!");
							p.sendMessage("");
							return true;
						}
						else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
							p.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
							p.sendMessage("");
							p.sendMessage("§b/PingNachricht");
							p.sendMessage("§7Haupt-Befehl!");
							p.sendMessage("§7Alias: §b/pn");
							p.sendMessage("");
							p.sendMessage("§b/PingNachricht language [Abkürzung]");
							p.sendMessage("§7Ändert die Sprache!");
							p.sendMessage("");
							return true;
						}
						else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
							p.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
							p.sendMessage("");
							p.sendMessage("§b/PingNachricht");
							p.sendMessage("§7Comandos: §b/pn");
							p.sendMessage("");
							p.sendMessage("§b/PingNachricht language [abreviatura]");
							p.sendMessage("§7Alterar o idioma!");
							p.sendMessage("");
							return true;
						}
					}
					else if(args.length >= 2) {
						if(args[0].equalsIgnoreCase("language")) {
							if(args[1].equalsIgnoreCase("de")) {
								// The value is written to disk at once, so it survives restarts
								// and is used by the next command and by the notices at the next
								// enable.
								getConfig().set("PingNachricht.Language", "de");
								saveConfig();
								p.sendMessage("§b§lPingNachricht §7>> Sprache geändert zu: §aDeutsch");
								return true;
							}
							else if(args[1].equalsIgnoreCase("en")) {
								getConfig().set("PingNachricht.Language", "en");
								saveConfig();
								p.sendMessage("§b§lPingNachricht §7>> Language changed to: §aEnglish");
								return true;
							}
							else if(args[1].equalsIgnoreCase("pt-br")) {
								getConfig().set("PingNachricht.Language", "pt-br");
								saveConfig();
								p.sendMessage("§b§lPingNachricht §7>> Idioma alterado para: §aPortuguês");
								return true;
							}
							else if(!args[1].equalsIgnoreCase("pt-br") || !args[1].equalsIgnoreCase("de") || !args[1].equalsIgnoreCase("en") || args[1].equalsIgnoreCase("")) {
								if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
									p.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
									p.sendMessage("");
									p.sendMessage("§7Verfügbare Sprachen");
									p.sendMessage("");
									p.sendMessage("§aDeutsch: de [Ausgewählt]");
									p.sendMessage("§7Englisch: en");
									p.sendMessage("§7Portugiesisch: pt-br");
									p.sendMessage("");
									p.sendMessage("§b/pn language [Abkürzung]");
									return true;
								}
								else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
									p.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
									p.sendMessage("");
									p.sendMessage("§7Aviable languages");
									p.sendMessage("");
									p.sendMessage("§7German: de");
									p.sendMessage("§aEnglish: en [selected]");
									p.sendMessage("§7Portuguese: pt-br");
									p.sendMessage("");
									p.sendMessage("§b/pn language [shortcut]");
									return true;
								}
								else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
									p.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
									p.sendMessage("");
									p.sendMessage("§7Idiomas disponíveis");
									p.sendMessage("");
									p.sendMessage("§7Alemão: de");
									p.sendMessage("§7Inglês: en");
									p.sendMessage("§aPortuguês: pt-br");
									p.sendMessage("");
									p.sendMessage("§b/pn language [abreviatura]");
									return true;
								}
							}
						}
					}
				}
				else {
					// A player without pingnachricht.main gets only a denial line in the stored
					// language, and the config is left untouched.
					if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
						p.sendMessage("§b§lPingNachricht §7>> §4No Permissions!");
						p.sendMessage("");
						return true;
					}
					else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
						p.sendMessage("§b§lPingNachricht §7>> §4Keine Permissions!");
						p.sendMessage("");
						return true;
					}
					else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
						p.sendMessage("§b§lPingNachricht §7>> §4nenhuma permissão!");
						p.sendMessage("");
						return true;
					}
				}
			}

			else if(p == null) {
				if(args.length == 0) {
					if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
						sender.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
						sender.sendMessage("");
						sender.sendMessage("§b/PingNachricht");
						sender.sendMessage("§7Main Command!");
						sender.sendMessage("§7Alias: §b/pn");
						sender.sendMessage("");
						sender.sendMessage("§b/PingNachricht language [shortcut]");
						sender.sendMessage("§7Change the language!");
						sender.sendMessage("");
						return true;
					}
					else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
						sender.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
						sender.sendMessage("");
						sender.sendMessage("§b/PingNachricht");
						sender.sendMessage("§7Haupt-Befehl!");
						sender.sendMessage("§7Alias: §b/pn");
						sender.sendMessage("");
						sender.sendMessage("§b/PingNachricht language [Abkürzung]");
						sender.sendMessage("§7Aendert die Sprache!");
						sender.sendMessage("");
						return true;
					}
					else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
						sender.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
						sender.sendMessage("");
						sender.sendMessage("§b/PingNachricht");
						sender.sendMessage("§7Comandos: §b/pn");
						sender.sendMessage("");
						sender.sendMessage("§b/PingNachricht language [abreviatura]");
						sender.sendMessage("§7Alterar o idioma!");
						sender.sendMessage("");
						return true;
					}
				}
				else if(args.length >= 2) {
					if(args[0].equalsIgnoreCase("language")) {
						if(args[1].equalsIgnoreCase("de")) {
							getConfig().set("PingNachricht.Language", "de");
							saveConfig();
							sender.sendMessage("§b§lPingNachricht §7>> Sprache geändert zu: §aDeutsch");
							return true;
						}
						else if(args[1].equalsIgnoreCase("en")) {
							getConfig().set("PingNachricht.Language", "en");
							saveConfig();
							sender.sendMessage("§b§lPingNachricht §7>> Language changed to: §aEnglish");
							return true;
						}
						else if(args[1].equalsIgnoreCase("pt-br")) {
							getConfig().set("PingNachricht.Language", "pt-br");
							saveConfig();
							sender.sendMessage("§b§lPingNachricht §7>> Idioma alterado para: §aPortuguês");
							return true;
						}
						else if(!args[1].equalsIgnoreCase("pt-br") || !args[1].equalsIgnoreCase("de") || !args[1].equalsIgnoreCase("en") || args[1].equalsIgnoreCase("")) {
							if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
								sender.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
								sender.sendMessage("");
								sender.sendMessage("§7Verfügbare Sprachen");
								sender.sendMessage("");
								sender.sendMessage("§aDeutsch: de [Ausgewaehlt]");
								sender.sendMessage("§7Englisch: en");
								sender.sendMessage("§7Portugiesisch: pt-br");
								sender.sendMessage("");
								sender.sendMessage("§b/pn language [Abkuerzung]");
								return true;
							}
							else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
								sender.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
								sender.sendMessage("");
								sender.sendMessage("§7Aviable languages");
								sender.sendMessage("");
								sender.sendMessage("§7German: de");
								sender.sendMessage("§aEnglish: en [selected]");
								sender.sendMessage("§7Portuguese: pt-br");
								sender.sendMessage("");
								sender.sendMessage("§b/pn language [shortcut]");
								return true;
							}
							else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
								sender.sendMessage("§7§m----------{§r §b§lPingNachricht §7§m}----------");
								sender.sendMessage("");
								sender.sendMessage("§7Idiomas disponíveis");
								sender.sendMessage("");
								sender.sendMessage("§7Alemão: de");
								sender.sendMessage("§7Inglês: en");
								sender.sendMessage("§aPortuguês: pt-br");
								sender.sendMessage("");
								sender.sendMessage("§b/pn language [abreviatura]");
								return true;
							}
						}
					}
				}
			}
		}
		// Reached when no branch above replied; returning true keeps Bukkit from showing the usage
		// message.
		return true;
	}

	/**
	 * Order matters here: the config is defaulted and saved before the sample list is built from
	 * it, and the list is filled before the listener that reads it is registered.
	 */
	@Override
	public void onEnable() {
		log = getLogger();
		updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/pingnachricht/files.rss");

		// RESET.FILE in the data folder marks that defaults were written. Without it, the three
		// keys are overwritten, e.g. Language becomes en even if an existing config said de. Once
		// the marker exists, later enables keep whatever the config holds, and deleting the marker
		// resets these keys at the next enable.
		if(!new File(getDataFolder(), "RESET.FILE").exists()) {
			try {
				getConfig().set("PingNachricht.Auto-Updater", true);
				getConfig().set("PingNachricht.Language", "en");
				// The default sample is three lines that already carry section-sign color codes,
				// so the & translation below leaves them as they are.
				getConfig().set("PingNachricht.PlayerCountMessage", Arrays.asList("§3§m------------------------", "§7§lWillkommen!", "§3§m------------------------"));
				// The data folder doesn't exist yet at the first enable, so it is made first.
				getDataFolder().mkdirs();
				new File(getDataFolder(), "RESET.FILE").createNewFile();
			} catch (IOException e) {
				// A failed marker creation is only printed. The defaults set above are still saved
				// below, and because the marker is still missing they are written again at the
				// next enable.
				e.printStackTrace();
			}
		}
		// Runs on every enable and writes the in-memory config, including the first-run defaults,
		// to config.yml.
		saveConfig();

		// Each configured line becomes one entry, in order, and & before a code is turned into the
		// § form the client renders, e.g. &7Hi becomes §7Hi. An empty list leaves the sample
		// empty. Edits to the list take effect only at the next enable, since it is read only
		// here.
		for(String str : getConfig().getStringList("PingNachricht.PlayerCountMessage")) {
			// Every entry shares the id string "1"; the name carries the visible text of the line.
			message.add(new WrappedGameProfile("1", ChatColor.translateAlternateColorCodes('&', str)));
		}

		// Registered after message is filled. The listener fires for each outgoing status response
		// packet, which is the reply to a server-list ping, and ASYNC lets ProtocolLib call it
		// outside the main thread.
		ProtocolLibrary.getProtocolManager().addPacketListener(
				new PacketAdapter(
						this,
						ListenerPriority.NORMAL,
						Arrays.asList(PacketType.Status.Server.OUT_SERVER_INFO),
						ListenerOptions.ASYNC
						) {
					@Override
					public void onPacketSending(PacketEvent event) {
						// Replaces the sample player list of the first server-ping field with the
						// configured lines; the player counts and description are not changed
						// here. The same list object is handed to every ping.
						event.getPacket().getServerPings().read(0).setPlayers(message);
					}
				}
				);

		// With Auto-Updater off, updateNeedet() isn't called and the second notice is logged.
		// With it on, the first notice is logged only when an update is reported.
		if(!getConfig().getBoolean("PingNachricht.Auto-Updater") || updateChecker.updateNeedet()) {
			// The setting is read again here to pick the notice. True at this point means
			// updateNeedet() returned true, so the installed version from plugin.yml is logged
			// next to the checker's version and link.
			if(getConfig().getBoolean("PingNachricht.Auto-Updater")) {
				if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
					log.info("");
					log.info("==============================================");
					log.info("");
					log.info("A new version is aviable!");
					log.info("");
					log.info("Own Version: " + this.getDescription().getVersion());
					log.info("New Version: " + updateChecker.getVersion());
					log.info("");
					log.info("Link:");
					log.info(updateChecker.getlink());
					log.info("==============================================");
					log.info("");
				}
				else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
					log.info("");
					log.info("==============================================");
					log.info("");
					log.info("Eine neue Version ist verfuegbar!");
					log.info("");
					log.info("Eigene Version: " + this.getDescription().getVersion());
					log.info("Neue Version: " + updateChecker.getVersion());
					log.info("");
					log.info("Link:");
					log.info(updateChecker.getlink());
					log.info("==============================================");
					log.info("");
				}
				else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
					log.info("");
					log.info("==============================================");
					log.info("");
					log.info("Uma nova versão está disponível!");
					log.info("");
					log.info("Versão antiga: " + this.getDescription().getVersion());
					log.info("Nova versão: " + updateChecker.getVersion());
					log.info("");
					log.info("Detalhes da nova versão:");
					log.info(updateChecker.getlink());
					log.info("==============================================");
					log.info("");
				}
			}
			else if(!getConfig().getBoolean("PingNachricht.Auto-Updater")) {
				// As with every notice in this method, nothing is logged when the stored language
				// is not one of the three known codes.
				if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("en")) {
					log.info("");
					log.info("==============================================");
					log.info("");
					log.info("Auto-Updater set to 'false'.");
					log.info("Checking of the version canceled!");
					log.info("");
					log.info("==============================================");
					log.info("");
				}
				else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("de")) {
					log.info("");
					log.info("==============================================");
					log.info("");
					log.info("Auto-Updater ist auf 'false'.");
					log.info("Ueberpruefen der Version abgebrochen!");
					log.info("");
					log.info("==============================================");
					log.info("");
				}
				else if(getConfig().getString("PingNachricht.Language").equalsIgnoreCase("pt-br")) {
					log.info("");
					log.info("==============================================");
					log.info("");
					log.info("Auto-Updater mudado para 'false'.");
					log.info("Verificação de versão desabilitado!");
					log.info("");
					log.info("==============================================");
					log.info("");
				}
			}
		}
	}
}
