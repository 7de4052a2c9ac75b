package unnamed;

/**
 * What an AudioFilter belongs to.
 */
public class FilterOwner {
}
