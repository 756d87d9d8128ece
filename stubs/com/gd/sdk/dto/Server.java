/*
 * Stand-in for the publisher SDK (com.gd.sdk), which no registry serves: only what the game calls.
 */
package com.gd.sdk.dto;

public class Server {

	private final String servercode;

	public Server(String servercode) {
		this.servercode = servercode;
	}

	public String getServercode() {
		return servercode;
	}
}
