package com.comphenix.protocol;

/** Stand-in for ProtocolLib's PacketType, holding the one type the plug-in listens to. */
public class PacketType {

	public static class Status {

		public static class Server {

			/** The status response that answers a server-list ping. */
			public static final PacketType OUT_SERVER_INFO = new PacketType();
		}
	}
}
