package com.comphenix.protocol;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

/** Stand-in for ProtocolLib's ProtocolManager: takes packet listeners and sends packets through them. */
public interface ProtocolManager {

	void addPacketListener(PacketListener listener);

	void sendServerPacket(Player receiver, PacketContainer packet);
}
