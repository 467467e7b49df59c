package com.comphenix.protocol.events;

/** Stand-in for ProtocolLib's ListenerOptions. */
public enum ListenerOptions {
	ASYNC
}
