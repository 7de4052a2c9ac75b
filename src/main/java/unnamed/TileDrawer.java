/*
 * Callback that draws one scene tile, given level, tile coordinates, camera position and flags.
 */
package unnamed;

public interface TileDrawer {
    void drawTile(Scene2 scene, int level, int tileX, int tileY, int cameraX, int cameraY, int cameraZ, int flags);

    static String getName(NamedEntry entry) {
        return entry.name;
    }
}
