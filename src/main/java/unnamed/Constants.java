/*
 * A single static shared by every caller, zero until assigned.
 */
package unnamed;

/**
 * The name type the client's names are cleaned with.
 */
public class Constants {
	static int nameType;
}
