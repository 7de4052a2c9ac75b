// Stand-in for the plugin host's game client: holds the state a run sets and records what plugins send
package standin;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;

public class StandInClient implements Client
{
	/** One menuAction call as a plugin sent it. */
	public static final class MenuActionCall
	{
		public final int p0;
		public final int p1;
		public final MenuAction action;
		public final int id;
		public final int itemId;
		public final String option;
		public final String target;

		MenuActionCall(int p0, int p1, MenuAction action, int id, int itemId, String option, String target)
		{
			this.p0 = p0;
			this.p1 = p1;
			this.action = action;
			this.id = id;
			this.itemId = itemId;
			this.option = option;
			this.target = target;
		}

		@Override
		public String toString()
		{
			return action + "(" + p0 + ", " + p1 + ", id=" + id + ", item=" + itemId + ", " + option + " " + target + ")";
		}
	}

	/** What plugins sent: menu actions, runScript arguments, AWT events dispatched to the canvas. */
	public final List<MenuActionCall> menuActions = new ArrayList<>();
	public final List<Object[]> scripts = new ArrayList<>();
	public final List<AWTEvent> canvasEvents = new ArrayList<>();

	/** The loaded scene, its base and plane. */
	public final StandInWorldView worldView = new StandInWorldView();
	public final List<NPC> npcs = new ArrayList<>();

	private final Canvas canvas = new Canvas();
	private final Map<InventoryID, ItemContainer> itemContainers = new EnumMap<>(InventoryID.class);
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Integer, Integer> varps = new HashMap<>();
	private final Map<Integer, Widget> widgets = new HashMap<>();
	private final Map<Integer, ItemComposition> itemDefinitions = new HashMap<>();
	private final Map<Integer, ObjectComposition> objectDefinitions = new HashMap<>();
	private GameState gameState = GameState.LOGGED_IN;
	private int tickCount;
	private int gameCycle;
	private Player localPlayer;
	private NPC follower;
	private boolean instancedRegion;
	private int cameraYaw;
	private CollisionData[] collisionMaps;

	public StandInClient()
	{
		canvas.setSize(765, 503);
		Recorder recorder = new Recorder();
		canvas.addMouseListener(recorder);
		canvas.addMouseMotionListener(recorder);
		canvas.addMouseWheelListener(recorder);
		// Key events reach a canvas that is not showing only through the focus manager's dispatchers.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e ->
		{
			if (e.getComponent() == canvas)
			{
				canvasEvents.add(e);
			}
			return false;
		});
	}

	public MenuActionCall lastMenuAction()
	{
		return menuActions.isEmpty() ? null : menuActions.get(menuActions.size() - 1);
	}

	/** Experience per skill by Skill ordinal; item containers by container id; the camera orb's state. */
	public final int[] skillExperiences = new int[Skill.values().length];
	public final Map<Integer, ItemContainer> containersById = new HashMap<>();
	public int oculusOrbState;

	@Override
	public int[] getSkillExperiences()
	{
		return skillExperiences;
	}

	@Override
	public int[] getRealSkillLevels()
	{
		return Arrays.stream(Skill.values()).mapToInt(this::getRealSkillLevel).toArray();
	}

	@Override
	public int[] getBoostedSkillLevels()
	{
		return Arrays.stream(Skill.values()).mapToInt(this::getBoostedSkillLevel).toArray();
	}

	@Override
	public net.runelite.api.ObjectMap<ItemContainer> getItemContainers()
	{
		return containersById::get;
	}

	@Override
	public int getOculusOrbState()
	{
		return oculusOrbState;
	}

	@Override
	public MenuEntry[] getMenuEntries()
	{
		return menuEntries.toArray(new MenuEntry[0]);
	}

	@Override
	public void setMenuEntries(MenuEntry[] entries)
	{
		menuEntries.clear();
		for (MenuEntry entry : entries)
		{
			menuEntries.add((StandInMenuEntry) entry);
		}
	}

	/** The world map's zoom, pixels per tile. */
	public float worldMapZoom = 4f;

	@Override
	public net.runelite.api.WorldMap getWorldMap()
	{
		return () -> worldMapZoom;
	}

	public void setGameState(GameState gameState)
	{
		this.gameState = gameState;
	}

	public void setTickCount(int tickCount)
	{
		this.tickCount = tickCount;
	}

	public void setGameCycle(int gameCycle)
	{
		this.gameCycle = gameCycle;
	}

	public void setLocalPlayer(Player localPlayer)
	{
		this.localPlayer = localPlayer;
	}

	public void setFollower(NPC follower)
	{
		this.follower = follower;
	}

	public void setItemContainer(InventoryID id, ItemContainer container)
	{
		itemContainers.put(id, container);
	}

	public void setItemDefinition(int itemId, ItemComposition composition)
	{
		itemDefinitions.put(itemId, composition);
	}

	public void setObjectDefinition(int objectId, ObjectComposition composition)
	{
		objectDefinitions.put(objectId, composition);
	}

	public void setSkillLevel(Skill skill, int real, int boosted)
	{
		realLevels.put(skill, real);
		boostedLevels.put(skill, boosted);
	}

	public void setPrayerActive(Prayer prayer, boolean active)
	{
		if (active)
		{
			activePrayers.add(prayer);
		}
		else
		{
			activePrayers.remove(prayer);
		}
	}

	public void setVarbit(int varbit, int value)
	{
		varbits.put(varbit, value);
	}

	public void setVarp(int varp, int value)
	{
		varps.put(varp, value);
	}

	public void setWidget(int groupId, int childId, Widget widget)
	{
		widgets.put(groupId << 16 | childId, widget);
	}

	public void setBase(int baseX, int baseY)
	{
		worldView.setBaseX(baseX);
		worldView.setBaseY(baseY);
	}

	public void setPlane(int plane)
	{
		worldView.setPlane(plane);
	}

	public void setCollisionMaps(CollisionData[] collisionMaps)
	{
		this.collisionMaps = collisionMaps;
	}

	@Override
	public GameState getGameState()
	{
		return gameState;
	}

	@Override
	public int getTickCount()
	{
		return tickCount;
	}

	@Override
	public int getGameCycle()
	{
		return gameCycle;
	}

	@Override
	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	@Override
	public List<NPC> getNpcs()
	{
		return npcs;
	}

	@Override
	public NPC getFollower()
	{
		return follower;
	}

	@Override
	public ItemContainer getItemContainer(InventoryID id)
	{
		return itemContainers.get(id);
	}

	/** A registered definition, else an unnamed one (name "null", no actions). */
	@Override
	public ItemComposition getItemDefinition(int itemId)
	{
		return itemDefinitions.computeIfAbsent(itemId, id -> new StandInItemComposition("null", (String[]) null));
	}

	@Override
	public ObjectComposition getObjectDefinition(int objectId)
	{
		return objectDefinitions.get(objectId);
	}

	@Override
	public int getRealSkillLevel(Skill skill)
	{
		return realLevels.getOrDefault(skill, 1);
	}

	@Override
	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, 1);
	}

	@Override
	public boolean isPrayerActive(Prayer prayer)
	{
		return activePrayers.contains(prayer);
	}

	@Override
	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	@Override
	public int getVarpValue(int varp)
	{
		return varps.getOrDefault(varp, 0);
	}

	@Override
	public Widget getWidget(int groupId, int childId)
	{
		return widgets.get(groupId << 16 | childId);
	}

	@Override
	public StandInWorldView getTopLevelWorldView()
	{
		return worldView;
	}

	@Override
	public Scene getScene()
	{
		return worldView.getScene();
	}

	@Override
	public int getBaseX()
	{
		return worldView.getBaseX();
	}

	@Override
	public int getBaseY()
	{
		return worldView.getBaseY();
	}

	@Override
	public int getPlane()
	{
		return worldView.getPlane();
	}

	@Override
	public boolean isInInstancedRegion()
	{
		// Nothing in this stub sets this flag, so it always reports a region that is not
		// instanced, unlike the real client.
		return instancedRegion;
	}

	@Override
	public CollisionData[] getCollisionMaps()
	{
		return collisionMaps;
	}

	@Override
	public int getCameraYaw()
	{
		return cameraYaw;
	}

	@Override
	public Canvas getCanvas()
	{
		return canvas;
	}

	@Override
	public void menuAction(int p0, int p1, MenuAction action, int id, int itemId, String option, String target)
	{
		// This only records the call for a run to inspect. The real client carries the menu action
		// out, but here no game state changes.
		menuActions.add(new MenuActionCall(p0, p1, action, id, itemId, option, target));
	}

	@Override
	public void runScript(Object... args)
	{
		// This only stores the arguments. No client script runs, unlike in the real client, so
		// anything the script would change stays as the run set it.
		scripts.add(args);
	}

	/** Menu entries plugins created, in order; a run clicks them. */
	public final List<StandInMenuEntry> menuEntries = new ArrayList<>();
	private final Set<Integer> pressedKeys = new java.util.HashSet<>();
	private Tile selectedSceneTile;

	public void setKeyPressed(int keyCode, boolean pressed)
	{
		if (pressed)
		{
			pressedKeys.add(keyCode);
		}
		else
		{
			pressedKeys.remove(keyCode);
		}
	}

	@Override
	public boolean isKeyPressed(int keyCode)
	{
		return pressedKeys.contains(keyCode);
	}

	@Override
	public MenuEntry createMenuEntry(int idx)
	{
		// The index is ignored and the entry is always appended, whereas the real client inserts
		// it at idx (a negative value counts from the end). menuEntries therefore keeps the order
		// of creation.
		StandInMenuEntry entry = new StandInMenuEntry();
		menuEntries.add(entry);
		return entry;
	}

	public void setSelectedSceneTile(Tile tile)
	{
		selectedSceneTile = tile;
	}

	@Override
	public Tile getSelectedSceneTile()
	{
		return selectedSceneTile;
	}

	/** Records every mouse event that reaches the canvas. */
	private final class Recorder implements MouseListener, MouseMotionListener, MouseWheelListener
	{
		private void record(AWTEvent e)
		{
			canvasEvents.add(e);
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mouseMoved(MouseEvent e)
		{
			record(e);
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			record(e);
		}
	}

	/** Where the client's own code posts events; the Host hands them to its event bus. */
	public Callbacks callbacks;

	@Override
	public Callbacks getCallbacks()
	{
		return callbacks;
	}
}
