package unnamed;

/**
 * Drives interface drag-and-drop and the switching of root and child interfaces on the given
 * GameContext, reporting drops and clicks through actionHandler.
 */
public class SceneRenderer {
    final SceneHost dataStore;
    final CollisionMap inputState;
    final ClientEventListener actionHandler;

    /**
     * Refreshes the children of the given root interface.
     */
    public void refreshScene(int rootIfaceId, GameContext ctx) {
        destroyWidgetChildren(this, rootIfaceId, ctx, 43011526);
    }

    /**
     * Updates the current widget drag.
     * <p>
     * Clamps the dragged widget to its container, flags the drag once the pointer
     * leaves the widget's threshold, runs the drag scripts and, when the mouse
     * button is released, finishes the drop.
     */
    public void positionWidgets(GameContext ctx, int zOverride) {
        // The threshold check runs before the reader is fetched, so any state it changes is
        // already applied when this frame's drag is evaluated.
        checkDragThreshold(ctx);
        try {
            PacketReader entry = ctx.getReader((byte) 57);
            // With no active entry there is no drag or pending click, so nothing happens this
            // frame.
            if (!PacketReader.isActive(entry, 1795249980)) {
                return;
            }

            // The entry is updated before the offsets are read, so they reflect this frame.
            entry.update(385205191);
            int offsetX = entry.getOffsetX((byte) -10);
            int offsetY = entry.getOffsetY((byte) -7);
            if (PacketReader.isDragging(entry, -1459900816)) {
                if (zOverride == 658440277) {
                    throw new IllegalStateException();
                }
                if (PacketReader.isReady(entry, (byte) 43)) {
                    Widget3 parentWidget = entry.getSourceWidget(-2037571515);
                    Widget3 dragContext = entry.getContainerWidget(688108411);
                    boolean clipToTarget = entry.shouldClip(1186408960);
                    Widget3 z = entry.getTargetWidget((byte) 1);
                    int parentX = PacketReader.getContainerX(entry, -243029521);
                    int parentY = entry.getContainerY((byte) 48);
                    int gridItemWidth = entry.getGrabOffsetX(1914093104);
                    int gridItemHeight = entry.getGrabOffsetY(883601789);
                    int translatedX = -1818046081 * ClientConfig.mouseX - offsetX;
                    int translatedY = 357784577 * ClientConfig.mouseY - offsetY;
                    // The left clamp runs before the right one. If the widget is wider than its
                    // container, the right clamp wins and the widget can start left of parentX.
                    if (translatedX < parentX) {
                        translatedX = parentX;
                    }
                    if (translatedX + parentWidget.width * 1338785445 > parentX
                            + 1338785445 * dragContext.width) {
                        if (zOverride == 658440277) {
                            return;
                        }
                        // Pins the widget's right edge to the container's. For example, a
                        // container at x 100 that is 200 wide with a 50-wide widget turns a
                        // position of 280 into 250.
                        translatedX = 1338785445 * dragContext.width + parentX - parentWidget.width * 1338785445;
                    }
                    if (translatedY < parentY) {
                        if (zOverride == 658440277) {
                            return;
                        }
                        // Top and bottom clamp in the same order as left and right, so a too-tall
                        // widget ends up aligned to the container's bottom.
                        translatedY = parentY;
                    }
                    if (translatedY + parentWidget.height * 431093449 > 431093449 * dragContext.height
                            + parentY) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        translatedY = dragContext.height * 431093449 + parentY - 431093449 * parentWidget.height;
                    }
                    // The clamped position minus the grab offset gives the distance to test
                    // against the widget's drag threshold.
                    int relX = translatedX - gridItemWidth;
                    int relY = translatedY - gridItemHeight;
                    int range = 457557431 * parentWidget.dragThreshold;
                    // Movement counts only once the drag delay has passed. After that, leaving the
                    // threshold square on any side flags the entry as moved. With a range of 5, a
                    // relX of -6 flags it, while a relX and relY of 5 do not.
                    if (entry.getElapsedTicks(-520314193) > -1432174343
                            * parentWidget.dragDelay) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        if (!(relX > range)) {
                            if (zOverride == 658440277) {
                                throw new IllegalStateException();
                            }
                            if (relX >= -range) {
                                if (zOverride == 658440277) {
                                    throw new IllegalStateException();
                                }
                                if (!(relY > range)) {
                                    if (zOverride == 658440277) {
                                        throw new IllegalStateException();
                                    }
                                    if (relY < -range) {
                                        if (zOverride == 658440277) {
                                            return;
                                        }
                                        PacketReader.markMoved(entry, (byte) 82);
                                    }
                                } else {
                                    PacketReader.markMoved(entry, (byte) 82);
                                }
                            } else {
                                PacketReader.markMoved(entry, (byte) 82);
                            }
                        } else {
                            PacketReader.markMoved(entry, (byte) 82);
                        }
                    }

                    // Positions are made relative to the container and shifted by its scroll, so
                    // the drag scripts get content coordinates rather than screen coordinates.
                    int worldX = translatedX - parentX + 71427587 * dragContext.scrollX;
                    int worldY = -757074413 * dragContext.scrollY + (translatedY - parentY);
                    // The drag script runs every frame while dragging, but only when the entry
                    // clips to a target and the widget has a drag listener.
                    if (null != parentWidget.onDragListener && clipToTarget) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        RenderQueue.submit(ScriptRunner.forWidget(parentWidget, 2087148217)
                                        .withArgs(parentWidget.onDragListener, 134218240).withX(worldX, 1033969712)
                                        .withY(worldY, -668521148).build(-407678064),
                                -2107228497);
                    }
                    // Mouse button released: complete the drop
                    if (0 == -1574314367 * ClientConfig.mouseButton) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        // A clipped drag is dropped onto the target widget. Otherwise the drop is
                        // reported at the drag origin, which is the offset plus the grab offset.
                        if (clipToTarget) {
                            if (zOverride == 658440277) {
                                throw new IllegalStateException();
                            }
                            if (parentWidget.onDragCompleteListener != null) {
                                if (zOverride == 658440277) {
                                    throw new IllegalStateException();
                                }
                                DrawCommand widgetCommand = ScriptRunner.forWidget(parentWidget, 252541418)
                                        .withArgs(parentWidget.onDragCompleteListener, 134218240).withX(worldX, 701769720)
                                        .withY(worldY, -668521148).withTarget(z, -1123757688).build(971365040);
                                this.actionHandler.queue(widgetCommand, (byte) 50);
                            }
                            this.actionHandler.onWidgetDrop(parentWidget, z, (short) -22231);
                        } else {
                            this.actionHandler.onDropAt(offsetX + gridItemWidth, offsetY + gridItemHeight, (byte) -10);
                        }

                        // The entry is finished only on release, so a held drag carries over to
                        // the next frame.
                        entry.finish(-2083716019);
                    }
                    // Returning here keeps an active drag away from the click handling below.
                    return;
                }
                if (zOverride == 658440277) {
                    throw new IllegalStateException();
                }
            }
            // If a drag never becomes ready, it is resolved after more than one tick. A
            // non-clipped entry reports a click when inputState holds anything, and the entry is
            // finished either way.
            if (entry.getElapsedTicks(86203386) > 1) {
                if (zOverride == 658440277) {
                    return;
                }
                if (!entry.shouldClip(1085340913)) {
                    if (zOverride == 658440277) {
                        return;
                    }
                    if (this.inputState.getSize(-1243521154) > 0) {
                        this.actionHandler.onClickAt(offsetX + entry.getGrabOffsetX(-399146881),
                                offsetY + entry.getGrabOffsetY(-71099277), 965933483);
                    }
                }
                entry.finish(-2104864980);
            }
            return;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown wrapped with a tag naming this method.
            throw ErrorWrapper
                    .wrap(e, "oq.au(" + ')');
        }
    }

    /**
     * Sets the root interface, processes its region, resets widget state and
     * refreshes the root's children.
     */
    public void placeSprite(int rootIfaceId, int id, int modal, GameContext ctx, FrameListener listener) {
        // The root is stored before processRegion and the child refresh, because both read it back
        // from ctx.
        ctx.rootInterface = rootIfaceId * 899261971;
        BrowserUtil.processRegion(-651495901 * ctx.rootInterface, id, modal, false, ctx,
                listener, -1983883245);
        // Widget state is reset before the children are refreshed, so the refresh starts from the
        // reset state.
        resetWidgetState(rootIfaceId, ctx, (byte) 17);
        destroyWidgetChildren(this, ctx.rootInterface * -21499056, ctx, -1514856056);
    }

    /**
     * Sets the root interface, processes its region, resets widget state and
     * refreshes the root's children.
     */
    public void queueSprite(int value, int modal, int mode, GameContext ctx, FrameListener listener) {
        ctx.rootInterface = value * 899261971;
        BrowserUtil.processRegion(-1423567845 * ctx.rootInterface, modal, mode, false, ctx,
                listener, -1510257482);
        resetWidgetState(value, ctx, (byte) -27);
        destroyWidgetChildren(this, ctx.rootInterface * -1423567845, ctx, 1804157150);
    }

    /**
     * Sets the root interface, processes its region, resets widget state and
     * refreshes the root's children.
     */
    public void attachSprite(int iface, int compId, int modal, GameContext ctx, FrameListener listener) {
        ctx.rootInterface = 899261971 * iface;
        BrowserUtil.processRegion(-1423567845 * ctx.rootInterface, compId, modal, false, ctx,
                listener, -1675060530);
        resetWidgetState(iface, ctx, (byte) -1);
        destroyWidgetChildren(this, ctx.rootInterface * -1423567845, ctx, -1228457229);
    }

    /**
     * Creates a widget node, stores it under the given widget, redraws that
     * widget and runs the widget scripts.
     */
    public static WidgetNodeData createEntity(SceneRenderer sceneRenderer, int encodedSize, int keyType, int keyHash, GameContext ctx, FrameListener listener) {
        if (sceneRenderer == null) {
            sceneRenderer.resetScene(ctx, encodedSize, encodedSize, encodedSize, encodedSize, listener, encodedSize);
        }

        WidgetNodeData pValue = new WidgetNodeData();
        pValue.id = -621075357 * keyType;
        pValue.modalMode = -386700321 * keyHash;
        // The node is keyed by the widget it was opened under, which is the same value used below
        // to look up and redraw that widget.
        ctx.widgetNodes.put(pValue, encodedSize);
        sceneRenderer.resetWidgetState(keyType, ctx, (byte) 26);
        Widget3 widget = ctx.getWidget(encodedSize, (byte) -45);
        // Layout is invalidated before the redraw, so the widget is drawn with its new child.
        ctx.invalidateLayout(626524938);
        // The upper 16 bits of the packed widget id select the interface group. For example,
        // 0x00050003 >> 16 selects group 5.
        SpriteDrawer.draw(ctx.interfaceGroups[encodedSize >> 16], widget, false, ctx, listener, (byte) -122);
        destroyWidgetChildren(sceneRenderer, keyType, ctx, -1777138640);
        // The main-layer scripts run last, after the node is stored and the children are
        // refreshed.
        sceneRenderer.runWidgetScript(LayerType.MAIN, ctx, -856542161);
        return pValue;
    }

    /**
     * Creates a widget node, stores it under the given widget, redraws that
     * widget and runs the widget scripts.
     */
    public WidgetNodeData createEntityAt(int encodedWidget, int keyHash, int keyType, GameContext ctx, FrameListener listener) {
        WidgetNodeData pValue = new WidgetNodeData();
        pValue.id = -201706162 * keyHash;
        pValue.modalMode = -422417983 * keyType;
        ctx.widgetNodes.put(pValue, encodedWidget);
        resetWidgetState(keyHash, ctx, (byte) 53);
        Widget3 widget = ctx.getWidget(encodedWidget, (byte) 48);
        ctx.invalidateLayout(-298764086);
        SpriteDrawer.draw(ctx.interfaceGroups[encodedWidget >> 16], widget, false, ctx, listener, (byte) -102);
        destroyWidgetChildren(this, keyHash, ctx, -581064633);
        runWidgetScript(LayerType.MAIN, ctx, -856542161);
        return pValue;
    }

}
