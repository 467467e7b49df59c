package com.comphenix.protocol.events;

/** Stand-in for ProtocolLib's PacketEvent: one packet on its way. */
public class PacketEvent {

	private final PacketContainer packet;

	public PacketEvent(PacketContainer packet) {
		this.packet = packet;
	}

	public PacketContainer getPacket() {
		return packet;
	}
}
