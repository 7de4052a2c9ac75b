package com.dramedex;

import com.google.inject.Provides;
import com.jallaro.CombatUtils;
import com.syritro.NavigatorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ItemSpawned;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.Notifier;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * aCalvarion — Dramedex (safe cave) / Vet'ion (wilderness) helper: Piety and Protect from Melee
 * against hellhounds, blighted anglerfish + karambwan combo eating, blighted super restores, and
 * an escape when HP is low with no food left. Under full auto it also attacks (hellhounds first),
 * dodges lightning and the shield bash / sword slam, loots the kill and keeps super combat up.
 * At most one inventory or movement action is sent per tick (the combo eat counts as one).
 */
@PluginDescriptor(
	hidden = true,
	name = "aCalvarion",
	description = "Dramedex / Vet'ion helper — prayers, eat, restore, escape, full auto attack, dodge, loot",
	tags = {"dramedex", "vetion", "boss", "wilderness", "combat"}
)
public class DramedexPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(DramedexPlugin.class);

	private static final int INVENTORY_WIDGET = 9764864;

	// Boss attacks to dodge (ids not yet confirmed in game)
	private static final int LIGHTNING_GRAPHIC = 2426;
	private static final int ANIM_SHIELD_BASH = 9974;
	private static final int ANIM_SWORD_SLAM = 9969;
	// Danger tiles are forgotten this many ticks after the last attack marked them
	private static final int DANGER_TICKS = 3;
	// Items that appear within this many ticks of a kill are its drop
	private static final int LOOT_WINDOW_TICKS = 5;

	private static final int EAT_COOLDOWN_TICKS = 3;
	private static final int DRINK_COOLDOWN_TICKS = 3;
	private static final int ATTACK_COOLDOWN_TICKS = 3;

	@Inject private Client client;
	@Inject private DramedexConfig config;
	@Inject private OverlayManager overlayManager;
	@Inject private DramedexOverlay overlay;
	@Inject private Notifier notifier;

	private final Map<String, Integer> prayerWidgetCache = new HashMap<>();
	private final Set<WorldPoint> dangerTiles = new HashSet<>();
	private final List<int[]> pendingLoot = new ArrayList<>();

	private NPC boss = null;
	private final List<NPC> hellhounds = new ArrayList<>();
	private String statusText = "Idle";
	private boolean escaped = false;
	private int kills = 0;
	private int dangerTick = -100;
	private int lootUntilTick = -100;
	private int lastEatTick = -100;
	private int lastDrinkTick = -100;
	private int lastAttackTick = -100;

	@Override
	protected void startUp() throws Exception
	{
		overlayManager.add(overlay);
		reset();
		log.info("aCalvarion started");
	}

	@Override
	protected void shutDown() throws Exception
	{
		overlayManager.remove(overlay);
		reset();
		log.info("aCalvarion stopped");
	}

	@Provides
	DramedexConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(DramedexConfig.class);
	}

	private void reset()
	{
		prayerWidgetCache.clear();
		dangerTiles.clear();
		pendingLoot.clear();
		hellhounds.clear();
		boss = null;
		statusText = "Idle";
		escaped = false;
		kills = 0;
		dangerTick = -100;
		lootUntilTick = -100;
		lastEatTick = -100;
		lastDrinkTick = -100;
		lastAttackTick = -100;
	}

	// ── Events ──────────────────────────────────────────────────────────────

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		if (!config.enablePlugin() || event.getNpc() != boss) return;
		if (boss.isDead() || boss.getHealthRatio() == 0)
		{
			kills++;
			lootUntilTick = client.getTickCount() + LOOT_WINDOW_TICKS;
			statusText = "Killed (" + kills + ")";
			log.info("CALVARION: Kill #{}", kills);
		}
		boss = null;
	}

	@Subscribe
	public void onItemSpawned(ItemSpawned event)
	{
		if (!config.enablePlugin() || !config.fullAuto() || !config.autoLoot()) return;
		if (client.getTickCount() > lootUntilTick || event.getTile() == null) return;
		WorldPoint wp = event.getTile().getWorldLocation();
		pendingLoot.add(new int[]{wp.getX(), wp.getY(), wp.getPlane(), event.getItem().getId()});
	}

	/** Lightning marks its tile. */
	@Subscribe
	public void onGraphicsObjectCreated(GraphicsObjectCreated event)
	{
		if (!config.enablePlugin() || event.getGraphicsObject().getId() != LIGHTNING_GRAPHIC) return;
		LocalPoint lp = event.getGraphicsObject().getLocation();
		if (lp == null) return;
		dangerTiles.add(WorldPoint.fromLocal(client, lp));
		dangerTick = client.getTickCount();
	}

	/** The shield bash and sword slam mark the tiles next to the boss. */
	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!config.enablePlugin() || boss == null || event.getActor() != boss) return;
		int anim = boss.getAnimation();
		if (anim != ANIM_SHIELD_BASH && anim != ANIM_SWORD_SLAM) return;
		WorldPoint sw = boss.getWorldLocation();
		int size = boss.getComposition() != null ? boss.getComposition().getSize() : 1;
		for (int dx = -1; dx <= size; dx++)
		{
			for (int dy = -1; dy <= size; dy++)
			{
				dangerTiles.add(new WorldPoint(sw.getX() + dx, sw.getY() + dy, sw.getPlane()));
			}
		}
		dangerTick = client.getTickCount();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin()) return;
		Player player = client.getLocalPlayer();
		if (player == null) return;
		int tick = client.getTickCount();

		if (tick - dangerTick > DANGER_TICKS) dangerTiles.clear();
		scanNpcs();

		// Prayers are kept up every tick
		if (boss != null && config.autoPiety())
		{
			CombatUtils.activatePrayer(client, "Piety", prayerWidgetCache);
		}
		if (!hellhounds.isEmpty() && config.autoProtectMelee())
		{
			CombatUtils.activatePrayer(client, "Protect from Melee", prayerWidgetCache);
		}

		int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		boolean lowHp = hp > 0 && hp < client.getRealSkillLevel(Skill.HITPOINTS) * config.eatThreshold() / 100;
		if (escaped && !lowHp) escaped = false;
		if (escaped)
		{
			statusText = "Escaped";
			return;
		}

		boolean fullAuto = config.fullAuto();
		if (fullAuto && config.autoDodge() && handleDodge(player)) return;
		if (lowHp && handleEatOrEscape(tick)) return;
		if (config.autoRestore() && handleRestore(tick)) return;
		if (!fullAuto)
		{
			statusText = boss != null ? "Fighting" : "Idle";
			return;
		}
		if (boss != null && config.autoSuperCombat() && handleSuperCombat(tick)) return;
		if (config.autoDropVials() && dropVial()) return;
		if (config.autoLoot() && handleLoot()) return;
		handleAttack(player, tick);
	}

	private void scanNpcs()
	{
		hellhounds.clear();
		String bossName = getBossName();
		for (NPC npc : client.getNpcs())
		{
			String name = npc.getName();
			if (name == null || npc.isDead()) continue;
			if (name.toLowerCase().contains("hellhound")) hellhounds.add(npc);
			else if (boss == null && name.equals(bossName)) boss = npc;
		}
	}

	// ── Jobs ────────────────────────────────────────────────────────────────

	/** Steps to the nearest tile that is neither a danger tile nor next to one. */
	private boolean handleDodge(Player player)
	{
		WorldPoint pos = player.getWorldLocation();
		if (dangerTiles.isEmpty() || !nearDanger(pos)) return false;
		for (int r = 1; r <= 3; r++)
		{
			for (int dx = -r; dx <= r; dx++)
			{
				for (int dy = -r; dy <= r; dy++)
				{
					if (Math.max(Math.abs(dx), Math.abs(dy)) != r) continue;
					WorldPoint candidate = new WorldPoint(pos.getX() + dx, pos.getY() + dy, pos.getPlane());
					if (nearDanger(candidate) || LocalPoint.fromWorld(client, candidate) == null) continue;
					NavigatorHelper.walkTo(client, candidate);
					statusText = "Dodging";
					log.info("CALVARION: Dodging {} -> {}", pos, candidate);
					return true;
				}
			}
		}
		return false;
	}

	private boolean nearDanger(WorldPoint p)
	{
		for (WorldPoint d : dangerTiles)
		{
			if (Math.abs(p.getX() - d.getX()) <= 1 && Math.abs(p.getY() - d.getY()) <= 1) return true;
		}
		return false;
	}

	/**
	 * Below the eat threshold: eats a blighted anglerfish and a blighted karambwan on the same tick.
	 * With no food left, escapes: a royal seed pod for Dramedex; for Vet'ion (or without a pod) it
	 * stops attacking and alerts.
	 */
	private boolean handleEatOrEscape(int tick)
	{
		boolean hasFood = NavigatorHelper.hasItem(client, "Blighted anglerfish")
			|| NavigatorHelper.hasItem(client, "Blighted karambwan");
		if (hasFood)
		{
			if (!config.autoEat() || tick - lastEatTick < EAT_COOLDOWN_TICKS) return false;
			clickItem("Blighted anglerfish", 2, "Eat");
			clickItem("Blighted karambwan", 2, "Eat");
			lastEatTick = tick;
			statusText = "Eating";
			return true;
		}
		if (!config.autoEscape()) return false;
		escaped = true;
		if (config.bossVariant() == DramedexConfig.BossVariant.DRAMEDEX && clickItem("Royal seed pod", 2, "Commune"))
		{
			statusText = "Escaping (seed pod)";
			log.info("CALVARION: Out of food — seed pod teleport");
			return true;
		}
		statusText = "Escaped";
		notifier.notify("aCalvarion: out of food at low HP — get out!");
		log.info("CALVARION: Out of food — stopped attacking");
		return true;
	}

	private boolean handleRestore(int tick)
	{
		if (tick - lastDrinkTick < DRINK_COOLDOWN_TICKS) return false;
		int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
		if (prayer >= client.getRealSkillLevel(Skill.PRAYER) * config.restoreThreshold() / 100) return false;
		if (!CombatUtils.drinkPotion(client, "Blighted super restore")) return false;
		lastDrinkTick = tick;
		statusText = "Drinking restore";
		return true;
	}

	/** A super combat once the attack or strength boost is gone (no more than one level above real). */
	private boolean handleSuperCombat(int tick)
	{
		if (tick - lastDrinkTick < DRINK_COOLDOWN_TICKS) return false;
		if (isBoosted(Skill.ATTACK) && isBoosted(Skill.STRENGTH)) return false;
		if (!CombatUtils.drinkPotion(client, "Super combat potion")) return false;
		lastDrinkTick = tick;
		statusText = "Drinking super combat";
		return true;
	}

	private boolean isBoosted(Skill skill)
	{
		return client.getBoostedSkillLevel(skill) > client.getRealSkillLevel(skill) + 1;
	}

	private boolean dropVial()
	{
		if (!clickItem("Vial", 7, "Drop")) return false;
		statusText = "Dropping vial";
		return true;
	}

	/** Takes one item of the kill's drop. */
	private boolean handleLoot()
	{
		while (!pendingLoot.isEmpty())
		{
			int[] loot = pendingLoot.remove(0);
			LocalPoint lp = LocalPoint.fromWorld(client, new WorldPoint(loot[0], loot[1], loot[2]));
			if (lp == null) continue;
			client.menuAction(lp.getSceneX(), lp.getSceneY(), MenuAction.GROUND_ITEM_THIRD_OPTION, loot[3], -1,
				"Take", client.getItemDefinition(loot[3]).getName());
			statusText = "Looting";
			return true;
		}
		return false;
	}

	/** Attacks a hellhound while one is up (if so set), else the boss, whenever not already on it. */
	private void handleAttack(Player player, int tick)
	{
		NPC target = null;
		if (config.autoAttackHellhounds() && !hellhounds.isEmpty())
		{
			if (hellhounds.contains(player.getInteracting())) target = (NPC) player.getInteracting();
			else target = nearest(player, hellhounds);
		}
		else if (config.autoAttack() && boss != null && !boss.isDead())
		{
			target = boss;
		}
		if (target == null)
		{
			statusText = "Idle";
			return;
		}
		if (player.getInteracting() == target)
		{
			statusText = "Fighting";
			return;
		}
		if (tick - lastAttackTick < ATTACK_COOLDOWN_TICKS) return;
		client.menuAction(0, 0, MenuAction.NPC_SECOND_OPTION, target.getIndex(), -1,
			"Attack", "<col=ffff00>" + target.getName());
		lastAttackTick = tick;
		statusText = "Attacking " + target.getName();
		log.info("CALVARION: Attacking {}", target.getName());
	}

	private static NPC nearest(Player player, List<NPC> npcs)
	{
		NPC best = null;
		for (NPC npc : npcs)
		{
			if (best == null || player.getWorldLocation().distanceTo(npc.getWorldLocation())
				< player.getWorldLocation().distanceTo(best.getWorldLocation()))
			{
				best = npc;
			}
		}
		return best;
	}

	/** Clicks an inventory item's option by name (op 2 is the first option, 7 is Drop); false if not carried. */
	private boolean clickItem(String name, int op, String option)
	{
		int slot = NavigatorHelper.findInventorySlot(client, name);
		if (slot == -1) return false;
		client.menuAction(slot, INVENTORY_WIDGET, MenuAction.CC_OP, op,
			NavigatorHelper.getInventoryItemId(client, slot), option, "<col=ff9040>" + name + "</col>");
		log.info("CALVARION: {} {}", option, name);
		return true;
	}

	// ── Getters for the overlay ─────────────────────────────────────────────

	/** The boss's in-game name: the variant's label without its "(...)". */
	public String getBossName()
	{
		String label = config.bossVariant().toString();
		int paren = label.indexOf(" (");
		return paren == -1 ? label : label.substring(0, paren);
	}

	public String getStatusText() { return statusText; }
	public int getKills() { return kills; }
	public int getHellhoundCount() { return hellhounds.size(); }
}
