/*
 * Routes widget-related work for a scene. It drains the queued draw commands and widget updates
 * from a FrameListener, and runs a command only while its owner widget is still attached to its
 * parent. Mouse-style updates on widgets of type 11 and 12 are turned into listener callbacks or
 * text-editor selection changes, and several near-identical handlers share the same attachment
 * check. Interface indices in a GameContext are resolved into widget trees for processing or
 * rendering. Static helpers draw an actor's option menu, resolve per-index defaults from
 * definitions or cached resources, read archive files and look up the active frame widget.
 */
package unnamed;

public class SceneRenderer {
    /**
     * Host that supplies the keyboard state read when a text selection starts.
     */
    final SceneHost host;

    final CollisionMap inputState;

    final WidgetInfo viewport = new WidgetInfo();

    /**
     * Receives the callbacks raised while commands and widget updates are handled.
     */
    final ClientEventListener eventListener;

    /**
     * Drains four sources in a fixed order: regular commands, range commands, trailing commands,
     * and then widget updates. In each command loop the next command is polled before the current
     * one runs. A command runs if its owner has a negative child index, or if the owner's parent
     * still holds that same owner object at that index. Otherwise the command is dropped without
     * any callback.
     */
    public void processQueues(FrameListener listener, GameContext context) {
        // Each queue runs only the commands whose owner is still attached to its parent widget
        DrawCommand command = listener.pollCommand(1172828253);
        while (null != command) {
            DrawCommand queued = command;
            command = listener.pollCommand(1172828253);
            Widget3 queuedOwner = queued.getOwner(1402069867);
            if (queuedOwner.childIndex * 1717905675 >= 0) {
                Widget3 queuedParent = context.getWidget(-308871311 * queuedOwner.parentId, (byte) 60);
                if (queuedParent == null || null == queuedParent.children || queuedOwner.childIndex * 1717905675 >= queuedParent.children.length || queuedParent.children[queuedOwner.childIndex * 1717905675] != queuedOwner) {
                    // detached owner, skipped
                } else {
                    RenderQueue.run(queued, -2138021367);
                }
            } else {
                RenderQueue.run(queued, -2138021367);
            }
        }
        // Range commands are taken only after the regular queue is empty, and they use the same
        // attachment test.
        DrawCommand range = FrameListener.pollRangeCommand(listener, (byte) 5);
        while (null != range) {
            DrawCommand queued2 = range;
            range = FrameListener.pollRangeCommand(listener, (byte) 5);
            Widget3 rangeOwner = queued2.getOwner(517232892);
            if (rangeOwner.childIndex * 1717905675 >= 0) {
                Widget3 rangeParent = context.getWidget(-308871311 * rangeOwner.parentId, (byte) -28);
                if (rangeParent == null || rangeParent.children == null || rangeOwner.childIndex * 1717905675 >= rangeParent.children.length || rangeOwner != rangeParent.children[rangeOwner.childIndex * 1717905675]) {
                    // detached owner, skipped
                } else {
                    RenderQueue.run(queued2, -2114330059);
                }
            } else {
                RenderQueue.run(queued2, -2114330059);
            }
        }
        // The first poll and the later polls pass different argument values, but both read the
        // same trailing queue.
        DrawCommand trailing = listener.pollTrailingCommand(-1188367008);
        while (trailing != null) {
            DrawCommand queued3 = trailing;
            trailing = listener.pollTrailingCommand(-1327920838);
            Widget3 trailingOwner = queued3.getOwner(241869171);
            if (trailingOwner.childIndex * 1717905675 >= 0) {
                Widget3 trailingParent = context.getWidget(trailingOwner.parentId * -308871311, (byte) -9);
                if (trailingParent == null || trailingParent.children == null || trailingOwner.childIndex * 1717905675 >= trailingParent.children.length || trailingOwner != trailingParent.children[trailingOwner.childIndex * 1717905675]) {
                    // detached owner, skipped
                } else {
                    RenderQueue.run(queued3, -2064972985);
                }
            } else {
                RenderQueue.run(queued3, -2064972985);
            }
        }
        // Set when any update in this batch targets a type-12 widget; the flag is only read after
        // the loop ends.
        boolean menuBlocked = false;
        WidgetUpdate update = listener.pollUpdate(-2129399377);
        while (update != null) {
            if (12 == 2140737509 * update.widget.type) {
                menuBlocked = true;
            }
            // Each update is handed to handleWidgetScript in the order it was polled, whatever its
            // widget type.
            handleWidgetScript(this, update, context, (short) 22373);
            update = listener.pollUpdate(-1864349222);
        }
        // The listener gets a null change only when no update in the batch hit a type-12 widget
        // and the drag mode term equals 1.
        if (!menuBlocked && 1 == ClientConfig.dragMode * 826155399) {
            eventListener.onPlayerChange(null, -412485769);
        }
    }

    /**
     * Acts on a single widget update and returns quietly on a null update, a null widget or a
     * detached widget. A type-11 widget with action 0 reports a change only when the update's
     * point lies inside it. A type-12 widget with a focused text editor starts a selection on
     * action 0 and extends it on action 1; other actions are ignored.
     */
    void handleEntityAction(WidgetUpdate update, GameContext context) {
        if (null == update || null == update.widget) {
            return;
        }
        if (update.widget.childIndex * 1717905675 >= 0) {
            Widget3 parent = context.getWidget(-308871311 * update.widget.parentId, (byte) -29);
            // With a non-negative child index, the empty-children test is already covered by the
            // bounds test that follows it. The final identity test rejects a different widget that
            // now sits at the same slot.
            if (parent == null || null == parent.children || 0 == parent.children.length || 1717905675 * update.widget.childIndex >= parent.children.length || parent.children[1717905675 * update.widget.childIndex] != update.widget) {
                return;
            }
        }
        if (update.widget.type * 2140737509 == 11 && 0 == -436988543 * update.action) {
            // The hit test uses zero offsets, so it checks the raw update point against the
            // widget.
            if (update.widget.hitTest(update.x * 950725945, -106395147 * update.y, 0, 0, (short) 8586)) {
                eventListener.onNpcChange(update.widget, (short) -18404);
            }
        } else if (12 == update.widget.type * 2140737509) {
            TextEditor editor = Widget3.getTextEditor(update.widget, -1435209280);
            if (editor != null && editor.isFocused(1754113144)) {
                switch (-436988543 * update.action) {
                    case 0:
                        // The change is reported before the selection starts, so the listener sees
                        // the widget before the editor state moves.
                        eventListener.onPlayerChange(update.widget, 606571103);
                        // Keys 82 and 81 are read from the host keyboard at this moment and passed
                        // as two flags that modify how the selection starts.
                        editor.startSelection(update.x * 950725945, -106395147 * update.y, KeyState.isDown(host.keyboard(-2144742580), 82, -2123816514), KeyState.isDown(host.keyboard(-1806490598), 81, -2123816514), -1764337870);
                        break;
                    case 1:
                        // Action 1 only moves the existing selection to the new point; it does not
                        // raise a listener callback.
                        editor.applyDragSelection(update.x * 950725945, -106395147 * update.y, -2060531384);
                        break;
                }
            }
        }
    }

    /**
     * Same logic as handleEntityAction: drop detached widgets, hit-test type 11 on action 0, and
     * drive the focused editor of type 12 on actions 0 and 1.
     */
    void applyEntityAction(WidgetUpdate update, GameContext context) {
        if (null == update || null == update.widget) {
            return;
        }
        if (update.widget.childIndex * 1717905675 >= 0) {
            Widget3 parent = context.getWidget(-308871311 * update.widget.parentId, (byte) -14);
            if (parent == null || null == parent.children || 0 == parent.children.length || 1717905675 * update.widget.childIndex >= parent.children.length || parent.children[1717905675 * update.widget.childIndex] != update.widget) {
                return;
            }
        }
        if (update.widget.type * 2140737509 == 11 && 0 == -436988543 * update.action) {
            if (update.widget.hitTest(update.x * 950725945, -106395147 * update.y, 0, 0, (short) -24532)) {
                eventListener.onNpcChange(update.widget, (short) -25199);
            }
        } else if (12 == update.widget.type * 2140737509) {
            TextEditor editor = Widget3.getTextEditor(update.widget, -227696752);
            if (editor != null && editor.isFocused(1319061800)) {
                switch (-436988543 * update.action) {
                    case 0:
                        eventListener.onPlayerChange(update.widget, 2006808424);
                        editor.startSelection(update.x * 950725945, -106395147 * update.y, KeyState.isDown(host.keyboard(-2110580338), 82, -2123816514), KeyState.isDown(host.keyboard(-1837767427), 81, -2123816514), -1768774736);
                        break;
                    case 1:
                        editor.applyDragSelection(update.x * 950725945, -106395147 * update.y, -2131914181);
                        break;
                }
            }
        }
    }

    /**
     * When the context has a root interface, that is, the root term is not -1, its widget tree is
     * dispatched through dispatchIndexed with the given layer.
     */
    public static void dispatchSlot(SceneRenderer renderer, LayerType layer, GameContext context) {
        if (null == renderer) {
            renderer.updateDraggedWidget(context);
        } else if (-1 != -1423567845 * context.rootInterface) {
            dispatchIndexed(renderer, -1423567845 * context.rootInterface, layer, context, 740521741);
        }
    }

    /**
     * A third copy of the same update handling, with the same attachment check and the same
     * type-11 and type-12 branches.
     */
    void handleEntityInput(WidgetUpdate update, GameContext context) {
        if (null == update || null == update.widget) {
            return;
        }
        if (update.widget.childIndex * 1717905675 >= 0) {
            Widget3 parent = context.getWidget(-308871311 * update.widget.parentId, (byte) -99);
            if (parent == null || null == parent.children || 0 == parent.children.length || 1717905675 * update.widget.childIndex >= parent.children.length || parent.children[1717905675 * update.widget.childIndex] != update.widget) {
                return;
            }
        }
        if (update.widget.type * 2140737509 == 11 && 0 == -436988543 * update.action) {
            if (update.widget.hitTest(update.x * 950725945, -106395147 * update.y, 0, 0, (short) -22585)) {
                eventListener.onNpcChange(update.widget, (short) -14413);
            }
        } else if (12 == update.widget.type * 2140737509) {
            TextEditor editor = Widget3.getTextEditor(update.widget, 2101278553);
            if (editor != null && editor.isFocused(2145611391)) {
                switch (-436988543 * update.action) {
                    case 0:
                        eventListener.onPlayerChange(update.widget, 1458721663);
                        editor.startSelection(update.x * 950725945, -106395147 * update.y, KeyState.isDown(host.keyboard(-2093801708), 82, -2123816514), KeyState.isDown(host.keyboard(-1884404905), 81, -2123816514), -1854538506);
                        break;
                    case 1:
                        editor.applyDragSelection(update.x * 950725945, -106395147 * update.y, -2143741868);
                        break;
                }
            }
        }
    }

    /**
     * Looks up the widget array stored at index in the context and walks it with the given layer.
     * It does nothing if that interface is not loaded. A RuntimeException is rethrown through
     * ErrorWrapper.wrap with a fixed label, so the failure carries this method's tag.
     */
    public static void dispatchIndexed(SceneRenderer renderer, int index, LayerType layer, GameContext context, int flag) {
        if (null == renderer) {
            renderer.refreshIndexed(index, layer, context, index);
            return;
        }
        try {
            if (!context.isLoaded(index, (byte) 36)) {
                return;
            }
            renderer.processWidgetTree(context.widgets[index], layer, context, -1331696158);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.af(").append(')').toString());
        }
    }

    /**
     * Same loaded check and tree walk as dispatchIndexed, but without the exception wrapping.
     */
    void refreshIndex(int index, LayerType layer, GameContext context) {
        if (!context.isLoaded(index, (byte) -13)) {
            return;
        }
        processWidgetTree(context.widgets[index], layer, context, -723024730);
    }

    /**
     * Draws an actor's menu options from slot 4 down to slot 0. When b is true, only the label
     * equal to TextConstants.hiddenOption is kept; when b is false, that label is the one dropped.
     * Every check on b2 throws or returns when b2 is 7 or less, so any option is drawn only when
     * b2 is above 7.
     */
    static void drawOptionMenu(int xo, MenuState menu, int x1, boolean b, Npc actor, String name, int x, int y, int font, int rgbTarget, byte b2) {
        try {
            if (MenuState.getOptions(menu, -698326380).hasOptions(-292734286)) {
                if (b2 <= 7) {
                    throw new IllegalStateException();
                }
                for (int slot = 4; slot >= 0; slot--) {
                    if (b2 <= 7) {
                        throw new IllegalStateException();
                    }
                    // Outside test mode, skipOptions makes every slot skip, and slots the actor
                    // does not have are skipped too. In test mode both filters are bypassed.
                    if (!client.testMode) {
                        if (b2 <= 7) {
                            throw new IllegalStateException();
                        }
                        if (ClientFlags.skipOptions) {
                            continue;
                        }
                        if (b2 <= 7) {
                            throw new IllegalStateException();
                        }
                        if (!Npc.hasOption(actor, slot, 1142420831)) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                    }
                    // The label is looked up in the current NodeUtil.language and may be null.
                    String label = MenuState.getOptions(menu, -1278948753).getOption(slot, NodeUtil.language, (byte) -41);
                    if (b) {
                        if (null == label) {
                            continue;
                        }
                        if (!label.equalsIgnoreCase(TextConstants.hiddenOption)) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                    }
                    if (!b) {
                        if (b2 <= 7) {
                            throw new IllegalStateException();
                        }
                        if (label != null && label.equalsIgnoreCase(TextConstants.hiddenOption)) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                    }
                    // Test mode numbers each label from 1. Slot 0 with label "Walk" becomes "1:
                    // Walk", and a null label at slot 2 becomes "3: TEST". This way even empty
                    // slots are drawn.
                    if (client.testMode) {
                        if (b2 <= 7) {
                            throw new IllegalStateException();
                        }
                        String slotPrint = label;
                        String numbered;
                        if (null == slotPrint) {
                            if (b2 <= 7) {
                                return;
                            }
                            numbered = new StringBuilder().append(slot + 1).append(": TEST").toString();
                        } else {
                            numbered = new StringBuilder().append(slot + 1).append(": ").append(slotPrint).toString();
                        }
                        label = numbered;
                    }
                    if (null != label) {
                        if (b) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            // A hidden-option label is never drawn while chat is OFF.
                            if (ChatType.OFF == client.chatMode) {
                                if (b2 <= 7) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }
                        }
                        // Chooses xo. With b set and EXPANDED chat, xo becomes 2000 and the
                        // compact check is skipped. In COMPACT chat, xo becomes 2000 when the
                        // maxOptions term is above x1. Otherwise the caller's xo is kept. Because
                        // xo is the parameter itself, a 2000 set for one slot stays in place for
                        // every later slot in the loop.
                        offsetSelect: {
                            if (b) {
                                if (b2 <= 7) {
                                    return;
                                }
                                if (client.chatMode == ChatType.EXPANDED) {
                                    xo = 2000;
                                    break offsetSelect;
                                }
                            }
                            if (ChatType.COMPACT == client.chatMode) {
                                if (b2 <= 7) {
                                    throw new IllegalStateException();
                                }
                                if (menu.maxOptions * -2010012561 > x1) {
                                    if (b2 <= 7) {
                                        throw new IllegalStateException();
                                    }
                                    xo = 2000;
                                }
                            }
                        }
                        // yo is 9 plus the slot plus xo. For example, slot 3 with xo 2000 gives
                        // 2012, and slot 0 with xo 0 gives 9.
                        int yo = 0;
                        if (0 == slot) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            yo = 9 + xo;
                        }
                        if (1 == slot) {
                            yo = 10 + xo;
                        }
                        if (2 == slot) {
                            yo = 11 + xo;
                        }
                        if (3 == slot) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            yo = 12 + xo;
                        }
                        if (4 == slot) {
                            if (b2 <= 7) {
                                throw new IllegalStateException();
                            }
                            yo = 13 + xo;
                        }
                        // The laid-out text and the same option set are passed to MenuRenderer
                        // together with the slot, offset and drawing parameters.
                        MenuRenderer.drawOption(TextUtil.layoutText(label, name, yo, x, y, font, -1, false, rgbTarget, -1151427448), MenuState.getOptions(menu, -635456950), slot, name, yo, x, y, font, rgbTarget, (byte) -113);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.fx(").append(')').toString());
        }
    }

    /**
     * Resets the render state and handles the current packet state. Then, only when a modal
     * interface is set, it places the viewport camera and renders the root interface from origin
     * (0, 0), using size w, depth and h. When the viewport is locked, the limit passed to the
     * camera is forced to 0.
     */
    public void resetScene(GameContext context, int w, int depth, int h, int limit, FrameListener listener, int flag) {
        if (client.isViewportLocked()) {
            limit = 0;
        }
        FrameListener listener2 = listener;
        int limit2 = limit;
        int h2 = h;
        int depth2 = depth;
        int w2 = w;
        GameContext context2 = context;
        SceneRenderer this2 = this;
        int guard = 279654595;
        try {
            // The reset and the packet handling run on every call, even when nothing is rendered
            // afterwards.
            GameContext.renderState(context2, (byte) 10).reset(-524166840);
            PacketReader.handle(context2.currentState((byte) 94), (byte) 0);
            if (context2.modalInterface * -1423567845 == -1) {
                if (guard <= -1251844773) {
                    throw new IllegalStateException();
                }
            } else {
                // The camera gets its position and yaw from ClientConfig and takes limit2 as its
                // last argument, which is 0 when the viewport is locked.
                this2.viewport.setCamera(ClientConfig.cameraX * -1574314367, -1818046081 * ClientConfig.cameraY, 357784577 * ClientConfig.cameraY, ClientConfig.cameraY * 826155399, -1927899105 * ClientConfig.cameraZ, ClientConfig.cameraYaw * 1299232211, limit2, -1255897456);
                // The modal check gates this call, but the tree that is rendered is the root
                // interface, not the modal one.
                this2.renderRange(-1423567845 * context2.rootInterface, 0, 0, w2, depth2, 0, 0, context2, h2, listener2, 1725897183);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aj(").append(')').toString());
        }
    }

    /**
     * Instance form of the dispatchIndexed walk: it skips interfaces that are not loaded and wraps
     * RuntimeExceptions with the same label.
     */
    void refreshIndexed(int index, LayerType layer, GameContext context, int flag) {
        try {
            if (!context.isLoaded(index, (byte) 36)) {
                return;
            }
            processWidgetTree(context.widgets[index], layer, context, -1331696158);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.af(").append(')').toString());
        }
    }

    /**
     * Handles an update like handleEntityAction but reads differently named widget fields. Each
     * depth check throws or returns when depth is 237 or less, so the update is processed only
     * when depth is above 237.
     */
    void handleEntityUpdate(WidgetUpdate update, GameContext context, short depth) {
        try {
            if (null != update) {
                if (depth <= 237) {
                    throw new IllegalStateException();
                }
                if (null != update.widget) {
                    if (update.widget.childSlot * 1717905675 >= 0) {
                        if (depth <= 237) {
                            return;
                        }
                        // The parent is found through ownerId, and each missing link returns
                        // early: null parent, null children, empty children, an out-of-range slot,
                        // or a different widget at the slot.
                        Widget3 parent = context.getWidget(-308871311 * update.widget.ownerId, (byte) -75);
                        if (null == parent) {
                            return;
                        }
                        if (depth <= 237) {
                            return;
                        }
                        if (null == parent.children) {
                            return;
                        }
                        if (depth <= 237) {
                            throw new IllegalStateException();
                        }
                        if (0 == parent.children.length) {
                            return;
                        }
                        if (depth <= 237) {
                            throw new IllegalStateException();
                        }
                        if (update.widget.slotIndex * 1717905675 >= parent.children.length) {
                            return;
                        }
                        if (depth <= 237) {
                            throw new IllegalStateException();
                        }
                        if (parent.children[1717905675 * update.widget.slotPosition] != update.widget) {
                            if (depth <= 237) {
                                throw new IllegalStateException();
                            }
                            return;
                        }
                    }
                    // On a kind-11 widget, action 0 ends the method after the hit test. Any other
                    // action falls through to the content-type check below.
                    if (update.widget.kind * 2140737509 == 11) {
                        if (depth <= 237) {
                            throw new IllegalStateException();
                        }
                        if (0 == -436988543 * update.action) {
                            if (depth <= 237) {
                                throw new IllegalStateException();
                            }
                            if (update.widget.hitTest(update.x * 950725945, -106395147 * update.y, 0, 0, (short) -2277)) {
                                if (depth <= 237) {
                                    return;
                                }
                                eventListener.onNpcChange(update.widget, (short) -15043);
                            }
                            return;
                        }
                    }
                    if (12 == update.widget.contentType * 2140737509) {
                        if (depth <= 237) {
                            throw new IllegalStateException();
                        }
                        TextEditor editor = Widget3.getTextEditor(update.widget, 1264636355);
                        if (editor != null) {
                            if (depth <= 237) {
                                return;
                            }
                            // This variant gates the editor on isActive instead of isFocused. A
                            // default branch makes it explicit that actions other than 0 and 1 do
                            // nothing.
                            if (editor.isActive(-219766568)) {
                                if (depth <= 237) {
                                    throw new IllegalStateException();
                                }
                                switch (-436988543 * update.action) {
                                    case 0:
                                        eventListener.onPlayerChange(update.widget, 1796159695);
                                        editor.startSelection(update.x * 950725945, -106395147 * update.y, KeyState.isDown(host.keyboard(-2146032870), 82, -2123816514), KeyState.isDown(host.keyboard(-2086682022), 81, -2123816514), -1987072732);
                                        break;
                                    case 1:
                                        editor.applyDragSelection(update.x * 950725945, -106395147 * update.y, -2046467843);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    return;
                }
                if (depth <= 237) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aw(").append(')').toString());
        }
    }

    /**
     * Static twin of handleEntityAction for a given renderer. It uses that renderer's listener and
     * host keyboard, and follows the same detach, hit-test and editor rules.
     */
    public static void dispatchEntity(SceneRenderer renderer, WidgetUpdate update, GameContext context) {
        if (null == renderer) {
            renderer.handleWidgetAction(update, context);
            return;
        }
        if (null == update || null == update.widget) {
            return;
        }
        if (update.widget.childIndex * 1717905675 >= 0) {
            Widget3 parent = context.getWidget(-308871311 * update.widget.parentId, (byte) -18);
            if (parent == null || null == parent.children || 0 == parent.children.length || 1717905675 * update.widget.childIndex >= parent.children.length || parent.children[1717905675 * update.widget.childIndex] != update.widget) {
                return;
            }
        }
        if (update.widget.type * 2140737509 == 11 && 0 == -436988543 * update.action) {
            if (update.widget.hitTest(update.x * 950725945, -106395147 * update.y, 0, 0, (short) -19778)) {
                renderer.eventListener.onNpcChange(update.widget, (short) -25791);
            }
        } else if (12 == update.widget.type * 2140737509) {
            TextEditor editor = Widget3.getTextEditor(update.widget, -1810405547);
            if (editor != null && editor.isFocused(919600367)) {
                switch (-436988543 * update.action) {
                    case 0:
                        renderer.eventListener.onPlayerChange(update.widget, -384826918);
                        editor.startSelection(update.x * 950725945, -106395147 * update.y, KeyState.isDown(renderer.host.keyboard(-2056409396), 82, -2123816514), KeyState.isDown(renderer.host.keyboard(-1872744167), 81, -2123816514), -1738213900);
                        break;
                    case 1:
                        editor.applyDragSelection(update.x * 950725945, -106395147 * update.y, -2101321464);
                        break;
                }
            }
        }
    }

    /**
     * Builds a node for targetId and registers it before rebuilding any state. The steps run in
     * this order: put the node into context.nodes, reset the interface state, invalidate the
     * context, refresh sprites, destroy child widgets, and run the NESTED widget script. It
     * returns the node it registered.
     */
    public WidgetNodeData createEntityNode(int targetId, int interfaceId, int depth, GameContext context, FrameListener listener) {
        WidgetNodeData d = new WidgetNodeData();
        // The id and depth are stored as scaled forms of the arguments, not as the raw values.
        d.id = -621075357 * interfaceId;
        d.depth = -386700321 * depth;
        context.nodes.put(d, targetId);
        resetWidgetState(interfaceId, context, (byte) -17);
        Widget3 wi = context.getWidget(targetId, (byte) 55);
        context.invalidate(-1366028963);
        // The high 16 bits of targetId select the widget array. For example, targetId 0x00050003
        // uses widgets[5].
        SpriteDrawer.refresh(context.widgets[targetId >> 16], wi, false, context, listener, (byte) -81);
        destroyWidgetChildren(this, interfaceId, context, 190407372);
        runWidgetScript(LayerType.NESTED, context, -856542161);
        return d;
    }

    /**
     * When index is -1 or the interface is not loaded, it goes straight to refreshScene.
     * Otherwise, for every widget that has a hook, it resolves a command from the hook argument,
     * prepares it and passes it to the listener, and only then refreshes the scene. Each element
     * of the widget array is dereferenced, so none may be null. Each hash check throws when hash
     * is 2081566794 or more.
     */
    void flushSlot(int index, GameContext context, int hash) {
        try {
            if (-1 == index) {
                if (hash >= 2081566794) {
                    throw new IllegalStateException();
                }
                refreshScene(index, context);
                return;
            }
            if (!context.isLoaded(index, (byte) 66)) {
                if (hash >= 2081566794) {
                    throw new IllegalStateException();
                }
                refreshScene(index, context);
                return;
            }
            Widget3[] widgets = context.widgets[index];
            for (int j = 0; j < widgets.length; j++) {
                if (hash >= 2081566794) {
                    throw new IllegalStateException();
                }
                Widget3 widget = widgets[j];
                if (null != widget.hook) {
                    if (hash >= 2081566794) {
                        throw new IllegalStateException();
                    }
                    // The prepared command, not the resolved one, is what reaches onActorDespawn.
                    DrawCommand queued = ScriptRunner.forWidget(widget, 716996336).resolve(widget.hookArg, 134218240);
                    DrawCommand command = queued.prepare(586422915);
                    eventListener.onActorDespawn(command, (byte) -101);
                }
            }
            refreshScene(index, context);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ab(").append(')').toString());
        }
    }

    /**
     * Builds a copy of defaults for the given index. The copy comes from a Definition when the
     * state is not overridden, and from a cached Resource when it is. A missing source, or a
     * resource that is not ready, gives a copy made with true. Otherwise the copy's flag is the
     * negation of the source's enabled or active test, and the source is then applied to it.
     */
    public static Defaults resolveFlags(EventState state, Defaults defaults, int index) {
        if (state == null) {
            return state.resolve(defaults, index);
        } else if (!state.isOverridden((byte) 39)) {
            // The high 16 bits give the definition id; the low 16 bits are passed on as flags.
            int packed = state.ids[index];
            // Example: packed 0x00120005 loads definition 18 and passes flags 5.
            Definition definition = DefinitionLoader.load(packed >> 16, 6340671);
            int flags = packed & 0xffff;
            if (null == definition) {
                return Defaults.copyOf(defaults, true);
            } else {
                Defaults result = Defaults.copyOf(defaults, !Definition.isEnabled(definition, flags, -1590754209));
                result.applyDefinition(definition, flags);
                return result;
            }
        } else {
            int resourceId = -472166691 * state.overrideId;
            // The resource is cached by overrideId. Only successful loads are stored, so a failed
            // load is tried again on the next call.
            Resource resource = (Resource) EventState.cache.get(resourceId);
            Resource cached;
            if (null != resource) {
                cached = resource;
            } else {
                resource = PointerState.load(ResourceArchives.archive, ResourceIndexes.index, resourceId, 88306629);
                if (resource != null) {
                    EventState.cache.put(resource, resourceId);
                }

                cached = resource;
            }

            resource = cached;
            Resource ready;
            // A resource that is cached but not ready is treated the same as a missing one, so the
            // fallback copy is used until it becomes ready.
            if (cached != null && resource.isReady(485811346)) {
                ready = resource;
            } else {
                ready = null;
            }

            resource = ready;
            if (null == ready) {
                return Defaults.copyOf(defaults, true);
            } else {
                Defaults result = Defaults.copyOf(defaults, !resource.isActive((byte) 3));
                // For a resource, the index is passed on unchanged, while the definition branch
                // passes only the low 16 bits.
                result.applyResource(resource, index);
                return result;
            }
        }
    }

    /**
     * Reads a file from the archive at index. It returns false when there is no data; otherwise it
     * passes the bytes to ByteUtil.decode and returns true. RuntimeExceptions are wrapped with a
     * fixed label.
     */
    static boolean loadArchive(ArchiveLoader archive, int index, int id) {
        try {
            byte[] data = ArchiveLoader.getFile(archive, index, -32361210);
            if (data == null) {
                return false;
            } else {
                ByteUtil.decode(data, 168695340);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rd.am(" + ')');
        }
    }

   /**
    * Same as loadArchive, but the file is addressed by group and file. The check throws on a
    * missing file when check is 1441807992 or more.
    */
   static boolean copyBytes(ArchiveLoader loader, int group, int file, int check) {
       try {
           byte[] bytes = loader.getFile(group, file, 409847397);
           if (null == bytes) {
               if (check >= 1441807992) {
                   throw new IllegalStateException();
               }
               return false;
           } else {
               ByteUtil.decode(bytes, 168695340);
               return true;
           }
       } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tg.ab(" + ')');
       }
   }

	/**
	 * Looks up the cached frame for client.frameId and returns its widget for client.widgetId. It
	 * returns null when no frame is cached. The guard throws only when it equals -239522728 and a
	 * frame exists.
	 */
	static Widget2 getActiveFrame(int guard) {
		try {
			FrameCache frame = client.frameCaches.getFrame(919109735 * client.frameId, 1932356107);
			Widget2 widget;
			if (null != frame) {
				if (guard == -239522728) {
					throw new IllegalStateException();
				}

				widget = frame.getWidget(client.widgetId * 609536135, 1052823380);
			} else {
				widget = null;
			}

			return widget;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ah.eh(" + ')');
		}
	}
}
