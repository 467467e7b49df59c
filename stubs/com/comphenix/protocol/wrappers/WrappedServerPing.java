package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ProtocolLib's WrappedServerPing: the status response, here only its player sample. */
public class WrappedServerPing {

	private List<WrappedGameProfile> players = new ArrayList<WrappedGameProfile>();

	public void setPlayers(Iterable<? extends WrappedGameProfile> profile) {
		players = new ArrayList<WrappedGameProfile>();
		profile.forEach(players::add);
	}

	public List<WrappedGameProfile> getPlayers() {
		return players;
	}
}
