/*
 * Stand-in for the publisher SDK (com.gd.sdk), which no registry serves: only what the game calls.
 */
package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

public interface GamedreamerCheckServerListener {

	void onCheckServer(Server server);
}
