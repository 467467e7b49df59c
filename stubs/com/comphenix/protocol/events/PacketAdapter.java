/*
 * Listener base keeping only its types, ignoring plugin, priority, options.
 */
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

/** Stand-in for ProtocolLib's PacketAdapter: a listener of the given packet types. */
public abstract class PacketAdapter implements PacketListener {

	private final ListeningWhitelist sendingWhitelist;

	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, Iterable<? extends PacketType> types, ListenerOptions... options) {
		sendingWhitelist = new ListeningWhitelist(types);
	}

	@Override
	public void onPacketSending(PacketEvent event) {
	}

	@Override
	public ListeningWhitelist getSendingWhitelist() {
		return sendingWhitelist;
	}
}
