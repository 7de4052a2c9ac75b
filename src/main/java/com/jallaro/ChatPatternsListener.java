package com.jallaro;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses game chat messages into typed event-bus events.
 *
 * {@link #parse(ChatMessage)} handles {@link ChatMessageType#GAMEMESSAGE},
 * SPAM and CONSOLE messages and checks every recognized pattern. Each
 * detection posts a typed {@code *Event} POJO onto the shared EventBus.
 *
 * Other plugins (or features in this plugin) can then react with their own
 * {@code @Subscribe} on the same POJO types — decoupled, one parse for N
 * consumers.
 */
@Singleton
public class ChatPatternsListener
{
	// ── Event POJOs ─────────────────────────────────────────────────────────

	public static final class KillEvent
	{
		public final String npcName;
		public final int killCount;
		public KillEvent(String npcName, int killCount)
		{
			this.npcName = npcName;
			this.killCount = killCount;
		}
	}

	public static final class DropEvent
	{
		public final String playerName;
		public final int quantity;
		public final String itemName;
		public final String source;
		/** Item's GE value if a "(N coins)" token was present, else null. */
		public final Integer geValue;

		public DropEvent(String playerName, int quantity, String itemName, String source, Integer geValue)
		{
			this.playerName = playerName;
			this.quantity = quantity;
			this.itemName = itemName;
			this.source = source;
			this.geValue = geValue;
		}
	}

	public static final class CollectionLogEvent
	{
		public final String playerName;
		public final String itemName;
		public final int collected;
		public final int total;
		public CollectionLogEvent(String playerName, String itemName, int collected, int total)
		{
			this.playerName = playerName;
			this.itemName = itemName;
			this.collected = collected;
			this.total = total;
		}
	}

	public static final class LevelUpEvent
	{
		public final String skill;
		public final int newLevel;
		public LevelUpEvent(String skill, int newLevel)
		{
			this.skill = skill;
			this.newLevel = newLevel;
		}
	}

	public enum ChargeUnit {HITS, CHARGES}

	public static final class ChargeWarningEvent
	{
		public final String itemName;
		public final int remaining;
		public final ChargeUnit unit;
		public ChargeWarningEvent(String itemName, int remaining, ChargeUnit unit)
		{
			this.itemName = itemName;
			this.remaining = remaining;
			this.unit = unit;
		}
	}

	public static final class SlayerTaskCompleteEvent
	{
		public final int count;
		public final String monsterName;
		public final int xpGained;
		public SlayerTaskCompleteEvent(int count, String monsterName, int xpGained)
		{
			this.count = count;
			this.monsterName = monsterName;
			this.xpGained = xpGained;
		}
	}

	public static final class SuperiorSpawnEvent {}

	public static final class CombatAchievementEvent
	{
		public final Integer caId;       // null if no CA_ID tag
		public final String tier;        // "easy", "elite", etc.
		public final String name;
		public final Integer points;     // null if no points were given
		public final boolean isCombatTask; // true if the message said "combat task"
		public CombatAchievementEvent(Integer caId, String tier, String name, Integer points, boolean isCombatTask)
		{
			this.caId = caId;
			this.tier = tier;
			this.name = name;
			this.points = points;
			this.isCombatTask = isCombatTask;
		}
	}

	public static final class DiaryTaskEvent
	{
		public final String tier;
		public final String area;
		public DiaryTaskEvent(String tier, String area) { this.tier = tier; this.area = area; }
	}

	// ── State ───────────────────────────────────────────────────────────────

	private static final Logger log = LoggerFactory.getLogger(ChatPatternsListener.class);

	@Inject
	private EventBus eventBus;

	/** Strip Jagex <col=XXXXXX>...</col> tags. */
	private static final Pattern COLOR_TAG = Pattern.compile("<[^>]*>");

	// ── Patterns ────────────────────────────────────────────────────────────

	private static final Pattern KILL_COUNT = Pattern.compile(
		"Your (.+) kill count is: ([\\d,]+)\\.");

	private static final Pattern DROP_RECEIVED = Pattern.compile(
		"(.+?) received a drop: (?:([\\d,]+) x )?(.+) \\(([^)]+)\\)");

	private static final Pattern DROP_VALUE = Pattern.compile(
		"(.+?) received a drop: (?:([\\d,]+) x )?(.+) \\(([\\d,]+) coins\\)(?: from (.+))?\\.");

	private static final Pattern LEVEL_UP = Pattern.compile(
		"Congratulations, you've just advanced your (\\w+) level\\. You are now level (\\d+)\\.");

	private static final Pattern CHARGE_HITS = Pattern.compile(
		"Your (.+) can perform ([\\d,]+) more hits?\\.");

	private static final Pattern CHARGE_LEFT = Pattern.compile(
		"Your (.+) has (\\d+) charges? left\\.");

	private static final Pattern SLAYER_TASK_COMPLETE = Pattern.compile(
		"You have completed your task! You killed ([\\d,]+) (.+)\\. You gained ([\\d,]+) xp\\.");

	private static final Pattern SUPERIOR_SPAWN = Pattern.compile(
		"A superior foe has appeared\\.\\.\\.");

	private static final Pattern COMBAT_ACHIEVEMENT = Pattern.compile(
		"(?:CA_ID:(\\d+)\\|)?Congratulations, you've completed an? (\\w+)( combat)? task: (.+?)(?: \\((\\d+) points?\\))?\\.");

	private static final Pattern COLLECTION_LOG = Pattern.compile(
		"(.+?) received a new collection log item: (.+) \\((\\d+)/(\\d+)\\)");

	private static final Pattern DIARY_TASK = Pattern.compile(
		"Well done! You have completed an? (\\w+) task in the (.+) area\\..*");

	// ── Entry point ─────────────────────────────────────────────────────────

	/**
	 * Call from any plugin's @Subscribe(ChatMessage). Parses and posts.
	 */
	public void parse(ChatMessage event)
	{
		ChatMessageType type = event.getType();
		if (type != ChatMessageType.GAMEMESSAGE &&
			type != ChatMessageType.SPAM &&
			type != ChatMessageType.CONSOLE)
		{
			return;
		}

		String raw = event.getMessage();
		if (raw == null || raw.isEmpty()) return;
		String msg = COLOR_TAG.matcher(raw).replaceAll("").trim();

		// Order matters: more specific patterns BEFORE general ones.

		// DROP_VALUE before DROP_RECEIVED (value pattern is what you want when present)
		Matcher m = DROP_VALUE.matcher(msg);
		if (m.matches())
		{
			String player = m.group(1);
			int qty = (m.group(2) == null) ? 1 : parseIntCommas(m.group(2));
			String item = m.group(3).trim();
			int value = parseIntCommas(m.group(4));
			String source = m.group(5);
			log.info("[CHAT] DropEvent player={} qty={} item={} value={} source={}", player, qty, item, value, source);
			eventBus.post(new DropEvent(player, qty, item, source, value));
			return;
		}

		m = DROP_RECEIVED.matcher(msg);
		if (m.matches())
		{
			String player = m.group(1);
			int qty = (m.group(2) == null) ? 1 : parseIntCommas(m.group(2));
			String item = m.group(3).trim();
			String source = m.group(4);
			log.info("[CHAT] DropEvent player={} qty={} item={} source={}", player, qty, item, source);
			eventBus.post(new DropEvent(player, qty, item, source, null));
			return;
		}

		m = COLLECTION_LOG.matcher(msg);
		if (m.matches())
		{
			String item = m.group(2).trim();
			int collected = Integer.parseInt(m.group(3));
			int total = Integer.parseInt(m.group(4));
			log.info("[CHAT] CollectionLogEvent item={} {}/{}", item, collected, total);
			eventBus.post(new CollectionLogEvent(m.group(1), item, collected, total));
			return;
		}

		m = KILL_COUNT.matcher(msg);
		if (m.matches())
		{
			String npc = m.group(1);
			int count = parseIntCommas(m.group(2));
			log.info("[CHAT] KillEvent npc={} count={}", npc, count);
			eventBus.post(new KillEvent(npc, count));
			return;
		}

		m = LEVEL_UP.matcher(msg);
		if (m.matches())
		{
			String skill = m.group(1);
			int lvl = Integer.parseInt(m.group(2));
			log.info("[CHAT] LevelUpEvent skill={} level={}", skill, lvl);
			eventBus.post(new LevelUpEvent(skill, lvl));
			return;
		}

		m = CHARGE_HITS.matcher(msg);
		if (m.matches())
		{
			String item = m.group(1).trim();
			int remaining = parseIntCommas(m.group(2));
			log.info("[CHAT] ChargeWarningEvent item={} hits={}", item, remaining);
			eventBus.post(new ChargeWarningEvent(item, remaining, ChargeUnit.HITS));
			return;
		}

		m = CHARGE_LEFT.matcher(msg);
		if (m.matches())
		{
			String item = m.group(1).trim();
			int remaining = Integer.parseInt(m.group(2));
			log.info("[CHAT] ChargeWarningEvent item={} charges={}", item, remaining);
			eventBus.post(new ChargeWarningEvent(item, remaining, ChargeUnit.CHARGES));
			return;
		}

		m = SLAYER_TASK_COMPLETE.matcher(msg);
		if (m.matches())
		{
			int count = parseIntCommas(m.group(1));
			String monster = m.group(2).trim();
			int xp = parseIntCommas(m.group(3));
			log.info("[CHAT] SlayerTaskCompleteEvent killed {} {} ({} xp)", count, monster, xp);
			eventBus.post(new SlayerTaskCompleteEvent(count, monster, xp));
			return;
		}

		if (SUPERIOR_SPAWN.matcher(msg).matches())
		{
			log.info("[CHAT] SuperiorSpawnEvent");
			eventBus.post(new SuperiorSpawnEvent());
			return;
		}

		m = COMBAT_ACHIEVEMENT.matcher(msg);
		if (m.matches())
		{
			Integer caId = (m.group(1) == null) ? null : Integer.parseInt(m.group(1));
			String tier = m.group(2);
			boolean isCombat = m.group(3) != null;
			String name = m.group(4).trim();
			Integer points = (m.group(5) == null) ? null : Integer.parseInt(m.group(5));
			log.info("[CHAT] CombatAchievementEvent tier={} name={} pts={} ca_id={} combat={}", tier, name, points, caId, isCombat);
			eventBus.post(new CombatAchievementEvent(caId, tier, name, points, isCombat));
			return;
		}

		m = DIARY_TASK.matcher(msg);
		if (m.matches())
		{
			String tier = m.group(1);
			String area = m.group(2).trim();
			log.info("[CHAT] DiaryTaskEvent tier={} area={}", tier, area);
			eventBus.post(new DiaryTaskEvent(tier, area));
		}
	}

	private static int parseIntCommas(String s)
	{
		return Integer.parseInt(s.replace(",", ""));
	}
}
