package unnamed;

/**
 * The scene a TileDrawer draws from.
 */
public class Scene2 {
}
