package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

/** Stand-in for ProtocolLib's PacketContainer: a packet of one type and the server ping it carries. */
public class PacketContainer {

	private final PacketType type;
	private final List<WrappedServerPing> serverPings = List.of(new WrappedServerPing());

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return new StructureModifier<WrappedServerPing>(serverPings);
	}
}
