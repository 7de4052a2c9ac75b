package com.vallerio;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    hidden = true,
    name = "aTears",
    description = "Tears of Guthix automation — collect blue tears, avoid green",
    tags = {"tears", "guthix", "minigame", "tog"}
)
public class TearsPlugin extends Plugin implements PluginStats
{
    private static final Logger log = LoggerFactory.getLogger(TearsPlugin.class);

    private static final int JUNA_ID         = 3193;
    private static final int WEEPING_WALL_ID = 6660;
    private static final int BLUE_TEARS_1    = 6661;
    private static final int BLUE_TEARS_2    = 6665;
    private static final int GREEN_TEARS_1   = 6662;
    private static final int GREEN_TEARS_2   = 6666;
    private static final int ABSENT_TEARS_1  = 6663;
    private static final int ABSENT_TEARS_2  = 6667;
    private static final int VARBIT_TIMER    = 5099;
    private static final int VARBIT_TEARS    = 455;
    private static final int VARBIT_COLLECTING = 453;
    private static final int NPC_DIALOGUE_CONTINUE = 15138821;
    private static final int PLAYER_DIALOGUE_CONTINUE = 14221317;

    private static final int STREAM_DURATION_TICKS = 15; // Active stream lasts 15 ticks

    enum Phase { IDLE, TRAVEL, TALK_TO_JUNA, DIALOG, COLLECTING, FINISHED }

    // ── Fields ──

    private String statusText = "Idle";
    private boolean inMinigame = false;
    private int tearsCollected = 0;
    private int blueStreamCount = 0;
    private Phase phase = Phase.IDLE;
    private int tickCount = 0;
    private int cooldownTicks = 0;
    private int minigameTimer = 0;
    private boolean collecting = false;
    private int lastCollectingVarbit = -1;

    private final Map<WorldPoint, TearStreamInfo> tearStreams = new HashMap<>();

    @Inject
    private Client client;

    @Inject
    private TearsConfig config;

    @Inject
    private TearsOverlay overlay;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private KeyManager keyManager;

    // ── Key listener ──

    private final KeyListener startKeyListener = new KeyListener()
    {
        @Override
        public void keyPressed(KeyEvent e)
        {
            if (config.startKey().matches(e))
            {
                running = !running;
                if (running)
                {
                    log.info("[TEARS] Started");
                    statusText = "Running";
                    phase = inMinigame ? Phase.COLLECTING : Phase.IDLE;
                }
                else
                {
                    log.info("[TEARS] Stopped");
                    statusText = "Stopped";
                    phase = Phase.IDLE;
                }
            }
        }

        @Override public void keyReleased(KeyEvent e) {}
        @Override public void keyTyped(KeyEvent e) {}
    };

    private boolean running = false;

    @Provides
    TearsConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(TearsConfig.class);
    }

    @Override
    protected void startUp()
    {
        keyManager.registerKeyListener(startKeyListener);
        overlayManager.add(overlay);
    }

    @Override
    protected void shutDown()
    {
        keyManager.unregisterKeyListener(startKeyListener);
        overlayManager.remove(overlay);
        reset();
    }

    private void reset()
    {
        running = false;
        phase = Phase.IDLE;
        inMinigame = false;
        tearsCollected = 0;
        blueStreamCount = 0;
        minigameTimer = 0;
        collecting = false;
        lastCollectingVarbit = -1;
        tearStreams.clear();
        statusText = "Idle";
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged event)
    {
        if (!config.enablePlugin()) return;

        int timer = client.getVarbitValue(VARBIT_TIMER);
        int tears = client.getVarbitValue(VARBIT_TEARS);
        int coll = client.getVarbitValue(VARBIT_COLLECTING);

        if (timer > 0 && !inMinigame)
        {
            inMinigame = true;
            phase = Phase.COLLECTING;
            log.info("[TEARS] Minigame started — timer={}", timer);
        }
        if (timer != minigameTimer && timer > 0)
        {
            minigameTimer = timer;
        }
        if (timer == 0 && inMinigame)
        {
            inMinigame = false;
            phase = Phase.FINISHED;
            log.info("[TEARS] Minigame ended — tears collected: {}", tears);
            statusText = "Done: " + tears + " tears";
        }
        tearsCollected = tears;

        if (coll != lastCollectingVarbit)
        {
            if (lastCollectingVarbit == 1 && coll == 0)
            {
                log.info("[TEARS] Stream dried up — need to find new blue stream (tears={})", tears);
            }
            else if (lastCollectingVarbit == 0 && coll == 1)
            {
                log.info("[TEARS] Started collecting (tears={})", tears);
            }
            lastCollectingVarbit = coll;
            collecting = (coll == 1);
        }
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        if (!config.enablePlugin()) return;
        if (client.getGameState() != GameState.LOGGED_IN) return;

        tickCount++;

        // Cooldown
        if (cooldownTicks > 0)
        {
            cooldownTicks--;
            return;
        }

        // Scan for tear streams in the minigame area
        if (isInChasmArea())
        {
            scanTearStreams();
        }

        // Handle dialog
        if (handleDialog()) return;

        // Skip automation if not running (but dialog still handled)
        if (!running) return;

        // State machine
        switch (phase)
        {
            case IDLE:
                statusText = "Ready";
                break;

            case COLLECTING:
                statusText = "Collecting (" + tearsCollected + ")";
                handleCollecting();
                break;

            default:
                break;
        }
    }

    // ── Tear stream scanning ──

    private void scanTearStreams()
    {
        Scene scene = client.getScene();
        if (scene == null) return;

        Tile[][] tiles = scene.getTiles()[client.getPlane()];
        if (tiles == null) return;

        Map<WorldPoint, Integer> currentBlue = new HashMap<>();
        Map<WorldPoint, Integer> currentGreen = new HashMap<>();
        Map<WorldPoint, Integer> currentAbsent = new HashMap<>();
        int blueCount = 0;

        for (Tile[] row : tiles)
        {
            for (Tile tile : row)
            {
                if (tile == null) continue;

                // Game objects on tiles
                for (GameObject obj : tile.getGameObjects())
                {
                    if (obj == null) continue;
                    int id = obj.getId();
                    WorldPoint wp = obj.getWorldLocation();
                    if (id == BLUE_TEARS_1 || id == BLUE_TEARS_2)
                    {
                        currentBlue.put(wp, id);
                        blueCount++;
                    }
                    else if (id == GREEN_TEARS_1 || id == GREEN_TEARS_2)
                        currentGreen.put(wp, id);
                    else if (id == ABSENT_TEARS_1 || id == ABSENT_TEARS_2)
                        currentAbsent.put(wp, id);
                }

                // Wall objects
                if (tile.getWallObject() != null)
                {
                    int id = tile.getWallObject().getId();
                    WorldPoint wp = tile.getWorldLocation();
                    if (id == BLUE_TEARS_1 || id == BLUE_TEARS_2)
                    {
                        currentBlue.put(wp, id);
                        blueCount++;
                    }
                    else if (id == GREEN_TEARS_1 || id == GREEN_TEARS_2)
                        currentGreen.put(wp, id);
                    else if (id == ABSENT_TEARS_1 || id == ABSENT_TEARS_2)
                        currentAbsent.put(wp, id);
                }

                // Decorative objects
                if (tile.getDecorativeObject() != null)
                {
                    int id = tile.getDecorativeObject().getId();
                    WorldPoint wp = tile.getWorldLocation();
                    if (id == BLUE_TEARS_1 || id == BLUE_TEARS_2)
                    {
                        currentBlue.put(wp, id);
                        blueCount++;
                    }
                    else if (id == GREEN_TEARS_1 || id == GREEN_TEARS_2)
                        currentGreen.put(wp, id);
                    else if (id == ABSENT_TEARS_1 || id == ABSENT_TEARS_2)
                        currentAbsent.put(wp, id);
                }
            }
        }

        // Track stream state changes
        Map<WorldPoint, String> allPositions = new HashMap<>();
        for (WorldPoint wp : currentBlue.keySet()) allPositions.put(wp, "BLUE");
        for (WorldPoint wp : currentGreen.keySet()) allPositions.put(wp, "GREEN");
        for (WorldPoint wp : currentAbsent.keySet()) allPositions.put(wp, "ABSENT");

        for (Map.Entry<WorldPoint, String> entry : allPositions.entrySet())
        {
            WorldPoint wp = entry.getKey();
            String type = entry.getValue();

            TearStreamInfo info = tearStreams.get(wp);
            if (info == null)
            {
                tearStreams.put(wp, new TearStreamInfo(wp, type));
                if (inMinigame)
                    log.info("[TEARS] Stream at {} = {} (new)", wp, type);
            }
            else if (!info.type.equals(type))
            {
                log.info("[TEARS] Stream at {} changed: {} → {} (was {} for {}t)",
                    wp, info.type, type, info.type, info.ticksInState);
                info.changeType(type);
            }
            else
            {
                info.tick();
            }
        }

        if (inMinigame && tickCount % 10 == 0)
        {
            log.info("[TEARS] Scan: {} blue, {} green, {} absent — timer={} tears={}",
                currentBlue.size(), currentGreen.size(), currentAbsent.size(),
                minigameTimer, tearsCollected);
        }

        blueStreamCount = blueCount;
    }

    // ── Collection ──

    private void handleCollecting()
    {
        if (!inMinigame) return;

        Player player = client.getLocalPlayer();
        if (player == null) return;

        if (!collecting)
        {
            // Find the best blue stream: most ticks remaining (highest = just started).
            // Tiebreak by closest distance.
            TearStreamInfo bestBlue = findBestBlueStream(player.getWorldLocation());
            if (bestBlue != null)
            {
                int remaining = STREAM_DURATION_TICKS - bestBlue.ticksInState;
                clickWeepingWallAt(bestBlue.position);
                log.info("[TEARS] Clicking blue stream at {} — {}t remaining, wall={}, dist={}",
                    bestBlue.position, remaining, getWallName(bestBlue.position),
                    player.getWorldLocation().distanceTo(bestBlue.position));
            }
        }
    }

    /**
     * Find the best blue stream to click.
     * Prefers: most ticks remaining (just started = longest duration),
     * then closest distance as tiebreak.
     */
    private TearStreamInfo findBestBlueStream(WorldPoint playerPos)
    {
        TearStreamInfo best = null;
        int bestRemaining = -1;
        int bestDist = Integer.MAX_VALUE;

        for (TearStreamInfo info : tearStreams.values())
        {
            if (!"BLUE".equals(info.type)) continue;

            int remaining = STREAM_DURATION_TICKS - info.ticksInState;
            if (remaining <= 0) continue; // expected duration already used up

            int dist = playerPos.distanceTo(info.position);

            // Prefer higher remaining ticks; tiebreak closer distance
            if (remaining > bestRemaining
                || (remaining == bestRemaining && dist < bestDist))
            {
                best = info;
                bestRemaining = remaining;
                bestDist = dist;
            }
        }
        return best;
    }

    /** Identify which wall based on coordinates */
    private String getWallName(WorldPoint wp)
    {
        if (wp.getY() == 9514) return "West";
        if (wp.getY() == 9520) return "North";
        if (wp.getX() == 3261) return "East";
        return "?";
    }

    private void clickWeepingWallAt(WorldPoint targetPos)
    {
        Scene scene = client.getScene();
        if (scene == null) return;

        Tile[][] tiles = scene.getTiles()[client.getPlane()];
        TileObject bestObj = null;
        int bestDist = Integer.MAX_VALUE;
        String matchType = "none";

        for (Tile[] row : tiles)
        {
            for (Tile tile : row)
            {
                if (tile == null) continue;

                WorldPoint tilePos = tile.getWorldLocation();
                int d = targetPos.distanceTo(tilePos);
                if (d <= bestDist)
                {
                    // Priority 1: Decorative objects
                    if (tile.getDecorativeObject() != null)
                    {
                        int id = tile.getDecorativeObject().getId();
                        if (id == BLUE_TEARS_1 || id == BLUE_TEARS_2)
                        {
                            bestDist = d;
                            bestObj = tile.getDecorativeObject();
                            matchType = "decoration:" + id;
                            continue;
                        }
                    }
                    // Priority 2: Wall objects
                    if (tile.getWallObject() != null)
                    {
                        int id = tile.getWallObject().getId();
                        if (id == BLUE_TEARS_1 || id == BLUE_TEARS_2 || id == WEEPING_WALL_ID)
                        {
                            bestDist = d;
                            bestObj = tile.getWallObject();
                            matchType = "wall:" + id;
                            continue;
                        }
                    }
                    // Priority 3: Game objects on tiles
                    for (GameObject obj : tile.getGameObjects())
                    {
                        if (obj == null) continue;
                        int id = obj.getId();
                        if (id == BLUE_TEARS_1 || id == BLUE_TEARS_2 || id == WEEPING_WALL_ID)
                        {
                            bestDist = d;
                            bestObj = obj;
                            matchType = "gameObject:" + id;
                        }
                    }
                }
            }
        }

        if (bestObj != null)
        {
            LocalPoint lp = bestObj.getLocalLocation();
            client.menuAction(
                lp.getSceneX(), lp.getSceneY(),
                MenuAction.GAME_OBJECT_FIRST_OPTION,
                bestObj.getId(), -1,
                "Collect-from", "Weeping wall");
            log.info("[TEARS] Click {} at scene({},{}) world={} dist={}",
                matchType,
                lp.getSceneX(), lp.getSceneY(),
                bestObj.getWorldLocation(), bestDist);
        }
        else
        {
            log.info("[TEARS] No clickable wall found near {}", targetPos);
        }
    }

    // ── Dialog handling ──

    private boolean handleDialog()
    {
        if (isWidgetVisible(231, 5))
        {
            pressSpacebar();
            cooldownTicks = 2;
            return true;
        }
        if (isWidgetVisible(217, 5))
        {
            pressSpacebar();
            cooldownTicks = 2;
            return true;
        }
        return false;
    }

    private boolean isWidgetVisible(int group, int child)
    {
        Widget w = client.getWidget(group, child);
        return w != null && !w.isHidden();
    }

    private void pressSpacebar()
    {
        Canvas canvas = client.getCanvas();
        canvas.dispatchEvent(new KeyEvent(
            canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
            0, KeyEvent.VK_SPACE, ' '));
        canvas.dispatchEvent(new KeyEvent(
            canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis() + 50L,
            0, KeyEvent.VK_SPACE, ' '));
    }

    // ── Area check ──

    private boolean isInChasmArea()
    {
        Player p = client.getLocalPlayer();
        if (p == null) return false;
        WorldPoint wp = p.getWorldLocation();
        return wp.getPlane() == 2
            && wp.getX() >= 3220 && wp.getX() <= 3270
            && wp.getY() >= 9490 && wp.getY() <= 9530;
    }

    // ── Timer display ──

    public String getTimerText()
    {
        if (minigameTimer <= 0) return "0s";
        int seconds = (int) (minigameTimer * 0.6);
        return seconds + "s";
    }

    // ── PluginStats ──

    @Override
    public List<StatEntry> getStats()
    {
        List<StatEntry> stats = new ArrayList<>();
        stats.add(new StatEntry("Status", statusText));
        if (inMinigame)
        {
            stats.add(new StatEntry("Timer", getTimerText()));
            stats.add(new StatEntry("Tears", String.valueOf(tearsCollected)));
            stats.add(new StatEntry("Blue", String.valueOf(blueStreamCount)));
        }
        return stats;
    }

    // ── Getters ──

    public String getStatusText() { return statusText; }
    public boolean isInMinigame() { return inMinigame; }
    public int getTearsCollected() { return tearsCollected; }
    public int getBlueStreamCount() { return blueStreamCount; }

    // ── Data class ──

    static class TearStreamInfo
    {
        final WorldPoint position;
        String type;
        int ticksInState;

        TearStreamInfo(WorldPoint position, String type)
        {
            this.position = position;
            this.type = type;
            this.ticksInState = 0;
        }

        void tick() { ticksInState++; }

        void changeType(String newType)
        {
            this.type = newType;
            this.ticksInState = 0;
        }
    }
}
