/*
 * A holder of placement fields (size, offsets, rotation, model, visibility) that copyState and
 * copyFields copy as a set. The static readLoginConfig applies a selected World to client globals:
 * the members flag, a logo sprite chosen from the world type bits, the address, id, flags and
 * label, and the ports, ending with client.onWorldSelected.
 */
package unnamed;

public class WorldConfig {
    public int offsetX;
    public int offsetY;
    public int width;
    public SoundEffect model;
    public int rotation;
    public int height;
    public int depth;
    public boolean visible;

    WorldConfig() {
    }

    static void readLoginConfig(World reader, int token) {
        try {
            // The members flag and Decoder are updated only when the world's members status
            // differs from the current one.
            if (reader.isMembers(-955420543) != client.membersWorld) {
                // A token at or below -1784721241 makes each guarded step call onWorldSelected and
                // return early, skipping every later update, or throw in two places. A full update
                // needs a larger token.
                if (token <= -1784721241) {
                    client.onWorldSelected();
                    return;
                }
                client.membersWorld = reader.isMembers(-456821837);
                Decoder.setMembers(reader.isMembers(1048540188), 1982742721);
            }
            // The logo is reloaded only when the world's property flags differ from
            // client.worldFlags.
            if (reader.properties * -2029810937 != 1646991613 * client.worldFlags) {
                if (token <= -1784721241) {
                    client.onWorldSelected();
                    return;
                }
                Context context = ResourceCache2.cachedStore;
                int flags = reader.properties * -2029810937;
                // The first matching type wins in the order deadman, seasonal, speedrunning, UGC.
                // A world with both the deadman and seasonal bits gets the deadman logo, and one
                // with none of the four gets the plain logo.
                if ((flags & WorldType.DEADMAN.getMask(-1789814879)) != 0) {
                    WidgetNodeData.widgetCache = ArchiveLoader.loadSprite(context, "logo_deadman_mode", "", 1515894319);
                } else if ((flags & WorldType.SEASONAL.getMask(-1261425309)) != 0) {
                    if (token <= -1784721241) {
                        client.onWorldSelected();
                        return;
                    }
                    WidgetNodeData.widgetCache = ArchiveLoader.loadSprite(context, "logo_seasonal_mode", "", 1867702916);
                } else if ((flags & WorldType.SPEEDRUNNING.getMask(-1408579893)) != 0) {
                    if (token <= -1784721241) {
                        client.onWorldSelected();
                        return;
                    }
                    WidgetNodeData.widgetCache = ArchiveLoader.loadSprite(context, "logo_speedrunning", "", 1638318458);
                } else if ((flags & WorldType.UGC.getMask(-1429407738)) != 0) {
                    if (token <= -1784721241) {
                        throw new IllegalStateException();
                    }
                    WidgetNodeData.widgetCache = ArchiveLoader.loadSprite(context, "logo_ugc_world", "", 1556181057);
                } else {
                    WidgetNodeData.widgetCache = ArchiveLoader.loadSprite(context, "logo", "", 1089674467);
                }
            }
            // Address, id, flags and label are updated on every complete call, whether or not the
            // flags changed.
            ContextHolder.worldAddress = reader.address;
            client.worldId = -804816287 * reader.id;
            client.worldFlags = reader.properties * -1141144237;
            LevelTable.label = reader.label;
            // Fixed ports in mode 0, otherwise derived from the world id
            int sizeX;
            if (0 == 510884129 * client.launchMode) {
                if (token <= -1784721241) {
                    client.onWorldSelected();
                    return;
                }
                sizeX = 43594;
            } else {
                // Outside mode 0 the ports are offset from the world id: id 301 gives 40301 here
                // and 50301 below.
                sizeX = reader.id * -1629157461 + 40000;
            }
            PortSettings.gamePort = sizeX * 1649849295;
            int sizeY;
            if (0 == client.launchMode * 510884129) {
                if (token <= -1784721241) {
                    throw new IllegalStateException();
                }
                sizeY = 443;
            } else {
                sizeY = 50000 + reader.id * -1629157461;
            }
            SecondaryPorts.port = sizeY * -1119977653;
            // activePort mirrors the game port just chosen.
            EffectPlayer.activePort = PortSettings.gamePort * -193710643;
            // Called last so it sees every global updated above.
            client.onWorldSelected();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("td.an(").append(')').toString());
        }
    }

    public static void copyState(WorldConfig target, WorldConfig source) {
        if (target == null) {
            target.assign(target);
            return;
        }
        // All eight fields are copied. model is copied as a reference, so both configs then share
        // the same SoundEffect.
        target.width = source.width * 1;
        target.model = source.model;
        target.height = source.height * 1;
        target.depth = source.depth * 1;
        target.offsetX = 1 * source.offsetX;
        target.rotation = 1 * source.rotation;
        target.offsetY = 1 * source.offsetY;
        target.visible = source.visible;
    }

    public void assign(WorldConfig source) {
        // Copies source's fields into this instance.
        copyFields(source, 1368574172);
    }

    /**
     * Field-for-field the same copy as copyState, with any runtime error rethrown through
     * ErrorWrapper.wrap.
     */
    void copyFields(WorldConfig source, int token) {
        try {
            width = source.width * 1;
            model = source.model;
            height = source.height * 1;
            depth = source.depth * 1;
            offsetX = 1 * source.offsetX;
            rotation = 1 * source.rotation;
            offsetY = 1 * source.offsetY;
            visible = source.visible;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("td.aq(").append(')').toString());
        }
    }
}
