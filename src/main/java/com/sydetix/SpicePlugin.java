package com.sydetix;

import com.google.inject.Provides;

import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hellcat spice collector: sends the hellcat at a hell-rat, feeds it fish when its HP drops below
 * the threshold, picks it up once the fight is over and repeats. Counts spice and fish in the
 * inventory and the fights the cat has had.
 */
@PluginDescriptor(
    hidden = true,
    name = "aSpice",
    description = "Hellcat spice farming: send the cat, feed it, pick it up, repeat",
    tags = {"spice", "hellcat", "cat"},
    enabledByDefault = false
)
public class SpicePlugin extends Plugin
{
    private static final Logger log = LoggerFactory.getLogger(SpicePlugin.class);

    public enum SpiceState
    {
        IDLE,
        SENDING,
        FIGHTING,
        FEEDING,
        PICKING_UP
    }

    private static final String CAT_NAME = "Hellcat";
    private static final String RAT_NAME = "Hell-Rat";
    private static final int INVENTORY_WIDGET = 9764864;
    // Ticks to wait for the cat to start a fight or be picked up before trying again
    private static final int ACTION_TIMEOUT_TICKS = 5;
    // Ticks between two feeds, so the fish has healed the cat before the next check
    private static final int FEED_DELAY_TICKS = 3;

    @Inject
    private Client client;

    @Inject
    private SpiceConfig config;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private SpiceOverlay overlay;

    private SpiceState state = SpiceState.IDLE;
    private int stateTick;
    private int lastFeedTick = -100;
    private int spiceCount;
    private int fightCount;
    private int fishCount;
    private int catHpPercent = 100;

    @Override
    protected void startUp()
    {
        overlayManager.add(overlay);
        reset();
    }

    @Override
    protected void shutDown()
    {
        overlayManager.remove(overlay);
        reset();
    }

    @Provides
    SpiceConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SpiceConfig.class);
    }

    private void reset()
    {
        state = SpiceState.IDLE;
        stateTick = 0;
        lastFeedTick = -100;
        spiceCount = 0;
        fightCount = 0;
        fishCount = 0;
        catHpPercent = 100;
    }

    public SpiceState getState()
    {
        return state;
    }

    public int getSpiceCount()
    {
        return spiceCount;
    }

    public int getFightCount()
    {
        return fightCount;
    }

    public int getFishCount()
    {
        return fishCount;
    }

    public int getCatHpPercent()
    {
        return catHpPercent;
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        if (!config.enablePlugin()) return;
        int tick = client.getTickCount();
        boolean automate = config.enableAutomation();

        // Inventory: fish and spice counts, and the slots of the first fish and of the cat.
        int fishSlot = -1;
        int catSlot = -1;
        int catItemId = -1;
        fishCount = 0;
        spiceCount = 0;
        ItemContainer inventory = client.getItemContainer(InventoryID.INVENTORY);
        Item[] items = inventory == null ? new Item[0] : inventory.getItems();
        for (int slot = 0; slot < items.length; slot++)
        {
            int id = items[slot].getId();
            if (id == -1) continue;
            if (id == config.foodId())
            {
                fishCount++;
                if (fishSlot < 0) fishSlot = slot;
                continue;
            }
            String name = client.getItemDefinition(id).getName();
            if (name == null) continue;
            if (name.toLowerCase().contains("spice")) spiceCount++;
            else if (CAT_NAME.equals(name) && catSlot < 0)
            {
                catSlot = slot;
                catItemId = id;
            }
        }

        NPC cat = client.getFollower();
        Actor target = cat == null ? null : cat.getInteracting();
        boolean catFighting = target != null && RAT_NAME.equals(target.getName());
        catHpPercent = cat == null || cat.getHealthScale() <= 0 ? 100 : cat.getHealthRatio() * 100 / cat.getHealthScale();

        if (catFighting)
        {
            if (automate && catHpPercent < config.feedThreshold() && fishSlot >= 0 && tick - lastFeedTick >= FEED_DELAY_TICKS)
            {
                useItemOnNpc(fishSlot, config.foodId(), cat);
                lastFeedTick = tick;
                setState(SpiceState.FEEDING, tick);
            }
            else
            {
                setState(SpiceState.FIGHTING, tick);
            }
            return;
        }

        if (state == SpiceState.FIGHTING || state == SpiceState.FEEDING)
        {
            fightCount++;
            log.info("[aSpice] fight {} over", fightCount);
            setState(SpiceState.IDLE, tick);
        }
        if (!automate)
        {
            setState(SpiceState.IDLE, tick);
            return;
        }

        // Waiting for the cat to reach its rat, or to be picked up.
        if (state == SpiceState.SENDING || state == SpiceState.PICKING_UP)
        {
            boolean pickedUp = state == SpiceState.PICKING_UP && cat == null;
            if (!pickedUp && tick - stateTick < ACTION_TIMEOUT_TICKS) return;
            setState(SpiceState.IDLE, tick);
        }

        if (cat != null)
        {
            client.menuAction(0, 0, MenuAction.NPC_FIRST_OPTION, cat.getIndex(), -1, "Pick-up",
                "<col=ffff00>" + cat.getName());
            setState(SpiceState.PICKING_UP, tick);
        }
        else if (catSlot >= 0)
        {
            NPC rat = findRat();
            if (rat != null)
            {
                useItemOnNpc(catSlot, catItemId, rat);
                setState(SpiceState.SENDING, tick);
            }
        }
    }

    private void setState(SpiceState next, int tick)
    {
        if (state != next)
        {
            state = next;
            stateTick = tick;
        }
    }

    private NPC findRat()
    {
        for (NPC npc : client.getNpcs())
        {
            if (RAT_NAME.equals(npc.getName()) && !npc.isDead())
            {
                return npc;
            }
        }
        return null;
    }

    private void useItemOnNpc(int slot, int itemId, NPC npc)
    {
        String itemName = client.getItemDefinition(itemId).getName();
        client.menuAction(slot, INVENTORY_WIDGET, MenuAction.WIDGET_TARGET, 0, itemId, "Use",
            "<col=ff9040>" + itemName + "</col>");
        client.menuAction(0, 0, MenuAction.WIDGET_TARGET_ON_NPC, npc.getIndex(), -1, "Use",
            "<col=ff9040>" + itemName + "</col><col=ffffff> -> <col=ffff00>" + npc.getName());
    }
}
