/*
 * Stand-in for the publisher SDK (com.gd.sdk), which no registry serves: only what the game calls.
 */
package com.gd.sdk.listener;

public interface GamedreamerStartListener {

	void onSuccess();

	void onExit();
}
