/*
 * Runs the per-frame interface pass and the interface lifecycle around it. renderRootInterface
 * resets frame and drag state, copies the mouse into viewport and hands the root group to
 * renderRange, which loads it and calls drawSpriteBatch. That method places each widget, clips it
 * to its parent, turns keys, hover, clicks and counter changes into queued scripts and reports,
 * and recurses into children and attached groups. runPendingEvents later runs the queued scripts
 * and widget updates. Opening, attaching, moving and closing groups edit the context's
 * subInterfaces map and end by firing trigger scripts through revalidateRoot, while
 * positionWidgets and checkWidgetDrag move a dragged widget.
 */
package unnamed;

import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.WidgetUtil;

/**
 * One instance holds the collaborators and the viewport snapshot; drawSpriteBatch, updateScrollbar
 * and the drag methods read input through them, while the static helpers take the instance as a
 * parameter.
 */
public class SceneRenderer {

    /**
     * Source of the data the pass reads: key state, item table, resources, the custom view and the
     * event queue whose counters drive the listener scripts.
     */
    final SceneHost dataStore;

    /**
     * Answers the blocking questions (input blocked, locked, secondary mode, menu option count)
     * that decide whether hover, click, drag and scrollbar handling react to the mouse.
     */
    final ClientInputState inputState;

    /**
     * Mouse snapshot for the current frame. renderRootInterface fills it before starting the pass,
     * and the clip tests in drawSpriteBatch and updateScrollbar read pointer, buttons, click
     * position and wheel from it, so those tests within one pass agree with each other.
     */
    final WidgetInfo viewport = new WidgetInfo();

    /**
     * Receives the direct reports of the pass, such as hover, click, menu and key binding results,
     * and is handed the load, resize, sub-change and drag-complete scripts to run at once.
     */
    final ClientEventListener actionHandler;

    /**
     * Looks up the record for the client's current record index in client.recordCache; the byte
     * parameter is not read.
     */
    static RecordEntry lookupRecord(byte unused) {
        try {
            return client.recordCache.lookup(609536135 * client.recordIndex, (byte)-86);
        } catch (RuntimeException e) {
            // A runtime failure is passed with a tag string to ErrorWrapper.wrap and the value it
            // returns is thrown, so callers see the wrapped exception.
            throw ErrorWrapper.wrap(e, "rs.ec(" + ')');
        }
    }

    // Any state other than 1 makes the pass stop early: it returns or throws depending on the path taken.
    void drawSpriteBatch(Widget3[] layers, int startIndex, int endIndex, int parentId, int childId,
                         int clipLeft, int clipTop, int clipRight, int clipBottom,
                         int originX, int originY, GameContext uiContext,
                         int sequence, FrameListener uiEvents, byte state) {
        // Placement runs over the whole range before the input loop, so matching visible widgets
        // already have their canvas position and parent id when the loop below reads them and
        // queues scripts.
        repositionChildren(layers, startIndex, endIndex, parentId, childId,
                clipLeft, clipTop, clipRight, clipBottom,
                originX, originY, uiContext, sequence, uiEvents);
        try {
            // Read once for the call; a true value suppresses the hover reports below
            // (onVarbitChange, onWidgetLoad, onAnimChange and the custom view input) for every
            // widget in this range, while click handling and listener scripts still run.
            boolean mouseConsumed = inputState.isInputBlocked(436859899);
            // The same key state object serves the binding checks and the key down and key up
            // listeners of every widget visited in this call.
            KeyState keyState = dataStore.getKeyState(-1768398323);
            // Both ends are included; a range with startIndex above endIndex runs no iterations,
            // which is what an empty static child range gives.
            for (int idx = startIndex; idx <= endIndex; idx++) {
                Widget3 widget = layers[idx];
                if (widget == null) {
                    if (state != 1)
                        return;
                    continue;
                }
                // Widgets of other parents share the array, so they are passed over here without
                // ending the pass.
                if (parentId != widget.parentId * -308871311) {
                    continue;
                }
                if (state != 1)
                    throw new IllegalStateException();
                // parentChild must equal childId. The recursive calls pass the container's
                // childIndex for its static range and -1 for its children array, so this test
                // keeps the two sets apart.
                if (widget.parentChild * 1946674331 != childId) {
                    if (state != 1)
                        return;
                    continue;
                }
                // An invisible widget is skipped together with its subtree, since the recursion
                // into its children happens later in this same iteration.
                if (!uiContext.isVisible(widget, (byte) 29)) {
                    if (state != 1)
                        return;
                    continue;
                }
                // Scripted widgets drop out when isHidden says so. A non-scripted type 0 container
                // is kept when ObjectChecks.isActive accepts it with the context's drag handler
                // and otherwise drops out when hidden; other non-scripted types are not tested
                // here.
                if (widget.scripted) {
                    if (state != 1)
                        throw new IllegalStateException();
                    if (uiContext.isHidden(widget, 1774712996))
                        continue;
                } else if (widget.type * 2140737509 == 0) {
                    if (state != 1)
                        return;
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
                // Type 11 widgets update their content each pass. When updateContent reports a
                // change and the widget needs a refresh, its dynamic children are laid out again
                // and EffectPlayer is started with the content source's two ids; a load listener
                // is then queued whether or not that refresh ran.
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
                    // Type 12 widgets, the ones processWidgetUpdate treats as text editors, are
                    // refreshed against the context on each pass that reaches them.
                    widget.refresh(uiContext, -1095471162);
                }
                // The origin already has the parent's scroll offset taken off by the recursive
                // call, so scrolled content shifts up and left. Origin 100 with x 12 gives 112.
                int absoluteX = originX + widget.x * -631802605;
                int absoluteY = originY + widget.y * -2090935453;
                int newClipLeft;
                int newClipRight;
                int newClipTop;
                int newClipBottom;
                // Type 9 widgets may have a negative width or height, so the corners are put in
                // order and then grown by one on the right and bottom to take in the far edge.
                // Width -4 at x 10 gives 6 to 11. The box is then cut to the parent clip; a box
                // wholly outside it leaves left at or past right.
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
                    // Other types clip to the half-open box from position to position plus size,
                    // intersected with the parent clip. With a parent clip from 0 to 100 and a
                    // widget at 90 of width 20, the new clip runs from 90 to 100.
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
                // The overlay begins the widget here at its canvas position; the matching end call
                // comes later, inside the scripted branch.
                uiContext.getOverlay((byte) 94).begin(widget, absoluteX, absoluteY, -977315464);
                boolean containsKey = false;
                // containsKey decides whether key bindings are checked. Key mode 0 admits every
                // accepting widget, mode 2 admits widgets whose group, the id's upper 16 bits,
                // equals keyTarget, and mode 3 admits only the widget whose full id equals it;
                // other modes admit none. Id 163 * 65536 + 5 passes mode 2 with keyTarget 163.
                if (widget.acceptsKeys) {
                    if (state != 1)
                        return;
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
                // A scripted widget with no bindings in play is skipped when its clip is empty,
                // for example when it lies wholly outside its parent's clip. With bindings in play
                // it is still processed, so its keys keep working while clipped away.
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
                // Clicks or hover inside the clip are claimed here: consumesClicks resets hover in
                // the listener, clears the overlay and reports onVarbitChange unless mouse input
                // was consumed, while consumesHover only marks the listener blocked. Left and top
                // bounds are inclusive, right and bottom exclusive.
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
                                        actionHandler.onVarbitChange(-1434194978);
                                    }
                                }
                            }
                        }
                    } else if (widget.consumesHover) {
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
                // When a click is recorded this frame the click position replaces the live
                // pointer, so the inside test below refers to where the click landed rather than
                // where the pointer is now.
                int mouseX = WidgetInfo.getMouseX(this.viewport, -2071128486);
                int mouseY = WidgetInfo.getMouseY(this.viewport, (byte) 72);
                if (WidgetInfo.getClickButton(this.viewport, -1424947605) != 0) {
                    if (state != 1)
                        throw new IllegalStateException();
                    mouseX = this.viewport.getClickX(-953876399);
                    mouseY = WidgetInfo.getClickY(this.viewport, (byte) 1);
                }
                // cursorInside uses the same half-open box as the other clip tests: with a clip
                // from 90 to 100, x 90 is inside and x 100 is not.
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
                // Content type 1337 reports onWidgetLoad with the pointer and the clip's top-left
                // corner, only when input is not locked, the mouse was not consumed and the
                // pointer is inside. Types 1337 and 1338 take their own branches, so they skip
                // everything after, including key bindings, listener scripts and the child
                // recursion.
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
                                actionHandler.onWidgetLoad(mouseX, mouseY, newClipLeft, newClipTop, 1560842939);
                            }
                        }
                    }
                } else if (widget.contentType * 10498641 == 1338) {
                    if (state != 1)
                        throw new IllegalStateException();
                    // Content type 1338 passes its canvas position to ObjectTrigger.handle and,
                    // like 1337, does not reach the bindings, listeners or child recursion further
                    // down.
                    ObjectTrigger.handle(widget, absoluteX, absoluteY, (byte) 0);
                } else {
                    // Content type 1400 updates the custom view every pass, with the cursor and
                    // box. Input is routed to it instead of the hover report (onAnimChange) when the cursor is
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
                            actionHandler.onAnimChange(widget, -2109717734);
                    }
                    if (containsKey) {
                        if (state != 1)
                            throw new IllegalStateException();
                        // Each binding index owns a list of alternative key codes. A binding fires
                        // when one alternative is pressed and its modifier flags hold; indexes 0
                        // to 9 and index 10 give different reports, and the repeat timers below
                        // limit how often a held key fires again.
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
                                    // Held keys count only once keyTriggerTimes exists, which
                                    // happens after a binding of this widget has fired. Before
                                    // that the key must be reported by the item table's isPressed,
                                    // so the first fire needs that report and later repeats can
                                    // come from holding.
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
                                    // matched is set before the timer and modifier checks, so a
                                    // binding whose key is down but which waits on its timer or a
                                    // modifier keeps its timer instead of having it cleared at the
                                    // end.
                                    matched = true;
                                    if (widget.keyTriggerTimes != null) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        // A repeat time still ahead of sequence stops the
                                        // alternatives with matched set and the fire flag clear,
                                        // so nothing fires this pass. With a trigger time of 130
                                        // and sequence 128 the binding waits.
                                        if (widget.keyTriggerTimes[index] > sequence)
                                            break;
                                        if (state != 1)
                                            throw new IllegalStateException();
                                    }
                                    // Modifier flags: bit 8 needs none of keys 86, 82 and 81 down,
                                    // bit 2 needs key 86, bit 1 needs key 82 and bit 4 needs key
                                    // 81. A failed test moves on to the next alternative key.
                                    // Flags 3 need keys 86 and 82 both down; flags 0 need nothing.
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
                                    // Reaching this point means the binding fires; ctrlDown
                                    // records that and does not test a key, and no further
                                    // alternatives are tried.
                                    ctrlDown = true;
                                    break;
                                }
                            }
                            if (ctrlDown) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                // Indexes 0 to 9 report onChatMessage with index plus one, so 1 to
                                // 10, with the widget's id, childIndex and itemId. Index 10
                                // reports onMusicChange and then onMenuOption with the selected
                                // action name or the default one. Higher indexes report nothing
                                // but still run the timer update below.
                                if (index < 10) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    actionHandler.onChatMessage(1 + index, widget.id * -1433340435,
                                            widget.childIndex * 1717905675, 1760477243 * widget.itemId, "", 1038637861);
                                } else if (10 == index) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    actionHandler.onMusicChange(-1325570017);
                                    String name = GameContext.getSelectedAction(uiContext, widget, (byte) -17);
                                    if (null == name) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        name = TextConstants.defaultAction;
                                    }
                                    // The target text is the widget's targetName followed by
                                    // ColorFormat.colorTag's output, and the option's colour text
                                    // comes from formatting the widget's action mask.
                                    String displayName = widget.targetName
                                            + ColorFormat.colorTag(16777215, 31046968);
                                    int color = uiContext.getActionMask(widget, -1196478065);
                                    actionHandler.onMenuOption(widget.id * -1433340435,
                                            widget.childIndex * 1717905675, TextFormat.format(color, 1239338360),
                                            1760477243 * widget.itemId, name, displayName, 1086968845);
                                }
                                // keyRepeatDelays needs an entry for each binding that can fire.
                                // Both timer arrays are created on first fire with one slot per
                                // binding. A zero delay stores Integer.MAX_VALUE so a held key
                                // does not repeat; otherwise the first fire waits delay plus
                                // initial delay and later ones wait delay. Sequence 100, delay 5
                                // and initial 20 give 125, then 130.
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
                            // A binding with none of its keys down clears its timer, so the next
                            // press counts as a first fire and the initial delay is added again.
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
                    // For scripted widgets the pointer test uses the live mouse from the viewport,
                    // not the click position used for cursorInside above.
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
                        // pressed means a button is held (1, or 4 outside secondary mode) while
                        // the pointer is inside the clip; any other held button leaves it false.
                        boolean pressed;
                        heldCheck:
                        {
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
                        // rightPressed means a click this frame with button 1, or with button 4
                        // outside secondary mode, whose click position lies inside the clip.
                        boolean rightPressed;
                        clickCheck:
                        {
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
                        // A click inside the clip is offered to the context only while input is
                        // not blocked.
                        if (rightPressed) {
                            if (state != 1)
                                throw new IllegalStateException();
                            if (!inputState.isInputBlocked(-193918000)) {
                                if (state != 1)
                                    return;
                                // Click coordinates are passed relative to the widget's top-left
                                // corner. onVarpChange (the click report) is sent only when the context accepts the
                                // click.
                                if (uiContext.handleClick(widget, this.viewport.getClickX(1505187931) - absoluteX,
                                        WidgetInfo.getClickY(this.viewport, (byte) 1) - absoluteY, (byte) 31)) {
                                    if (state != 1)
                                        return;
                                    actionHandler.onVarpChange(-1508658075);
                                }
                            }
                        }
                        // Widgets with click events get WidgetUpdate records, action 0 for a click
                        // and 1 for a held button, with the pointer relative to the widget; both
                        // use the live pointer from ClientConfig. processWidgetUpdate acts on them
                        // for type 11 and type 12 widgets.
                        if (widget.hasClickEvents(1297120077)) {
                            if (state != 1)
                                return;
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
                        // The custom view receives its button state each pass; both flags are true
                        // only while the pointer is also inside.
                        if (1400 == 10498641 * widget.contentType)
                            dataStore.getCustomView(484887165).setButtonState(mouseX, mouseY, inViewport & pressed, inViewport & rightPressed, -1930187390);
                        // While a targeting action is selected, a different widget under the
                        // pointer whose action mask passes NameFilter.allowsTarget becomes the
                        // overlay's target; the selected widget cannot target itself.
                        if (uiContext.isTargeting(619711060)) {
                            if (state != 1)
                                throw new IllegalStateException();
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
                        // The overlay's end call uses the same canvas position as the begin call
                        // made before the key and mouse checks.
                        uiContext.getOverlay((byte) 96).end(widget, absoluteX, absoluteY, -1994826386);
                        // Only widgets with listeners run the script section. A scroll script gets
                        // the wheel delta as its Y argument and runs only with the pointer inside.
                        if (widget.hasListeners) {
                            if (state != 1)
                                throw new IllegalStateException();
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
                            // While targeting or with input blocked, the three mouse flags are
                            // cleared before the state machine below, so an active click is
                            // released and a hovered widget gets its leave script this pass.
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
                            // clickActive tracks a press from click to release. A click starts it
                            // and queues the click script with the click position; while active, a
                            // held button queues the drag script; once the button is no longer
                            // held it ends and the release script goes through queueImmediate. A
                            // click without a hold starts and ends in one pass, so click and
                            // release both run.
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
                            // The hold script is queued on each pass with the button held inside
                            // the clip, whether or not a click started it.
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
                            // mouseInside follows the pointer across passes: entering sets it and
                            // queues the mouse-over script, the move script follows in the same
                            // pass since the pointer is still inside, and leaving clears it and
                            // sends the leave script through queueImmediate.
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
                            // The timer script is queued through queueDeferred on each pass that
                            // reaches this point.
                            if (null != widget.timerListener) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                uiEvents.queueDeferred(ScriptRunner.create(widget, -788596070).withArguments(widget.timerListener, 134218240).build(-531596447), 1962661654);
                            }
                            EventQueue eventQueue = dataStore.getEventQueue((byte) 0);
                            // Each counter section compares an event queue head with the widget's
                            // last seen value. With triggers, a backlog of 32 entries or fewer is
                            // scanned from the last seen position and the script is queued once on
                            // the first entry matching a trigger; a longer backlog or no trigger
                            // list queues it without a scan. With last 100 and head 110, entries
                            // 100 to 109 are scanned; with head 140 it is queued at once.
                            if (widget.varListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (eventQueue.readHeadA(1252082349) > 877469773 * widget.lastVarCycle) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (widget.varTriggers != null) {
                                        if (state != 1)
                                            return;
                                        // a short backlog is scanned for a matching trigger, a long one fires at once
                                        if (eventQueue.readHeadA(402952338) - 877469773 * widget.lastVarCycle <= 32) {
                                            outer:
                                            for (int i = 877469773 * widget.lastVarCycle; i < eventQueue.readHeadA(65234492); i++) {
                                                if (state != 1)
                                                    return;
                                                int type = EventQueue.readSlotAStatic(eventQueue, i, -271791595);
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
                                    // The last seen value moves to the head even when no trigger
                                    // matched, so the same entries are not scanned again on the
                                    // next pass.
                                    widget.lastVarCycle = eventQueue.readHeadA(1921285492) * 402856069;
                                }
                            }
                            // Inventory changes follow the same rule as the variable section
                            // above, using the second head and the container slot ring.
                            if (widget.inventoryListener != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (EventQueue.readHeadBStatic(eventQueue, 877723220) > 1595640403 * widget.lastInventoryCycle) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    if (null != widget.inventoryTriggers) {
                                        if (state != 1)
                                            throw new IllegalStateException();
                                        if (EventQueue.readHeadBStatic(eventQueue, 277957558) - 1595640403 * widget.lastInventoryCycle <= 32) {
                                            outer:
                                            for (int i = 1595640403 * widget.lastInventoryCycle; i < EventQueue.readHeadBStatic(eventQueue, 2134849406); i++) {
                                                if (state != 1)
                                                    return;
                                                int changed = eventQueue.readContainerSlot(i, -54252829);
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
                                    widget.lastInventoryCycle = EventQueue.readHeadBStatic(eventQueue, 226161125) * -1457174053;
                                }
                            }
                            // Stat changes follow the same rule again, with the menu head and the
                            // menu ring.
                            if (widget.statListener != null && eventQueue.readHeadMenu((byte) 58) > 1108152477 * widget.lastStatCycle) {
                                if (state != 1)
                                    return;
                                if (null != widget.statTriggers) {
                                    if (state != 1)
                                        return;
                                    if (eventQueue.readHeadMenu((byte) -4) - 1108152477 * widget.lastStatCycle <= 32) {
                                        outer:
                                        for (int i = widget.lastStatCycle * 1108152477; i < eventQueue.readHeadMenu((byte) -37); i++) {
                                            int changed = eventQueue.readMenuRing(i, 1937061262);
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
                                widget.lastStatCycle = eventQueue.readHeadMenu((byte) -89) * -1539181131;
                            }
                            // These seven checks share one stamp, lastUpdateCycle. Each compares
                            // its own counter with the stamp from the previous pass, and the stamp
                            // is moved on only after all of them, so one pass can queue several of
                            // these scripts.
                            if (EventQueue.readSnapshotBStatic(eventQueue, 830070013) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.messageListener != null) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ScriptRunner.create(widget, 420936419).withArguments(widget.messageListener, 134218240).build(-338073432), 2007162182);
                                }
                            }
                            if (eventQueue.readSnapshotAChecked(919109735) > -949678743 * widget.lastUpdateCycle) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.contactListener)
                                    uiEvents.queue(ScriptRunner.create(widget, 1625260006).withArguments(widget.contactListener, 134218240).build(241013279), 1770367006);
                            }
                            if (eventQueue.readCounter2(-1108703351) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.groupListener) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ScriptRunner.create(widget, -1754690321).withArguments(widget.groupListener, 134218240).build(628131954), -120705797);
                                }
                            }
                            if (eventQueue.readFlagCount(-1541707523) > -949678743 * widget.lastUpdateCycle) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.tradeListener != null)
                                    uiEvents.queue(ScriptRunner.create(widget, -221062024).withArguments(widget.tradeListener, 134218240).build(1387168564), -2143393785);
                            }
                            if (eventQueue.readStamp((short) 1610) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.statusListener) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    uiEvents.queue(ScriptRunner.create(widget, -276012479).withArguments(widget.statusListener, 134218240).build(860990003), 77015197);
                                }
                            }
                            if (eventQueue.readSnapshotG((byte) 111) > -949678743 * widget.lastUpdateCycle) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (null != widget.miscListener) {
                                    if (state != 1)
                                        return;
                                    uiEvents.queue(ScriptRunner.create(widget, 707030592).withArguments(widget.miscListener, 134218240).build(121302084), 387697265);
                                }
                            }
                            if (eventQueue.readSnapshotC((byte) -128) > widget.lastUpdateCycle * -949678743 && null != widget.teamListener) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                uiEvents.queue(ScriptRunner.create(widget, 700191479).withArguments(widget.teamListener, 134218240).build(406665163), -872104912);
                            }
                            if (eventQueue.readSnapshotFB((byte) 115) > widget.lastUpdateCycle * -949678743) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (widget.channelListener != null) {
                                    if (state != 1)
                                        throw new IllegalStateException();
                                    uiEvents.queue(ScriptRunner.create(widget, 1826471526).withArguments(widget.channelListener, 134218240).build(-527306151), -848637269);
                                }
                            }
                            // The shared stamp is taken from readCounterScaled, not from any of
                            // the seven counters compared above.
                            widget.lastUpdateCycle = eventQueue.readCounterScaled((byte) 114) * -148090151;
                            // One type script is queued per item table slot, carrying that slot's
                            // code and value; an empty table queues none.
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
                            // One key down script is queued per code from getPressedKeys, and
                            // below one key up script per code from getReleasedKeys.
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
                    // Non-scripted widgets are skipped while targeting or with input blocked; the
                    // continue also skips their child recursion further down.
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
                        // A widget takes part in dropping when it has a dragParent index or a
                        // non-zero drag zone size. With the pointer inside, the drop target
                        // becomes the widget at dragParent in this same layers array, or the
                        // widget itself when dragParent is negative.
                        dragCheck:
                        {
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
                                            if (widget.dragParent * 840404875 >= 0)
                                                GameContext.getDragHandler(uiContext, (byte) 10).setDropTarget(layers[widget.dragParent * 840404875], (byte) -70);
                                            else
                                                GameContext.getDragHandler(uiContext, (byte) 10).setDropTarget(widget, (byte) -98);
                                        }
                                    }
                                }
                            }
                        }
                        // A type 8 widget under the pointer becomes the drag handler's hover
                        // widget.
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
                        // A scrollbar is handled only when the content is taller than the widget.
                        // The bar's left edge is the widget's right edge, it spans the widget's
                        // height, and the live pointer is passed in.
                        if (-1129925911 * widget.scrollHeight > widget.height * 431093449) {
                            if (state != 1)
                                throw new IllegalStateException();
                            this.updateScrollbar(widget, absoluteX + 1338785445 * widget.width, absoluteY, widget.height * 431093449,
                                    -1129925911 * widget.scrollHeight, WidgetInfo.getMouseX(this.viewport, -2036831057),
                                    WidgetInfo.getMouseY(this.viewport, (byte) 102), uiContext, (byte) -45);
                        }
                    }
                    // Containers recurse twice with the narrowed clip and an origin shifted back
                    // by the scroll offsets: first over the static range firstChild to lastChild
                    // with this widget's id and childIndex, then over the dynamic children array
                    // with child id -1. Both calls pass state 1.
                    if (2140737509 * widget.type == 0) {
                        if (state != 1)
                            throw new IllegalStateException();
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
                        // A container with childIndex -1 can host a group attached under its id.
                        // For a node with modalMode 0 and the pointer inside the clip with input
                        // not blocked, hover is reset, the overlay cleared and onVarbitChange
                        // reported unless the mouse was consumed, as for consumesClicks.
                        if (1717905675 * widget.childIndex == -1) {
                            if (state != 1)
                                return;
                            WidgetNodeData widgetNode = (WidgetNodeData) ObjectMap.get(uiContext.subInterfaces, -1433340435 * widget.id);
                            if (widgetNode != null) {
                                if (state != 1)
                                    throw new IllegalStateException();
                                if (0 == 1698172959 * widgetNode.modalMode) {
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
                                                    actionHandler.onVarbitChange(-1028938725);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The attached group is run at the container's canvas position
                                // rather than the scrolled origin; renderRange loads it first and
                                // skips it when it cannot be loaded.
                                this.renderRange(1446542667 * widgetNode.id, newClipLeft, newClipTop, newClipRight, newClipBottom, absoluteX, absoluteY, uiContext, sequence, uiEvents, 1725897183);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.aa(").append(')').toString());
        }
    }

    /**
     * The three collaborators are kept for the instance's lifetime; viewport starts as a new
     * WidgetInfo and is filled by renderRootInterface.
     */
    public SceneRenderer(SceneHost dataStore, ClientInputState inputState, ClientEventListener actionHandler) {
        this.dataStore = dataStore;
        this.inputState = inputState;
        this.actionHandler = actionHandler;
    }

    /**
     * The host's hook on each pass: every widget of the range whose parent and parent child match
     * is given its canvas position, the parent origin plus its own offset. The root widgets of a
     * sub-interface opened under a type 0 widget with childIndex -1 take that widget as their host
     * parent.
     */
    public void repositionChildren(Widget3[] layers, int startIndex, int endIndex, int parentId, int childId,
                                   int clipLeft, int clipTop, int clipRight, int clipBottom,
                                   int originX, int originY, GameContext uiContext, int sequence, FrameListener uiEvents) {
        // Both ends of the range are included. Only visible widgets whose parent and parent
        // child match parentId and childId are placed.
        for (int index = startIndex; index <= endIndex; ++index) {
            Widget3 widget = layers[index];
            if (widget != null && widget.parentId * -308871311 == parentId && widget.parentChild * 1946674331 == childId && !widget.isSelfHidden()) {
                // Top-level widgets (parentId == -1) keep their parent id unchanged.
                if (parentId != -1) {
                    widget.setParentId(parentId);
                }

                // The canvas position is the parent origin plus the relative offset. For example,
                // origin 40,30 with offset 5,10 gives 45,40.
                int canvasX = originX + widget.getRelativeX();
                int canvasY = originY + widget.getRelativeY();
                widget.setCanvasX(canvasX);
                widget.setCanvasY(canvasY);
                // For a container with childIndex -1 the group attached under its id is looked up
                // in subInterfaces.
                if (widget.getType() == 0 && widget.getIndex() == -1) {
                    WidgetNodeData nodeData = (WidgetNodeData) uiContext.subInterfaces.get(widget.getId());
                    if (nodeData != null) {
                        int id = widget.getId();
                        int groupId = nodeData.getId();

                        // the root widgets of an attached group take this container as parent
                        Widget3[] group = uiContext.widgets[groupId];
                        // An attached group that is not loaded is treated as empty, so nothing is
                        // reparented.
                        for (Widget3 w : group != null ? group : new Widget3[0]) {
                            if (w != null && w.parentId * -308871311 == -1) {
                                w.setParentId(id);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the widget pass over a whole group, as top level (parent -1 and parent child -1), when
     * the group is loaded. With an unexpected guard a missing group throws instead.
     */
    void renderRange(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX, int originY,
                     GameContext uiContext, int sequence, FrameListener uiEvents, int guard) {
        try {
            // A group that cannot be loaded is skipped without a pass; the calls in this class
            // pass the expected guard, so they return quietly.
            if (!uiContext.loadInterface(groupId, (byte) 53)) {
                if (guard != 1725897183) {
                    throw new IllegalStateException();
                }
                return;
            }

            // The whole array, index 0 to length - 1, is scanned; widgets of parent -1 and parent
            // child -1 start the pass, and containers bring in the rest through recursion.
            drawSpriteBatch(uiContext.widgets[groupId], 0, uiContext.widgets[groupId].length - 1, -1, -1,
                    clipLeft, clipTop, clipRight, clipBottom, originX, originY, uiContext, sequence, uiEvents, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.ap(").append(')').toString());
        }
    }

    /**
     * The per-frame pass from the root interface: resets the frame state and the drag frame, takes
     * one snapshot of the mouse, and runs the widget pass over the root group at 0,0 with the given
     * size.
     */
    public static void renderRootInterface(SceneRenderer renderer, GameContext context, int width, int height, int cycle, int scroll, FrameListener listener, int guard) {
        if (renderer == null) {
            renderer.renderRange(width, width, width, width, width, width, width, context, width, listener, width);
        }

        // While scrolling is blocked, the wheel amount passed to the viewport is zero, so no wheel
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
            // Frame state and the drag frame are reset before the pass starts, so this pass begins
            // from fresh frame data.
            GameContext.getFrameState(gameContext, (byte) 10).reset(-524166840);
            PacketReader.beginFrame(gameContext.getDragState((byte) 94), (byte) 0);
            // With no root interface (-1) the viewport keeps its last snapshot and no pass runs.
            if (gameContext.rootInterface * -1423567845 != -1) {
                // The viewport copies the current button, pointer, last button, click position and
                // the possibly zeroed scroll amount from ClientConfig.
                owner.viewport.update(-1574314367 * ClientConfig.currentButton, -1818046081 * ClientConfig.mouseX, 357784577 * ClientConfig.mouseY, 826155399 * ClientConfig.lastButton, -1927899105 * ClientConfig.clickX, 1299232211 * ClientConfig.clickY, scrollAmount, -1255897456);
                // The root group is clipped to 0,0 through width,height and drawn with origin 0,0.
                owner.renderRange(-1423567845 * gameContext.rootInterface, 0, 0, rootWidth, rootHeight, 0, 0, gameContext, drawCycle, frameListener, 1725897183);
                return;
            }

            if (marker <= -1251844773) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.aj(" + ')');
        }
    }

    /**
     * x is the bar's left edge and y its top; the bar is 16 wide with 16-high arrows at each end
     * and the track between them. The call in drawSpriteBatch passes mode -45, so the mode checks
     * do not fire there.
     */
    void updateScrollbar(Widget3 widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, GameContext state, byte mode) {
        try {
            int indentWidth;
            // scrollbarDragging is one flag on the context. If it was set by the previous call the
            // track hit area widens by 32 on each side, so a thumb drag continues when the pointer
            // drifts off the bar. It is cleared here and set again only by a track hit.
            if (state.scrollbarDragging) {
                if (mode >= 2) {
                    return;
                }
                indentWidth = 32;
            } else {
                indentWidth = 0;
            }

            state.scrollbarDragging = false;

            label104:
            {
                // The arrows and the track respond only to held button 1, or to button 4 while
                // not in secondary mode. Anything else skips straight to the wheel check.
                if (this.viewport.getHeldButton(-1941562472) != 1) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    if (inputState.isSecondaryMode(-76276355)) {
                        break label104;
                    }
                    if (mode >= 2) {
                        return;
                    }
                    if (this.viewport.getHeldButton(1201206724) != 4) {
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
                                // Arrow hits change scrollY by a fixed step on each call while the
                                // button is held, one way for the top arrow and the other way for
                                // the bottom arrow.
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
                    if (mouseX < x + 16 + indentWidth && mouseY >= y + 16) {
                        if (mode >= 2) {
                            throw new IllegalStateException();
                        }
                        if (mouseY < height + y - 16) {
                            if (mode >= 2) {
                                return;
                            }
                            // The thumb length is the track length, height minus 32, scaled by the
                            // visible share, with a floor of 8; the thumb's centre then follows
                            // the pointer. With height 100 and scrollHeight 400 the thumb is
                            // 68*100/400 = 17, and a pointer 50 below y gives
                            // (400-100)*(50-16-8)/(100-32-17) = 7800/51 = 152 by this formula.
                            int size = (height - 32) * height / scrollHeight;
                            if (size < 8) {
                                if (mode >= 2) {
                                    throw new IllegalStateException();
                                }
                                size = 8;
                            }

                            widget.scrollY = (scrollHeight - height) * (mouseY - y - 16 - size / 2) / (height - 32 - size) * 1466713115;
                            state.scrollbarDragging = true;
                        }
                    }
                }
            }

            // mouse wheel over the widget or its scrollbar
            if (this.viewport.getScrollDelta(815393963) != 0) {
                if (mode >= 2) {
                    throw new IllegalStateException();
                }
                // The wheel area runs from the widget's own width left of the bar to the bar's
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
                            widget.scrollY += this.viewport.getScrollDelta(815393963) * 1577580735;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.ai(").append(')').toString());
        }
    }

    /**
     * Opens the root interface: the root id is stored first, because the layout pass and the load
     * scripts read it back from the context.
     */
    public void openRootInterface(int groupId, int width, int height, GameContext state, FrameListener listener, byte flags) {
        try {
            state.rootInterface = 899261971 * groupId;
            // The region is processed with the new root at the given size before the group's
            // animations are reset and its load scripts run.
            BrowserUtil.processRegion(-1423567845 * state.rootInterface, width, height, false, state, listener, -1575575121);
            this.resetAnimations(groupId, state, (byte) 83);
            runLoadListeners(this, state.rootInterface * -1423567845, state, 43011526);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.aq(").append(')').toString());
        }
    }

    /**
     * Opens group groupId under the widget parentId: the node is registered and the group's
     * animations reset before the layout is invalidated, then the parent's group is laid out, the
     * load scripts run, and the sub-change scripts of the root run last. The new node is returned so
     * it can be closed later.
     */
    public WidgetNodeData attachInterface(int parentId, int groupId, int modalMode, GameContext context, FrameListener listener, int guard) {
        try {
            WidgetNodeData node = new WidgetNodeData();
            // The group id and modal mode are stored on the node; drawSpriteBatch reads modalMode
            // 0 to treat the attached group's area like a click-consuming widget.
            node.id = -621075357 * groupId;
            node.modalMode = -386700321 * modalMode;
            // The node is stored in subInterfaces under the parent widget's id, the key that
            // drawSpriteBatch, repositionChildren and runTriggerScripts use to find it.
            context.subInterfaces.put(node, parentId);
            this.resetAnimations(groupId, context, (byte) 16);
            Widget3 parent = context.getWidget(parentId, (byte) 25);
            context.invalidateLayout(-923621170);
            // The parent's group index is the high 16 bits of the parent widget id.
            SpriteDrawer.layoutChildren(context.widgets[parentId >> 16], parent, false, context, listener, (byte) -14);
            runLoadListeners(this, groupId, context, 1474893058);
            this.revalidateRoot(LayerType.SUB_CHANGE, context, -856542161);
            return node;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ah(" + ')');
        }
    }

    public void closeInterface(WidgetNodeData node, boolean unload, GameContext context, int guard) {
        // The closed event is posted and, when unloading, the group's queued script events are
        // cancelled before the node is unlinked and the group unloaded.
        this.notifyInterfaceClosed(node, unload, context);

        try {
            // The group id is read from the node before it is unlinked.
            int groupId = node.id * 1446542667;
            node.unlink();
            if (unload) {
                context.unloadInterface(groupId, 1480697595);
            }

            // The group is cleared whether or not it was unloaded, and the root's sub-change
            // scripts run afterwards.
            context.clearInterface(groupId, -1905074590);
            this.revalidateRoot(LayerType.SUB_CHANGE, context, -856542161);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ae(" + ')');
        }
    }

    public void notifyInterfaceClosed(WidgetNodeData node, boolean unload, GameContext context) {
        // Posts RuneLite's WidgetClosed event with the node's group id, modal mode and the unload
        // flag through the client's callbacks.
        ChatGroup.clientInstance.getCallbacks().post(new WidgetClosed(node.getId(), node.getModalMode(), unload));
        // On unload, queued script events whose source widget lies in that group are removed from
        // all three script event queues.
        if (unload) {
            int id = node.getId();
            cancelScriptEvents(id, client.scriptEventQueues.primary);
            cancelScriptEvents(id, client.scriptEventQueues.secondary);
            cancelScriptEvents(id, client.scriptEventQueues.tertiary);
        }
    }

    /**
     * Unlinks each queued event whose source widget belongs to groupId; an empty list is left
     * untouched.
     */
    public static void cancelScriptEvents(int groupId, NodeDeque events) {
        for (Packet event = (Packet) events.peekFirst(); event != null; event = (Packet) events.pollStep()) {
            // WidgetUtil.componentToInterface takes the group from the source's component id, so
            // events of any widget in the group match.
            if (groupId == WidgetUtil.componentToInterface(event.getSource().getId())) {
                event.unlink();
            }
        }
    }

    /**
     * Moves the sub-interface under widget fromId to widget toId. A node already under toId is
     * closed first, and its group unloaded unless it is the group being moved there.
     */
    public void moveSubInterface(int fromId, int toId, GameContext state, FrameListener listener, int guard) {
        try {
            WidgetNodeData nodeA = (WidgetNodeData) ObjectMap.get(state.subInterfaces, fromId);
            WidgetNodeData nodeB = (WidgetNodeData) ObjectMap.get(state.subInterfaces, toId);
            if (null != nodeB) {
                // A guard at or above this bound throws before anything is changed. The guards
                // further down throw as well.
                if (guard >= 975144685) {
                    throw new IllegalStateException();
                }
                // the group at the target key is only unloaded when it is not the one being moved there
                boolean unload;
                if (null != nodeA) {
                    if (guard >= 975144685) {
                        throw new IllegalStateException();
                    }
                    if (nodeA.id * 1446542667 == nodeB.id * 1446542667) {
                        unload = false;
                    } else {
                        if (guard >= 975144685) {
                            throw new IllegalStateException();
                        }
                        unload = true;
                    }
                } else {
                    unload = true;
                }

                closeInterface(nodeB, unload, state, 2058758530);
            }

            if (null != nodeA) {
                if (guard >= 975144685) {
                    throw new IllegalStateException();
                }
                // The moved node is unlinked from its old key before it is stored under toId, so
                // only one key refers to it.
                nodeA.unlink();
                state.subInterfaces.put(nodeA, toId);
            }

            // The target widget's group is laid out again with its children, then the root's
            // sub-change scripts run last.
            Widget3 widget = state.getWidget(toId, (byte) 6);
            if (null != widget) {
                // The upper 16 bits of a widget id select its group. For example, id 10,682,373
                // is 163 * 65536 + 5 and lies in group 163.
                SpriteDrawer.layoutChildren(state.widgets[widget.id * -1433340435 >>> 16], widget, true, state, listener, (byte) -16);
            }

            revalidateRoot(LayerType.SUB_CHANGE, state, -856542161);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.az(").append(')').toString());
        }
    }

    /**
     * Null entries are skipped. A guard at or above the bound makes the first reached guard
     * return or throw.
     */
    void runTriggerScripts(Widget3[] widgets, LayerType layer, GameContext state, int guard) {
        try {
            for (int index = 0; index < widgets.length; ++index) {
                Widget3 widget = widgets[index];
                if (widget == null) {
                    if (guard >= 860298381) {
                        throw new IllegalStateException();
                    }
                } else {
                    // Containers are walked depth first: dynamic children first, then any group
                    // attached under a container with childIndex -1 through dispatchIndexed, which
                    // loads that group before reading it. The recursive call passes a guard below
                    // the bound.
                    if (widget.type * 2140737509 == 0) {
                        if (guard >= 860298381) {
                            throw new IllegalStateException();
                        }
                        if (widget.children != null) {
                            if (guard >= 860298381) {
                                throw new IllegalStateException();
                            }
                            runTriggerScripts(widget.children, layer, state, -1731578779);
                        }

                        // A container with childIndex -1 may have a sub-interface attached under
                        // its widget id. In that case the attached group's scripts run for the
                        // same trigger.
                        if (widget.childIndex * 1717905675 == -1) {
                            if (guard >= 860298381) {
                                throw new IllegalStateException();
                            }
                            WidgetNodeData nodeData = (WidgetNodeData) ObjectMap.get(state.subInterfaces, -1433340435 * widget.id);
                            if (nodeData != null) {
                                if (guard >= 860298381) {
                                    return;
                                }
                                dispatchIndexed(this, 1446542667 * nodeData.id, layer, state, 740521741);
                            }
                        }
                    }

                    // Resize scripts are handed straight to onActorSpawn rather than queued on a
                    // FrameListener.
                    if (layer == LayerType.RESIZE) {
                        if (guard >= 860298381) {
                            throw new IllegalStateException();
                        }
                        if (widget.resizeListener != null) {
                            if (guard >= 860298381) {
                                return;
                            }
                            Packet event = ScriptRunner.create(widget, -7980740).withArguments(widget.resizeListener, 134218240).build(1757876303);
                            actionHandler.onActorSpawn(event, (byte) 43);
                        }
                    }

                    if (LayerType.SUB_CHANGE == layer) {
                        if (guard >= 860298381) {
                            return;
                        }
                        if (widget.subChangeListener != null) {
                            if (guard >= 860298381) {
                                return;
                            }
                            // a dynamic child only fires while it is still attached to its owner
                            if (widget.childIndex * 1717905675 >= 0) {
                                if (guard >= 860298381) {
                                    throw new IllegalStateException();
                                }
                                Widget3 owner = state.getWidget(-1433340435 * widget.id, (byte) 10);
                                if (owner == null) {
                                    continue;
                                }
                                if (guard >= 860298381) {
                                    throw new IllegalStateException();
                                }
                                if (owner.children == null || 1717905675 * widget.childIndex >= owner.children.length) {
                                    continue;
                                }
                                if (guard >= 860298381) {
                                    throw new IllegalStateException();
                                }
                                if (owner.children[1717905675 * widget.childIndex] != widget) {
                                    if (guard >= 860298381) {
                                        return;
                                    }
                                    continue;
                                }
                            }

                            // Sub-change scripts, like resize scripts, go straight to
                            // onActorSpawn.
                            Packet packet = ScriptRunner.create(widget, -721837406).withArguments(widget.subChangeListener, 134218240).build(1784496489);
                            actionHandler.onActorSpawn(packet, (byte) 126);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.am(").append(')').toString());
        }
    }

    /**
     * Runs runTriggerScripts over a group by index after loading it; a group that cannot be loaded
     * does nothing, and the flag parameter is not read on that path.
     */
    public static void dispatchIndexed(SceneRenderer renderer, int index, LayerType layer, GameContext context, int flag) {
        if (null == renderer) {
            renderer.runTriggerScripts(context.widgets[index], layer, context, index);
            return;
        }
        try {
            // widgets[index] is read only after the group is loaded.
            if (!context.loadInterface(index, (byte) 36)) {
                return;
            }
            renderer.runTriggerScripts(context.widgets[index], layer, context, -1331696158);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.af(").append(')').toString());
        }
    }

    /**
     * Fires the given trigger layer over the root group and everything attached below it; with no
     * root interface (-1) nothing runs. The calls in this class pass -856542161.
     */
    public void revalidateRoot(LayerType layerType, GameContext context, int guard) {
        try {
            if (-1 != -1423567845 * context.rootInterface) {
                if (guard != -856542161) {
                    throw new IllegalStateException();
                }
                dispatchIndexed(this, -1423567845 * context.rootInterface, layerType, context, 740521741);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ad(" + ')');
        }
    }

    /**
     * Sets animationFrame and animationCycle to 0 on every non-null widget of a loadable group.
     * With mode 1, loading failure throws and the first null slot ends the loop.
     */
    void resetAnimations(int groupId, GameContext state, byte mode) {
        try {
            if (!state.loadInterface(groupId, (byte) -7)) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                return;
            }

            Widget3[] widgets = state.widgets[groupId];

            for (int index = 0; index < widgets.length; ++index) {
                Widget3 widget = widgets[index];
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
     * postWidgetLoaded runs on every normal path, including group -1 and a group that fails to
     * load.
     */
    public static void runLoadListeners(SceneRenderer renderer, int groupId, GameContext context, int guard) {
        if (renderer == null) {
            renderer.resetAnimations(groupId, context, (byte) groupId);
        }

        try {
            if (-1 == groupId) {
                if (guard >= 2081566794) {
                    throw new IllegalStateException();
                }

                renderer.postWidgetLoaded(groupId, context);
                return;
            }

            if (!context.loadInterface(groupId, (byte) 66)) {
                if (guard >= 2081566794) {
                    throw new IllegalStateException();
                }

                renderer.postWidgetLoaded(groupId, context);
                return;
            }

            Widget3[] widgets = context.widgets[groupId];

            // Every slot in the group must be non-null here, unlike resetAnimations, which skips
            // nulls.
            for (int index = 0; index < widgets.length; ++index) {
                if (guard >= 2081566794) {
                    throw new IllegalStateException();
                }

                Widget3 widget = widgets[index];
                // Load scripts go straight to onActorDespawn, unlike drawSpriteBatch, which queues
                // the type 11 load script on the FrameListener.
                if (null != widget.loadListener) {
                    if (guard >= 2081566794) {
                        throw new IllegalStateException();
                    }

                    Packet event = ScriptRunner.create(widget, 716996336).withArguments(widget.loadListener, 134218240).build(586422915);
                    renderer.actionHandler.onActorDespawn(event, (byte) -101);
                }
            }

            renderer.postWidgetLoaded(groupId, context);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.ab(" + ')');
        }
    }

    public void postWidgetLoaded(int widgetId, GameContext state) {
        Widget3[][] widgets = state.widgets;
        // WidgetLoaded is posted only when the context holds a widget array for that group.
        boolean isWidgetLoaded = widgets != null && widgets[widgetId] != null;

        if (isWidgetLoaded) {
            WidgetLoaded loaded = new WidgetLoaded();
            loaded.setGroupId(widgetId);
            ChatGroup.client.getCallbacks().post(loaded);
        }
    }

    /**
     * Updates the current widget drag.
     * <p>
     * Clamps the dragged widget to its container, flags the drag once the pointer
     * leaves the widget's threshold, runs the drag scripts and, when the mouse
     * button is released, finishes the drop.
     */
    public void positionWidgets(GameContext ctx, int zOverride) {
        // checkWidgetDrag runs first, so the dragging flag it may set from this frame's mouse is
        // seen by the isDragging test below.
        checkWidgetDrag(ctx);
        try {
            PacketReader entry = ctx.getDragState((byte) 57);
            // With no active drag entry nothing else happens.
            if (!PacketReader.isActive(entry, 1795249980)) {
                return;
            }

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
                    // The widget's new top-left is the pointer minus the grab offset, clamped
                    // inside the container. With a container at parentX 50 of width 200 and a
                    // widget of width 40, a wanted x of 230 is pulled back to 210 so the right
                    // edges meet.
                    int translatedX = -1818046081 * ClientConfig.mouseX - offsetX;
                    int translatedY = 357784577 * ClientConfig.mouseY - offsetY;
                    if (translatedX < parentX) {
                        translatedX = parentX;
                    }
                    if (translatedX + parentWidget.width * 1338785445 > parentX
                            + 1338785445 * dragContext.width) {
                        if (zOverride == 658440277) {
                            return;
                        }
                        translatedX = 1338785445 * dragContext.width + parentX - parentWidget.width * 1338785445;
                    }
                    if (translatedY < parentY) {
                        if (zOverride == 658440277) {
                            return;
                        }
                        translatedY = parentY;
                    }
                    if (translatedY + parentWidget.height * 431093449 > 431093449 * dragContext.height
                            + parentY) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        translatedY = dragContext.height * 431093449 + parentY - 431093449 * parentWidget.height;
                    }
                    // relX and relY measure movement from the grab point. Once more ticks than the
                    // dead time have passed, movement beyond the dead zone on either axis marks
                    // the drag as moved; with dead zone 5, relX 6 or -6 marks it and 5 does not.
                    int relX = translatedX - gridItemWidth;
                    int relY = translatedY - gridItemHeight;
                    int range = 457557431 * parentWidget.dragDeadZone;
                    if (entry.getElapsedTicks(-520314193) > -1432174343
                            * parentWidget.dragDeadTime) {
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

                    // worldX and worldY give the position inside the container's scrolled content,
                    // which the drag script receives on each pass while clipToTarget holds.
                    int worldX = translatedX - parentX + 71427587 * dragContext.scrollX;
                    int worldY = -757074413 * dragContext.scrollY + (translatedY - parentY);
                    if (null != parentWidget.onDragListener && clipToTarget) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        RenderQueue.submit(ScriptRunner.create(parentWidget, 2087148217)
                                        .withArguments(parentWidget.onDragListener, 134218240).withX(worldX, 1033969712)
                                        .withY(worldY, -668521148).build(-407678064),
                                -2107228497);
                    }
                    // Mouse button released: complete the drop
                    if (0 == -1574314367 * ClientConfig.currentButton) {
                        if (zOverride == 658440277) {
                            throw new IllegalStateException();
                        }
                        // A drop with clipToTarget runs the drag-complete script at once with the
                        // target widget and reports onItemSwap; otherwise onWidgetClick gets the
                        // original press point, the offset plus the grab offset.
                        if (clipToTarget) {
                            if (zOverride == 658440277) {
                                throw new IllegalStateException();
                            }
                            if (parentWidget.onDragCompleteListener != null) {
                                if (zOverride == 658440277) {
                                    throw new IllegalStateException();
                                }
                                Packet widgetCommand = ScriptRunner.create(parentWidget, 252541418)
                                        .withArguments(parentWidget.onDragCompleteListener, 134218240).withX(worldX, 701769720)
                                        .withY(worldY, -668521148).withTarget(z, -1123757688).build(971365040);
                                this.actionHandler.onActorSpawn(widgetCommand, (byte) 50);
                            }
                            this.actionHandler.onItemSwap(parentWidget, z, (short) -22231);
                        } else {
                            this.actionHandler.onWidgetClick(offsetX + gridItemWidth, offsetY + gridItemHeight, (byte) -10);
                        }

                        // finish ends the drag entry after either kind of drop.
                        entry.finish(-2083716019);
                    }
                    return;
                }
                if (zOverride == 658440277) {
                    throw new IllegalStateException();
                }
            }
            // Not dragging, or dragging before the entry is ready: after more than one elapsed
            // tick the press is finished, and when shouldClip is false and the menu has options
            // onSoundEffect gets the press point.
            if (entry.getElapsedTicks(86203386) > 1) {
                if (zOverride == 658440277) {
                    return;
                }
                if (!entry.shouldClip(1085340913)) {
                    if (zOverride == 658440277) {
                        return;
                    }
                    if (this.inputState.getMenuOptionCount(-1243521154) > 0) {
                        this.actionHandler.onSoundEffect(offsetX + entry.getGrabOffsetX(-399146881),
                                offsetY + entry.getGrabOffsetY(-71099277), 965933483);
                    }
                }
                entry.finish(-2104864980);
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper
                    .wrap(e, "oq.au(" + ')');
        }
    }

    /**
     * The host's drag hook: while a press on a draggable widget is tracked, the widget's position
     * follows the mouse inside its container, and once it has moved past its dead zone after its
     * dead time the drag is flagged and WidgetDrag posted.
     */
    public void checkWidgetDrag(GameContext state) {
        PacketReader drag = state.getDragState((byte) 11);
        // Acts only with a component, an active entry and a held press.
        if (drag.component != null && drag.active && drag.pressed) {
            int mouseX = ClientConfig.mouseX * -1818046081;
            int mouseY = ClientConfig.mouseY * 357784577;
            // left and top place the widget under the pointer by its grab offset, then clamp it
            // into the bounds component the same way positionWidgets does.
            int left = mouseX - drag.offsetX * -484741195;
            int top = mouseY - drag.offsetY * -197577943;
            // keep the dragged widget inside its bounding widget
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
            // dx and dy measure how far the clamped position has moved from where the drag
            // started.
            int dx = left - drag.startX * -922315239;
            int dy = top - drag.startY * 1987724801;
            int deadZone = drag.component.dragDeadZone * 457557431;
            // The drag only starts after more cycles than the widget's dead time and once
            // movement is strictly beyond the dead zone on either axis. With a dead zone of 5, dx
            // 5 is not enough and dx 6 is.
            if (drag.cycles * 2071559853 + 1 > drag.component.dragDeadTime * -1432174343 && (dx > deadZone || dx < -deadZone || dy > deadZone || dy < -deadZone)) {
                WidgetDrag dragEvent = new WidgetDrag();
                ChatGroup.client.getCallbacks().post(dragEvent);
                // The event is posted on each pass that meets the test, and dragging stays set
                // once set here.
                drag.dragging = true;
            }
        }
    }

    public void runPendingEvents(FrameListener listener, GameContext state, int i) {
        try {
            // Three command queues are drained in turn, then the widget updates; next is fetched
            // before the current event runs.
            Packet next = listener.pollCommand(1172828253);
            while (null != next) {
                if (i != -1800856498) {
                    return;
                }
                Packet event = next;
                next = listener.pollCommand(1172828253);
                Widget3 w = event.getSource(1846609427);
                // A dynamic child's event is dropped when its parent is gone, has no children or
                // no longer holds this widget at its childIndex, so scripts of removed children do
                // not run.
                if (1717905675 * w.childIndex >= 0) {
                    Widget3 parent = state.getWidget(-308871311 * w.parentId, (byte) -57);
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
                RenderQueue.run(event, -2090644674);
            }

            // The range and trailing queues apply the same parent and index check before running
            // each event.
            next = FrameListener.pollRangeCommand(listener, (byte) 5);
            while (null != next) {
                if (i != -1800856498) {
                    return;
                }
                Packet event = next;
                next = FrameListener.pollRangeCommand(listener, (byte) 5);
                Widget3 w = event.getSource(1991551100);
                if (w.childIndex * 1717905675 >= 0) {
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    Widget3 parent = state.getWidget(-308871311 * w.parentId, (byte) -36);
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
                RenderQueue.run(event, -2114322320);
            }

            next = listener.pollTrailingCommand(94385524);
            while (next != null) {
                if (i != -1800856498) {
                    throw new IllegalStateException();
                }
                Packet event = next;
                next = listener.pollTrailingCommand(347519814);
                Widget3 w = event.getSource(-1423677033);
                if (w.childIndex * 1717905675 >= 0) {
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    Widget3 parent = state.getWidget(w.parentId * -308871311, (byte) 40);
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
                RenderQueue.run(event, -2104280687);
            }

            boolean hadEditorEvent = false;

            // Every pending widget update is handled. The only thing remembered is whether any
            // of them targeted a type 12 widget.
            for (WidgetUpdate event = listener.pollUpdate(-2136850395); event != null; event = listener.pollUpdate(-2003205786)) {
                if (i != -1800856498) {
                    throw new IllegalStateException();
                }
                if (12 == 2140737509 * event.widget.type) {
                    hadEditorEvent = true;
                }

                processWidgetUpdate(this, event, state, (short) 385);
            }

            // a click that reached no text field drops the focused one
            if (!hadEditorEvent) {
                if (i != -1800856498) {
                    return;
                }
                // With button 1 last pressed and no type 12 update this pass, onPlayerChange
                // receives null, the same call that receives the widget on a type 12 press.
                if (ClientConfig.lastButton * 826155399 == 1) {
                    if (i != -1800856498) {
                        throw new IllegalStateException();
                    }
                    actionHandler.onPlayerChange(null, 696584555);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oq.ax(").append(')').toString());
        }
    }

    /**
     * Applies one queued click or text-edit update. Null updates or updates without a widget are
     * ignored, and so is one for a dynamic child its parent no longer holds at its index. A guard of
     * 237 or less ends the call early, by returning or by throwing IllegalStateException.
     */
    public static void processWidgetUpdate(SceneRenderer renderer, WidgetUpdate update, GameContext context, short guard) {
        if (renderer == null) {
            renderer.runPendingEvents(client.scriptEventQueues, context, guard);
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

                    // Type 11 action 0 offers the relative position to the widget's handleClick
                    // and reports onNpcChange when it accepts; other actions on type 11 fall
                    // through to the type 12 test and do nothing.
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

                                renderer.actionHandler.onNpcChange(update.widget, (short)-15043);
                            }

                            return;
                        }
                    }

                    if (12 == update.widget.type * 2140737509) {
                        if (guard <= 237) {
                            throw new IllegalStateException();
                        }

                        // Type 12 updates act only when the widget has an editor and
                        // isReadOnlyChecked returns true. Action 0 reports onPlayerChange with the
                        // widget, then presses at the position with the states of key 82 and key
                        // 81; action 1 drags to the position.
                        TextEditor editor = Widget3.getEditor(update.widget, 1264636355);
                        if (editor != null) {
                            if (guard <= 237) {
                                return;
                            }

                            if (editor.isReadOnlyChecked(-219766568)) {
                                if (guard <= 237) {
                                    throw new IllegalStateException();
                                }

                                switch(-436988543 * update.action) {
                                    case 0:
                                        renderer.actionHandler.onPlayerChange(update.widget, 1796159695);
                                        boolean controlDown = KeyState.isDown(renderer.dataStore.getKeyState(-2146032870), 82, -2123816514);
                                        boolean shiftDown = KeyState.isDown(renderer.dataStore.getKeyState(-2086682022), 81, -2123816514);
                                        editor.handleMousePress(950725945 * update.x, -106395147 * update.y, controlDown, shiftDown, -1987072732);
                                        break;
                                    case 1:
                                        editor.onMouseDrag(950725945 * update.x, -106395147 * update.y, -2046467843);
                                }
                            }
                        }
                    }

                    return;
                }

                // A null update ends here with no effect.
                if (guard <= 237) {
                    return;
                }
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oq.aw(" + ')');
        }
    }
}
