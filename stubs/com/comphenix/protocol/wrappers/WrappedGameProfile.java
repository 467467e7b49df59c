package com.comphenix.protocol.wrappers;

/** Stand-in for ProtocolLib's WrappedGameProfile: an entry of the player sample. */
public class WrappedGameProfile {

	private final String name;

	public WrappedGameProfile(String id, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
