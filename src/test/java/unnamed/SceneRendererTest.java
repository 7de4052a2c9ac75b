/*
 * Drives SceneRenderer through whole frames and direct calls, recording what reaches the client.
 * Every numeric widget field is stored through enc, because the code under test reads each field
 * multiplied by a fixed constant. frame sets the mouse and click state in ClientConfig and renders
 * the root interface. Tests then drain the primary and secondary queues, or inspect the listener
 * calls recorded by the proxy and the events posted to the client callbacks. setUp resets static
 * state such as RenderQueue.ran, ChatGroup.client and client fields, which would otherwise carry
 * between tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.events.WidgetLoaded;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInClient;

class SceneRendererTest
{
	static final int ROOT = 1;
	static final int SUB = 2;

	/** What the client's listener was told, one "name" and its arguments per call. */
	final List<String> calls = new ArrayList<>();
	final List<Object[]> callArgs = new ArrayList<>();
	final List<Object> posted = new ArrayList<>();

	final SceneHost host = new SceneHost();
	final ClientInputState input = new ClientInputState();
	/**
	 * Every listener call is logged by method name with its argument array, in call order, and
	 * returns null.
	 */
	final ClientEventListener listener = (ClientEventListener) Proxy.newProxyInstance(
		ClientEventListener.class.getClassLoader(), new Class<?>[]{ClientEventListener.class},
		(proxy, method, args) ->
		{
			calls.add(method.getName());
			callArgs.add(args);
			return null;
		});
	final SceneRenderer renderer = new SceneRenderer(host, input, listener);
	final GameContext ctx = new GameContext();
	final FrameListener queues = new FrameListener();
	/**
	 * The game cycle passed to each frame; key repeat due times are counted against it.
	 */
	int cycle = 100;

	@BeforeEach
	void setUp()
	{
		// The client reached through ChatGroup records every callback it posts into posted.
		StandInClient standIn = new StandInClient();
		standIn.callbacks = posted::add;
		ChatGroup.client = standIn;
		ChatGroup.clientInstance = standIn;
		// client.scriptEventQueues points at the same queues each frame is given.
		client.scriptEventQueues = queues;
		client.scrollBlocked = false;
		RenderQueue.ran.clear();
		// Four group slots, so groups 1 to 3 can be filled per test.
		ctx.widgets = new Widget3[4][];
		ctx.rootInterface = enc(ROOT, -1423567845);
	}

	/** The value the client stores for v when it reads the field with the given multiplier. */
	static int enc(int v, int decoder)
	{
		int inverse = decoder;
		for (int i = 0; i < 5; i++)
		{
			inverse *= 2 - decoder * inverse;
		}
		return v * inverse;
	}

	static int id(int group, int index)
	{
		// The group goes in the high 16 bits and the index in the low 16, so id(1, 2) is 65538.
		return group << 16 | index;
	}

	static Widget3 widget(int id, int parentId, int type, int x, int y, int width, int height)
	{
		Widget3 w = new Widget3();
		w.id = enc(id, -1433340435);
		w.parentId = enc(parentId, -308871311);
		// parentChild, childIndex, dragParent and lastChild start at -1.
		w.parentChild = enc(-1, 1946674331);
		w.childIndex = enc(-1, 1717905675);
		w.type = enc(type, 2140737509);
		w.x = enc(x, -631802605);
		w.y = enc(y, -2090935453);
		w.width = enc(width, 1338785445);
		w.height = enc(height, 431093449);
		w.dragParent = enc(-1, 840404875);
		w.lastChild = enc(-1, 37671519);
		return w;
	}

	static Widget3 scripted(int id, int parentId, int x, int y, int width, int height)
	{
		Widget3 w = widget(id, parentId, 3, x, y, width, height);
		w.scripted = true;
		w.hasListeners = true;
		return w;
	}

	/** A container at 10,20, 100 by 50, whose children are layer indices first to last. */
	static Widget3 container(int id, int first, int last)
	{
		Widget3 w = widget(id, -1, 0, 10, 20, 100, 50);
		w.firstChild = enc(first, 2019186309);
		w.lastChild = enc(last, 37671519);
		return w;
	}

	/** One frame: the mouse at x,y with the button held, and a click of clickButton there. */
	void frame(int x, int y, int held, int clickButton)
	{
		frame(x, y, held, clickButton, 0);
	}

	void frame(int x, int y, int held, int clickButton, int scroll)
	{
		ClientConfig.mouseX = enc(x, -1818046081);
		ClientConfig.mouseY = enc(y, 357784577);
		ClientConfig.currentButton = enc(held, -1574314367);
		ClientConfig.lastButton = enc(clickButton, 826155399);
		ClientConfig.clickX = enc(x, -1927899105);
		ClientConfig.clickY = enc(y, 1299232211);
		// The mouse and the click point are both put at x, y, and the root renders at 500 by 400
		// for this cycle.
		SceneRenderer.renderRootInterface(renderer, ctx, 500, 400, cycle, scroll, queues, 0);
	}

	/**
	 * Empties a queue in the order poll yields packets; an empty queue gives an empty list.
	 */
	static List<Packet> drain(NodeDeque queue)
	{
		List<Packet> events = new ArrayList<>();
		for (Packet p = FrameListener.poll(queue); p != null; p = FrameListener.poll(queue))
		{
			events.add(p);
		}
		return events;
	}

	static Object[] script(String name)
	{
		// The name is the script's first element, which tests read back as script[0] to see what
		// ran.
		return new Object[]{name};
	}

	@Test
	void widgetPassClipsHitTestsAndQueuesMouseListeners()
	{
		Widget3 box = container(id(ROOT, 0), 1, 2);
		Widget3 button = scripted(id(ROOT, 1), id(ROOT, 0), 5, 5, 20, 10);
		button.clickListener = script("click");
		button.releaseListener = script("release");
		button.mouseOverListener = script("over");
		// 95,40 inside the box reaches past its right and bottom edges: only 105..110 x 60..70 shows
		Widget3 clipped = scripted(id(ROOT, 2), id(ROOT, 0), 95, 40, 20, 20);
		clipped.mouseOverListener = script("clipped over");
		ctx.widgets[ROOT] = new Widget3[]{box, button, clipped};

		// The button sits at 10 + 5, 20 + 5, so a press at 17,27 is inside it; its click and then
		// its mouse over are queued.
		frame(17, 27, 1, 1);
		List<Packet> queued = drain(queues.secondary);
		assertEquals(2, queued.size());
		assertSame(button.clickListener, queued.get(0).script);
		assertEquals(2, queued.get(0).mouseX, "click point relative to the button at 15,25");
		assertEquals(2, queued.get(0).mouseY);
		assertSame(button.mouseOverListener, queued.get(1).script);
		assertTrue(button.clickActive);
		assertEquals(15, button.canvasX, "the host hook placed the button");

		frame(115, 65, 0, 0);
		List<Packet> first = drain(queues.primary);
		assertEquals(1, first.size(), "release runs ahead of the normal queue");
		assertSame(button.releaseListener, first.get(0).script);
		assertFalse(button.mouseInside);
		assertTrue(drain(queues.secondary).isEmpty(), "the cursor is on the clipped widget's hidden part");

		// 108,65 falls in the shown part, 105..110 by 60..70.
		frame(108, 65, 0, 0);
		List<Packet> over = drain(queues.secondary);
		assertEquals(1, over.size());
		assertSame(clipped.mouseOverListener, over.get(0).script);
	}

	@Test
	void keysReachTheBindingsAndKeyListenersOfKeyWidgets()
	{
		Widget3 field = scripted(id(ROOT, 0), -1, 0, 0, 50, 20);
		field.acceptsKeys = true;
		field.itemId = enc(995, 1760477243);
		field.keyCodes = new int[][]{{65}};
		field.keyModifiers = new byte[][]{{0}};
		field.keyRepeatDelays = new int[]{5};
		field.keyDownListener = script("key down");
		Widget3 other = scripted(id(ROOT, 1), -1, 0, 0, 50, 20);
		other.acceptsKeys = true;
		other.keyCodes = new int[][]{{65}};
		other.keyModifiers = new byte[][]{{0}};
		other.keyRepeatDelays = new int[]{5};
		ctx.widgets[ROOT] = new Widget3[]{field, other};
		// key mode 3: only the widget whose id is the key target takes keys
		ctx.keyMode = enc(3, -1145142733);
		ctx.keyTarget = enc(id(ROOT, 0), -1645636297);
		host.itemTable.codes = new int[]{65};
		host.itemTable.entries = new int[]{'a'};
		host.itemTable.count = 1;
		host.keyState.pressedKeys = new int[]{65};

		frame(400, 300, 0, 0);

		assertEquals(List.of("onChatMessage"), calls, "binding 0 adds option 1, once");
		// The call names option 1 on the field's id and carries its item id, 995.
		assertArrayEquals(new Object[]{1, id(ROOT, 0), -1, 995, "", 1038637861}, callArgs.get(0));
		List<Packet> queued = drain(queues.secondary);
		assertEquals(1, queued.size());
		assertSame(field.keyDownListener, queued.get(0).script);
		assertEquals(65, queued.get(0).code);
		assertEquals(105, field.keyTriggerTimes[0], "next due after the repeat delay");
	}

	@Test
	void keyBindingRepeatsAfterItsDelayWhileHeldAndRestartsOnRelease()
	{
		Widget3 field = scripted(id(ROOT, 0), -1, 0, 0, 50, 20);
		field.hasListeners = false;
		field.acceptsKeys = true;
		field.keyCodes = new int[][]{{65}};
		field.keyModifiers = new byte[][]{{2}};
		field.keyRepeatDelays = new int[]{5};
		ctx.widgets[ROOT] = new Widget3[]{field};
		host.itemTable.codes = new int[]{65};
		host.itemTable.count = 1;
		host.keyState.down[65] = true;

		frame(400, 300, 0, 0);
		assertTrue(calls.isEmpty(), "modifier bit 2 needs key 86 down");

		// With 86 down, this frame fires at cycle 100 and sets the next due time to 105.
		host.keyState.down[86] = true;
		frame(400, 300, 0, 0);
		// With the table emptied, later calls can only come from key 65 staying held.
		host.itemTable.count = 0;
		cycle = 104;
		frame(400, 300, 0, 0);
		assertEquals(1, calls.size(), "held but not yet due");
		cycle = 105;
		frame(400, 300, 0, 0);
		assertEquals(2, calls.size());
		assertEquals(110, field.keyTriggerTimes[0]);

		host.keyState.down[65] = false;
		frame(400, 300, 0, 0);
		assertEquals(0, field.keyTriggerTimes[0], "released: the next press fires at once");
	}

	@Test
	void subInterfaceOpensMovesAndCloses()
	{
		Widget3 box = container(id(ROOT, 0), 0, -1);
		Widget3 other = container(id(ROOT, 1), 0, -1);
		other.x = enc(200, -631802605);
		Widget3 root = widget(id(ROOT, 2), -1, 0, 0, 0, 500, 400);
		root.subChangeListener = script("root sub change");
		ctx.widgets[ROOT] = new Widget3[]{box, other, root};
		Widget3 inner = scripted(id(SUB, 0), -1, 0, 0, 10, 10);
		inner.mouseOverListener = script("inner over");
		inner.mouseMoveListener = script("inner move");
		inner.loadListener = script("inner load");
		inner.animationFrame = 7;
		ctx.widgets[SUB] = new Widget3[]{inner};

		// The node is keyed by the parent widget's id in subInterfaces, and the later move rekeys
		// this same node.
		WidgetNodeData node = renderer.attachInterface(id(ROOT, 0), SUB, 1, ctx, queues, 0);
		assertSame(node, ObjectMap.get(ctx.subInterfaces, id(ROOT, 0)));
		assertEquals(SUB, node.getId());
		assertEquals(1, node.getModalMode());
		assertEquals(0, inner.animationFrame);
		assertEquals(List.of("onActorDespawn", "onActorSpawn"), calls, "load script, then the root's sub-change script");
		assertSame(inner.loadListener, ((Packet) callArgs.get(0)[0]).script);
		assertSame(root.subChangeListener, ((Packet) callArgs.get(1)[0]).script);
		assertEquals(SUB, ((WidgetLoaded) posted.get(0)).getGroupId());

		// the group is drawn at the box's place
		frame(15, 25, 0, 0);
		assertEquals(2, drain(queues.secondary).size(), "over and move");
		// The second frame leaves events of the group queued, for the close to drop.
		frame(15, 25, 0, 0);

		renderer.moveSubInterface(id(ROOT, 0), id(ROOT, 1), ctx, queues, 0);
		assertNull(ObjectMap.get(ctx.subInterfaces, id(ROOT, 0)));
		assertSame(node, ObjectMap.get(ctx.subInterfaces, id(ROOT, 1)));

		renderer.closeInterface(node, true, ctx, 0);
		WidgetClosed closed = (WidgetClosed) posted.get(posted.size() - 1);
		assertEquals(SUB, closed.getGroupId());
		assertTrue(closed.isUnload());
		assertTrue(drain(queues.secondary).isEmpty(), "the closed group's queued events are dropped");
		assertNull(ctx.widgets[SUB]);
		assertNull(ObjectMap.get(ctx.subInterfaces, id(ROOT, 1)));
	}

	@Test
	void movingOntoAnOpenSubInterfaceClosesItAndUnloadsOnlyAnotherGroup()
	{
		Widget3 a = container(id(ROOT, 0), 0, -1);
		Widget3 b = container(id(ROOT, 1), 0, -1);
		ctx.widgets[ROOT] = new Widget3[]{a, b};
		ctx.widgets[SUB] = new Widget3[]{scripted(id(SUB, 0), -1, 0, 0, 5, 5)};
		ctx.widgets[3] = new Widget3[]{scripted(id(3, 0), -1, 0, 0, 5, 5)};
		WidgetNodeData moved = renderer.attachInterface(id(ROOT, 0), SUB, 0, ctx, queues, 0);
		renderer.attachInterface(id(ROOT, 1), 3, 0, ctx, queues, 0);

		// The target already holds group 3, so the move closes and unloads that group. SUB keeps
		// its widgets because it is still open at its new place.
		renderer.moveSubInterface(id(ROOT, 0), id(ROOT, 1), ctx, queues, 0);

		assertNull(ctx.widgets[3], "the group replaced at the target is unloaded");
		assertNotNull(ctx.widgets[SUB]);
		assertSame(moved, ObjectMap.get(ctx.subInterfaces, id(ROOT, 1)));
	}

	@Test
	void rootOpensWithItsLoadScriptsAndResizeScriptsReachOpenSubInterfaces()
	{
		Widget3 box = container(id(ROOT, 0), 0, -1);
		box.resizeListener = script("box resize");
		box.loadListener = script("box load");
		Widget3 child = scripted(id(ROOT, 0), id(ROOT, 0), 0, 0, 5, 5);
		child.childIndex = enc(0, 1717905675);
		child.resizeListener = script("child resize");
		box.children = new Widget3[]{child};
		ctx.widgets[ROOT] = new Widget3[]{box};
		Widget3 inner = scripted(id(SUB, 0), -1, 0, 0, 5, 5);
		inner.resizeListener = script("inner resize");
		ctx.widgets[SUB] = new Widget3[]{inner};

		renderer.openRootInterface(ROOT, 500, 400, ctx, queues, (byte) 0);
		// Multiplying by the decoder used in setUp recovers the stored group, as enc arranged.
		assertEquals(ROOT, ctx.rootInterface * -1423567845);
		assertSame(box.loadListener, ((Packet) callArgs.get(0)[0]).script);
		assertEquals(ROOT, ((WidgetLoaded) posted.get(0)).getGroupId());

		renderer.attachInterface(id(ROOT, 0), SUB, 0, ctx, queues, 0);
		calls.clear();
		callArgs.clear();
		// The child is found through box.children at its childIndex, and the group attached under
		// the box is visited too; both run before the box's own script.
		renderer.revalidateRoot(LayerType.RESIZE, ctx, -856542161);

		List<Object> ran = new ArrayList<>();
		for (Object[] args : callArgs)
		{
			ran.add(((Packet) args[0]).script[0]);
		}
		assertEquals(List.of("child resize", "inner resize", "box resize"), ran, "children and sub-interfaces before their container");
	}

	@Test
	void subChangeScriptsSkipDynamicChildrenNoLongerInTheirParent()
	{
		Widget3 box = container(id(ROOT, 0), 0, -1);
		Widget3 gone = scripted(id(ROOT, 0), id(ROOT, 0), 0, 0, 5, 5);
		gone.childIndex = enc(0, 1717905675);
		gone.subChangeListener = script("gone");
		Widget3 current = scripted(id(ROOT, 0), id(ROOT, 0), 0, 0, 5, 5);
		current.childIndex = enc(0, 1717905675);
		current.subChangeListener = script("current");
		box.children = new Widget3[]{current};
		ctx.widgets[ROOT] = new Widget3[]{box};

		// gone shares its id and childIndex 0 with current, but slot 0 of the box's children holds
		// current, so only current's script runs.
		renderer.runTriggerScripts(new Widget3[]{gone, current}, LayerType.SUB_CHANGE, ctx, 0);

		assertEquals(1, calls.size());
		assertSame(current.subChangeListener, ((Packet) callArgs.get(0)[0]).script);
	}

	/** A container at 10,20 holding a draggable scripted widget at 15,25 and a drop zone at 60,25. */
	Widget3[] dragScene()
	{
		Widget3 box = container(id(ROOT, 0), 1, 2);
		Widget3 item = scripted(id(ROOT, 1), id(ROOT, 0), 5, 5, 10, 10);
		// A move of 3 from the press stays a click, while a move of 50 drags.
		item.dragDeadZone = enc(5, 457557431);
		item.onDragListener = script("drag");
		item.onDragCompleteListener = script("drag complete");
		Widget3 zone = widget(id(ROOT, 2), id(ROOT, 0), 3, 50, 5, 20, 20);
		zone.dragZoneSize = enc(1, -1945324783);
		ctx.widgets[ROOT] = new Widget3[]{box, item, zone};
		return ctx.widgets[ROOT];
	}

	@Test
	void dragMovesPastTheDeadZoneAndDropsOnTheZoneUnderTheMouse()
	{
		Widget3[] scene = dragScene();
		Widget3 item = scene[1];

		frame(17, 27, 1, 1);
		assertTrue(calls.contains("onVarpChange"), "the press started a drag");
		// Dragged widgets move only in positionWidgets, which puts the drag script into
		// RenderQueue.ran.
		renderer.positionWidgets(ctx, 0);
		assertTrue(RenderQueue.ran.isEmpty(), "not moved yet");

		// The mouse moves 50 right and 3 down, past the dead zone, so the drag script gets the
		// widget's content place 5 + 50, 5 + 3.
		frame(67, 30, 1, 0);
		renderer.positionWidgets(ctx, 0);
		assertTrue(posted.stream().anyMatch(e -> e instanceof WidgetDrag));
		assertEquals(1, RenderQueue.ran.size());
		Packet drag = RenderQueue.ran.get(0);
		assertSame(item.onDragListener, drag.script);
		assertEquals(55, drag.mouseX, "content position of the widget in the box");
		assertEquals(8, drag.mouseY);

		// Releasing over the zone runs the completion script with the zone as its target, then
		// swaps onto the zone.
		frame(67, 30, 0, 0);
		renderer.positionWidgets(ctx, 0);
		int complete = calls.indexOf("onActorSpawn");
		assertSame(item.onDragCompleteListener, ((Packet) callArgs.get(complete)[0]).script);
		assertSame(scene[2], ((Packet) callArgs.get(complete)[0]).target);
		assertEquals("onItemSwap", calls.get(calls.size() - 1));
		assertSame(scene[2], callArgs.get(calls.size() - 1)[1]);
		assertNull(ctx.dragState.component, "the drag is over");
	}

	@Test
	void pressReleasedInsideTheDeadZoneIsADropAtTheOrigin()
	{
		dragScene();
		frame(17, 27, 1, 1);
		renderer.positionWidgets(ctx, 0);
		// A move of 3 stays inside the dead zone of 5, so the release counts as a click.
		frame(20, 27, 0, 0);
		renderer.positionWidgets(ctx, 0);

		assertEquals("onWidgetClick", calls.get(calls.size() - 1));
		assertEquals(17, callArgs.get(calls.size() - 1)[0], "press offset plus the widget's place");
		assertEquals(27, callArgs.get(calls.size() - 1)[1]);
		assertFalse(posted.stream().anyMatch(e -> e instanceof WidgetDrag));
	}

	/** A container at 10,20, 100 by 50, with 200 rows of content: its bar is at 110..126. */
	Widget3 scrolled()
	{
		Widget3 box = container(id(ROOT, 0), 0, -1);
		box.scrollHeight = enc(200, -1129925911);
		ctx.widgets[ROOT] = new Widget3[]{box};
		return box;
	}

	@Test
	void scrollbarArrowsTrackAndWheelMoveTheContent()
	{
		Widget3 box = scrolled();

		// The bar's 16-pixel arrows cover both ends of 20..70, leaving an 18-pixel track from 36.
		frame(115, 60, 1, 1);
		assertEquals(4, box.scrollY * -757074413, "down arrow");
		frame(115, 25, 1, 1);
		assertEquals(0, box.scrollY * -757074413, "up arrow");
		// the 18-pixel track has an 8-pixel thumb: mouse y 45 is 1 pixel past its centre at 40
		frame(115, 45, 1, 1);
		// The asserted values fit (mouse y - 36 - 4) × (200 - 50) / (18 - 8): 45 gives 75 and 50
		// gives 150.
		assertEquals(75, box.scrollY * -757074413);
		assertTrue(ctx.scrollbarDragging);
		// Two wheel notches over the content take the scroll from 75 to 165 and end the thumb
		// drag.
		frame(50, 40, 0, 0, 2);
		assertEquals(165, box.scrollY * -757074413, "the wheel over the content scrolls too");
		assertFalse(ctx.scrollbarDragging);
	}

	@Test
	void heldButtonKeepsDraggingTheThumbAfterTheClickFrame()
	{
		Widget3 box = scrolled();
		frame(115, 45, 1, 1);
		frame(115, 50, 1, 0);
		assertEquals(150, box.scrollY * -757074413);
		assertTrue(ctx.scrollbarDragging);
	}

	@Test
	void thumbDragKeepsHoldOfTheBarSidewaysAndBlockedWheelDoesNothing()
	{
		Widget3 box = scrolled();
		frame(115, 45, 1, 1);
		// 140 is 14 past the bar's right edge at 126 and still drags; 160 is 34 past and lets go.
		frame(140, 50, 1, 1);
		assertEquals(150, box.scrollY * -757074413, "32 pixels either side still move the thumb");
		frame(160, 50, 1, 1);
		assertFalse(ctx.scrollbarDragging);

		client.scrollBlocked = true;
		frame(50, 40, 0, 0, 2);
		assertEquals(150, box.scrollY * -757074413);
	}

	@Test
	void changeListenersFireOnNewEntriesOnlyWhenATriggerMatchesOrTheBacklogIsLong()
	{
		Widget3 w = scripted(id(ROOT, 0), -1, 0, 0, 5, 5);
		w.varListener = script("var");
		w.varTriggers = new int[]{7};
		w.messageListener = script("message");
		ctx.widgets[ROOT] = new Widget3[]{w};
		EventQueue changes = host.eventQueue;

		// 7 matches the trigger and 8 does not; this first frame also fires the message listener
		// once.
		changes.pushA(8);
		changes.pushA(7);
		changes.advanceCounter();
		changes.captureSnapshotB(0);
		frame(400, 300, 0, 0);
		List<Packet> queued = drain(queues.secondary);
		assertEquals(2, queued.size());
		assertSame(w.varListener, queued.get(0).script);
		assertSame(w.messageListener, queued.get(1).script);

		changes.pushA(8);
		frame(400, 300, 0, 0);
		assertTrue(drain(queues.secondary).isEmpty(), "no trigger among the new entries, no new message");

		for (int i = 0; i < 33; i++)
		{
			changes.pushA(8);
		}
		frame(400, 300, 0, 0);
		assertEquals(1, drain(queues.secondary).size(), "a backlog over 32 fires without a scan");
	}

	@Test
	void inputTakenAboveTheInterfacesReleasesAClickAndLeavesTheWidget()
	{
		Widget3 button = scripted(id(ROOT, 0), -1, 0, 0, 20, 20);
		button.releaseListener = script("release");
		button.mouseLeaveListener = script("leave");
		ctx.widgets[ROOT] = new Widget3[]{button};
		// The press starts a click on the button; its queued events are drained, so only what
		// blocking causes remains.
		frame(5, 5, 1, 1);
		drain(queues.secondary);

		// Blocked input ends the click with its release and the hover with its leave, both on the
		// primary queue, in that order.
		input.inputBlocked = true;
		frame(5, 5, 1, 0);

		List<Object> first = new ArrayList<>();
		for (Packet p : drain(queues.primary))
		{
			first.add(p.script[0]);
		}
		assertEquals(List.of("release", "leave"), first);
		assertFalse(button.clickActive);
	}

	@Test
	void pendingEventsRunInQueueOrderAndClicksReachTheTextField()
	{
		Widget3 field = scripted(id(ROOT, 0), -1, 0, 0, 100, 40);
		field.type = enc(12, 2140737509);
		field.mouseOverListener = script("over");
		field.timerListener = script("timer");
		field.state = new WidgetState();
		field.state.editor = TextEditorTest.editor("hello world");
		field.state.editor.readOnlyFlag = true;
		Widget3 detached = scripted(id(ROOT, 0), id(ROOT, 0), 0, 0, 5, 5);
		detached.childIndex = enc(0, 1717905675);
		ctx.widgets[ROOT] = new Widget3[]{field};
		// detached names the field as parent with childIndex 0, but the field has no children, so
		// its event is dropped; the field's event queued after it runs first.
		FrameListener.queueImmediate(queues, ScriptRunner.create(detached, 0).withArguments(script("detached"), 0).build(0), 0);
		FrameListener.queueImmediate(queues, ScriptRunner.create(field, 0).withArguments(script("first"), 0).build(0), 0);

		// The click at 2,5 lands near the field's left edge.
		frame(2, 5, 1, 1);
		renderer.runPendingEvents(queues, ctx, -1800856498);

		List<Object> ran = new ArrayList<>();
		for (Packet p : RenderQueue.ran)
		{
			ran.add(p.script[0]);
		}
		assertEquals(List.of("first", "over", "timer"), ran, "immediate, normal, deferred; a detached child's event is dropped");
		assertEquals(List.of(field), focused(), "the click focused the field");
		assertEquals(0, field.state.editor.getCaretIndex(), "and put the caret where it landed");

		// A click of button 1 at 300,300, outside the field, with no button held.
		frame(300, 300, 0, 1);
		renderer.runPendingEvents(queues, ctx, -1800856498);
		assertEquals(Arrays.asList(field, null), focused(), "a click elsewhere drops the focus");
	}

	List<Object> focused()
	{
		List<Object> widgets = new ArrayList<>();
		for (int i = 0; i < calls.size(); i++)
		{
			if (calls.get(i).equals("onPlayerChange"))
			{
				widgets.add(callArgs.get(i)[0]);
			}
		}
		return widgets;
	}

	@Test
	void clickOnAType11WidgetIsReportedOnlyInsideIt()
	{
		Widget3 view = widget(id(ROOT, 0), -1, 11, 0, 0, 40, 30);
		ctx.widgets[ROOT] = new Widget3[]{view};

		// The view is 40 by 30 at 0,0. 39,29 is its last pixel, 40,10 lies just past the right
		// edge, and the update whose first argument is 1 is not reported.
		SceneRenderer.processWidgetUpdate(renderer, new WidgetUpdate(0, 39, 29, view), ctx, (short) 385);
		SceneRenderer.processWidgetUpdate(renderer, new WidgetUpdate(0, 40, 10, view), ctx, (short) 385);
		SceneRenderer.processWidgetUpdate(renderer, new WidgetUpdate(1, 5, 5, view), ctx, (short) 385);

		assertEquals(List.of("onNpcChange"), calls);
		assertSame(view, callArgs.get(0)[0]);
	}

	@Test
	void modalSubInterfaceUnderTheCursorTakesTheHoverFromBelow()
	{
		Widget3 box = container(id(ROOT, 0), 0, -1);
		ctx.widgets[ROOT] = new Widget3[]{box};
		ctx.widgets[SUB] = new Widget3[]{scripted(id(SUB, 0), -1, 0, 0, 5, 5)};
		renderer.attachInterface(id(ROOT, 0), SUB, 0, ctx, queues, 0);
		// The overlay targets the box that holds the modal group; hovering inside the box resets
		// the hover and clears the target.
		ctx.overlay.target = box;

		frame(300, 300, 0, 0);
		assertFalse(queues.hoverReset, "the cursor is outside the box");
		frame(50, 40, 0, 0);
		assertTrue(queues.hoverReset);
		assertNull(ctx.overlay.target);
		assertTrue(calls.contains("onVarbitChange"));
	}
}
