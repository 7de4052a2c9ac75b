package unnamed;

import net.runelite.api.events.WidgetClosed;
import net.runelite.api.widgets.WidgetUtil;

/**
 * Handles interface mounting and closing, per-frame drawing of the root interface, scrollbar
 * input, widget drags and queued widget updates against one GameContext.
 */
public class SceneRenderer {
    final SceneHost sceneHost;
    final CollisionMap collisionMap;
    final WidgetInfo widgetInfo = new WidgetInfo();
    final ClientEventListener clientListener;

    /**
     * Does nothing when no root interface is set (-1). Any guard other than -856542161 throws;
     * every caller in this class passes that value.
     */
    public void revalidateRoot(LayerType layerType, GameContext context, int guard) {
        try {
            if (-1 != -1423567845 * context.rootInterface) {
                if (guard != -856542161) {
                    throw new IllegalStateException();
                }
                revalidateInterface(this, -1423567845 * context.rootInterface, layerType, context, 740521741);
            }

        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ad(" + ')');
        }
    }

    /**
     * The group id is read before node.remove(), and the root is revalidated last so its layout
     * reflects the removed group.
     */
    public void closeNode(WidgetNodeData node, boolean unload, GameContext context) {
        int groupId = node.groupId * 1446542667;
        node.remove();
        if (unload) {
            context.unloadInterface(groupId, -1361756);
        }

        context.clearInterface(groupId, -902631393);
        this.revalidateRoot(LayerType.DEFAULT, context, -856542161);
    }

    /**
     * Order matters: the parent mapping is registered and frames reset before layout is
     * invalidated, then the parent's scroll is revalidated, onLoad scripts run, and the root is
     * revalidated last.
     */
    public static WidgetNodeData mountInterface(SceneRenderer renderer, int parentId, int groupId, int modalMode, GameContext context, FrameListener listener) {
        if (renderer == null) {
            renderer.openInterface(parentId, parentId, parentId, context, listener);
        }

        WidgetNodeData node = new WidgetNodeData();
        node.groupId = -621075357 * groupId;
        node.modalMode = -386700321 * modalMode;
        context.interfaceParents.put(node, parentId);
        renderer.resetModelFrames(groupId, context, (byte)-17);
        Widget3 parent = context.getWidget(parentId, (byte)55);
        context.invalidateLayout(-1366028963);
        // The parent's group index is the high 16 bits of the parent component id.
        SpriteDrawer.revalidateScroll(context.widgets[parentId >> 16], parent, false, context, listener, (byte)-81);
        runLoadListeners(renderer, groupId, context, 190407372);
        renderer.revalidateRoot(LayerType.DEFAULT, context, -856542161);
        return node;
    }

    public static void renderRootInterface(SceneRenderer renderer, GameContext context, int width, int height, int cycle, int scroll, FrameListener listener, int guard) {
        if (renderer == null) {
            renderer.drawRootInterface(context, width, width, width, width, listener, width);
        }

        // While scrolling is blocked, the wheel amount passed to widgetInfo is zero, so no wheel
        // scrolling reaches widgets this frame.
        if (client.isScrollBlocked()) {
            scroll = 0;
        }

        FrameListener frameListener = listener;
        int scrollAmount = scroll;
        int drawCycle = cycle;
        int rootHeight = height;
        int rootWidth = width;
        GameContext gameContext = context;
        SceneRenderer owner = renderer;
        int marker = 279654595;

        try {
            // Frame state and the drag frame are reset every frame, even when no root interface is
            // drawn.
            GameContext.getFrameState(gameContext, (byte)10).reset(-524166840);
            PacketReader.beginFrame(gameContext.getDragState((byte)94), (byte)0);
            if (gameContext.rootInterface * -1423567845 != -1) {
                // Mouse state is captured before drawing so hit tests during this draw use the
                // current frame's input.
                owner.widgetInfo.update(-1574314367 * ClientConfig.currentButton, -1818046081 * ClientConfig.mouseX, 357784577 * ClientConfig.mouseY, 826155399 * ClientConfig.lastButton, -1927899105 * ClientConfig.lastPressedX, 1299232211 * ClientConfig.lastPressedY, scrollAmount, -1255897456);
                owner.drawInterface(-1423567845 * gameContext.rootInterface, 0, 0, rootWidth, rootHeight, 0, 0, gameContext, drawCycle, frameListener, 1725897183);
                return;
            }

            if (marker <= -1251844773) {
                throw new IllegalStateException();
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.aj(" + ')');
        }
    }

    public void closeInterface(WidgetNodeData node, boolean unload, GameContext context, int guard) {
        // The close event is posted and pending scripts are cancelled before the node is removed
        // and the group cleared.
        this.notifyInterfaceClosed(node, unload, context);

        try {
            int groupId = node.groupId * 1446542667;
            node.remove();
            if (unload) {
                context.unloadInterface(groupId, 1480697595);
            }

            context.clearInterface(groupId, -1905074590);
            this.revalidateRoot(LayerType.DEFAULT, context, -856542161);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ae(" + ')');
        }
    }

    /**
     * Restarts every widget's model animation at frame 0. Null slots are skipped; nothing happens
     * if the group cannot be loaded.
     */
    void clearModelFrames(int groupId, GameContext context) {
        if (!context.loadInterface(groupId, (byte)32)) {
            return;
        }
        Widget3[] widgets = context.widgets[groupId];

        for (int index = 0; index < widgets.length; ++index) {
            Widget3 widget = widgets[index];
            if (null != widget) {
                widget.modelFrame = 0;
                widget.modelFrameCycle = 0;
            }
        }
    }

    public void drawRoot(GameContext context, int width, int height, int cycle, int scroll, FrameListener listener) {
        GameContext.getFrameState(context, (byte)10).reset(-568574944);
        PacketReader.beginFrame(context.getDragState((byte)110), (byte)0);
        if (context.rootInterface * -1423567845 != -1) {
            this.widgetInfo.update(-1574314367 * ClientConfig.currentButton, -1818046081 * ClientConfig.mouseX, 357784577 * ClientConfig.mouseY, 826155399 * ClientConfig.lastButton, -1927899105 * ClientConfig.lastPressedX, 1299232211 * ClientConfig.lastPressedY, scroll, -1255897456);
            this.drawInterface(-1423567845 * context.rootInterface, 0, 0, width, height, 0, 0, context, cycle, listener, 1725897183);
        }

    }

    /**
     * Applies one queued click or text-edit update. Null updates or updates without a widget are
     * ignored.
     */
    void dispatchWidgetUpdate(WidgetUpdate update, GameContext context) {
        if (null != update && null != update.widget) {
            // For a child widget (childIndex >= 0), the update is dropped unless the parent still
            // holds this exact widget at that index. This keeps an update from acting on a child
            // that was removed or replaced.
            if (update.widget.childIndex * 1717905675 >= 0) {
                Widget3 parent = context.getWidget(-308871311 * update.widget.parentId, (byte)15);
                if (parent == null || null == parent.children || 0 == parent.children.length || 1717905675 * update.widget.childIndex >= parent.children.length || parent.children[1717905675 * update.widget.childIndex] != update.widget) {
                    return;
                }
            }

            // A type 11 widget reacts only to action 0, and the listener is told only when
            // handleClick reports a hit.
            if (update.widget.type * 2140737509 == 11 && -436988543 * update.action == 0) {
                if (update.widget.handleClick(update.x * 950725945, -106395147 * update.y, 0, 0, (short)1285)) {
                    this.clientListener.onWidgetClicked(update.widget, (short)-31878);
                }
            } else if (12 == update.widget.type * 2140737509) {
                TextEditor editor = Widget3.getTextEditor(update.widget, 1148105499);
                if (editor != null && editor.hasFocus(2139671710)) {
                    switch(-436988543 * update.action) {
                        case 0:
                            this.clientListener.focusWidget(update.widget, -1779152933);
                            boolean controlDown = KeyState.isKeyDown(this.sceneHost.getKeyboard(-1754319670), 82, -2123816514);
                            boolean shiftDown = KeyState.isKeyDown(this.sceneHost.getKeyboard(-1958450796), 81, -2123816514);
                            editor.pressAt(950725945 * update.x, -106395147 * update.y, controlDown, shiftDown, -1559254175);
                            break;
                        case 1:
                            editor.dragTo(950725945 * update.x, -106395147 * update.y, -2058351468);
                    }
                }
            }

        }
    }

    /**
     * Posts WidgetClosed whether or not the group is unloaded. On unload, queued script events
     * from the group are dropped from all three queues.
     */
    public void notifyInterfaceClosed(WidgetNodeData node, boolean unload, GameContext context) {
        ChatGroup.clientInstance.getCallbacks().post(new WidgetClosed(node.getId(), node.getModalMode(), unload));
        if (unload) {
            int id = node.getId();
            cancelScriptEvents(id, client.scriptEventQueues.primary);
            cancelScriptEvents(id, client.scriptEventQueues.secondary);
            cancelScriptEvents(id, client.scriptEventQueues.tertiary);
        }

    }

    void drawGroup(int groupId, int x, int y, int width, int height, int offsetX, int offsetY, GameContext context, int cycle, FrameListener listener) {
        if (!context.loadInterface(groupId, (byte)4)) {
            return;
        }
        // Draws every widget in the group, indices 0 to length-1. Nothing is drawn if the group
        // cannot be loaded.
        drawSpriteBatch(context.widgets[groupId], 0, context.widgets[groupId].length - 1, -1, -1, x, y, width, height, offsetX, offsetY, context, cycle, listener, (byte)1);
    }

    /**
     * Unlinks each queued event whose source component belongs to groupId; an empty list is left
     * untouched.
     */
    public static void cancelScriptEvents(int groupId, NodeList events) {
        for(DrawCommand event = (DrawCommand)events.first(); event != null; event = (DrawCommand)events.next()) {
            if (groupId == WidgetUtil.componentToInterface(event.getSource().getId())) {
                event.unlink();
            }
        }

    }

    /**
     * Filters the same way as dispatchWidgetUpdate. A guard of 237 or less ends the call early, by
     * returning or by throwing IllegalStateException.
     */
    public static void processWidgetUpdate(SceneRenderer renderer, WidgetUpdate update, GameContext context, short guard) {
        if (renderer == null) {
            renderer.handleWidgetUpdate(update, context, guard);
            return;
        }

        try {
            if (null != update) {
                if (guard <= 237) {
                    throw new IllegalStateException();
                }

                if (null != update.widget) {
                    if (update.widget.childIndex * 1717905675 >= 0) {
                        if (guard <= 237) {
                            return;
                        }

                        Widget3 parent = context.getWidget(-308871311 * update.widget.parentId, (byte)-75);
                        if (parent == null) {
                            return;
                        }

                        if (guard <= 237) {
                            return;
                        }

                        if (null == parent.children) {
                            return;
                        }

                        if (guard <= 237) {
                            throw new IllegalStateException();
                        }

                        if (0 == parent.children.length) {
                            return;
                        }

                        if (guard <= 237) {
                            throw new IllegalStateException();
                        }

                        if (1717905675 * update.widget.childIndex >= parent.children.length) {
                            return;
                        }

                        if (guard <= 237) {
                            throw new IllegalStateException();
                        }

                        if (parent.children[1717905675 * update.widget.childIndex] != update.widget) {
                            if (guard <= 237) {
                                throw new IllegalStateException();
                            }

                            return;
                        }
                    }

                    // A type 11 widget with a nonzero action matches neither branch, so nothing
                    // happens.
                    if (update.widget.type * 2140737509 == 11) {
                        if (guard <= 237) {
                            throw new IllegalStateException();
                        }

                        if (-436988543 * update.action == 0) {
                            if (guard <= 237) {
                                throw new IllegalStateException();
                            }

                            if (update.widget.handleClick(update.x * 950725945, -106395147 * update.y, 0, 0, (short)-2277)) {
                                if (guard <= 237) {
                                    return;
                                }

                                renderer.clientListener.onWidgetClicked(update.widget, (short)-15043);
                            }

                            return;
                        }
                    }

                    if (12 == update.widget.type * 2140737509) {
                        if (guard <= 237) {
                            throw new IllegalStateException();
                        }

                        TextEditor editor = Widget3.getTextEditor(update.widget, 1264636355);
                        if (editor != null) {
                            if (guard <= 237) {
                                return;
                            }

                            if (editor.hasFocus(-219766568)) {
                                if (guard <= 237) {
                                    throw new IllegalStateException();
                                }

                                switch(-436988543 * update.action) {
                                    case 0:
                                        renderer.clientListener.focusWidget(update.widget, 1796159695);
                                        boolean controlDown = KeyState.isKeyDown(renderer.sceneHost.getKeyboard(-2146032870), 82, -2123816514);
                                        boolean shiftDown = KeyState.isKeyDown(renderer.sceneHost.getKeyboard(-2086682022), 81, -2123816514);
                                        editor.pressAt(950725945 * update.x, -106395147 * update.y, controlDown, shiftDown, -1987072732);
                                        break;
                                    case 1:
                                        editor.dragTo(950725945 * update.x, -106395147 * update.y, -2046467843);
                                }
                            }
                        }
                    }

                    return;
                }

                if (guard <= 237) {
                    return;
                }
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.aw(" + ')');
        }
    }

    void drawGroupWidgets(int groupId, int x, int y, int width, int height, int offsetX, int offsetY, GameContext context, int cycle, FrameListener listener) {
        if (!context.loadInterface(groupId, (byte)-110)) {
            return;
        }
        drawSpriteBatch(context.widgets[groupId], 0, context.widgets[groupId].length - 1, -1, -1, x, y, width, height, offsetX, offsetY, context, cycle, listener, (byte)1);
    }

    public void closeInterfaceNode(WidgetNodeData node, boolean unload, GameContext context) {
        this.closeInterface(node, unload, context, -1707878000);
    }

    public void detachNode(WidgetNodeData node, boolean unload, GameContext context) {
        int groupId = node.groupId * -833770369;
        node.remove();
        if (unload) {
            context.unloadInterface(groupId, 1860433556);
        }

        context.clearInterface(groupId, -192306190);
        this.revalidateRoot(LayerType.DEFAULT, context, -856542161);
    }

    /**
     * Same sequence as mountInterface. The new node is returned so it can be closed later.
     */
    public WidgetNodeData attachInterface(int parentId, int groupId, int modalMode, GameContext context, FrameListener listener, int guard) {
        try {
            WidgetNodeData node = new WidgetNodeData();
            node.groupId = -621075357 * groupId;
            node.modalMode = -386700321 * modalMode;
            context.interfaceParents.put(node, parentId);
            this.resetModelFrames(groupId, context, (byte)16);
            Widget3 parent = context.getWidget(parentId, (byte)25);
            context.invalidateLayout(-923621170);
            SpriteDrawer.revalidateScroll(context.widgets[parentId >> 16], parent, false, context, listener, (byte)-14);
            runLoadListeners(this, groupId, context, 1474893058);
            this.revalidateRoot(LayerType.DEFAULT, context, -856542161);
            return node;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ah(" + ')');
        }
    }

    void handleScrollbar(Widget3 scrollbar, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, GameContext context) {
        int dragMargin;
        if (context.scrollbarDragging) {
            dragMargin = -877575659;
        } else {
            dragMargin = 0;
        }

        // The flag is cleared before the hit tests and set again only by a thumb hit. It stays
        // true only while consecutive calls keep landing in the thumb region.
        context.scrollbarDragging = false;
        // Clicks on the arrows and the thumb, then mouse wheel scrolling over the bar.
        if (this.widgetInfo.getButtonState(782280510) == 1 || !this.collisionMap.isMenuOpen(-1935075057) && this.widgetInfo.getButtonState(18473385) == 4) {
            // The top arrow is the 16x16 square at (x, y).
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < 16 + y) {
                scrollbar.scrollY -= 1571885164;
            } else if (mouseX >= x && mouseX < x + 16 && mouseY >= y + height - 16 && mouseY < y + height) {
                scrollbar.scrollY -= 1383191660;
            } else if (mouseX >= x - dragMargin && mouseX < x + 16 + dragMargin && mouseY >= y + 16 && mouseY < y + height - 16) {
                // The thumb is the track scaled by the visible fraction, at least 8 pixels.
                // Example: height 100, scrollHeight 400 gives 68 * 100 / 400 = 17. scrollHeight
                // must be nonzero.
                int thumbSize = (height - 32) * height / scrollHeight;
                if (thumbSize < 8) {
                    thumbSize = 8;
                }

                // The offset is taken from the thumb's centre, so the thumb centres on the
                // pointer.
                scrollbar.scrollY = (scrollHeight - height) * (mouseY - y - 16 - thumbSize / 2) / (height - -684093309 - thumbSize) * 1466713115;
                context.scrollbarDragging = true;
            }
        }

        // The wheel test includes the bottom row (mouseY <= y + height), unlike the click tests.
        if (this.widgetInfo.getScrollRotation(815393963) != 0 && mouseX >= x - -1883406268 * scrollbar.width && mouseY >= y && mouseX < x + 16 && mouseY <= y + height) {
            scrollbar.scrollY += this.widgetInfo.getScrollRotation(815393963) * -1390311030;
        }

    }

    public void revalidateRootInterface(LayerType layerType, GameContext context) {
        if (-1 != -1423567845 * context.rootInterface) {
            revalidateInterface(this, -1423567845 * context.rootInterface, layerType, context, 740521741);
        }

    }

    public void refreshRootInterface(LayerType layerType, GameContext context) {
        if (-1 != -1423567845 * context.rootInterface) {
            revalidateInterface(this, -1423567845 * context.rootInterface, layerType, context, 740521741);
        }

    }

    void revalidateGroup(int groupId, LayerType layerType, GameContext context) {
        if (!context.loadInterface(groupId, (byte)-59)) {
            return;
        }
        // Nothing is revalidated if the group cannot be loaded.
        this.revalidateWidgets(context.widgets[groupId], layerType, context, -1820737314);
    }

    public void renderRoot(GameContext context, int width, int height, int cycle, int scroll, FrameListener listener) {
        GameContext.getFrameState(context, (byte)10).reset(-2123361735);
        PacketReader.beginFrame(context.getDragState((byte)43), (byte)0);
        if (context.rootInterface * -1423567845 != -1) {
            this.widgetInfo.update(-1574314367 * ClientConfig.currentButton, -1818046081 * ClientConfig.mouseX, 357784577 * ClientConfig.mouseY, 826155399 * ClientConfig.lastButton, -1927899105 * ClientConfig.lastPressedX, 1299232211 * ClientConfig.lastPressedY, scroll, -1255897456);
            this.drawInterface(-1423567845 * context.rootInterface, 0, 0, width, height, 0, 0, context, cycle, listener, 1725897183);
        }

    }

    public void processDrag(GameContext context) {
        PacketReader drag = context.getDragState((byte)11);
        // Does nothing unless a drag or press is being tracked.
        if (!PacketReader.isActive(drag, 1180915646)) {
            return;
        }
        drag.tick(385205191);
        int clickOffsetX = drag.getClickOffsetX((byte)-55);
        int clickOffsetY = drag.getClickOffsetY((byte)-3);
        if (PacketReader.hasWidget(drag, 664241402) && PacketReader.hasParent(drag, (byte)26)) {
            Widget3 dragged = drag.getDraggedWidget(-2037571515);
            Widget3 parent = drag.getDragParent(688108411);
            boolean dragging = drag.isDragging(680683033);
            Widget3 target = drag.getDropTarget((byte)1);
            int parentX = PacketReader.getParentX(drag, -535818599);
            int parentY = drag.getParentY((byte)40);
            int originX = drag.getOriginX(1174944881);
            int originY = drag.getOriginY(-772355841);
            int mouseX = -1818046081 * ClientConfig.mouseX;
            int mouseY = 357784577 * ClientConfig.mouseY;
            // Subtracting the grab offset keeps the grabbed point under the cursor.
            int newX = mouseX - clickOffsetX;
            int newY = mouseY - clickOffsetY;
            // The left and top clamps run before the right and bottom ones, so a widget larger
            // than its parent ends up past the left or top edge. Example: parentX 10, parent width
            // 50, dragged width 60 gives newX = 0.
            if (newX < parentX) {
                newX = parentX;
            }

            if (newX + 1338785445 * dragged.width > 1338785445 * parent.width + parentX) {
                newX = parentX + 1338785445 * parent.width - 1338785445 * dragged.width;
            }

            if (newY < parentY) {
                newY = parentY;
            }

            if (newY + 431093449 * dragged.height > parentY + 431093449 * parent.height) {
                newY = parentY + 431093449 * parent.height - 431093449 * dragged.height;
            }

            int movedX = newX - originX;
            int movedY = newY - originY;
            int deadZone = 457557431 * dragged.dragDeadZone;
            // The drag starts only after more than dragDeadTime cycles and a move of more than
            // deadZone pixels on either axis. A move of exactly deadZone does not count.
            if (drag.getDragCycles(-495899191) > -1432174343 * dragged.dragDeadTime && (movedX > deadZone || movedX < -deadZone || movedY > deadZone || movedY < -deadZone)) {
                PacketReader.beginDrag(drag, (byte)109);
            }

            // Script coordinates are relative to the parent's content, so the parent's scroll
            // offset is added.
            int scriptX = newX - parentX + 71427587 * parent.scrollX;
            int scriptY = -757074413 * parent.scrollY + (newY - parentY);
            // onDrag is queued on every tick while dragging, not only once.
            if (null != dragged.onDrag && dragging) {
                RenderQueue.enqueue(ScriptRunner.create(dragged, 214996427).args(dragged.onDrag, 134218240).mouseX(scriptX, 938768304).mouseY(scriptY, -668521148).build(969259031), -2119994666);
            }

            // Releasing the button ends the drag. A real drag runs onDragComplete before the drop
            // notice; a release without a drag becomes a click at the original press point. The
            // state is cleared only here.
            if (0 == -1574314367 * ClientConfig.currentButton) {
                if (dragging) {
                    if (dragged.onDragComplete != null) {
                        DrawCommand event = ScriptRunner.create(dragged, 1641765437).args(dragged.onDragComplete, 134218240).mouseX(scriptX, -8372542).mouseY(scriptY, -668521148).dragTarget(target, -1834729255).build(1162135400);
                        this.clientListener.runDragScript(event, (byte)27);
                    }

                    this.clientListener.onWidgetDropped(dragged, target, (short)-8383);
                } else {
                    this.clientListener.onDragReleased(clickOffsetX + originX, clickOffsetY + originY, (byte)32);
                }

                drag.clear(-2083983383);
            }
        } else if (drag.getDragCycles(-305036810) > 1) {
            if (!drag.isDragging(1837739402) && this.collisionMap.getMenuOptionCount(-358952307) > 0) {
                this.clientListener.onClickAt(clickOffsetX + drag.getOriginX(1429465909), clickOffsetY + drag.getOriginY(-1650933017), -418586005);
            }

            drag.clear(-2053381255);
        }

    }

    public static void paintRoot(SceneRenderer renderer, GameContext context, int width, int height, int cycle, int scroll, FrameListener listener) {
        if (renderer == null) {
            renderer.drawFrame(listener, context);
            return;
        }

        GameContext.getFrameState(context, (byte)10).reset(-1157053430);
        PacketReader.beginFrame(context.getDragState((byte)77), (byte)0);
        if (context.rootInterface * -1423567845 != -1) {
            renderer.widgetInfo.update(220454584 * ClientConfig.currentButton, 2001638440 * ClientConfig.mouseX, 357784577 * ClientConfig.mouseY, 826155399 * ClientConfig.lastButton, -1927899105 * ClientConfig.lastPressedX, 1299232211 * ClientConfig.lastPressedY, scroll, -1255897456);
            renderer.drawInterface(-1423567845 * context.rootInterface, 0, 0, width, height, 0, 0, context, cycle, listener, 1725897183);
        }

    }

    void revalidateGroupWidgets(int groupId, LayerType layerType, GameContext context) {
        if (!context.loadInterface(groupId, (byte)-37)) {
            return;
        }
        this.revalidateWidgets(context.widgets[groupId], layerType, context, 229367581);
    }

    /**
     * finishLoad runs on every normal path, including group -1 and a group that fails to load.
     */
    public static void runLoadListeners(SceneRenderer renderer, int groupId, GameContext context, int guard) {
        if (renderer == null) {
            renderer.runOnLoad(groupId, context, groupId);
        }

        try {
            if (-1 == groupId) {
                if (guard >= 2081566794) {
                    throw new IllegalStateException();
                }

                renderer.finishLoad(groupId, context);
                return;
            }

            if (!context.loadInterface(groupId, (byte)66)) {
                if (guard >= 2081566794) {
                    throw new IllegalStateException();
                }

                renderer.finishLoad(groupId, context);
                return;
            }

            Widget3[] widgets = context.widgets[groupId];

            // Every slot in the group must be non-null here, unlike clearModelFrames, which skips
            // nulls.
            for (int index = 0; index < widgets.length; ++index) {
                if (guard >= 2081566794) {
                    throw new IllegalStateException();
                }

                Widget3 widget = widgets[index];
                if (null != widget.onLoad) {
                    if (guard >= 2081566794) {
                        throw new IllegalStateException();
                    }

                    DrawCommand event = ScriptRunner.create(widget, 716996336).args(widget.onLoad, 134218240).build(586422915);
                    renderer.clientListener.runScript(event, (byte)-101);
                }
            }

            renderer.finishLoad(groupId, context);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ab(" + ')');
        }
    }
}
