/*
 * Holds the client's connection settings in static fields: a server host and port that can be
 * reassigned at runtime, and a fixed JDBC connection string with database credentials.
 */
package com.valnero.game.network.packet;

public class NetworkSettings {

	public static String HOST = "203.0.113.10";
	public static int PORT = 6667;
	
	public final static String CONNECTION_STRING = "jdbc:mysql://localhost/server1";
	public final static String CONNECTION_USERNAME = "root";
	public final static String CONNECTION_PASSWORD = "YOUR_DB_PASSWORD";
}
