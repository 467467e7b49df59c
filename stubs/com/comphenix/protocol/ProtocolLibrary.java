package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

/**
 * Stand-in for ProtocolLib's entry point. Its manager keeps the listeners that are added and sends
 * an outgoing packet through each listener whose sending types hold the packet's type.
 */
public class ProtocolLibrary {

	private static ProtocolManager manager;

	public static ProtocolManager getProtocolManager() {
		return manager;
	}

	/** Called by the stand-in server before it enables a plug-in: a new manager with no listeners. */
	public static void enable() {
		List<PacketListener> listeners = new ArrayList<PacketListener>();
		manager = new ProtocolManager() {
			@Override
			public void addPacketListener(PacketListener listener) {
				listeners.add(listener);
			}

			@Override
			public void sendServerPacket(Player receiver, PacketContainer packet) {
				for(PacketListener listener : listeners) {
					if(listener.getSendingWhitelist().getTypes().contains(packet.getType())) {
						listener.onPacketSending(new PacketEvent(packet));
					}
				}
			}
		};
	}
}
