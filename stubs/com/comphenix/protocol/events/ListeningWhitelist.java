package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

/** Stand-in for ProtocolLib's ListeningWhitelist: the packet types a listener is told of. */
public class ListeningWhitelist {

	private final Set<PacketType> types = new HashSet<PacketType>();

	public ListeningWhitelist(Iterable<? extends PacketType> types) {
		types.forEach(this.types::add);
	}

	public Set<PacketType> getTypes() {
		return types;
	}
}
