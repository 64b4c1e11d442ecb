package pl.lorronia.util;

/**
 * Executes actions on the thread that handles results.
 */
public interface PostExecutionThread {
	
	/**
	 * Runs the given action on the thread that handles results.
	 */
	public void post(Runnable runnable);
}
