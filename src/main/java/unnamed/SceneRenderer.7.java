/*
 * Filters a range of widgets by layer, group and visibility, clips each widget's screen rectangle
 * to the caller's clip bounds, and turns pointer, key and change-counter state into handler
 * callbacks and script requests on the FrameListener. renderScene reads the lock flag and key
 * state once, then works out each widget's position x,y and its clipped left/top/right/bottom,
 * which every later hover, press and selection test compares against. State written back to the
 * widget (cooldowns, hoverActive, dragActive and the last-seen change counts) makes transitions
 * and change scripts fire on edges rather than on every pass. Kind 0 widgets pass their clipped
 * rectangle as the clip bounds to drawSpriteBatch and renderRange.
 */
package unnamed;

/**
 * Holds what renderScene reads through its renderer argument: the data store, the collision map
 * for lock, modal and suppression flags, the viewport for pointer coordinates, and the action
 * handler for direct callbacks.
 */
public class SceneRenderer {

    /**
     * Supplies the key state, the tick given to access checks, the item table used in action
     * matching, the overlay for render mode 1400, and the event queue that holds the change
     * counters.
     */
    final SceneHost dataStore;
    /**
     * Queried for isLocked, isModal and isSuppressed; isLocked is read once at the start of
     * renderScene and again directly at several later points, and those later checks see the
     * current value.
     */
    final CollisionMap inputState;
    /**
     * Built with each renderer; gives the pointer position (getX/getY), the drag position
     * (getDragX/getDragY), the state and button state used by press tests, and the selection value
     * passed to onPress scripts.
     */
    final WidgetInfo viewport = new WidgetInfo();

    /**
     * Gets direct callbacks when a widget is pressed or picked, or when an action index matches;
     * several of these calls are skipped when the lock value read at the start is set.
     */
    final ClientEventListener actionHandler;

    /**
     * Processes widgets[from] through widgets[to] inclusive, so to must be below widgets.length.
     * layer and group select which widgets apply, clipLeft..clipBottom is the half-open rectangle
     * they are clipped to, baseX/baseY is the origin their offsets are added to, and tick is
     * compared with action cooldowns. Nothing is returned; results go to the listener, the action
     * handler and fields on each widget.
     */
    public static void renderScene(SceneRenderer renderer, Widget3[] widgets, int from, int to, int layer, int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, GameContext ctx, int tick, FrameListener listener) {
        if (renderer == null) {
            renderer.createEntityAt(from, from, from, ctx, listener);
        }
        // Read once before the loop, so every widget in this pass sees the same value wherever the
        // handler calls test it.
        boolean locked = renderer.inputState.isLocked(-367016645);
        // One key-state object serves both the action flag matching and the onKeyPress and
        // onKeyHeld loops.
        KeyState keys = renderer.dataStore.getKeys(-1912945963);
        for (int idx = from; idx <= to; idx++) {
            Widget3 widget = widgets[idx];
            // A widget passes when it is non-null, its layer and group equal the arguments and
            // canInteract accepts it. The ternary then splits: interactive widgets must not be
            // hidden, while other widgets pass if their kind is non-zero, if the context menu
            // contains them, or if they are not hidden. So a hidden non-interactive widget of kind
            // 0 is dropped unless the menu holds it.
            if (widget != null && (layer == -308871311 * widget.layer && widget.group * 1946674331 == group && ctx.canInteract(widget, (byte) 29) && (widget.interactive ? !ctx.isHidden(widget, 1914260157) : 2140737509 * widget.kind != 0 || MenuChecks.contains(GameContext.menuOf(ctx, (byte) 10), widget, 589992979) || !ctx.isHidden(widget, 1187234693)))) {
                // Kind 11 widgets run an access check against the data store's own tick, not the
                // tick argument. When the check passes, enabled widgets draw their children and
                // play their model's effect, and a click script is queued whether or not the
                // widget is enabled.
                if (11 == 2140737509 * widget.kind) {
                    if (widget.checkAccess(ctx, renderer.dataStore.getTick(145485885), 348910486)) {
                        if (Widget3.isEnabled(widget, -490859933)) {
                            SpriteDrawer.drawChildren(widget.children, widget, true, ctx, listener, (byte) -104);
                            EffectPlayer.playEffect(widget.getModel((byte)1).getModelId(633638447), 3, widget.getModel((byte)1).getModelFrame(671933689), (byte)19);
                        }
                        if (widget.clickScript != null) {
                            listener.enqueue(ScriptRunner.forWidget(widget, -71467894)
                                    .withArgs(widget.clickScript, 134218240)
                                    .build(1253081344), -2140350781);
                        }
                    }
                } else if (2140737509 * widget.kind == 12) {
                    // Kind 12 widgets are refreshed against the context before their bounds are
                    // computed.
                    widget.refresh(ctx, 601835133);
                }
                // Absolute screen position; x and y are the origin for every relative coordinate
                // queued later, such as viewX - x.
                int x = baseX + widget.offsetX * -631802605;
                int y = baseY + widget.offsetY * -2090935453;
                int bottom;
                int right;
                int left;
                int top;
                // Clip the widget's bounds against the current clip rectangle
                if (widget.kind * 2140737509 == 9) {
                    // Kind 9 widgets may have a negative width or height, so the corners are put
                    // in order before clipping. Example: x=10 and width=-4 give x0=10 and x1=6,
                    // swapped to 6 and 10.
                    int x0 = x;
                    int y0 = y;
                    int x1 = x + widget.width * 1338785445;
                    int y1 = y + widget.height * 431093449;
                        if (x1 < x0) {
                            int tmp = x0; x0 = x1; x1 = tmp;
                        }
                        if (y1 < y0) {
                            int tmp = y0; y0 = y1; y1 = tmp;
                        }
                    // Extends the end by one pixel so it is included: the example above covers 6
                    // through 10 and clips against right = 11. Without this step the far edge
                    // would be lost.
                    x1++;
                    y1++;
                    left = x0 > clipLeft ? x0 : clipLeft;
                    top = y0 > clipTop ? y0 : clipTop;
                    right = x1 < clipRight ? x1 : clipRight;
                    bottom = y1 < clipBottom ? y1 : clipBottom;
                } else {
                    // Other kinds are not reordered, so a negative size gives right below left, an
                    // empty rectangle that fails every inside test. Example with clip 0,0,100,100:
                    // x=90 and width=30 give left 90 and right min(120,100)=100.
                    int x1 = 1338785445 * widget.width + x;
                    int y1 = widget.height * 431093449 + y;
                    left = x > clipLeft ? x : clipLeft;
                    top = y > clipTop ? y : clipTop;
                    right = x1 < clipRight ? x1 : clipRight;
                    bottom = y1 < clipBottom ? y1 : clipBottom;
                }
                // Dispatched before any visibility test, so a widget clipped to nothing is still
                // passed to the painter.
                ctx.getPainter((byte) 73).dispatch(widget, x, y, -800544740);
                // Set only for widgets with checksSelection. Mode 0 sets it unconditionally, mode
                // 2 compares the top 16 bits of objectId with activeSlot, and mode 3 compares the
                // whole value. Example: objectId 0x00050003 shifted right by 16 gives 5, which
                // matches activeSlot 5 in mode 2 but not in mode 3. Other modes leave it 0.
                int hit = 0;
                if (widget.checksSelection) {
                    switch (ctx.mode * -1145142733) {
                        case 0:
                            hit = 1;
                            break;
                        case 2:
                            if (-1433340435 * widget.objectId >>> 16 == ctx.activeSlot * -1645636297) {
                                hit = 1;
                            }
                            break;
                        case 3:
                            if (widget.objectId * -1433340435 == -1645636297 * ctx.activeSlot) {
                                hit = 1;
                            }
                            break;
                        default:
                            break;
                    }
                }
                    // All that follows is skipped for an interactive widget that is not hit and
                    // whose clipped rectangle is empty. Non-interactive widgets carry on even when
                    // fully clipped, so their menu, scrollbar and child handling still runs.
                    if (hit != 0 || !widget.interactive || left < right && top < bottom) {
                        if (widget.interactive) {
                            // A pressable widget under the pointer marks the listener clean and
                            // flushes the painter, and it also notifies the handler unless the
                            // lock value read at the start is set. A hoverable widget that is not
                            // pressable marks the listener dirty instead.
                            if (widget.pressable) {
                                if (WidgetInfo.getX(renderer.viewport, -1953666828) >= left && WidgetInfo.getY(renderer.viewport, (byte) -50) >= top && (WidgetInfo.getX(renderer.viewport, -1969149023) < right && WidgetInfo.getY(renderer.viewport, (byte) -59) < bottom)) {
                                    listener.markClean(1728913009);
                                    ctx.getPainter((byte) 52).flush(1824306553);
                                    if (!locked) {
                                        renderer.actionHandler.onVarbitChange(-495088807);
                                    }
                                }
                            }else if (widget.hoverable && WidgetInfo.getX(renderer.viewport, -2016805389) >= left && WidgetInfo.getY(renderer.viewport, (byte) -45) >= top && WidgetInfo.getX(renderer.viewport, -2021878179) < right && WidgetInfo.getY(renderer.viewport, (byte) 19) < bottom) {
                                FrameListener.markDirty(listener, -1540884923);
                            }
                        }
                    // The pointer defaults to the current position. While the viewport state is
                    // non-zero the drag position is used, so overWidget follows a drag rather than
                    // the live cursor.
                    int pointerX = WidgetInfo.getX(renderer.viewport, -1928984806);
                    int pointerY = WidgetInfo.getY(renderer.viewport, (byte) -37);
                    if (WidgetInfo.getState(renderer.viewport, -1424947605) != 0) {
                        pointerX = renderer.viewport.getDragX(1488500649);
                        pointerY = WidgetInfo.getDragY(renderer.viewport, (byte) 1);
                    }
                    boolean overWidget = pointerX >= left && pointerY >= top && pointerX < right && pointerY < bottom;
                    // Render modes 1337 and 1338 end processing of the widget here: the else
                    // branch below, with actions, events, menu picking and child rendering, runs
                    // only for other modes. Mode 1337 needs the pointer over the widget, no modal
                    // and no lock.
                    if (10498641 * widget.renderMode == 1337) {
                        if (!renderer.inputState.isModal(234532547) && !locked && overWidget) {
                            renderer.actionHandler.onWidgetLoad(pointerX, pointerY, left, top, 56188083);
                        }
                    } else if (widget.renderMode * 10498641 == 1338) {
                        // Mode 1338 triggers at the widget's position with no pointer test.
                        ObjectTrigger.trigger(widget, x, y, (byte) 0);
                    }else {
                        // The overlay is told about the pointer on each pass, including when
                        // overWidget is false, so it also learns when the pointer leaves.
                        if (widget.renderMode * 10498641 == 1400) {
                            renderer.dataStore.getOverlay(308975415).onPointer(pointerX, pointerY, overWidget, x, y, widget.width * 1338785445, 431093449 * widget.height, -2026445149);
                        }
                        // With the pointer over the widget and no lock, mode 1400 draws the
                        // overlay item at the widget's full unclipped size, while other modes
                        // report the widget to onAnimChange.
                        if (!locked && overWidget) {
                            if (10498641 * widget.renderMode == 1400) {
                                Container.drawItem(renderer.dataStore.getOverlay(277567248), x, y, widget.width * 1338785445, 431093449 * widget.height, pointerX, pointerY, (byte)94);
                            } else {
                                renderer.actionHandler.onAnimChange(widget, -2109717734);
                            }
                        }
                        // An action index matches when one of its ids is present, either in the
                        // item table or, once cooldowns exists, as a held key. The first present
                        // id sets found, and a cooldown above tick stops the scan for that index
                        // with no match. Otherwise that id's flag byte decides, and a failing flag
                        // moves on to the next id.
                        if (hit != 0) {
                            for (int opIndex = 0; opIndex < widget.actionIds.length; opIndex++) {
                                int found = 0;
                                int matched = 0;
                                if (found == 0 && null != widget.actionIds[opIndex]) {
                                    for (int j = 0; j < widget.actionIds[opIndex].length; j++) {
                                        boolean keyHeld = false;
                                        if (widget.cooldowns != null) {
                                            // Key holds are checked only after the cooldowns array
                                            // exists; before the first match, only item-table
                                            // membership counts.
                                            keyHeld = KeyState.isKeyHeld(keys, widget.actionIds[opIndex][j], -2123816514);
                                        }
                                        if (!renderer.dataStore.getItemTable(-906882055).containsId(widget.actionIds[opIndex][j], -184496831) && !keyHeld) continue;
                                        found = 1;
                                        if (widget.cooldowns != null && widget.cooldowns[opIndex] > tick) {
                                            break;
                                        }
                                        byte flags = widget.actionFlags[opIndex][j];
                                        // A flag byte of 0 matches outright. Otherwise each set
                                        // bit adds a rule: 8 requires none of key codes 86, 82 and
                                        // 81 held, 2 requires 86, 1 requires 82, and 4 requires
                                        // 81. Example: flags 3 needs 86 and 82 held together,
                                        // while flags 10 cannot match because bit 8 forbids the
                                        // key that bit 2 requires.
                                        if (flags == 0 || (0 == (flags & 8) || !KeyState.isKeyHeld(keys, 86, -2123816514) && (!KeyState.isKeyHeld(keys, 82, -2123816514) && !KeyState.isKeyHeld(keys, 81, -2123816514))) && (0 == (flags & 2) || KeyState.isKeyHeld(keys, 86, -2123816514)) && (((flags & 1) == 0 || KeyState.isKeyHeld(keys, 82, -2123816514)) && (0 == (flags & 4) || KeyState.isKeyHeld(keys, 81, -2123816514)))) {
                                            matched = 1;
                                            break;
                                        }
                                    }
                                }
                                // Indices 0..9 report action number opIndex + 1 (1..10) to
                                // onChatMessage, and index 10 builds a menu option instead. Higher
                                // indices call no handler but still start a cooldown.
                                if (matched != 0) {
                                    if (opIndex < 10) {
                                        renderer.actionHandler.onChatMessage(1 + opIndex, widget.objectId * -1433340435, widget.objectSlot * 1717905675, 1760477243 * widget.actionParam, "", 2094931889);
                                    } else if (10 == opIndex) {
                                        renderer.actionHandler.onMusicChange(-1325570017);
                                        // A null label falls back to the default text; the count
                                        // comes from the context and is formatted as a number for
                                        // the option.
                                        String label = GameContext.getLabel(ctx, widget, (byte) -59);
                                        if (null == label) {
                                            label = TextConstants.DEFAULT_TEXT;
                                        }
                                        String countText = widget.targetName + ColorFormat.colorize(16777215, 31046968);
                                        int count = ctx.getCount(widget, -697661690);
                                        renderer.actionHandler.onMenuOption(-1433340435 * widget.objectId, widget.objectSlot * 1717905675, TextFormat.formatNumber(count, 1705421899), widget.actionParam * 1760477243, label, countText, 1086968845);
                                    }
                                    // actionDelays and actionFlags need an entry for every index
                                    // of actionIds, since they are read with the same opIndex and
                                    // j.
                                    int delay = widget.actionDelays[opIndex];
                                    // Both arrays are created on the first match, sized to
                                    // actionIds.length; creating them is what turns on the
                                    // key-hold check and the reset below.
                                    if (widget.cooldowns == null) {
                                        widget.cooldowns = new int[widget.actionIds.length];
                                    }
                                    if (widget.cooldownBase == null) {
                                        widget.cooldownBase = new int[widget.actionIds.length];
                                    }
                                    // A zero delay blocks the action from repeating
                                    if (0 != delay) {
                                        // The first trigger after a reset adds cooldownBase, and
                                        // later triggers use just tick + delay. Example: tick 100,
                                        // delay 5 and base 20 give 125; a match at tick 125 then
                                        // sets 130. A cooldown above tick blocks the index, so the
                                        // int maximum stored for a zero delay keeps it blocked
                                        // until the reset below.
                                        if (widget.cooldowns[opIndex] == 0) {
                                            widget.cooldowns[opIndex] = widget.cooldownBase[opIndex] + (delay + tick);
                                        } else {
                                            widget.cooldowns[opIndex] = tick + delay;
                                        }
                                    } else {
                                        widget.cooldowns[opIndex] = 2147483647;
                                    }
                                }
                                // When none of the index's ids is present, its cooldown drops to
                                // 0. This releases a zero-delay block and makes the next trigger
                                // count as a first one, with the base added.
                                if (found == 0 && widget.cooldowns != null) {
                                    widget.cooldowns[opIndex] = 0;
                                }
                            }
                        }
                        if (widget.interactive) {
                            // hovering tests the live pointer against the clipped rectangle.
                            // pressed also needs button state 1, or 4 when input is not
                            // suppressed. pressedInside uses the viewport state instead and needs
                            // the drag position inside the rectangle.
                            boolean hovering = WidgetInfo.getX(renderer.viewport, -2073037224) >= left && WidgetInfo.getY(renderer.viewport, (byte) -18) >= top && (WidgetInfo.getX(renderer.viewport, -2128449478) < right && WidgetInfo.getY(renderer.viewport, (byte) -2) < bottom);
                            boolean pressed = (renderer.viewport.getButtonState(-1268471312) == 1 || !renderer.inputState.isSuppressed(-933604273) && renderer.viewport.getButtonState(748056578) == 4) && hovering;
                            boolean pressedInside = (WidgetInfo.getState(renderer.viewport, -1424947605) == 1 || !renderer.inputState.isSuppressed(-620046171) && WidgetInfo.getState(renderer.viewport, -1424947605) == 4) && (renderer.viewport.getDragX(1349356627) >= left && (WidgetInfo.getDragY(renderer.viewport, (byte) 1) >= top && renderer.viewport.getDragX(-1061718937) < right && WidgetInfo.getDragY(renderer.viewport, (byte) 1) < bottom));
                                // The drag test gets the drag position relative to the widget
                                // origin and checks the live lock rather than the value read at
                                // the start.
                                if (pressedInside && !renderer.inputState.isLocked(-1942202490) && ctx.canDrag(widget, renderer.viewport.getDragX(-38712788) - x, WidgetInfo.getDragY(renderer.viewport, (byte) 1) - y, (byte) -3)) {
                                    renderer.actionHandler.onTick(-1012441421);
                                }
                            // Both update types can be queued in the same pass: type 0 for
                            // pressedInside and type 1 for pressed, each with viewX/viewY relative
                            // to the widget.
                            if (widget.hasHoverArea(-1539733580)) {
                                if (pressedInside) {
                                    FrameListener.enqueueUpdate(listener, new WidgetUpdate(0, -1818046081 * ClientConfig.viewX - x, ClientConfig.viewY * 357784577 - y, widget), 274549579);
                                }
                                if (pressed) {
                                    FrameListener.enqueueUpdate(listener, new WidgetUpdate(1, ClientConfig.viewX * -1818046081 - x, ClientConfig.viewY * 357784577 - y, widget), 274549579);
                                }
                            }
                            if (1400 == 10498641 * widget.renderMode) {
                                // The non-short-circuit & gives the same result as && for these
                                // two flags.
                                renderer.dataStore.getOverlay(1726163183).onDrag(pointerX, pointerY, hovering & pressed, hovering & pressedInside, -1494015202);
                            }
                            // While a menu is open, a hovered widget other than the current target
                            // whose count passes NameFilter goes to the painter's click handling.
                            if (ctx.isMenuOpen(1689217103) && (ctx.getTarget(630098801) != widget && hovering && NameFilter.matches(ctx.getCount(widget, -531414431), -1900217548))) {
                                ctx.getPainter((byte) 66).handleClick(widget, -643699012);
                            }
                            ctx.getPainter((byte) 73).updateWidget(widget, x, y, 42806759);
                                if (widget.hasEvents) {
                                    // This runs before the menu/lock reset below, so onPress can
                                    // still be queued while a menu is open or input is locked; the
                                    // viewport selection is passed as its Y argument.
                                    if (hovering && renderer.viewport.getSelection(815393963) != 0 && null != widget.onPress) {
                                        listener.enqueue(State.wrap(ScriptRunner.forWidget(widget, -803728566), true, 1533608623)
                                                .withArgs(widget.onPress, 134218240)
                                                .setY(renderer.viewport.getSelection(815393963), -668521148).build(2052642251), 728746655);
                                    }
                                    // Clearing the three flags makes the transitions below treat
                                    // the pointer as absent, so an active hover or drag ends and
                                    // its leave or drag-end script fires.
                                    if (ctx.isMenuOpen(1409381869) || renderer.inputState.isLocked(-1465666628)) {
                                        pressedInside = false;
                                        pressed = false;
                                        hovering = false;
                                    }
                                        // hoverActive turns on from pressedInside but turns off
                                        // when pressed is false, so the two edges use different
                                        // tests. onEnter takes its coordinates from
                                        // scrollX/scrollY, while the other scripts here use
                                        // viewX/viewY.
                                        if (!widget.hoverActive && pressedInside) {
                                            widget.hoverActive = true;
                                            if (widget.onEnter != null) {
                                                listener.enqueue(State.wrap(ScriptRunner.forWidget(widget, 370506496), true, 1533608623)
                                                        .withArgs(widget.onEnter, 134218240)
                                                        .setX(ClientConfig.scrollX * -1927899105 - x, 1545969947)
                                                        .setY(ClientConfig.scrollY * 1299232211 - y, -668521148).build(-588388930), -335070489);
                                            }
                                        }
                                        // Comes after the enter step, so a pass that sets
                                        // hoverActive while pressed also queues onHold.
                                        if (widget.hoverActive && (pressed && widget.onHold != null)) {
                                            listener.enqueue(State.wrap(ScriptRunner.forWidget(widget, 449225941), true, 1533608623)
                                                    .withArgs(widget.onHold, 134218240)
                                                    .setX(-1818046081 * ClientConfig.viewX - x, 1285026930)
                                                    .setY(ClientConfig.viewY * 357784577 - y, -668521148).build(702371248), -2009968555);
                                        }
                                        // Leave and drag-end scripts go through enqueueEvent
                                        // rather than enqueue.
                                        if (widget.hoverActive && !pressed) {
                                            widget.hoverActive = false;
                                            if (null != widget.onLeave) {
                                                FrameListener.enqueueEvent(listener, State.wrap(ScriptRunner.forWidget(widget, 2067452434), true, 1533608623)
                                                        .withArgs(widget.onLeave, 134218240)
                                                        .setX(-1818046081 * ClientConfig.viewX - x, -358593843)
                                                        .setY(ClientConfig.viewY * 357784577 - y, -668521148).build(2696480), -2098459691);
                                            }
                                        }
                                        // onHover depends only on pressed, not on hoverActive.
                                        if (pressed && widget.onHover != null) {
                                            listener.enqueue(State.wrap(ScriptRunner.forWidget(widget, 440368748), true, 1533608623)
                                                    .withArgs(widget.onHover, 134218240)
                                                    .setX(-1818046081 * ClientConfig.viewX - x, 1189189077)
                                                    .setY(ClientConfig.viewY * 357784577 - y, -668521148).build(403674085), -963582689);
                                        }
                                        // dragActive follows hovering alone: onDragStart on the
                                        // first hovered pass, onDrag on each hovered pass, and
                                        // onDragEnd on the first pass without hovering.
                                        if (!widget.dragActive && hovering) {
                                            widget.dragActive = true;
                                            if (null != widget.onDragStart) {
                                                listener.enqueue(State.wrap(ScriptRunner.forWidget(widget, 1861100310), true, 1533608623)
                                                        .withArgs(widget.onDragStart, 134218240)
                                                        .setX(-1818046081 * ClientConfig.viewX - x, -1450745231)
                                                        .setY(357784577 * ClientConfig.viewY - y, -668521148).build(2138759356), 224936276);
                                            }
                                        }
                                        if (widget.dragActive && hovering && widget.onDrag != null) {
                                            listener.enqueue(State.wrap(ScriptRunner.forWidget(widget, -1449119538), true, 1533608623)
                                                    .withArgs(widget.onDrag, 134218240)
                                                    .setX(-1818046081 * ClientConfig.viewX - x, 648751039)
                                                    .setY(357784577 * ClientConfig.viewY - y, -668521148).build(1071950078), 446713110);
                                        }
                                        if (widget.dragActive && !hovering) {
                                            widget.dragActive = false;
                                            if (widget.onDragEnd != null) {
                                                FrameListener.enqueueEvent(listener, State.wrap(ScriptRunner.forWidget(widget, -227206143), true, 1533608623)
                                                        .withArgs(widget.onDragEnd, 134218240)
                                                        .setX(-1818046081 * ClientConfig.viewX - x, -739784667)
                                                        .setY(357784577 * ClientConfig.viewY - y, -668521148).build(564105632), -2098459691);
                                            }
                                        }
                                        // onTick is queued through push rather than enqueue, on
                                        // each pass that reaches this point.
                                        if (null != widget.onTick) {
                                            listener.push(ScriptRunner.forWidget(widget, -1326015719)
                                                    .withArgs(widget.onTick, 134218240)
                                                    .build(914648283), 1825083398);
                                        }
                                        EventQueue queue = renderer.dataStore.getEventQueue((byte) 0);
                                        // With few new changes, only fire when one of them is in the filter
                                        if (widget.onVarpChange != null && queue.varpChangeCount(-44971910) > 877469773 * widget.lastVarpCount) {
                                            // The filter is used only when at most 32 entries are
                                            // new; with no filter, or a larger batch, the script
                                            // is queued without checking. Example: last 10 and
                                            // count 40 scans slots 10..39, while count 50 fires
                                            // directly.
                                            if (widget.varpFilter != null && queue.varpChangeCount(110894281) - 877469773 * widget.lastVarpCount <= 32) {
                                                // The labelled break ends both loops on the first
                                                // match, so at most one script is queued per pass.
                                                varpScan:
                                                for (int slot = 877469773 * widget.lastVarpCount; slot < queue.varpChangeCount(1275872350); slot++) {
                                                    int slotValue = EventQueue.varpChangeAt(queue, slot, -1184587186);
                                                    for (int k = 0; k < widget.varpFilter.length; k++) {
                                                        if (widget.varpFilter[k] == slotValue) {
                                                            listener.enqueue(ScriptRunner.forWidget(widget, -1917236188)
                                                                    .withArgs(widget.onVarpChange, 134218240)
                                                                    .build(-485476832), 1520928853
                                                            );
                                                            break varpScan;
                                                        }
                                                    }
                                                }
                                            } else {
                                                listener.enqueue(ScriptRunner.forWidget(widget, 580224049)
                                                        .withArgs(widget.onVarpChange, 134218240)
                                                        .build(902995695), -305963318
                                                );
                                            }
                                            // The count is recorded whether or not anything
                                            // matched, so scanned entries are not looked at again.
                                            widget.lastVarpCount = queue.varpChangeCount(1072802000) * 402856069;
                                        }
                                        if (widget.onVarbitChange != null && EventQueue.varbitChangeCount(queue, -18280786) > 1595640403 * widget.lastVarbitCount) {
                                            if (null != widget.varbitFilter && EventQueue.varbitChangeCount(queue, 2071647342) - 1595640403 * widget.lastVarbitCount <= 32) {
                                                // Same scheme as the varp list, with slots read by
                                                // readContainerSlot and compared with varbitFilter.
                                                varbitScan:
                                                for (int slot = 1595640403 * widget.lastVarbitCount; slot < EventQueue.varbitChangeCount(queue, 633558779); slot++) {
                                                    int containerSlot = queue.readContainerSlot(slot, 1365695063);
                                                    for (int k = 0; k < widget.varbitFilter.length; k++) {
                                                        if (widget.varbitFilter[k] == containerSlot) {
                                                            listener.enqueue(ScriptRunner.forWidget(widget, -1734170424)
                                                                    .withArgs(widget.onVarbitChange, 134218240)
                                                                    .build(291350737), 993995536
                                                            );
                                                            break varbitScan;
                                                        }
                                                    }
                                                }
                                            } else {
                                                listener.enqueue(ScriptRunner.forWidget(widget, -2101197241)
                                                        .withArgs(widget.onVarbitChange, 134218240)
                                                        .build(1349999125), 538168207);
                                            }
                                            widget.lastVarbitCount = EventQueue.varbitChangeCount(queue, 243826172) * -1457174053;
                                        }
                                        if (widget.onInvChange != null && queue.invChangeCount((byte)56) > 1108152477 * widget.lastInvCount) {
                                            if (null != widget.invFilter && queue.invChangeCount((byte)12) - 1108152477 * widget.lastInvCount <= 32) {
                                                // Same scheme again, with entries read by
                                                // readMenuRing and compared with invFilter.
                                                invScan:
                                                for (int slot = widget.lastInvCount * 1108152477; slot < queue.invChangeCount((byte)64); slot++) {
                                                    int menuSlot = queue.readMenuRing(slot, 1937061262);
                                                    for (int k = 0; k < widget.invFilter.length; k++) {
                                                        if (widget.invFilter[k] == menuSlot) {
                                                            listener.enqueue(ScriptRunner.forWidget(widget, 573974324)
                                                                    .withArgs(widget.onInvChange, 134218240)
                                                                    .build(-340750315), 1330406904);
                                                            break invScan;
                                                        }
                                                    }
                                                }
                                            } else {
                                                listener.enqueue(ScriptRunner.forWidget(widget, 293422827)
                                                        .withArgs(widget.onInvChange, 134218240)
                                                        .build(1152686789), 1657168233);
                                            }
                                            widget.lastInvCount = queue.invChangeCount((byte)83) * -1539181131;
                                        }
                                        // These eight counters all compare with the single
                                        // lastStatCount, so each script fires while its own
                                        // counter exceeds that one value. The baseline is then set
                                        // from readCounterScaled, not from any of the eight.
                                        if (EventQueue.statChangeCount(queue, -552305386) > widget.lastStatCount * -949678743 && widget.onStatChange != null) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, -1924278106)
                                                    .withArgs(widget.onStatChange, 134218240)
                                                    .build(1657379443), 850463591);
                                        }
                                        if (queue.skillChangeCount(919109735) > -949678743 * widget.lastStatCount && null != widget.onSkillChange) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, 173797181)
                                                    .withArgs(widget.onSkillChange, 134218240)
                                                    .build(1235150918), 1532571917);
                                        }
                                        if (queue.readFlagCount(-1108703351) > widget.lastStatCount * -949678743 && null != widget.onFlagChange) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, 366517422)
                                                    .withArgs(widget.onFlagChange, 134218240)
                                                    .build(1813654540), -1175947986);
                                        }
                                        if (queue.textChangeCount(-1541707523) > -949678743 * widget.lastStatCount && widget.onTextChange != null) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, 1341403052)
                                                    .withArgs(widget.onTextChange, 134218240)
                                                    .build(401182977), -1575857303);
                                        }
                                        if (queue.readStamp((short)1610) > widget.lastStatCount * -949678743 && null != widget.onKeyChange) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, 245538996)
                                                    .withArgs(widget.onKeyChange, 134218240)
                                                    .build(-701953519), 1237278533);
                                        }
                                        if (queue.menuChangeCount((byte)19) > -949678743 * widget.lastStatCount && null != widget.onMenuChange) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, 537426064)
                                                    .withArgs(widget.onMenuChange, 134218240)
                                                    .build(-166271946), -984868840);
                                        }
                                        if (queue.soundChangeCount((byte)-90) > widget.lastStatCount * -949678743 && null != widget.onSoundChange) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, 1708558773)
                                                    .withArgs(widget.onSoundChange, 134218240)
                                                    .build(641147636), -490411927);
                                        }
                                        if (queue.levelChangeCount((byte)125) > widget.lastStatCount * -949678743 && widget.onLevelChange != null) {
                                            listener.enqueue(ScriptRunner.forWidget(widget, -564761973)
                                                    .withArgs(widget.onLevelChange, 134218240)
                                                    .build(1965636987), 975929309);
                                        }
                                        widget.lastStatCount = queue.readCounterScaled((byte)23) * -148090151;
                                        // Queues one script per item-table entry on each pass,
                                        // carrying the item id as its int argument and the item
                                        // count as its index; an empty table queues none.
                                        if (widget.onItemChange != null) {
                                            ItemTable items = renderer.dataStore.getItemTable(-1281883332);
                                            for (int item = 0; item < items.size((byte)8); item++) {
                                                listener.enqueue(State.withIntArg(ScriptRunner.forWidget(widget, 2113903568)
                                                                .withArgs(widget.onItemChange, 134218240), ItemTable.getItemId(items, item, (byte)-37), -346101454)
                                                        .setIndex(items.getItemCount(item, -62333546), 1845388790).build(166697633), 1671175133);
                                            }
                                        }
                                        if (widget.onKeyPress != null) {
                                            // Queues one onKeyPress script per code returned by
                                            // getHeldKeys, and below, one onKeyHeld script per
                                            // code from pressedKeys.
                                            int[] keyCodes = keys.getHeldKeys(-1916052560);
                                            for (int key = 0; key < keyCodes.length; key++) {
                                                listener.enqueue(State.withIntArg(ScriptRunner.forWidget(widget, 2136214311)
                                                        .withArgs(widget.onKeyPress, 134218240), keyCodes[key], -346101454).build(1281475866), -1994473459);
                                            }
                                        }
                                        if (widget.onKeyHeld != null) {
                                            int[] keyCodes = KeyState.pressedKeys(keys, (byte)47);
                                            for (int key = 0; key < keyCodes.length; key++) {
                                                listener.enqueue(State.withIntArg(ScriptRunner.forWidget(widget, 589000458).withArgs(widget.onKeyHeld, 134218240), keyCodes[key], -346101454).build(-629900149), 1222382776);
                                            }
                                        }
                                }
                            }

                        // With a menu open or input locked, continue skips the rest of this
                        // widget, including its kind 0 children below.
                        if (!widget.interactive) {
                            if (ctx.isMenuOpen(1631977026) || renderer.inputState.isLocked(319279209)) {
                                continue;
                            }
                            // A non-negative linkIndex selects widgets[linkIndex] from this same
                            // array, so it must be a valid index there; otherwise a non-zero
                            // extraFlag selects the widget itself.
                            if ((840404875 * widget.linkIndex >= 0 || widget.extraFlag * -1945324783 != 0) && WidgetInfo.getX(renderer.viewport, -2026118676) >= left && WidgetInfo.getY(renderer.viewport, (byte) 48) >= top && WidgetInfo.getX(renderer.viewport, -1972125357) < right && WidgetInfo.getY(renderer.viewport, (byte) 6) < bottom) {
                                if (widget.linkIndex * 840404875 >= 0) {
                                    GameContext.menuOf(ctx, (byte) 10).select(widgets[widget.linkIndex * 840404875], (byte) -31);
                                } else {
                                    GameContext.menuOf(ctx, (byte) 10).select(widget, (byte) -48);
                                }
                            }
                            // Kind 8 opens the context menu for the widget when the pointer is
                            // inside its clipped rectangle.
                            if (2140737509 * widget.kind == 8 && WidgetInfo.getX(renderer.viewport, -2068487262) >= left && WidgetInfo.getY(renderer.viewport, (byte) 41) >= top && WidgetInfo.getX(renderer.viewport, -2031379280) < right && WidgetInfo.getY(renderer.viewport, (byte) -92) < bottom) {
                                GameContext.menuOf(ctx, (byte) 10).open(widget, 1515983616);
                            }
                            // The scrollbar is updated only when the content is taller than the
                            // widget; it is placed at the widget's right edge and spans its
                            // height.
                            if (-1129925911 * widget.scrollHeight > widget.height * 431093449) {
                                renderer.updateScrollbar(widget, x + 1338785445 * widget.width, y, widget.height * 431093449, -1129925911 * widget.scrollHeight, WidgetInfo.getX(renderer.viewport, -1869218496), WidgetInfo.getY(renderer.viewport, (byte) -76), ctx, (byte) -116);
                            }
                        }
                        if (2140737509 * widget.kind == 0) {
                            // The first batch comes from the same widgets array, with childScrollX
                            // and childScrollY in the from/to positions that the children call
                            // fills with 0 and length - 1. Both calls get the clipped rectangle as
                            // their clip and an origin shifted back by the padding.
                            renderer.drawSpriteBatch(widgets, widget.childScrollX * 2019186309, widget.childScrollY * 37671519, widget.objectId * -1433340435, 1717905675 * widget.objectSlot, left, top, right, bottom, x - 71427587 * widget.paddingX, y - widget.paddingY * -757074413, ctx, tick, listener, (byte) 1);
                            if (widget.children != null) {
                                renderer.drawSpriteBatch(widget.children, 0, widget.children.length - 1, -1433340435 * widget.objectId, -1, left, top, right, bottom, x - 71427587 * widget.paddingX, y - -757074413 * widget.paddingY, ctx, tick, listener, (byte) 1);
                            }
                            // With objectSlot -1, objectId is looked up in objectMap; if no node
                            // is found, this step is skipped.
                            if (1717905675 * widget.objectSlot == -1) {
                                WidgetNodeData node = (WidgetNodeData) ListUtils.lookup(ctx.objectMap, -1433340435 * widget.objectId);
                                if (node != null) {
                                    // Uses the global viewX/viewY rather than the viewport
                                    // pointer. It checks the live lock before the flush and the
                                    // lock value read at the start before notifying the handler.
                                    if (0 == 1698172959 * node.modalMode && (-1818046081 * ClientConfig.viewX >= left && 357784577 * ClientConfig.viewY >= top && ClientConfig.viewX * -1818046081 < right && ClientConfig.viewY * 357784577 < bottom) && !renderer.inputState.isLocked(644021402)) {
                                        listener.markClean(1690154973);
                                        ctx.getPainter((byte) 13).flush(1824306553);
                                        if (!locked) {
                                            renderer.actionHandler.onVarbitChange(-871688479);
                                        }
                                    }
                                    // The node's range is rendered within the same clipped
                                    // rectangle but from the unpadded origin x, y.
                                    renderer.renderRange(1446542667 * node.id, left, top, right, bottom, x, y, ctx, tick, listener, 1725897183);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
