package com.jallaro;

import com.google.inject.Provides;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.InventoryID;
import net.runelite.api.KeyCode;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.InteractingChanged;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.HotkeyListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * aCombat — general combat helper: eating, re-engaging the target, pause hotkey, safespot,
 * static or dynamic protection prayer, prayer/boost potions, boulder dodge and high alchemy.
 * At most one inventory or movement action is sent per tick.
 */
@PluginDescriptor(
	hidden = true,
	name = "aCombat",
	description = "General combat helper — eat, re-engage, safespot, prayers, potions, boulder dodge, high alch",
	tags = {"combat", "eat", "prayer", "potion", "safespot", "alch"}
)
public class CombatPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(CombatPlugin.class);

	private static final int INVENTORY_WIDGET = 9764864;
	// Spellbook widget group; children are scanned for High Level Alchemy
	private static final int SPELLBOOK_GROUP = 218;

	// Hybrid NPC attacks (as in aHybrid)
	private static final int RANGED_PROJECTILE = 1302;
	private static final int MAGIC_PROJECTILE = 1304;
	private static final int BOULDER_PROJECTILE = 856;
	private static final int ANIM_MELEE = 7226;
	private static final int ANIM_RANGED = 7227;
	private static final int ANIM_MAGIC = 7225;

	private static final int EAT_COOLDOWN_TICKS = 3;
	private static final int DRINK_COOLDOWN_TICKS = 3;
	private static final int ATTACK_COOLDOWN_TICKS = 3;
	private static final int WALK_COOLDOWN_TICKS = 3;
	private static final int ALCH_COOLDOWN_TICKS = 5;

	@Inject private Client client;
	@Inject private CombatConfig config;
	@Inject private ConfigManager configManager;
	@Inject private OverlayManager overlayManager;
	@Inject private CombatOverlay overlay;
	@Inject private KeyManager keyManager;
	@Inject private ChatPatternsListener chatPatterns;

	private final Map<String, Integer> prayerWidgetCache = new HashMap<>();
	private final Set<Projectile> handledProjectiles = new HashSet<>();

	private boolean paused = false;
	private String statusText = "Idle";
	private NPC target = null;
	private WorldPoint safespotTile = null;
	// Protection prayer picked from the target's last attack (dynamic switching)
	private String hybridPrayer = null;

	private WorldPoint preBoulderTile = null;
	private boolean boulderDodgePending = false;
	private int boulderDodgeTicks = 0;

	private int lastEatTick = -100;
	private int lastDrinkTick = -100;
	private int lastAttackTick = -100;
	private int lastWalkTick = -100;
	private int lastAlchTick = -100;
	// Inventory slot of the item to alch once the spell is selected, or -1
	private int alchPendingSlot = -1;

	private final HotkeyListener pauseHotkeyListener = new HotkeyListener(() -> config.pauseKey())
	{
		@Override
		public void hotkeyPressed()
		{
			paused = !paused;
			statusText = paused ? "PAUSED" : "Resuming...";
			log.info("COMBAT: {} via hotkey", paused ? "Paused" : "Resumed");
		}
	};

	@Override
	protected void startUp() throws Exception
	{
		overlayManager.add(overlay);
		keyManager.registerKeyListener(pauseHotkeyListener);
		reset();
		log.info("aCombat started");
	}

	@Override
	protected void shutDown() throws Exception
	{
		overlayManager.remove(overlay);
		keyManager.unregisterKeyListener(pauseHotkeyListener);
		reset();
		log.info("aCombat stopped");
	}

	@Provides
	CombatConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(CombatConfig.class);
	}

	private void reset()
	{
		prayerWidgetCache.clear();
		handledProjectiles.clear();
		paused = false;
		statusText = "Idle";
		target = null;
		safespotTile = null;
		hybridPrayer = null;
		preBoulderTile = null;
		boulderDodgePending = false;
		boulderDodgeTicks = 0;
		lastEatTick = -100;
		lastDrinkTick = -100;
		lastAttackTick = -100;
		lastWalkTick = -100;
		lastAlchTick = -100;
		alchPendingSlot = -1;
	}

	// ── Events ──────────────────────────────────────────────────────────────

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (!config.enablePlugin()) return;
		chatPatterns.parse(event);
	}

	@Subscribe
	public void onKillEvent(ChatPatternsListener.KillEvent event)
	{
		if (!config.enablePlugin()) return;
		// The kill ends the fight: stop re-engaging that NPC (the safespot is walked back to on the next tick)
		target = null;
		hybridPrayer = null;
		statusText = "Killed " + event.npcName + " (" + event.killCount + ")";
	}

	@Subscribe
	public void onInteractingChanged(InteractingChanged event)
	{
		if (!config.enablePlugin()) return;
		Player player = client.getLocalPlayer();
		if (player == null || event.getSource() != player) return;
		// Only NPCs with a combat level can be fought (not bankers or other talk-to NPCs)
		if (event.getTarget() instanceof NPC && ((NPC) event.getTarget()).getCombatLevel() > 0)
		{
			target = (NPC) event.getTarget();
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!config.enablePlugin() || !config.enableHybridPrayer()) return;
		if (!(event.getActor() instanceof NPC)) return;
		NPC npc = (NPC) event.getActor();
		Player player = client.getLocalPlayer();
		if (player == null) return;
		if (npc != target && player.getInteracting() != npc && npc.getInteracting() != player) return;

		int anim = npc.getAnimation();
		if (anim == ANIM_MELEE && chebyshev(npc.getWorldLocation(), player.getWorldLocation()) <= 2)
		{
			switchPrayer("Protect from Melee");
		}
		else if (anim == ANIM_RANGED)
		{
			switchPrayer("Protect from Missiles");
		}
		else if (anim == ANIM_MAGIC)
		{
			switchPrayer("Protect from Magic");
		}
	}

	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		if (!config.enablePlugin()) return;
		Projectile proj = event.getProjectile();
		if (handledProjectiles.contains(proj)) return;
		Player player = client.getLocalPlayer();
		if (player == null) return;

		LocalPoint aim = proj.getTarget();
		LocalPoint playerLoc = player.getLocalLocation();
		boolean targetingUs = proj.getInteracting() == player
			|| (aim != null && playerLoc != null && playerLoc.distanceTo(aim) < 200);
		if (!targetingUs) return;
		handledProjectiles.add(proj);

		int id = proj.getId();
		if (config.enableHybridPrayer())
		{
			if (id == RANGED_PROJECTILE) switchPrayer("Protect from Missiles");
			else if (id == MAGIC_PROJECTILE) switchPrayer("Protect from Magic");
		}
		if (config.enableBoulderDodge() && id == BOULDER_PROJECTILE && !boulderDodgePending && boulderDodgeTicks == 0
			&& aim != null && playerLoc != null && playerLoc.distanceTo(aim) == 0)
		{
			preBoulderTile = player.getWorldLocation();
			boulderDodgePending = true;
			log.info("COMBAT: Boulder incoming at {}", preBoulderTile);
		}
	}

	/**
	 * Shift-right-click adds "Set safespot" to the ground's "Walk here" entry and
	 * "Tag alch"/"Untag alch" to an inventory item's "Examine" entry.
	 */
	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		if (!config.enablePlugin() || !client.isKeyPressed(KeyCode.KC_SHIFT)) return;
		if (config.enableSafespot() && "Walk here".equals(event.getOption()))
		{
			client.createMenuEntry(-1).setOption("Set safespot").setTarget("").setType(MenuAction.RUNELITE)
				.onClick(e -> setSafespotToSelectedTile());
		}
		else if (config.enableHighAlch() && "Examine".equals(event.getOption())
			&& event.getActionParam1() == INVENTORY_WIDGET)
		{
			ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
			Item item = inv != null ? inv.getItem(event.getActionParam0()) : null;
			if (item == null || item.getId() == -1) return;
			String name = client.getItemDefinition(item.getId()).getName();
			if (name == null) return;
			boolean tagged = getAlchNames().contains(name.toLowerCase());
			client.createMenuEntry(-1).setOption(tagged ? "Untag alch" : "Tag alch").setTarget(event.getTarget())
				.setType(MenuAction.RUNELITE).onClick(e -> toggleAlchTag(name));
		}
	}

	private void setSafespotToSelectedTile()
	{
		Tile tile = client.getSelectedSceneTile();
		if (tile == null) return;
		safespotTile = tile.getWorldLocation();
		log.info("COMBAT: Safespot set to {}", safespotTile);
	}

	private void toggleAlchTag(String itemName)
	{
		List<String> names = new ArrayList<>();
		boolean removed = false;
		for (String s : config.alchItemNames().split(","))
		{
			String n = s.trim();
			if (n.isEmpty()) continue;
			if (n.equalsIgnoreCase(itemName)) removed = true;
			else names.add(n);
		}
		if (!removed) names.add(itemName);
		configManager.setConfiguration("acombat", "alchItemNames", String.join(",", names));
		log.info("COMBAT: {} alch tag on {}", removed ? "Removed" : "Added", itemName);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;
		Player player = client.getLocalPlayer();
		if (player == null) return;
		int tick = client.getTickCount();

		handledProjectiles.removeIf(p -> p.getRemainingCycles() <= 0);
		if (target != null && (target.isDead() || target.getName() == null))
		{
			log.info("COMBAT: Target gone");
			target = null;
			hybridPrayer = null;
		}

		if (paused)
		{
			statusText = "PAUSED";
			return;
		}

		// Prayers are kept up every tick: the dynamic choice overrides the static one
		String prayer = config.enableHybridPrayer() && hybridPrayer != null
			? hybridPrayer : config.protectionPrayer().getPrayerName();
		if (prayer != null)
		{
			CombatUtils.activatePrayer(client, prayer, prayerWidgetCache);
		}

		if (handleBoulderDodge(player)) return;

		if (handleEat(tick) || handlePotions(tick)) return;

		if (config.enableSafespot() && safespotTile != null && !isOnSafespot())
		{
			if (tick - lastWalkTick >= WALK_COOLDOWN_TICKS)
			{
				walkTo(safespotTile);
				lastWalkTick = tick;
				statusText = "Returning to safespot";
			}
			return;
		}

		if (handleHighAlch(tick)) return;

		if (config.enableReengage() && target != null && player.getInteracting() == null)
		{
			if (tick - lastAttackTick >= ATTACK_COOLDOWN_TICKS)
			{
				client.menuAction(0, 0, MenuAction.NPC_SECOND_OPTION, target.getIndex(), -1,
					"Attack", "<col=ffff00>" + target.getName() + "<col=40ff00>  (level-" + target.getCombatLevel() + ")");
				lastAttackTick = tick;
				statusText = "Re-engaging";
				log.info("COMBAT: Re-engaging {}", target.getName());
			}
			return;
		}

		statusText = player.getInteracting() instanceof NPC ? "Fighting" : "Idle";
	}

	// ── Jobs ────────────────────────────────────────────────────────────────

	/** Walks off a boulder's landing tile, waits the configured ticks, then walks back. */
	private boolean handleBoulderDodge(Player player)
	{
		if (boulderDodgePending && preBoulderTile != null)
		{
			boulderDodgePending = false;
			WorldPoint dodgeTile = findDodgeTile(preBoulderTile);
			if (dodgeTile != null)
			{
				walkTo(dodgeTile);
				boulderDodgeTicks = config.boulderDodgeDuration();
				statusText = "Dodging boulder";
				log.info("COMBAT: Dodging boulder from {} to {}, {} ticks", preBoulderTile, dodgeTile, boulderDodgeTicks);
				return true;
			}
			preBoulderTile = null;
		}
		if (boulderDodgeTicks > 0)
		{
			boulderDodgeTicks--;
			if (boulderDodgeTicks == 0 && preBoulderTile != null)
			{
				walkTo(preBoulderTile);
				log.info("COMBAT: Boulder clear — walking back to {}", preBoulderTile);
				preBoulderTile = null;
			}
			statusText = "Dodging boulder";
			return true;
		}
		return false;
	}

	/** The neighbouring scene tile farthest from the target. */
	private WorldPoint findDodgeTile(WorldPoint danger)
	{
		int[][] offsets = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
		WorldPoint best = null;
		int bestDist = -1;
		for (int[] off : offsets)
		{
			WorldPoint candidate = new WorldPoint(danger.getX() + off[0], danger.getY() + off[1], danger.getPlane());
			if (LocalPoint.fromWorld(client, candidate) == null) continue;
			int dist = target != null ? chebyshev(candidate, target.getWorldLocation()) : 0;
			if (dist > bestDist)
			{
				bestDist = dist;
				best = candidate;
			}
		}
		return best;
	}

	/** Eats the first item with an "Eat" action when HP is below the threshold. */
	private boolean handleEat(int tick)
	{
		if (tick - lastEatTick < EAT_COOLDOWN_TICKS) return false;
		int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
		if (hp <= 0 || hp >= maxHp * config.eatThreshold() / 100) return false;

		ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
		if (inv == null) return false;
		Item[] items = inv.getItems();
		for (int i = 0; i < items.length; i++)
		{
			int id = items[i].getId();
			if (id == -1 || !CombatUtils.hasAction(client.getItemDefinition(id).getInventoryActions(), "Eat")) continue;
			String name = client.getItemDefinition(id).getName();
			client.menuAction(i, INVENTORY_WIDGET, MenuAction.CC_OP, 2, id, "Eat", "<col=ff9040>" + name + "</col>");
			lastEatTick = tick;
			statusText = "Eating";
			log.info("COMBAT: Eating {} (HP {}/{})", name, hp, maxHp);
			return true;
		}
		return false;
	}

	/** Prayer potions below the prayer threshold, then ranging and combat potions once their boost is gone. */
	private boolean handlePotions(int tick)
	{
		if (tick - lastDrinkTick < DRINK_COOLDOWN_TICKS) return false;
		String drank = null;

		int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
		int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);
		if (config.enablePrayerPots() && prayer < maxPrayer * config.prayerThreshold() / 100
			&& CombatUtils.drinkPotion(client, "Prayer potion", "Super restore", "Sanfew serum"))
		{
			drank = "prayer pot";
		}
		else if (config.enableRangingPots() && !isBoosted(Skill.RANGED)
			&& CombatUtils.drinkPotion(client, "Divine bastion potion", "Bastion potion", "Divine ranging potion", "Ranging potion"))
		{
			drank = "ranging pot";
		}
		else if (config.enableCombatPots() && (!isBoosted(Skill.ATTACK) || !isBoosted(Skill.STRENGTH))
			&& (CombatUtils.drinkPotion(client, "Divine super combat potion", "Super combat potion")
				|| (!isBoosted(Skill.STRENGTH) && CombatUtils.drinkPotion(client, "Super strength"))
				|| (!isBoosted(Skill.ATTACK) && CombatUtils.drinkPotion(client, "Super attack"))))
		{
			drank = "combat pot";
		}
		if (drank == null) return false;
		lastDrinkTick = tick;
		statusText = "Drinking " + drank;
		return true;
	}

	/** A boost counts as worn off once the skill is no more than one level above its real level. */
	private boolean isBoosted(Skill skill)
	{
		return client.getBoostedSkillLevel(skill) > client.getRealSkillLevel(skill) + 1;
	}

	/** Casts High Level Alchemy on a tagged item: selects the spell, then the item on the next tick. */
	private boolean handleHighAlch(int tick)
	{
		if (!config.enableHighAlch()) return false;
		if (alchPendingSlot >= 0)
		{
			ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
			Item item = inv != null ? inv.getItem(alchPendingSlot) : null;
			int slot = alchPendingSlot;
			alchPendingSlot = -1;
			if (item == null || item.getId() == -1) return false;
			String name = client.getItemDefinition(item.getId()).getName();
			client.menuAction(slot, INVENTORY_WIDGET, MenuAction.WIDGET_TARGET_ON_WIDGET, 0, item.getId(),
				"Cast", "High Level Alchemy -> " + name);
			lastAlchTick = tick;
			statusText = "Alching " + name;
			log.info("COMBAT: Alching {}", name);
			return true;
		}
		if (tick - lastAlchTick < ALCH_COOLDOWN_TICKS) return false;

		int slot = findAlchSlot();
		if (slot < 0) return false;
		int spellChild = -1;
		for (int i = 0; i < 100 && spellChild == -1; i++)
		{
			Widget w = client.getWidget(SPELLBOOK_GROUP, i);
			if (w != null && w.getName() != null && w.getName().contains("High Level Alchemy")) spellChild = i;
		}
		if (spellChild == -1) return false;
		client.menuAction(-1, (SPELLBOOK_GROUP << 16) | spellChild, MenuAction.WIDGET_TARGET, 0, -1,
			"Cast", "High Level Alchemy");
		alchPendingSlot = slot;
		statusText = "Casting alch";
		return true;
	}

	private int findAlchSlot()
	{
		Set<String> names = getAlchNames();
		if (names.isEmpty()) return -1;
		ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
		if (inv == null) return -1;
		Item[] items = inv.getItems();
		for (int i = 0; i < items.length; i++)
		{
			int id = items[i].getId();
			if (id == -1) continue;
			String name = client.getItemDefinition(id).getName();
			if (name != null && names.contains(name.toLowerCase())) return i;
		}
		return -1;
	}

	private Set<String> getAlchNames()
	{
		Set<String> names = new HashSet<>();
		for (String s : config.alchItemNames().split(","))
		{
			if (!s.trim().isEmpty()) names.add(s.trim().toLowerCase());
		}
		return names;
	}

	private void switchPrayer(String prayerName)
	{
		hybridPrayer = prayerName;
		CombatUtils.activatePrayer(client, prayerName, prayerWidgetCache);
	}

	private static int chebyshev(WorldPoint a, WorldPoint b)
	{
		return Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
	}

	/** Walks by clicking the tile on screen: mouse move, then "Walk here". */
	private void walkTo(WorldPoint dest)
	{
		LocalPoint lp = LocalPoint.fromWorld(client, dest);
		if (lp == null) return;
		Point canvasPoint = Perspective.localToCanvas(client, lp, client.getPlane());
		if (canvasPoint == null) return;
		Canvas canvas = client.getCanvas();
		if (canvas == null) return;
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED,
			System.currentTimeMillis(), 0, canvasPoint.getX(), canvasPoint.getY(), 0, false));
		client.menuAction(0, 0, MenuAction.WALK, 0, -1, "Walk here", "");
		log.info("COMBAT: walkTo {}", dest);
	}

	// ── Getters for the overlay ─────────────────────────────────────────────

	public boolean isPaused() { return paused; }
	public String getStatusText() { return statusText; }
	public String getTargetNpcName() { return target != null ? target.getName() : null; }
	public WorldPoint getSafespotTile() { return safespotTile; }

	public boolean isOnSafespot()
	{
		Player player = client.getLocalPlayer();
		return safespotTile != null && player != null && safespotTile.equals(player.getWorldLocation());
	}
}
