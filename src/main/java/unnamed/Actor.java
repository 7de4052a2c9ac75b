package unnamed;

/**
 * A moving entity of the scene.
 */
public class Actor {
	int energyKey;
}
