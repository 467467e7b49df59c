package org.bukkit.plugin;

/** Stand-in for Bukkit's Plugin interface, which ProtocolLib's listeners are given. */
public interface Plugin {
}
