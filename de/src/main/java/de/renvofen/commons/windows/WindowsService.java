/*
 * Read-only view of one Windows service: its name, display name, executable path and state, plus a
 * stop action.
 */
package de.renvofen.commons.windows;

import java.io.IOException;

public interface WindowsService {

	public enum State {
		STOPPED,
		START_PENDING,
		STOP_PENDING,
		RUNNING,
		CONTINUE_PENDING,
		PAUSE_PENDING,
		PAUSED,
		UNKNOWN
	};	
	
	public String getName();
	
	public String getDisplayName();
	
	public String getPath();
	
	public State getState();
	
	public void stop() throws IOException, InterruptedException;
}
