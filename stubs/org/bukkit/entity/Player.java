package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player, as far as the plug-in uses it: a command sender. */
public interface Player extends CommandSender {
}
