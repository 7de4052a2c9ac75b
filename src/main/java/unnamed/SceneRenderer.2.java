package unnamed;
import net.runelite.api.events.WidgetDrag;

public class SceneRenderer {
    final KeyboardState host;

    final InputState inputState;
    final MouseSnapshot viewport = new MouseSnapshot();
    final ActionHandler actionHandler;

    public void openRootInterface(int i, int i1, int i2, InterfaceState state, EventQueue listener, byte flags) {
        try {
            // The root id is stored first, because region processing and the load scripts read it
            // back from state.
            state.rootGroupId = 899261971 * i;
            InterfaceLoader.processRegion(-1423567845 * state.rootGroupId, i1, i2, false, state, listener, -1575575121);
            this.resetAnimations(i, state, (byte) 83);
            runLoadScripts(this, state.rootGroupId * -1423567845, state, 43011526);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.aq(").append(')').toString());
        }
    }

    public void processRootInterface(InterfaceState state, int i, int i1, int i2, int i3, EventQueue listener) {
        // The frame timer and the drawable lists are reset every frame, even when no root
        // interface is open.
        InterfaceState.getFrameTimer(state, (byte) 10).reset(-1854523685);
        ComponentDrag.prepareDrawableLists(state.getDrawables((byte) 83), (byte) 0);
        if (state.rootGroupId * -1423567845 == -1) {
            return;
        }
        // The mouse snapshot is taken once, before any component is processed, so every component
        // in the frame sees the same mouse state.
        viewport.update(MouseState.idleCycles * -1574314367, -1818046081 * MouseState.x, 357784577 * MouseState.y, MouseState.button * 826155399, -1927899105 * MouseState.clickX, MouseState.clickY * 1299232211, i3, -1255897456);
        this.processGroup(-1423567845 * state.rootGroupId, 0, 0, i, i1, 0, 0, state, i2, listener, 1725897183);
    }

    void triggerGroupScripts(int i, ScriptTrigger layer, InterfaceState state) {
        // Nothing runs if the group cannot be loaded.
        if (!state.loadGroup(i, (byte) -22)) {
            return;
        }
        runTriggerScripts(state.groups[i], layer, state, 476931634);
    }

    public void triggerScripts(InterfaceComponent[] widgets, ScriptTrigger layer, InterfaceState state) {
        runTriggerScripts(widgets, layer, state, -1331696158);
    }

    public void moveSubInterface(int i, int i1, InterfaceState state, EventQueue listener, int i2) {
        try {
            SubInterface nodeA = (SubInterface) NodeTables.lookup(state.subInterfaces, i);
            SubInterface nodeB = (SubInterface) NodeTables.lookup(state.subInterfaces, i1);
            if (null != nodeB) {
                // A value of i2 at or above this bound throws before anything is changed. The
                // guards further down throw as well.
                if (i2 >= 975144685) {
                    throw new IllegalStateException();
                }
                // the group at the target key is only unloaded when it is not the one being moved there
                boolean unload;
                if (null != nodeA) {
                    if (i2 >= 975144685) {
                        throw new IllegalStateException();
                    }
                    if (nodeA.id * 1446542667 == nodeB.id * 1446542667) {
                        unload = false;
                    } else {
                        if (i2 >= 975144685) {
                            throw new IllegalStateException();
                        }
                        unload = true;
                    }
                } else {
                    unload = true;
                }

                removeSubInterface(nodeB, unload, state, 2058758530);
            }

            if (null != nodeA) {
                if (i2 >= 975144685) {
                    throw new IllegalStateException();
                }
                // The moved node is unlinked from its old key before it is stored under i1, so
                // only one key refers to it.
                nodeA.unlink();
                state.subInterfaces.put(nodeA, i1);
            }

            InterfaceComponent widget = state.getComponent(i1, (byte) 6);
            if (null != widget) {
                // The upper 16 bits of a component id select its group. For example, id 10,682,373
                // is 163 * 65536 + 5 and lies in group 163.
                ComponentLayout.resize(state.groups[widget.componentId * -1433340435 >>> 16], widget, true, state, listener, (byte) -16);
            }

            // SUB_CHANGE fires even when neither key held a node.
            fireTrigger(ScriptTrigger.SUB_CHANGE, state, -856542161);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.az(").append(')').toString());
        }
    }

    public void updateComponentPositions(InterfaceComponent[] widgets, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, InterfaceState state, int i10, EventQueue listener) {
        // Both ends of the range are included. Only visible components whose parent and parent
        // layer match i2 and i3 are placed.
        for (int i11 = i; i11 <= i1; ++i11) {
            InterfaceComponent widget = widgets[i11];
            if (widget != null && widget.parentId * -308871311 == i2 && widget.parentLayerId * 1946674331 == i3 && !widget.isSelfHidden()) {
                // Top-level components (i2 == -1) keep their parent id unchanged.
                if (i2 != -1) {
                    widget.setParentId(i2);
                }

                // The canvas position is the parent origin (i8, i9) plus the relative offset. For
                // example, origin 40,30 with offset 5,10 gives 45,40.
                int i12 = i8 + widget.getRelativeX();
                int i13 = i9 + widget.getRelativeY();
                widget.setCanvasX(i12);
                widget.setCanvasY(i13);
                // The root components of a sub-interface attached to this container (parent -1)
                // are re-parented to the container. Groups are taken from the global interface
                // state.
                if (widget.getType() == 0 && widget.getIndex() == -1) {
                    SubInterface nodeData = (SubInterface) state.subInterfaces.get(widget.getId());
                    if (nodeData != null) {
                        int id = widget.getId();
                        int id1 = nodeData.getId();

                        // the root components of an attached group take this container as parent
                        for (InterfaceComponent w : GameGlobals.interfaceState.groups[id1]) {
                            if (w.parentId * -308871311 == -1) {
                                w.setParentId(id);
                            }
                        }
                    }
                }
            }
        }

    }

    void processGroup(int i, int i1, int i2, int i3, int i4, int i5, int i6, InterfaceState state, int i7, EventQueue listener, int i8) {
        try {
            // A group that cannot be loaded is skipped. With an unexpected i8 this throws instead.
            if (!state.loadGroup(i, (byte) 53)) {
                if (i8 != 1725897183) {
                    throw new IllegalStateException();
                }
                return;
            }

            // The whole group is processed as top level, with parent -1 and layer -1 over indices
            // 0 to length - 1.
            processComponents(state.groups[i], 0, state.groups[i].length - 1, -1, -1, i1, i2, i3, i4, i5, i6, state, i7, listener, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.ap(").append(')').toString());
        }
    }

    public void closeSubInterface(SubInterface nodeData, boolean unload, InterfaceState state) {
        // The group id is read before the node is unlinked. resetGroup and SUB_CHANGE follow
        // whether or not the group is unloaded.
        int i = nodeData.id * 1446542667;
        nodeData.unlink();
        if (unload) {
            state.unloadGroup(i, 1012252828);
        }

        state.resetGroup(i, 1539952035);
        fireTrigger(ScriptTrigger.SUB_CHANGE, state, -856542161);
    }

    /**
     * A mode of 2 or more leaves the method at the first guard it reaches, by return or by
     * IllegalStateException.
     */
    void handleScrollbar(InterfaceComponent widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, InterfaceState state, byte mode) {
        try {
            // while the thumb is being dragged, the grab area is widened on both sides
            int indentWidth;
            // Once the thumb is being dragged, the track accepts the mouse 32 pixels to either
            // side, so the drag keeps going when the pointer drifts sideways.
            if (state.scrollbarDragging) {
                if (mode >= 2) {
                    return;
                }
                indentWidth = 32;
            } else {
                indentWidth = 0;
            }

            // The drag flag is cleared on every call and set again only by the track branch, so a
            // drag ends as soon as a call does not reach that branch.
            state.scrollbarDragging = false;

            label104:
            {
                // The arrows and the track respond only to click button 1, or to button 4 while
                // the mouse is not held. Anything else skips straight to the wheel check.
                if (viewport.getClickButton(-1993374769) != 1) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    if (inputState.isMouseHeld(-76276355)) {
                        break label104;
                    }
                    if (mode >= 2) {
                        return;
                    }
                    if (viewport.getClickButton(-3374099) != 4) {
                        break label104;
                    }
                    if (mode >= 2) {
                        return;
                    }
                }

                // up arrow
                if (mouseX >= x) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    if (mouseX < x + 16) {
                        if (mode >= 2) {
                            throw new IllegalStateException();
                        }
                        if (mouseY >= y) {
                            if (mode >= 2) {
                                throw new IllegalStateException();
                            }
                            if (mouseY < 16 + y) {
                                if (mode >= 2) {
                                    throw new IllegalStateException();
                                }
                                widget.scrollY -= 1571885164;
                                break label104;
                            }
                        }
                    }
                }

                // down arrow
                if (mouseX >= x) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    if (mouseX < 16 + x) {
                        if (mode >= 2) {
                            throw new IllegalStateException();
                        }
                        if (mouseY >= height + y - 16 && mouseY < height + y) {
                            if (mode >= 2) {
                                throw new IllegalStateException();
                            }
                            widget.scrollY += 1571885164;
                            break label104;
                        }
                    }
                }

                // track: the thumb follows the mouse
                if (mouseX >= x - indentWidth) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    // The track is 16 pixels wide, plus any drag widening, and lies between the
                    // two 16-pixel arrow squares.
                    if (mouseX < x + 16 + indentWidth && mouseY >= y + 16) {
                        if (mode >= 2) {
                            throw new IllegalStateException();
                        }
                        if (mouseY < height + y - 16) {
                            if (mode >= 2) {
                                return;
                            }
                            // The thumb length is proportional to the visible share of the content
                            // and is never less than 8 pixels, so it stays grabbable on very long
                            // content.
                            int size = (height - 32) * height / scrollHeight;
                            if (size < 8) {
                                if (mode >= 2) {
                                    throw new IllegalStateException();
                                }
                                size = 8;
                            }

                            // The thumb offset maps the mouse onto the track. With height 100 and
                            // scrollHeight 400 the thumb is 17 pixels, so a mouse at y+24 (track
                            // start plus half the thumb) gives 0 and one 51 pixels further down
                            // gives the full 300.
                            widget.scrollY = (scrollHeight - height) * (mouseY - y - 16 - size / 2) / (height - 32 - size) * 1466713115;
                            state.scrollbarDragging = true;
                        }
                    }
                }
            }

            // mouse wheel over the component or its scrollbar
            if (viewport.getScrollDelta(815393963) != 0) {
                if (mode >= 2) {
                    throw new IllegalStateException();
                }
                // The wheel area runs from the component's own width left of the bar to the bar's
                // right edge. Its bottom edge is inclusive, unlike the arrow tests.
                if (mouseX >= x - 1338785445 * widget.width && mouseY >= y) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    if (mouseX < x + 16) {
                        if (mode >= 2) {
                            throw new IllegalStateException();
                        }
                        if (mouseY <= y + height) {
                            if (mode >= 2) {
                                throw new IllegalStateException();
                            }
                            widget.scrollY += viewport.getScrollDelta(815393963) * 1577580735;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.ai(").append(')').toString());
        }
    }

    public SceneRenderer(KeyboardState host, InputState inputState, ActionHandler actionHandler) {
        this.host = host;
        this.inputState = inputState;
        this.actionHandler = actionHandler;
    }

    public static SubInterface openSubInterface(SceneRenderer renderer, int i, int i1, int i2, InterfaceState state, EventQueue listener) {
        if (renderer == null)
            renderer.checkWidgetDrag(state);

        SubInterface nodeData = new SubInterface();
        nodeData.id = -621075357 * i1;
        nodeData.type = i2 * -386700321;
        // The node is keyed by the container component id i, not by the group id i1.
        state.subInterfaces.put(nodeData, i);
        renderer.resetAnimations(i1, state, (byte) 0);
        InterfaceComponent container = state.getComponent(i, (byte) -72);
        // The layout is invalidated and the container resized before the load scripts run, so
        // those scripts see the container at its new size.
        state.invalidateLayout(-180561753);
        ComponentLayout.resize(state.groups[i >> 16], container, false, state, listener, (byte) -59);
        runLoadScripts(renderer, i1, state, 12779128);
        // SUB_CHANGE fires last, after the group is attached, resized and loaded.
        renderer.fireTrigger(ScriptTrigger.SUB_CHANGE, state, -856542161);
        return nodeData;
    }


    /**
     * Null entries are skipped. An i at or above the bound makes the first reached guard return or
     * throw.
     */
    void runTriggerScripts(InterfaceComponent[] widgets, ScriptTrigger layer, InterfaceState state, int i) {
        try {
            for (int i1 = 0; i1 < widgets.length; ++i1) {
                InterfaceComponent widget = widgets[i1];
                if (widget == null) {
                    if (i >= 860298381) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (widget.type * 2140737509 == 0) {
                        if (i >= 860298381) {
                            throw new IllegalStateException();
                        }
                        // Children of containers are visited before the container's own RESIZE or
                        // SUB_CHANGE script runs.
                        if (widget.children != null) {
                            if (i >= 860298381) {
                                throw new IllegalStateException();
                            }
                            runTriggerScripts(widget.children, layer, state, -1731578779);
                        }

                        // A container with childIndex -1 may have a sub-interface attached under
                        // its component id. In that case the attached group's scripts run for the
                        // same trigger.
                        if (widget.childIndex * 1717905675 == -1) {
                            if (i >= 860298381) {
                                throw new IllegalStateException();
                            }
                            SubInterface nodeData = (SubInterface) NodeTables.lookup(state.subInterfaces, -1433340435 * widget.componentId);
                            if (nodeData != null) {
                                if (i >= 860298381) {
                                    return;
                                }
                                triggerInterfaceScripts(this, 1446542667 * nodeData.id, layer, state, 740521741);
                            }
                        }
                    }

                    if (layer == ScriptTrigger.RESIZE) {
                        if (i >= 860298381) {
                            throw new IllegalStateException();
                        }
                        if (widget.onResize != null) {
                            if (i >= 860298381) {
                                return;
                            }
                            ScriptEvent event = ScriptEvents.forComponent(widget, -7980740).withArgs(widget.onResize, 134218240).build(1757876303);
                            actionHandler.runScriptEvent(event, (byte) 43);
                        }
                    }

                    if (ScriptTrigger.SUB_CHANGE == layer) {
                        if (i >= 860298381) {
                            return;
                        }
                        if (widget.onSubChange != null) {
                            if (i >= 860298381) {
                                return;
                            }
                            // a dynamic child only fires while it is still attached to its owner
                            if (widget.childIndex * 1717905675 >= 0) {
                                if (i >= 860298381) {
                                    throw new IllegalStateException();
                                }
                                InterfaceComponent owner = state.getComponent(-1433340435 * widget.componentId, (byte) 10);
                                if (owner == null) {
                                    continue;
                                }
                                if (i >= 860298381) {
                                    throw new IllegalStateException();
                                }
                                if (owner.children == null || 1717905675 * widget.childIndex >= owner.children.length) {
                                    continue;
                                }
                                if (i >= 860298381) {
                                    throw new IllegalStateException();
                                }
                                if (owner.children[1717905675 * widget.childIndex] != widget) {
                                    if (i >= 860298381) {
                                        return;
                                    }
                                    continue;
                                }
                            }

                            ScriptEvent packet = ScriptEvents.forComponent(widget, -721837406).withArgs(widget.onSubChange, 134218240).build(1784496489);
                            actionHandler.runScriptEvent(packet, (byte) 126);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.am(").append(')').toString());
        }
    }

    void resetAnimations(int i, InterfaceState state, byte mode) {
        try {
            // A group that cannot be loaded is skipped, or throws when mode is 1.
            if (!state.loadGroup(i, (byte) -7)) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                return;
            }

            InterfaceComponent[] widgets = state.groups[i];

            for (int i1 = 0; i1 < widgets.length; ++i1) {
                InterfaceComponent widget = widgets[i1];
                // With mode 1 a null entry stops the reset. Any other mode skips nulls and clears
                // every frame and cycle counter.
                if (null == widget) {
                    if (mode == 1) {
                        return;
                    }
                } else {
                    widget.animationFrame = 0;
                    widget.animationCycle = 0;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.as(").append(')').toString());
        }
    }

    /**
     * Any i other than the expected value makes the loops return or throw at their first guard.
     */
    public void runPendingEvents(EventQueue listener, InterfaceState state, int i) {
        try {
            // The queues are drained high, then normal, then low priority. The next event is taken
            // before the current one runs.
            ScriptEvent next = listener.nextHighPriority(1172828253);
            while (null != next) {
                if (i != -1800856498) {
                    return;
                }
                ScriptEvent event = next;
                next = listener.nextHighPriority(1172828253);
                InterfaceComponent w = event.getSource(1846609427);
                // A dynamic child's event runs only while its parent, looked up by parentId, still
                // lists it at its own index. Otherwise the event is skipped and the loop
                // continues.
                if (1717905675 * w.childIndex >= 0) {
                    InterfaceComponent parent = state.getComponent(-308871311 * w.parentId, (byte) -57);
                    if (parent == null) {
                        continue;
                    }
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    if (null == parent.children) {
                        continue;
                    }
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    if (1717905675 * w.childIndex >= parent.children.length) {
                        continue;
                    }
                    if (i != -1800856498) {
                        return;
                    }
                    if (parent.children[1717905675 * w.childIndex] != w) {
                        if (i != -1800856498) {
                            return;
                        }
                        continue;
                    }
                }
                ScriptRunner.run(event, -2090644674);
            }

            next = EventQueue.nextNormalPriority(listener, (byte) 5);
            while (null != next) {
                if (i != -1800856498) {
                    return;
                }
                ScriptEvent event = next;
                next = EventQueue.nextNormalPriority(listener, (byte) 5);
                InterfaceComponent w = event.getSource(1991551100);
                if (w.childIndex * 1717905675 >= 0) {
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    InterfaceComponent parent = state.getComponent(-308871311 * w.parentId, (byte) -36);
                    if (parent == null) {
                        continue;
                    }
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    if (parent.children == null) {
                        continue;
                    }
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    if (w.childIndex * 1717905675 >= parent.children.length) {
                        continue;
                    }
                    if (w != parent.children[w.childIndex * 1717905675]) {
                        if (i != -1800856498) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                }
                ScriptRunner.run(event, -2114322320);
            }

            next = listener.nextLowPriority(94385524);
            while (next != null) {
                if (i != -1800856498) {
                    throw new IllegalStateException();
                }
                ScriptEvent event = next;
                next = listener.nextLowPriority(347519814);
                InterfaceComponent w = event.getSource(-1423677033);
                if (w.childIndex * 1717905675 >= 0) {
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    InterfaceComponent parent = state.getComponent(w.parentId * -308871311, (byte) 40);
                    if (parent == null || parent.children == null) {
                        continue;
                    }
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    if (1717905675 * w.childIndex >= parent.children.length) {
                        continue;
                    }
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    if (w != parent.children[w.childIndex * 1717905675]) {
                        if (i != -1800856498) {
                            return;
                        }
                        continue;
                    }
                }
                ScriptRunner.run(event, -2104280687);
            }

            boolean hadEditorEvent = false;

            // Every pending component event is handled. The only thing remembered is whether any
            // of them targeted a type 12 component.
            for (ComponentEvent event = listener.nextComponentEvent(-2136850395); event != null; event = listener.nextComponentEvent(-2003205786)) {
                if (i != -1800856498) {
                    throw new IllegalStateException();
                }
                if (12 == 2140737509 * event.component.type) {
                    hadEditorEvent = true;
                }

                handleComponentEvent(this, event, state, (short) 385);
            }

            // a click that reached no text field drops the focused one
            if (!hadEditorEvent) {
                if (i != -1800856498) {
                    return;
                }
                if (MouseState.button * 826155399 == 1) {
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    actionHandler.setFocusedComponent(null, 696584555);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.ax(").append(')').toString());
        }
    }

    public void checkWidgetDrag(InterfaceState state) {
        ComponentDrag drag = state.drag;
        if (drag.component != null && drag.active && drag.pressed) {
            int mouseX = MouseState.x * -1818046081;
            int mouseY = MouseState.y * 357784577;
            int left = mouseX - drag.offsetX * -484741195;
            int top = mouseY - drag.offsetY * -197577943;
            // keep the dragged component inside its bounding component
            if (left < drag.boundsX * -201962531) {
                left = drag.boundsX * -201962531;
            }
            if (left + drag.component.width * 1338785445 > drag.boundsX * -201962531 + drag.boundsComponent.width * 1338785445) {
                left = drag.boundsX * -201962531 + drag.boundsComponent.width * 1338785445 - drag.component.width * 1338785445;
            }
            if (top < drag.boundsY * -132631583) {
                top = drag.boundsY * -132631583;
            }
            if (top + drag.component.height * 431093449 > drag.boundsY * -132631583 + drag.boundsComponent.height * 431093449) {
                top = drag.boundsY * -132631583 + drag.boundsComponent.height * 431093449 - drag.component.height * 431093449;
            }
            int dx = left - drag.startX * -922315239;
            int dy = top - drag.startY * 1987724801;
            int deadZone = drag.component.dragDeadZone * 457557431;
            // The drag only starts after more cycles than the component's dead time and once
            // movement is strictly beyond the dead zone on either axis. With a dead zone of 5, dx
            // 5 is not enough and dx 6 is.
            if (drag.cycles * 2071559853 + 1 > drag.component.dragDeadTime * -1432174343 && (dx > deadZone || dx < -deadZone || dy > deadZone || dy < -deadZone)) {
                WidgetDrag dragEvent = new WidgetDrag();
                // The event is posted through the client callbacks on every call where these
                // conditions hold, whether or not dragging was already set.
                ClientHolder.client.getCallbacks().post(dragEvent);
                drag.dragging = true;
            }
        }
    }

    public static void dispatchComponentEvent(SceneRenderer renderer, ComponentEvent update, InterfaceState state) {
        if (renderer == null)
            renderer.processDrag(state);

        if (null == update || null == update.component) return;
        // ignore events for dynamic children that are no longer attached to their parent
        if (update.component.childIndex * 1717905675 >= 0) {
            InterfaceComponent widget = state.getComponent(-308871311 * update.component.parentId, (byte) -43);
            if (widget == null || null == widget.children) return;
            if (0 == widget.children.length || 1717905675 * update.component.childIndex >= widget.children.length) return;
            if (widget.children[1717905675 * update.component.childIndex] != update.component) return;
        }

        // A type 11 component acts only on action 0, and only if the event point lies inside it.
        if (update.component.type * 2140737509 == 11 && -436988543 * update.action == 0) {
            if (update.component.contains(update.x * 950725945, -106395147 * update.y, 0, 0, (short) -3754)) {
                renderer.actionHandler.clickComponent(update.component, (short) -27512);
            }
        } else if (12 == update.component.type * 2140737509) {
            // A type 12 component needs an enabled editor. Action 0 focuses the component and
            // presses at the point with two key states; action 1 drags. Other actions do nothing.
            TextEditor editor = InterfaceComponent.getEditor(update.component, 331589076);
            if (editor != null && editor.isEnabled(1436931247)) {
                switch (-436988543 * update.action) {
                    case 0:
                        renderer.actionHandler.setFocusedComponent(update.component, -1538898172);
                        editor.press(update.x * 950725945, -106395147 * update.y, KeyInput.isKeyDown(renderer.host.getKeyStates(-1887160853), 82, -2123816514), KeyInput.isKeyDown(renderer.host.getKeyStates(-1848465142), 81, -2123816514), -1680496895);
                        break;
                    case 1:
                        editor.drag(update.x * 950725945, -106395147 * update.y, -2093844174);
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
