/*
 * One static flag, false until it is set.
 */
package unnamed;

/**
 * Whether the session has sound enabled.
 */
public class SessionFlags {
	static boolean enabled;
}
