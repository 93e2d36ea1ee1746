/*
 * Log severity levels; ERROR is the only one declared.
 */
package unnamed;

public enum LogLevel {
	ERROR
}
