/*
 * A single static state value for the login screen.
 */
package unnamed;

/**
 * The login screen's state, read with -226351927; below 3 while logging in.
 */
public class LoginFlags {
	static int loginState;
}
