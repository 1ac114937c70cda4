package com.wt.sdk.interfaces;

/**
 * The game's side of exit: called when the player confirms leaving the game.
 */
public interface ExitIAPListener {
	void onFinish();
}
