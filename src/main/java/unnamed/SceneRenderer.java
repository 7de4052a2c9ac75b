package unnamed;

/**
 * Walks a range of widgets each pass, narrowing the clip rectangle per widget and dispatching
 * mouse, key and script-listener events, recursing into child widgets.
 */
public class SceneRenderer {

    final SceneHost dataStore;

    final InputState inputState;

    /**
     * Source of the cursor, click and held-button state used for hit testing. The field is final,
     * so this instance is used for every pass.
     */
    final WidgetInfo viewport = new WidgetInfo();

    final ClientEventListener actionHandler;

    static RecordEntry lookupRecord(byte unused) {
        try {
            return client.recordCache.lookup(609536135 * client.recordIndex, (byte)-86);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rs.ec(" + ')');
        }
    }

    // Any state other than 1 makes the pass stop early: it returns or throws depending on the path taken.
    void drawSpriteBatch(Widget3[] layers, int startIndex, int endIndex, int parentId, int childId,
                         int clipLeft, int clipTop, int clipRight, int clipBottom,
                         int originX, int originY, GameContext uiContext,
                         int sequence, FrameListener uiEvents, byte state) {
        // Runs before the try block, so anything it throws is not wrapped by ErrorReporter.
        repositionChildren(layers, startIndex, endIndex, parentId, childId,
                clipLeft, clipTop, clipRight, clipBottom,
                originX, originY, uiContext, sequence, uiEvents);
        try {
            // Sampled once per call and reused for every widget at this level. Each recursive call
            // samples it again.
            boolean mouseConsumed = inputState.isInputBlocked(436859899);
            KeyState keyState = dataStore.getKeyState(-1768398323);
            // endIndex is inclusive. A caller passing length - 1 for an empty array gives -1, and
            // the loop does not run.
            for (int idx = startIndex; idx <= endIndex; idx++) {
                Widget3 widget = layers[idx];
                if (widget == null) {
                    if (state != 1)
                        return;
                    continue;
                }
                // Only widgets whose parent is parentId are handled. Other entries in the range
                // are skipped without stopping the loop.
                if (parentId != widget.parentId * -308871311) {
                    continue;
                }
                if (state != 1)
                    throw new IllegalStateException();
                // For the children array the caller passes -1 as childId, so only children whose
                // parentChild is -1 are taken.
                if (widget.parentChild * 1946674331 != childId) {
                    if (state != 1)
                        return;
                    continue;
                }
                if (!uiContext.isVisible(widget, (byte) 29)) {
                    if (state != 1)
                        return;
                    continue;
                }
                if (widget.scripted) {
                    if (state != 1)
                        throw new IllegalStateException();
                    if (uiContext.isHidden(widget, 1774712996))
                        continue;
                } else if (widget.type * 2140737509 == 0) {
                    if (state != 1)
                        return;
                    // A non-scripted type 0 widget is skipped when isHidden reports it, but only
                    // when ObjectChecks.isActive is false for it under the drag handler.
                    if (!ObjectChecks.isActive(GameContext.getDragHandler(uiContext, (byte) 10), widget, 1607857514)) {
                        if (state != 1)
                            throw new IllegalStateException();
                        if (uiContext.isHidden(widget, -2067649282)) {
                            if (state != 1)
                                throw new IllegalStateException();
                            continue;
                        }
                    }
                }
                // For type 11, a true result from updateContent may trigger a re-layout of its
                // children plus an effect built from its content source ids. If the widget has a
                // load listener, that is queued as well.
                if (11 == 2140737509 * widget.type) {
                    if (state != 1)
                        throw new IllegalStateException();
                    if (widget.updateContent(uiContext, dataStore.getResources(145485885), 348910486)) {
                        if (state != 1)
                            return;
                        if (Widget3.needsRefresh(widget, -843371675)) {
                            if (state != 1)
                                throw new IllegalStateException();
                            SpriteDrawer.layoutChildren(widget.children, widget, true, uiContext, uiEvents, (byte) -114);
                            EffectPlayer.play(widget.getContentSource((byte) 1).getPrimaryId(1050158364), 3,
                                    widget.getContentSource((byte) 1).getSecondaryId(671933689), (byte) 19);
                        }
                        if (widget.loadListener != null) {
                            if (state != 1)
                                throw new IllegalStateException();
                            uiEvents.queue(ScriptRunner.create(widget, 35411605).withArguments(widget.loadListener, 134218240).build(1560856346), 451504306);
                        }
                    }
                } else if (2140737509 * widget.type == 12) {
                    if (state != 1)
                        throw new IllegalStateException();
                    widget.refresh(uiContext, -1095471162);
                }
                // The origin for children is the parent's absolute position minus its scroll
                // offset. A parent at 100 with scrollX 5 gives a child with x 20 an absolute x of
                // 115.
                int absoluteX = originX + widget.x * -631802605;
                int absoluteY = originY + widget.y * -2090935453;
                int newClipLeft;
                int newClipRight;
                int newClipTop;
                int newClipBottom;
                // Type 9 widgets may have a negative width or height, so the corners are swapped
                // until the near one is smaller. Both far edges are then raised by one so the far
                // corner stays inside the clip. For example, x 50 with width -10 gives 40 to 50,
                // and then a right bound of 51.
                if (widget.type * 2140737509 == 9) {
                    if (state != 1)
                        throw new IllegalStateException();
                    int temp1 = absoluteX;
                    int temp2 = absoluteY;
                    int temp3 = absoluteX + widget.width * 1338785445;
                    int temp4 = absoluteY + widget.height * 431093449;
                    if (temp3 < temp1) {
                        if (state != 1)
                            throw new IllegalStateException();
                        int t = temp1;
                        temp1 = temp3;
                        temp3 = t;
                    }
                    if (temp4 < temp2) {
                        int t = temp2;
                        temp2 = temp4;
                        temp4 = t;
                    }
                    temp3++;
                    temp4++;
                    // The new clip is the intersection of the parent clip and the widget's box.
                    // Left or top at or past right or bottom means nothing of the widget is
                    // visible.
                    if (temp1 > clipLeft) {
                        if (state != 1)
                            return;
                        newClipLeft = temp1;
                    } else
                        newClipLeft = clipLeft;
                    if (temp2 > clipTop) {
                        if (state != 1)
                            throw new IllegalStateException();
                        newClipTop = temp2;
                    } else
                        newClipTop = clipTop;
                    if (temp3 < clipRight) {
                        if (state != 1)
                            return;
                        newClipRight = temp3;
                    } else
                        newClipRight = clipRight;
                    if (temp4 < clipBottom) {
                        if (state != 1)
                            throw new IllegalStateException();
                        newClipBottom = temp4;
                    } else
                        newClipBottom = clipBottom;
                } else {
                    // Other types are taken to have non-negative size, and their right and bottom
                    // bounds are exclusive with no +1.
                    int temp3 = absoluteX + 1338785445 * widget.width;
                    int temp4 = absoluteY + widget.height * 431093449;
                    newClipLeft = absoluteX > clipLeft ? absoluteX : clipLeft;
                    if (absoluteY > clipTop) {
                        if (state != 1)
                            throw new IllegalStateException();
                        newClipTop = absoluteY;
                    } else
                        newClipTop = clipTop;
                    if (temp3 < clipRight) {
                        if (state != 1)
                            return;
                        newClipRight = temp3;
                    } else
                        newClipRight = clipRight;
                    newClipBottom = temp4 < clipBottom ? temp4 : clipBottom;
                }
                // Opens the overlay for this widget before any hit tests. The matching end call is
                // made in the scripted branch below.
                uiContext.getOverlay((byte) 94).begin(widget, absoluteX, absoluteY, -977315464);
                boolean containsKey = false;
                // keyMode 0 gives keys to every key-accepting widget. Mode 2 gives them to widgets
                // whose id has upper 16 bits equal to keyTarget, so id 0x00050003 matches
                // keyTarget 5. Mode 3 needs the whole id to equal keyTarget. Any other mode gives
                // keys to none.
                if (widget.acceptsKeys) {
                    if (state != 1)
                        return;
                    // Modes other than 0, 2 and 3 fall through with no key capture.
                    switch (uiContext.keyMode * -1145142733) {
                        case 0:
                            containsKey = true;
                            break;
                        case 2:
                            if (-1433340435 * widget.id >>> 16 == uiContext.keyTarget * -1645636297)
                                containsKey = true;
                            break;
                        case 3:
                            if (widget.id * -1433340435 == -1645636297 * uiContext.keyTarget) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                containsKey = true;
                            }
                            break;
                    }
                }
                // A scripted widget with no visible area is skipped, unless it captures keys.
                // Key-capturing widgets keep running so their bindings still fire while clipped
                // away.
                if (!containsKey) {
                    if (state != 1)
                        return;
                    if (widget.scripted) {
                        if (newClipLeft >= newClipRight)
                            continue;
                        if (state != 1)
                            throw new IllegalStateException();
                        if (newClipTop >= newClipBottom) {
                            if (state != 1)
                                throw new IllegalStateException();
                            continue;
                        }
                    }
                }
                // A scripted widget that consumes clicks and holds the cursor resets hover state
                // and clears the overlay. It reports the cursor as inside unless input was blocked
                // at the start of the pass.
                if (widget.scripted) {
                    if (state != 1)
                        throw new IllegalStateException();
                    if (widget.consumesClicks) {
                        if (state != 1)
                            return;
                        if (WidgetInfo.getMouseX(this.viewport, -1891634178) >= newClipLeft
                                && WidgetInfo.getMouseY(this.viewport, (byte) -74) >= newClipTop) {
                            if (state != 1)
                                return;
                            if (WidgetInfo.getMouseX(this.viewport, -1940439533) < newClipRight) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (WidgetInfo.getMouseY(this.viewport, (byte) -52) < newClipBottom) {
                                    if (state != 1)
                                        return;
                                    uiEvents.resetHover(1697167684);
                                    uiContext.getOverlay((byte) 36).clear(1824306553);
                                    if (!mouseConsumed) {
                                        if (state != 1)
                                            return;
                                        actionHandler.onCursorInside(-1434194978);
                                    }
                                }
                            }
                        }
                    } else if (widget.consumesHover) {
                        // A scripted widget that only consumes hover marks the frame listener as
                        // blocked when the cursor is within its clip.
                        if (state != 1)
                            throw new IllegalStateException();
                        if (WidgetInfo.getMouseX(this.viewport, -2045391924) >= newClipLeft) {
                            if (state != 1)
                                throw new IllegalStateException();
                            if (WidgetInfo.getMouseY(this.viewport, (byte) 7) >= newClipTop) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (WidgetInfo.getMouseX(this.viewport, -1872392526) < newClipRight) {
                                    if (state != 1)
                                        return;
                                    if (WidgetInfo.getMouseY(this.viewport, (byte) -65) < newClipBottom) {
                                        if (state != 1)
                                            return;
                                        FrameListener.markBlocked(uiEvents, -1842184875);
                                    }
                                }
                            }
                        }
                    }
                }
                // mouseX and mouseY feed cursorInside and the content-type handlers. The scripted
                // and drag checks further down read the live cursor position instead.
                int mouseX = WidgetInfo.getMouseX(this.viewport, -2071128486);
                int mouseY = WidgetInfo.getMouseY(this.viewport, (byte) 72);
                // Once a button has been clicked, hit testing here uses the click position instead
                // of the current cursor, so a click is judged where it landed.
                if (WidgetInfo.getClickButton(this.viewport, -1424947605) != 0) {
                    if (state != 1)
                        throw new IllegalStateException();
                    mouseX = this.viewport.getClickX(-953876399);
                    mouseY = WidgetInfo.getClickY(this.viewport, (byte) 1);
                }
                boolean cursorInside;
                if (mouseX >= newClipLeft) {
                    if (state != 1)
                        throw new IllegalStateException();
                    if (mouseY >= newClipTop) {
                        if (state != 1)
                            throw new IllegalStateException();
                        if (mouseX < newClipRight && mouseY < newClipBottom) {
                            if (state != 1)
                                throw new IllegalStateException();
                            cursorInside = true;
                        } else
                            cursorInside = false;
                    } else
                        cursorInside = false;
                } else
                    cursorInside = false;
                // Content type 1337 reports viewport hover only when input is neither locked nor
                // blocked and the cursor is inside. The position is passed together with the clip
                // origin.
                if (10498641 * widget.contentType == 1337) {
                    if (state != 1)
                        throw new IllegalStateException();
                    if (!inputState.isLocked(234532547)) {
                        if (state != 1)
                            throw new IllegalStateException();
                        if (!mouseConsumed) {
                            if (state != 1)
                                throw new IllegalStateException();
                            if (cursorInside) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                actionHandler.onViewportHover(mouseX, mouseY, newClipLeft, newClipTop, 1560842939);
                            }
                        }
                    }
                } else if (widget.contentType * 10498641 == 1338) {
                    if (state != 1)
                        throw new IllegalStateException();
                    ObjectTrigger.handle(widget, absoluteX, absoluteY, (byte) 0);
                } else {
                    // Content type 1400 updates the custom view every pass, with the cursor and
                    // box. Input is routed to it instead of onWidgetHover when the cursor is
                    // inside.
                    if (widget.contentType * 10498641 == 1400) {
                        if (state != 1)
                            return;
                        dataStore.getCustomView(1861618566).update(mouseX, mouseY, cursorInside, absoluteX, absoluteY,
                                widget.width * 1338785445, 431093449 * widget.height, -2026445149);
                    }
                    if (!mouseConsumed && cursorInside) {
                        if (10498641 * widget.contentType == 1400)
                            Container.processInput(dataStore.getCustomView(1984276593), absoluteX, absoluteY,
                                    widget.width * 1338785445, 431093449 * widget.height, mouseX, mouseY, (byte) 73);
                        else
                            actionHandler.onWidgetHover(widget, -2109717734);
                    }
                    // Key bindings run only for widgets chosen by keyMode. keyCodes[index] may be
                    // null, which leaves the binding unmatched.
                    if (containsKey) {
                        if (state != 1)
                            throw new IllegalStateException();
                        // One entry per binding, indexed in parallel with keyRepeatDelays,
                        // keyModifiers and the timer arrays.
                        for (int index = 0; index < widget.keyCodes.length; index++) {
                            if (state != 1)
                                return;
                            boolean matched = false;
                            boolean ctrlDown = false;
                            if (!matched && null != widget.keyCodes[index]) {
                                for (int key = 0; key < widget.keyCodes[index].length; key++) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    boolean keyPressed = false;
                                    // A held key (KeyState.isDown) only counts once
                                    // keyTriggerTimes exists. Before a binding has ever fired,
                                    // only a fresh press reported by the item table matches.
                                    if (widget.keyTriggerTimes != null) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        keyPressed = KeyState.isDown(keyState, widget.keyCodes[index][key], -2123816514);
                                    }
                                    if (!dataStore.getItemTable(-367700315).isPressed(widget.keyCodes[index][key], -184496831)) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        if (!keyPressed)
                                            continue;
                                    }
                                    matched = true;
                                    if (widget.keyTriggerTimes != null) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        // While the stored trigger time is still ahead of
                                        // sequence, the binding counts as matched but does not
                                        // fire this pass. Because matched stays true, the pending
                                        // trigger time is also not reset.
                                        if (widget.keyTriggerTimes[index] > sequence)
                                            break;
                                        if (state != 1)
                                            throw new IllegalStateException();
                                    }
                                    // keyModifiers must have the same shape as keyCodes. For a
                                    // nonzero value, bit 8 rejects the key while any of key states
                                    // 86, 82 or 81 is down. Bits 2, 1 and 4 require 86, 82 and 81
                                    // respectively to be down. The bits combine, so a value of 3
                                    // needs both 86 and 82.
                                    byte flags = widget.keyModifiers[index][key];
                                    if (flags != 0) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        if (0 != (flags & 8)) {
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            if (KeyState.isDown(keyState, 86, -2123816514))
                                                continue;
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            if (KeyState.isDown(keyState, 82, -2123816514))
                                                continue;
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            if (KeyState.isDown(keyState, 81, -2123816514))
                                                continue;
                                        }
                                        if (0 != (flags & 2)) {
                                            if (state != 1)
                                                return;
                                            if (!KeyState.isDown(keyState, 86, -2123816514)) {
                                                if (state != 1)
                                                    throw new IllegalStateException();
                                                continue;
                                            }
                                        }
                                        if ((flags & 1) != 0) {
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            if (!KeyState.isDown(keyState, 82, -2123816514)) {
                                                if (state != 1)
                                                    throw new IllegalStateException();
                                                continue;
                                            }
                                        }
                                        if (0 != (flags & 4)) {
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            if (!KeyState.isDown(keyState, 81, -2123816514)) {
                                                if (state != 1)
                                                    throw new IllegalStateException();
                                                continue;
                                            }
                                        }
                                    }
                                    // This is reached only when the key is down, not waiting on
                                    // its trigger time, and every modifier bit passed. One passing
                                    // key is enough to fire the binding, so the scan stops here.
                                    ctrlDown = true;
                                    break;
                                }
                            }
                            if (ctrlDown) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                // Bindings 0 to 9 add options numbered 1 to 10, and binding 10
                                // adds the extra option. Bindings above 10 add nothing but still
                                // run the timer bookkeeping below.
                                if (index < 10) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    actionHandler.addOption(1 + index, widget.id * -1433340435,
                                            widget.childIndex * 1717905675, 1760477243 * widget.itemId, "", 1038637861);
                                } else if (10 == index) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    actionHandler.prepareExtraOption(-1325570017);
                                    // With no selected action, the default action text is used, so
                                    // the extra option always has a name.
                                    String name = GameContext.getSelectedAction(uiContext, widget, (byte) -17);
                                    if (null == name) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        name = TextConstants.defaultAction;
                                    }
                                    String displayName = widget.targetName
                                            + ColorFormat.colorTag(16777215, 31046968);
                                    int color = uiContext.getActionMask(widget, -1196478065);
                                    actionHandler.addExtraOption(widget.id * -1433340435,
                                            widget.childIndex * 1717905675, TextFormat.format(color, 1239338360),
                                            1760477243 * widget.itemId, name, displayName, 1086968845);
                                }
                                // keyRepeatDelays must have an entry for every binding that can
                                // fire. Both timer arrays are created lazily with one slot per
                                // binding, so a zero-filled keyInitialDelays means the first fire
                                // uses the delay alone.
                                int delay = widget.keyRepeatDelays[index];
                                if (widget.keyTriggerTimes == null) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    widget.keyTriggerTimes = new int[widget.keyCodes.length];
                                }
                                if (widget.keyInitialDelays == null) {
                                    if (state != 1)
                                        return;
                                    widget.keyInitialDelays = new int[widget.keyCodes.length];
                                }
                                // A nonzero delay schedules the next repeat. The first fire adds
                                // the initial delay: with sequence 100, delay 5 and initial delay
                                // 20 the binding is next due at 125. Later fires use only the
                                // delay, so at 125 the next is due at 130. A zero delay stores
                                // Integer.MAX_VALUE, so the binding fires once and stays silent
                                // until the key is released.
                                if (0 != delay) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (widget.keyTriggerTimes[index] == 0) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        widget.keyTriggerTimes[index] = delay + sequence + widget.keyInitialDelays[index];
                                    } else
                                        widget.keyTriggerTimes[index] = sequence + delay;
                                } else
                                    widget.keyTriggerTimes[index] = Integer.MAX_VALUE;
                            }
                            // If no key of this binding is down, its trigger time goes back to 0,
                            // so the next press fires at once and takes the initial delay again.
                            if (!matched) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.keyTriggerTimes != null) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    widget.keyTriggerTimes[index] = 0;
                                }
                            }
                        }
                    }
                    // Scripted mouse handling from here on uses the live cursor for inViewport and
                    // the click position for the click test.
                    if (widget.scripted) {
                        boolean inViewport;
                        if (WidgetInfo.getMouseX(this.viewport, -1980690389) >= newClipLeft) {
                            if (state != 1)
                                throw new IllegalStateException();
                            if (WidgetInfo.getMouseY(this.viewport, (byte) 14) >= newClipTop) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (WidgetInfo.getMouseX(this.viewport, -1907680311) < newClipRight) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (WidgetInfo.getMouseY(this.viewport, (byte) 29) < newClipBottom) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        inViewport = true;
                                    } else
                                        inViewport = false;
                                } else
                                    inViewport = false;
                            } else
                                inViewport = false;
                        } else
                            inViewport = false;
                        boolean pressed;
                        heldCheck:
                        {
                            // Held means button 1, or button 4 when not in secondary mode. A hold
                            // outside the clip does not count.
                            if (this.viewport.getHeldButton(-1941562472) != 1) {
                                if (inputState.isSecondaryMode(-1955318464) || this.viewport.getHeldButton(1201206724) != 4) {
                                    pressed = false;
                                    break heldCheck;
                                }
                                if (state != 1)
                                    throw new IllegalStateException();
                            }
                            pressed = inViewport;
                        }
                        boolean rightPressed;
                        clickCheck:
                        {
                            // Clicked means button 1, or button 4 when not in secondary mode, and
                            // the click must land inside the clip.
                            if (WidgetInfo.getClickButton(this.viewport, -1424947605) != 1) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (inputState.isSecondaryMode(-538095736)) {
                                    rightPressed = false;
                                    break clickCheck;
                                }
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (WidgetInfo.getClickButton(this.viewport, -1424947605) != 4) {
                                    rightPressed = false;
                                    break clickCheck;
                                }
                                if (state != 1)
                                    return;
                            }
                            if (this.viewport.getClickX(155586352) >= newClipLeft
                                    && WidgetInfo.getClickY(this.viewport, (byte) 1) >= newClipTop) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (this.viewport.getClickX(563751398) < newClipRight) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (WidgetInfo.getClickY(this.viewport, (byte) 1) < newClipBottom) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        rightPressed = true;
                                    } else
                                        rightPressed = false;
                                } else
                                    rightPressed = false;
                            } else
                                rightPressed = false;
                        }
                        if (rightPressed) {
                            if (state != 1)
                                throw new IllegalStateException();
                            if (!inputState.isInputBlocked(-193918000)) {
                                if (state != 1)
                                    return;
                                // Click coordinates are passed relative to the widget's top-left
                                // corner. onClick is notified only when the context accepts the
                                // click.
                                if (uiContext.handleClick(widget, this.viewport.getClickX(1505187931) - absoluteX,
                                        WidgetInfo.getClickY(this.viewport, (byte) 1) - absoluteY, (byte) 31)) {
                                    if (state != 1)
                                        return;
                                    actionHandler.onClick(-1508658075);
                                }
                            }
                        }
                        if (widget.hasClickEvents(1297120077)) {
                            if (state != 1)
                                return;
                            // The update kind is 0 for a click and 1 for a hold, with the current
                            // cursor given relative to the widget.
                            if (rightPressed)
                                FrameListener.addUpdate(uiEvents,
                                        new WidgetUpdate(0, -1818046081 * ClientConfig.mouseX - absoluteX,
                                                ClientConfig.mouseY * 357784577 - absoluteY, widget),
                                        274549579);
                            if (pressed) {
                                if (state != 1)
                                    return;
                                FrameListener.addUpdate(uiEvents,
                                        new WidgetUpdate(1, ClientConfig.mouseX * -1818046081 - absoluteX,
                                                ClientConfig.mouseY * 357784577 - absoluteY, widget),
                                        274549579);
                            }
                        }
                        if (1400 == 10498641 * widget.contentType)
                            dataStore.getCustomView(484887165).setButtonState(mouseX, mouseY, inViewport & pressed, inViewport & rightPressed, -1930187390);
                        if (uiContext.isTargeting(619711060)) {
                            if (state != 1)
                                throw new IllegalStateException();
                            // While targeting, hovering a widget other than the selected one makes
                            // it the target, if its action mask allows that.
                            if (uiContext.getSelectedWidget(2069207616) != widget) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (inViewport) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (NameFilter.allowsTarget(uiContext.getActionMask(widget, -974004072), -1834944641)) {
                                        if (state != 1)
                                            return;
                                        uiContext.getOverlay((byte) 107).setTarget(widget, -643699012);
                                    }
                                }
                            }
                        }
                        uiContext.getOverlay((byte) 96).end(widget, absoluteX, absoluteY, -1994826386);
                        if (widget.hasListeners) {
                            if (state != 1)
                                throw new IllegalStateException();
                            // The scroll listener receives the scroll delta as its Y argument, and
                            // only when the cursor is over the widget.
                            if (inViewport && this.viewport.getScrollDelta(815393963) != 0) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.scrollListener) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    uiEvents.queue(ComponentFactory.withFlag(ScriptRunner.create(widget, 1607638948), true, 1533608623)
                                            .withArguments(widget.scrollListener, 134218240).withY(this.viewport.getScrollDelta(815393963), -668521148).build(1123949298), -1042797569);
                                }
                            }
                            // This runs after the scroll listener, so scrolling is still
                            // delivered. While targeting or with input blocked, the mouse flags
                            // are forced false so the state machine below releases an active click
                            // and fires mouse-leave rather than leaving them stuck.
                            if (!uiContext.isTargeting(-971166272)) {
                                if (state != 1)
                                    return;
                                if (inputState.isInputBlocked(858300222)) {
                                    if (state != 1)
                                        return;
                                    rightPressed = false;
                                    pressed = false;
                                    inViewport = false;
                                }
                            } else {
                                rightPressed = false;
                                pressed = false;
                                inViewport = false;
                            }
                            // The click state machine works as follows. A click inside the widget
                            // sets clickActive and queues the click listener. While the button
                            // stays held, the drag listener is queued every pass, starting with
                            // the click pass itself. The first pass without a hold clears
                            // clickActive and queues the release listener at once.
                            if (!widget.clickActive) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (rightPressed) {
                                    if (state != 1)
                                        return;
                                    widget.clickActive = true;
                                    if (widget.clickListener != null)
                                        uiEvents.queue(ComponentFactory.withFlag(ScriptRunner.create(widget, -1814228648), true, 1533608623)
                                                .withArguments(widget.clickListener, 134218240)
                                                .withX(ClientConfig.clickX * -1927899105 - absoluteX, 988277858)
                                                .withY(ClientConfig.clickY * 1299232211 - absoluteY, -668521148)
                                                .build(1971858737), 1744672238);
                                }
                            }
                            if (widget.clickActive) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (pressed) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (widget.dragListener != null)
                                        uiEvents.queue(ComponentFactory.withFlag(ScriptRunner.create(widget, -2068526122), true, 1533608623)
                                                .withArguments(widget.dragListener, 134218240)
                                                .withX(-1818046081 * ClientConfig.mouseX - absoluteX, 171601273)
                                                .withY(ClientConfig.mouseY * 357784577 - absoluteY, -668521148)
                                                .build(568239742), -1442046752);
                                }
                            }
                            if (widget.clickActive) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (!pressed) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    widget.clickActive = false;
                                    if (null != widget.releaseListener) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        FrameListener.queueImmediate(uiEvents,
                                                ComponentFactory.withFlag(ScriptRunner.create(widget, -1008710231), true, 1533608623)
                                                        .withArguments(widget.releaseListener, 134218240)
                                                        .withX(-1818046081 * ClientConfig.mouseX - absoluteX, -2072803311)
                                                        .withY(ClientConfig.mouseY * 357784577 - absoluteY, -668521148)
                                                        .build(408795358), -2098459691);
                                    }
                                }
                            }
                            // The hold listener fires every pass the button is held inside the
                            // widget, independent of clickActive.
                            if (pressed) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.holdListener != null)
                                    uiEvents.queue(ComponentFactory.withFlag(ScriptRunner.create(widget, 1640994916), true, 1533608623)
                                            .withArguments(widget.holdListener, 134218240)
                                            .withX(-1818046081 * ClientConfig.mouseX - absoluteX, 86520143)
                                            .withY(ClientConfig.mouseY * 357784577 - absoluteY, -668521148)
                                            .build(1704646954), -2129205834);
                            }
                            // Entering sets mouseInside. The move check below sees the new value,
                            // so the entering pass also queues a move event.
                            if (!widget.mouseInside) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (inViewport) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    widget.mouseInside = true;
                                    if (null != widget.mouseOverListener) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        uiEvents.queue(ComponentFactory.withFlag(ScriptRunner.create(widget, -1513763136), true, 1533608623)
                                                .withArguments(widget.mouseOverListener, 134218240)
                                                .withX(-1818046081 * ClientConfig.mouseX - absoluteX, -804638327)
                                                .withY(357784577 * ClientConfig.mouseY - absoluteY, -668521148)
                                                .build(-277025763), 712481653);
                                    }
                                }
                            }
                            if (widget.mouseInside) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (inViewport) {
                                    if (state != 1)
                                        return;
                                    if (widget.mouseMoveListener != null) {
                                        if (state != 1)
                                            return;
                                        uiEvents.queue(ComponentFactory.withFlag(ScriptRunner.create(widget, -242734260), true, 1533608623)
                                                .withArguments(widget.mouseMoveListener, 134218240)
                                                .withX(-1818046081 * ClientConfig.mouseX - absoluteX, -2001477618)
                                                .withY(357784577 * ClientConfig.mouseY - absoluteY, -668521148)
                                                .build(252812414), -953135425);
                                    }
                                }
                            }
                            // Leave, like release, goes through queueImmediate rather than the
                            // normal queue.
                            if (widget.mouseInside && !inViewport) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                widget.mouseInside = false;
                                if (widget.mouseLeaveListener != null) {
                                    if (state != 1)
                                        return;
                                    FrameListener.queueImmediate(uiEvents,
                                            ComponentFactory.withFlag(ScriptRunner.create(widget, -1779166251), true, 1533608623)
                                                    .withArguments(widget.mouseLeaveListener, 134218240)
                                                    .withX(-1818046081 * ClientConfig.mouseX - absoluteX, 1971175138)
                                                    .withY(357784577 * ClientConfig.mouseY - absoluteY, -668521148)
                                                    .build(-605685883), -2098459691);
                                }
                            }
                            // The timer listener is queued on the deferred queue on every pass.
                            if (null != widget.timerListener) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                uiEvents.queueDeferred(ScriptRunner.create(widget, -788596070).withArguments(widget.timerListener, 134218240).build(-531596447), 1962661654);
                            }
                            EventQueue eventQueue = dataStore.getEventQueue((byte) 0);
                            if (widget.varListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                // The counter works as a cursor into the change log. With
                                // lastVarCycle 10 and a count of 15, entries 10 to 14 are checked,
                                // and the listener is queued at most once per pass even if several
                                // entries match.
                                if (eventQueue.getVarChangeCount(1252082349) > 877469773 * widget.lastVarCycle) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    // With no trigger list, any change queues the listener.
                                    if (widget.varTriggers != null) {
                                        if (state != 1)
                                            return;
                                        // a short backlog is scanned for a matching trigger, a long one fires at once
                                        if (eventQueue.getVarChangeCount(402952338) - 877469773 * widget.lastVarCycle <= 32) {
                                            outer:
                                            for (int i = 877469773 * widget.lastVarCycle; i < eventQueue.getVarChangeCount(65234492); i++) {
                                                if (state != 1)
                                                    return;
                                                int type = EventQueue.getVarChange(eventQueue, i, -271791595);
                                                for (int trigger = 0; trigger < widget.varTriggers.length; trigger++) {
                                                    if (state != 1)
                                                        throw new IllegalStateException();
                                                    if (widget.varTriggers[trigger] == type) {
                                                        if (state != 1)
                                                            throw new IllegalStateException();
                                                        uiEvents.queue(ScriptRunner.create(widget, -1145724875).withArguments(widget.varListener, 134218240).build(620138156), 1106005527);
                                                        break outer;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (state != 1)
                                                return;
                                            uiEvents.queue(ScriptRunner.create(widget, 698741626).withArguments(widget.varListener, 134218240).build(1967645522), 351982394);
                                        }
                                    } else
                                        uiEvents.queue(ScriptRunner.create(widget, 698741626).withArguments(widget.varListener, 134218240).build(1967645522), 351982394);
                                    // The cursor advances whether or not a trigger matched, so the
                                    // same entries are never scanned twice.
                                    widget.lastVarCycle = eventQueue.getVarChangeCount(1921285492) * 402856069;
                                }
                            }
                            if (widget.inventoryListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (EventQueue.getInventoryChangeCount(eventQueue, 877723220) > 1595640403 * widget.lastInventoryCycle) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (null != widget.inventoryTriggers) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        // This follows the var rule: a backlog of at most 32
                                        // entries is scanned for a listed trigger, and anything
                                        // longer queues the listener unconditionally.
                                        if (EventQueue.getInventoryChangeCount(eventQueue, 277957558) - 1595640403 * widget.lastInventoryCycle <= 32) {
                                            outer:
                                            for (int i = 1595640403 * widget.lastInventoryCycle; i < EventQueue.getInventoryChangeCount(eventQueue, 2134849406); i++) {
                                                if (state != 1)
                                                    return;
                                                int changed = eventQueue.getInventoryChange(i, -54252829);
                                                for (int trigger = 0; trigger < widget.inventoryTriggers.length; trigger++) {
                                                    if (widget.inventoryTriggers[trigger] == changed) {
                                                        if (state != 1)
                                                            throw new IllegalStateException();
                                                        uiEvents.queue(ScriptRunner.create(widget, 1659640498).withArguments(widget.inventoryListener, 134218240).build(-455611736), -2014982149);
                                                        break outer;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            uiEvents.queue(ScriptRunner.create(widget, 238328802).withArguments(widget.inventoryListener, 134218240).build(817753351), -397693498);
                                        }
                                    } else
                                        uiEvents.queue(ScriptRunner.create(widget, 238328802).withArguments(widget.inventoryListener, 134218240).build(817753351), -397693498);
                                    widget.lastInventoryCycle = EventQueue.getInventoryChangeCount(eventQueue, 226161125) * -1457174053;
                                }
                            }
                            // These are stat changes, handled like vars and inventories: a scan
                            // when the backlog is short, an unconditional fire otherwise, and the
                            // cursor moved to the current count.
                            if (widget.statListener != null && eventQueue.getStatChangeCount((byte) 58) > 1108152477 * widget.lastStatCycle) {
                                if (state != 1)
                                    return;
                                if (null != widget.statTriggers) {
                                    if (state != 1)
                                        return;
                                    if (eventQueue.getStatChangeCount((byte) -4) - 1108152477 * widget.lastStatCycle <= 32) {
                                        outer:
                                        for (int i = widget.lastStatCycle * 1108152477; i < eventQueue.getStatChangeCount((byte) -37); i++) {
                                            int changed = eventQueue.getStatChange(i, 1937061262);
                                            for (int trigger = 0; trigger < widget.statTriggers.length; trigger++) {
                                                if (state != 1)
                                                    return;
                                                if (widget.statTriggers[trigger] == changed) {
                                                    if (state != 1)
                                                        throw new IllegalStateException();
                                                    uiEvents.queue(ScriptRunner.create(widget, 698305315).withArguments(widget.statListener, 134218240).build(1804972427), -432745050);
                                                    break outer;
                                                }
                                            }
                                        }
                                    } else
                                        uiEvents.queue(ScriptRunner.create(widget, -1864415178).withArguments(widget.statListener, 134218240).build(674236465), -801279954);
                                } else
                                    uiEvents.queue(ScriptRunner.create(widget, -1864415178).withArguments(widget.statListener, 134218240).build(674236465), -801279954);
                                widget.lastStatCycle = eventQueue.getStatChangeCount((byte) -89) * -1539181131;
                            }
                            // All the cycle checks from here to the channel listener compare
                            // against the same lastUpdateCycle. It is overwritten only after the
                            // last of them, and moving that write earlier would hide changes from
                            // the later checks.
                            if (EventQueue.getMessageCycle(eventQueue, 830070013) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.messageListener != null) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ScriptRunner.create(widget, 420936419).withArguments(widget.messageListener, 134218240).build(-338073432), 2007162182);
                                }
                            }
                            if (eventQueue.getContactCycle(919109735) > -949678743 * widget.lastUpdateCycle) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.contactListener)
                                    uiEvents.queue(ScriptRunner.create(widget, 1625260006).withArguments(widget.contactListener, 134218240).build(241013279), 1770367006);
                            }
                            if (eventQueue.getGroupCycle(-1108703351) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.groupListener) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ScriptRunner.create(widget, -1754690321).withArguments(widget.groupListener, 134218240).build(628131954), -120705797);
                                }
                            }
                            if (eventQueue.getTradeCycle(-1541707523) > -949678743 * widget.lastUpdateCycle) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.tradeListener != null)
                                    uiEvents.queue(ScriptRunner.create(widget, -221062024).withArguments(widget.tradeListener, 134218240).build(1387168564), -2143393785);
                            }
                            if (eventQueue.getStatusCycle((short) 1610) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.statusListener) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    uiEvents.queue(ScriptRunner.create(widget, -276012479).withArguments(widget.statusListener, 134218240).build(860990003), 77015197);
                                }
                            }
                            if (eventQueue.getMiscCycle((byte) 111) > -949678743 * widget.lastUpdateCycle) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.miscListener) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ScriptRunner.create(widget, 707030592).withArguments(widget.miscListener, 134218240).build(121302084), 387697265);
                                }
                            }
                            if (eventQueue.getTeamCycle((byte) -128) > widget.lastUpdateCycle * -949678743 && null != widget.teamListener) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                uiEvents.queue(ScriptRunner.create(widget, 700191479).withArguments(widget.teamListener, 134218240).build(406665163), -872104912);
                            }
                            if (eventQueue.getChannelCycle((byte) 115) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.channelListener != null) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    uiEvents.queue(ScriptRunner.create(widget, 1826471526).withArguments(widget.channelListener, 134218240).build(-527306151), -848637269);
                                }
                            }
                            // Stored after every cycle check so that each of them sees the
                            // previous pass's value.
                            widget.lastUpdateCycle = eventQueue.getCurrentCycle((byte) 114) * -148090151;
                            // The type listener gets one event per item table slot each pass,
                            // carrying that slot's code and value.
                            if (widget.typeListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                ItemTable itemTable = dataStore.getItemTable(-266659360);
                                for (int slot = 0; slot < itemTable.size((byte) 8); slot++) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ComponentFactory.withCode(ScriptRunner.create(widget, -2085922382).withArguments(widget.typeListener, 134218240),
                                                    ItemTable.getCode(itemTable, slot, (byte) -6), -346101454)
                                            .withValue(itemTable.getValue(slot, -1762696404), 1845388790).build(1976748020), -1690547008);
                                }
                            }
                            // Key-down and key-up listeners get one event per key reported this
                            // pass.
                            if (widget.keyDownListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                int[] pressedKeys = keyState.getPressedKeys(-160450998);
                                for (int keyIndex = 0; keyIndex < pressedKeys.length; keyIndex++) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    uiEvents.queue(ComponentFactory.withCode(ScriptRunner.create(widget, 565555356).withArguments(widget.keyDownListener, 134218240),
                                            pressedKeys[keyIndex], -346101454).build(1515854551), 2022856975);
                                }
                            }
                            if (widget.keyUpListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                int[] releasedKeys = KeyState.getReleasedKeys(keyState, (byte) 34);
                                for (int keyIndex = 0; keyIndex < releasedKeys.length; keyIndex++)
                                    uiEvents.queue(ComponentFactory.withCode(ScriptRunner.create(widget, 1620088554).withArguments(widget.keyUpListener, 134218240),
                                            releasedKeys[keyIndex], -346101454).build(199854101), -97639508);
                            }
                        }
                    }
                    // Non-scripted widgets take no mouse handling while targeting or while input
                    // is blocked.
                    if (!widget.scripted) {
                        if (state != 1)
                            throw new IllegalStateException();
                        if (uiContext.isTargeting(1269916110))
                            continue;
                        if (state != 1)
                            throw new IllegalStateException();
                        if (inputState.isInputBlocked(1292512348)) {
                            if (state != 1)
                                throw new IllegalStateException();
                            continue;
                        }
                        dragCheck:
                        {
                            // With no drag parent and a zero drag zone, the widget cannot be a
                            // drop target.
                            if (840404875 * widget.dragParent < 0) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.dragZoneSize * -1945324783 == 0)
                                    break dragCheck;
                            }
                            if (WidgetInfo.getMouseX(this.viewport, -1921010543) >= newClipLeft) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (WidgetInfo.getMouseY(this.viewport, (byte) -11) >= newClipTop) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (WidgetInfo.getMouseX(this.viewport, -1959878071) < newClipRight) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        if (WidgetInfo.getMouseY(this.viewport, (byte) 10) < newClipBottom) {
                                            // dragParent indexes into the same layers array, so it
                                            // must be a valid index there. When present, the
                                            // parent rather than the widget becomes the drop
                                            // target.
                                            if (widget.dragParent * 840404875 >= 0)
                                                GameContext.getDragHandler(uiContext, (byte) 10).setDropTarget(layers[widget.dragParent * 840404875], (byte) -70);
                                            else
                                                GameContext.getDragHandler(uiContext, (byte) 10).setDropTarget(widget, (byte) -98);
                                        }
                                    }
                                }
                            }
                        }
                        if (widget.type * 2140737509 == 8) {
                            if (state != 1)
                                return;
                            if (WidgetInfo.getMouseX(this.viewport, -2078913325) >= newClipLeft) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (WidgetInfo.getMouseY(this.viewport, (byte) 20) >= newClipTop) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (WidgetInfo.getMouseX(this.viewport, -1961202476) < newClipRight
                                            && WidgetInfo.getMouseY(this.viewport, (byte) 64) < newClipBottom) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        GameContext.getDragHandler(uiContext, (byte) 10).setHoverWidget(widget, 1541466234);
                                    }
                                }
                            }
                        }
                        // The scrollbar is placed along the widget's right edge and spans its
                        // height. It is only shown when the content is taller than the widget.
                        if (-1129925911 * widget.scrollHeight > widget.height * 431093449) {
                            if (state != 1)
                                throw new IllegalStateException();
                            this.updateScrollbar(widget, absoluteX + 1338785445 * widget.width, absoluteY, widget.height * 431093449,
                                    -1129925911 * widget.scrollHeight, WidgetInfo.getMouseX(this.viewport, -2036831057),
                                    WidgetInfo.getMouseY(this.viewport, (byte) 102), uiContext, (byte) -45);
                        }
                    }
                    // Type 0 widgets recurse into their children with the clip narrowed to their
                    // own and the origin shifted by their scroll. State 1 is passed down, so the
                    // nested passes run to completion.
                    if (2140737509 * widget.type == 0) {
                        if (state != 1)
                            throw new IllegalStateException();
                        // Layered children are the range firstChild to lastChild of this same
                        // layers array, matched by this widget's id and childIndex.
                        this.drawSpriteBatch(layers, widget.firstChild * 2019186309, widget.lastChild * 37671519,
                                widget.id * -1433340435, 1717905675 * widget.childIndex,
                                newClipLeft, newClipTop, newClipRight, newClipBottom,
                                absoluteX - 71427587 * widget.scrollX, absoluteY - widget.scrollY * -757074413,
                                uiContext, sequence, uiEvents, (byte) 1);
                        if (widget.children != null) {
                            if (state != 1)
                                return;
                            this.drawSpriteBatch(widget.children, 0, widget.children.length - 1,
                                    -1433340435 * widget.id, -1, newClipLeft,
                                    newClipTop, newClipRight, newClipBottom,
                                    absoluteX - 71427587 * widget.scrollX,
                                    absoluteY - -757074413 * widget.scrollY, uiContext, sequence, uiEvents, (byte) 1);
                        }
                        // A childIndex of -1 marks a widget that may host a sub-interface, looked
                        // up by the widget's id.
                        if (1717905675 * widget.childIndex == -1) {
                            if (state != 1)
                                return;
                            WidgetNodeData widgetNode = (WidgetNodeData) ObjectMap.get(uiContext.subInterfaces, -1433340435 * widget.id);
                            if (widgetNode != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                // In mode 0, a cursor inside the clip resets hover like a
                                // click-consuming widget, unless input is blocked.
                                if (0 == 1698172959 * widgetNode.mode) {
                                    if (state != 1)
                                        return;
                                    if (-1818046081 * ClientConfig.mouseX >= newClipLeft) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        if (357784577 * ClientConfig.mouseY >= newClipTop
                                                && (ClientConfig.mouseX * -1818046081 < newClipRight
                                                && ClientConfig.mouseY * 357784577 < newClipBottom)) {
                                            if (state != 1)
                                                throw new IllegalStateException();
                                            if (!inputState.isInputBlocked(-902435612)) {
                                                if (state != 1)
                                                    throw new IllegalStateException();
                                                uiEvents.resetHover(2022349398);
                                                uiContext.getOverlay((byte) 110).clear(1824306553);
                                                if (!mouseConsumed) {
                                                    if (state != 1)
                                                        throw new IllegalStateException();
                                                    actionHandler.onCursorInside(-1028938725);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The sub-interface's group is rendered in every mode, inside this
                                // widget's clip and at its position.
                                this.renderRange(1446542667 * widgetNode.groupId, newClipLeft, newClipTop, newClipRight, newClipBottom, absoluteX, absoluteY, uiContext, sequence, uiEvents, 1725897183);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Every RuntimeException raised in the loop, including the state checks'
            // IllegalStateException, reaches callers in wrapped form.
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.aa(").append(')').toString());
        }
    }

    public static Defaults resolveFlags(EventState state, Defaults defaults, int index) {
        if (state == null) {
            return state.resolve(defaults, index);
        } else if (!state.isOverridden((byte) 39)) {
            // The high 16 bits give the definition id; the masked bits are passed on as flags.
            int packed = state.ids[index];
            Definition definition = DefinitionLoader.load(packed >> 16, 6340671);
            int flags = packed & 0x66fa719f;
            if (null == definition) {
                return Defaults.copyOf(defaults, true);
            } else {
                Defaults result = Defaults.copyOf(defaults, !Definition.isEnabled(definition, flags, -1590754209));
                result.applyDefinition(definition, flags);
                return result;
            }
        } else {
            int resourceId = -472166691 * state.overrideId;
            // Only a successful load is cached, so a failed load is retried on the next call.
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
            // A resource that exists but is not ready is treated like a missing one.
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
                result.applyResource(resource, index);
                return result;
            }
        }
    }

    /**
     * Returns false when the archive has no data for index, and otherwise decodes the bytes and
     * returns true.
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

   static boolean copyBytes(ArchiveLoader loader, int group, int file, int check) {
       try {
           byte[] bytes = loader.getFile(group, file, 409847397);
           // No data for this group and file yields false, or an exception when check is
           // 1441807992 or more.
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
	 * Returns null when no frame is cached for the current frame id.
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
