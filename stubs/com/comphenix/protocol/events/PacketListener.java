package com.comphenix.protocol.events;

/** Stand-in for ProtocolLib's PacketListener: told of each outgoing packet of its sending types. */
public interface PacketListener {

	void onPacketSending(PacketEvent event);

	ListeningWhitelist getSendingWhitelist();
}
