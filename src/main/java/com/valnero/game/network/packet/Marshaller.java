package com.valnero.game.network.packet;

/**
 * Supplies an empty packet for a header type and id, or null to fall back on the built-in tables.
 */
public interface Marshaller {
	Packet marshall(int type, int id);
}
