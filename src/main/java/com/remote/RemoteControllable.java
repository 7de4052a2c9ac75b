package com.remote;

/**
 * A plugin that {@link RemotePlugin} can report on and pause or resume.
 */
public interface RemoteControllable
{
	/** The name the remote addresses the plugin by. */
	String remoteName();

	/** The plugin's state, as lines of text. */
	String remoteStatus();

	void remotePause();

	void remoteResume();

	boolean remoteIsPaused();
}
