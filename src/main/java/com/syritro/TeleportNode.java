package com.syritro;

import java.util.Map;

import net.runelite.api.coords.WorldPoint;

/**
 * One teleport: how it is taken, where it lands, and the ids and texts its clicks use.
 * Values a method does not use stay null (texts) or -1 (ids; 0 for the fairy ring widget, which
 * Navigator reads as not configured). A packed widget id is group << 16 | child.
 */
public class TeleportNode
{
    private final TeleportMethod method;
    private final String name;
    private final WorldPoint destination;

    // Spells and items
    private final String itemName;
    private final int spellWidgetId;
    private final int spellOpcode;
    private final int itemOpcode;
    private final int itemSelectParam0;
    private final int itemSelectPackedWidget;
    private final String itemSelectOption;

    // Fairy ring
    private final String requiredEquipName;
    private final String reequipItemName;
    private final String fairyRingCode;
    private final int fairyRingPackedWidget;

    // Jewellery box
    private final boolean jewelBoxDirect;
    private final String jewelBoxOption;
    private final int jewelBoxParam0;
    private final int jewelBoxPackedWidget;

    // Mounted object
    private final int mountedObjectId;
    private final String mountedOption;

    // Portal nexus
    private final String nexusSearchText;
    private final int nexusFallbackIndex;

    /**
     * @param props the optional values by field name, e.g. "nexusFallbackIndex" -> "3"
     */
    public TeleportNode(TeleportMethod method, String name, WorldPoint destination, Map<String, String> props)
    {
        this.method = method;
        this.name = name;
        this.destination = destination;
        itemName = props.get("itemName");
        spellWidgetId = num(props, "spellWidgetId", -1);
        spellOpcode = num(props, "spellOpcode", -1);
        itemOpcode = num(props, "itemOpcode", -1);
        itemSelectParam0 = num(props, "itemSelectParam0", -1);
        itemSelectPackedWidget = num(props, "itemSelectPackedWidget", -1);
        itemSelectOption = props.get("itemSelectOption");
        requiredEquipName = props.get("requiredEquipName");
        reequipItemName = props.get("reequipItemName");
        fairyRingCode = props.get("fairyRingCode");
        fairyRingPackedWidget = num(props, "fairyRingPackedWidget", 0);
        jewelBoxDirect = Boolean.parseBoolean(props.get("jewelBoxDirect"));
        jewelBoxOption = props.get("jewelBoxOption");
        jewelBoxParam0 = num(props, "jewelBoxParam0", -1);
        jewelBoxPackedWidget = num(props, "jewelBoxPackedWidget", -1);
        mountedObjectId = num(props, "mountedObjectId", -1);
        mountedOption = props.get("mountedOption");
        nexusSearchText = props.get("nexusSearchText");
        nexusFallbackIndex = num(props, "nexusFallbackIndex", -1);
    }

    private static int num(Map<String, String> props, String key, int absent)
    {
        String v = props.get(key);
        return v == null ? absent : Integer.parseInt(v.trim());
    }

    /** Tiles from the landing point to the given point. */
    public int distanceTo(WorldPoint point)
    {
        return destination.distanceTo(point);
    }

    public TeleportMethod getMethod() { return method; }
    public String getName() { return name; }
    public WorldPoint getDestination() { return destination; }
    public String getItemName() { return itemName; }
    public int getSpellWidgetId() { return spellWidgetId; }
    public int getSpellOpcode() { return spellOpcode; }
    public int getItemOpcode() { return itemOpcode; }
    public int getItemSelectParam0() { return itemSelectParam0; }
    public int getItemSelectPackedWidget() { return itemSelectPackedWidget; }
    public String getItemSelectOption() { return itemSelectOption; }
    public String getRequiredEquipName() { return requiredEquipName; }
    public String getReequipItemName() { return reequipItemName; }
    public String getFairyRingCode() { return fairyRingCode; }
    public int getFairyRingPackedWidget() { return fairyRingPackedWidget; }
    public boolean isJewelBoxDirect() { return jewelBoxDirect; }
    public String getJewelBoxOption() { return jewelBoxOption; }
    public int getJewelBoxParam0() { return jewelBoxParam0; }
    public int getJewelBoxPackedWidget() { return jewelBoxPackedWidget; }
    public int getMountedObjectId() { return mountedObjectId; }
    public String getMountedOption() { return mountedOption; }
    public String getNexusSearchText() { return nexusSearchText; }
    public int getNexusFallbackIndex() { return nexusFallbackIndex; }

    @Override
    public String toString()
    {
        return method + " " + name + " -> " + destination;
    }
}
