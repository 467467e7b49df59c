package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor, with the one member the plug-in calls. BungeeCord's chat
 * library does the work, as it does inside Bukkit.
 */
public enum ChatColor {
	;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
