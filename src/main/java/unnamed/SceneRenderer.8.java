/*
 * Walks a range of scene objects that share one parent and layer, places each on screen with a
 * clipped rectangle, and turns pointer, key and state-change input into actions, hover updates and
 * messages queued in a DrawBuffer. The single static method reads pointer data from the renderer's
 * viewport and key data from the data store. For each object it applies masks, content-type hover
 * handling, key bindings and, for dynamic objects, press, drag, release, hover, leave and
 * change-counter events. Per-object flags and counters are written back onto the object, so
 * repeated calls react to transitions rather than levels. Type 0 containers recurse into their
 * children with a narrowed clip rectangle and a scroll-shifted offset.
 */
package unnamed;

public class SceneRenderer {

	/**
	 * Supplies the key state, cache, item table, map view and chat log that the render pass reads.
	 */
	final ClientContext dataStore;
	final InputState inputState;
	/**
	 * Every pointer query in the render pass reads this object: position, click button and
	 * coordinates, held button and scroll delta.
	 */
	final PointerState viewport = new PointerState();
	/**
	 * Receives hover resets, hovered objects, numbered and target actions, and click consumption.
	 */
	final Canvas2 actionHandler;

	SceneRenderer(ClientContext dataStore, InputState inputState, Canvas2 actionHandler) {
		this.dataStore = dataStore;
		this.inputState = inputState;
		this.actionHandler = actionHandler;
	}

	/**
	 * Processes sceneObjs[startSceneObjIdx..endSceneObjIdx] inclusive, keeping only objects whose
	 * parent and layer match. The four bounds are the clip rectangle inherited from the caller,
	 * with right and bottom exclusive. The offsets are the caller's screen origin. gameTime is
	 * compared against per-binding key repeat times.
	 */
	public static void renderObjects(SceneRenderer renderer, SceneObject[] sceneObjs, int startSceneObjIdx, int endSceneObjIdx, int parentId, int layerId, int leftBound, int topBound, int rightBound, int bottomBound, int xOffset, int yOffset, InteractionState interactionState, int gameTime, DrawBuffer drawBuffer) {
		// Menu state is read once here and used for the hover decisions; the click, drag and
		// container checks further down query isMenuOpen again.
		boolean menuOpen = renderer.inputState.isMenuOpen(253860688);
		KeyState keyState = renderer.dataStore.getKeyState(-2027141913);
		// The end index is inclusive, which is why the child-array recursion passes
		// children.length - 1.
		for (int currentObjIdx = startSceneObjIdx; currentObjIdx <= endSceneObjIdx; ++currentObjIdx) {
			SceneObject currentSceneObj = sceneObjs[currentObjIdx];

			// Skips null slots, objects of another parent or layer, and disabled objects. Dynamic
			// objects are skipped whenever hidden. A non-dynamic object is skipped only when it is
			// type 0, hidden and not tracked by the hover tracker, so hidden non-dynamic objects
			// of other types are still processed.
			if ((currentSceneObj == null) || (-308871311 * currentSceneObj.parentId != parentId) || (1946674331 * currentSceneObj.layerId != layerId) || !interactionState.isEnabled(currentSceneObj, (byte) 29) || (currentSceneObj.dynamic ? interactionState.isHidden(currentSceneObj, 1438899445) : ((2140737509 * currentSceneObj.type == 0) && !HoverTracker.isTracked(InteractionState.getHoverTracker(interactionState, (byte) 10), currentSceneObj, 1481350180) && interactionState.isHidden(currentSceneObj, -787758912)))) {
				continue;
			}

			// Type 11 objects update against the cache. Layout, the effect and the load message
			// follow only when that update returns true.
			if (11 == 2140737509 * currentSceneObj.type) {
				if (currentSceneObj.update(interactionState, renderer.dataStore.getCache(145485885), 348910486)) {
					// needsLayout gates both the child layout and the effect, so the effect plays
					// only when a layout happened.
					if (SceneObject.needsLayout(currentSceneObj, -257467856)) {
						ObjectEffects.layout(currentSceneObj.children, currentSceneObj, true, interactionState, drawBuffer, (byte) -42);
						EffectPlayer.play(currentSceneObj.getEffect((byte) 1).getEffectId(-1433259845), 3, currentSceneObj.getEffect((byte) 1).getEffectDelay(671933689), (byte) 19);
					}

					if (currentSceneObj.loadArgs != null) {
						drawBuffer.add(MessageBuilder.create(currentSceneObj, -157883593).withArgs(currentSceneObj.loadArgs, 134218240).build(909852910), -990105899);
					}
				}
			} else if (2140737509 * currentSceneObj.type == 12) {
				currentSceneObj.refresh(interactionState, -827251904);
			}

			// Screen position is the parent's origin plus the object's own x and y; the recursion
			// below passes this value, minus scroll, as the next origin.
			int objFinalX = xOffset + (-631802605 * currentSceneObj.x);
			int objFinalY = yOffset + (-2090935453 * currentSceneObj.y);

			int clipLeft;
			int clipTop;
			int clipRight;
			int clipBottom;

			if (currentSceneObj.type * 2140737509 == 9) {
				// Lines may have a negative size; normalise the corners first
				int left = objFinalX;
				int top = objFinalY;
				int right = objFinalX + (1338785445 * currentSceneObj.width);
				int bottom = objFinalY + (431093449 * currentSceneObj.height);
				if (right < left) {
					int swap = left;
					left = right;
					right = swap;
				}

				if (bottom < top) {
					int swap = top;
					top = bottom;
					bottom = swap;
				}

				// Line corners are inclusive, so right and bottom move one past the end. Example:
				// x 10, width -4 gives left 6 and right 10, then 11, covering columns 6 through
				// 10.
				++right;
				++bottom;
				// Intersects with the parent's clip. The result can be empty (clipLeft >=
				// clipRight) when the object lies outside the parent.
				clipLeft = left > leftBound ? left : leftBound;
				clipTop = top > topBound ? top : topBound;
				clipRight = right < rightBound ? right : rightBound;
				clipBottom = bottom < bottomBound ? bottom : bottomBound;
			} else {
				// Other types use width and height as given, giving the half-open rectangle [x, x
				// + width) by [y, y + height).
				int right = 1338785445 * currentSceneObj.width + objFinalX;
				int bottom = currentSceneObj.height * 431093449 + objFinalY;
				clipLeft = objFinalX > leftBound ? objFinalX : leftBound;
				clipTop = objFinalY > topBound ? objFinalY : topBound;
				clipRight = right < rightBound ? right : rightBound;
				clipBottom = bottom < bottomBound ? bottom : bottomBound;
			}

			// The drag handler learns the object's screen position before any visibility test, so
			// fully clipped objects are reported too.
			interactionState.getDragHandler((byte) 121).track(currentSceneObj, objFinalX, objFinalY, 178820917);
			boolean hasKeyFocus = false;
			if (currentSceneObj.keyInput) {
				// Mode 0 focuses every key-input object, mode 2 compares the id's upper 16 bits
				// with keyFocusId, and mode 3 compares the whole id. Example: id 0x00050003
				// shifted right by 16 is 5, which matches keyFocusId 5 in mode 2.
				switch (interactionState.keyFocusMode * -1145142733) {
					case 0:
						hasKeyFocus = true;
						break;
					case 2:
						if (-1433340435 * currentSceneObj.id >>> 16 == interactionState.keyFocusId * -1645636297) {
							hasKeyFocus = true;
						}
						break;
					case 3:
						if (-1433340435 * currentSceneObj.id == -1645636297 * interactionState.keyFocusId) {
							hasKeyFocus = true;
						}
						break;
					default:
						break;
				}
			}

			// Work continues when the object has key focus, is not dynamic, or has a non-empty
			// clip. Non-dynamic objects therefore still reach the container recursion even when
			// clipped away.
			if (hasKeyFocus || !currentSceneObj.dynamic || (clipLeft < clipRight && clipTop < clipBottom)) {
				if (currentSceneObj.dynamic) {
					// A click mask under the pointer blocks clicks, cancels any drag and, unless
					// the menu is open, resets hover. A hover mask only blocks hover.
					if (currentSceneObj.clickMask) {
						if ((PointerState.getX(renderer.viewport, -2077229103) >= clipLeft) && (PointerState.getY(renderer.viewport, (byte) -6) >= clipTop) && (PointerState.getX(renderer.viewport, -1948300572) < clipRight) && (PointerState.getY(renderer.viewport, (byte) -57) < clipBottom)) {
							drawBuffer.blockClicks(1684249449);
							interactionState.getDragHandler((byte) 47).cancel(1824306553);
							if (!menuOpen) {
								renderer.actionHandler.resetHover(-444064002);
							}
						}
					} else if (currentSceneObj.hoverMask) {
						if ((PointerState.getX(renderer.viewport, -2127690547) >= clipLeft) && (PointerState.getY(renderer.viewport, (byte) -12) >= clipTop) && ((PointerState.getX(renderer.viewport, -1853138198) < clipRight) && (PointerState.getY(renderer.viewport, (byte) 47) < clipBottom))) {
							DrawBuffer.blockHover(drawBuffer, -971458000);
						}
					}
				}

				int pointerX = PointerState.getX(renderer.viewport, -2135677354);
				int pointerY = PointerState.getY(renderer.viewport, (byte) -64);
				// While a click button is reported, the click's coordinates replace the live
				// pointer, so the hover tests below use the point where the click happened.
				if (PointerState.getClickButton(renderer.viewport, -1424947605) != 0) {
					pointerX = renderer.viewport.getClickX(822979179);
					pointerY = PointerState.getClickY(renderer.viewport, (byte) 1);
				}

				// Half-open test: a pointer exactly on clipRight or clipBottom is outside.
				boolean inObjectBounds = pointerX >= clipLeft && pointerY >= clipTop && pointerX < clipRight && pointerY < clipBottom;
				// Content type 1337 forwards viewport hover only when input is unlocked, no menu
				// is open and the pointer is inside. Type 1338 renders a trigger and skips the
				// rest of this branch, including key bindings and listener events.
				if (10498641 * currentSceneObj.contentType == 1337) {
					if (!renderer.inputState.isLocked(234532547) && !menuOpen && inObjectBounds) {
						renderer.actionHandler.handleViewportHover(pointerX, pointerY, clipLeft, clipTop, 2025436723);
					}
				} else if (1338 == currentSceneObj.contentType * 10498641) {
					ObjectTrigger.render(currentSceneObj, objFinalX, objFinalY, (byte) 0);
				} else {
					if (1400 == currentSceneObj.contentType * 10498641) {
						// The map view receives every hover update, including when the pointer is
						// outside, so it can clear its own hover.
						renderer.dataStore.getMapView(2134165724).updateHover(pointerX, pointerY, inObjectBounds, objFinalX, objFinalY, 1338785445 * currentSceneObj.width, 431093449 * currentSceneObj.height, -2026445149);
					}

					if (!menuOpen && inObjectBounds) {
						if (10498641 * currentSceneObj.contentType == 1400) {
							ModelPainter.handleHover(renderer.dataStore.getMapView(-149540229), objFinalX, objFinalY, 1338785445 * currentSceneObj.width, 431093449 * currentSceneObj.height, pointerX, pointerY, (byte) 95);
						} else {
							renderer.actionHandler.setHovered(currentSceneObj, -2109717734);
						}
					}

					// Each slot t of keyCodes lists alternative keys. A slot fires when one of its
					// keys is present in the item table, or is held once repeat times exist, and
					// its repeat time has passed and its modifiers match.
					if (hasKeyFocus) {
						for (int t = 0; t < currentSceneObj.keyCodes.length; ++t) {
							int inputCount = 0;
							boolean isWorldInputEvent = false;
							if (inputCount == 0 && null != currentSceneObj.keyCodes[t]) {
								for (int u = 0; u < currentSceneObj.keyCodes[t].length; ++u) {
									boolean isSystemInputEvent = false;
									// Held keys count only after keyRepeatTimes has been
									// allocated, which happens the first time any slot fires.
									if (currentSceneObj.keyRepeatTimes != null) {
										isSystemInputEvent = KeyState.isDown(keyState, currentSceneObj.keyCodes[t][u], -2123816514);
									}

									if (renderer.dataStore.getItemTable(-1545047710).contains(currentSceneObj.keyCodes[t][u], -184496831) || isSystemInputEvent) {
										inputCount = 1;
										// A repeat time still in the future stops the scan with
										// inputCount at 1. The slot does not fire, and its repeat
										// time is also not reset below.
										if (currentSceneObj.keyRepeatTimes != null && currentSceneObj.keyRepeatTimes[t] > gameTime) {
											break;
										}

										// Modifier bit 8 demands that none of the modifier keys is held
										byte modifiers = currentSceneObj.keyModifiers[t][u];
										// Bit 2 needs key 86 held, bit 1 needs 82 and bit 4 needs
										// 81. Bit 8 needs all three released. Modifiers 0 place no
										// constraint. Example: modifiers 3 fires only when 86 and
										// 82 are both held.
										if (modifiers == 0 || ((modifiers & 8) == 0 || !KeyState.isDown(keyState, 86, -2123816514) && !KeyState.isDown(keyState, 82, -2123816514) && !KeyState.isDown(keyState, 81, -2123816514)) && ((modifiers & 2) == 0 || KeyState.isDown(keyState, 86, -2123816514)) && ((modifiers & 1) == 0 || KeyState.isDown(keyState, 82, -2123816514)) && ((modifiers & 4) == 0 || KeyState.isDown(keyState, 81, -2123816514))) {
											isWorldInputEvent = true;
											break;
										}
									}
								}
							}

							if (isWorldInputEvent) {
								// Slots 0 through 9 add numbered actions 1 through 10, and slot 10
								// starts target actions. Higher slots add nothing but still get
								// repeat times.
								if (t < 10) {
									renderer.actionHandler.addAction(1 + t, -1433340435 * currentSceneObj.id, 1717905675 * currentSceneObj.childIndex, 1760477243 * currentSceneObj.actionParam, "", 1123378413);
								} else if (10 == t) {
									renderer.actionHandler.beginTargetActions(-1325570017);
									// A null target name falls back to Strings2.defaultName.
									String objectName = InteractionState.getTargetName(interactionState, currentSceneObj, (byte) 109);
									if (null == objectName) {
										objectName = Strings2.defaultName;
									}

									String objectNameAndColor = currentSceneObj.targetVerb + ColorFormat.colorTag(16777215, 31046968);
									// The option mask is formatted as text and passed with the
									// verb and name to addTargetAction.
									int objectRightClickOptionCount = interactionState.getOptionMask(currentSceneObj, -1839718088);
									renderer.actionHandler.addTargetAction(-1433340435 * currentSceneObj.id, 1717905675 * currentSceneObj.childIndex, TextFormat.format(objectRightClickOptionCount, 1979331694), 1760477243 * currentSceneObj.actionParam, objectName, objectNameAndColor, 1086968845);
								}

								// Schedule when this key binding may fire again
								int delay = currentSceneObj.keyRates[t];
								// Both arrays are created lazily with one entry per key slot, so
								// the index t is valid for each.
								if (null == currentSceneObj.keyRepeatTimes) {
									currentSceneObj.keyRepeatTimes = new int[currentSceneObj.keyCodes.length];
								}

								if (null == currentSceneObj.keyDelays) {
									currentSceneObj.keyDelays = new int[currentSceneObj.keyCodes.length];
								}

								// The first fire, when the repeat time is 0, adds the slot's extra
								// initial delay. Later fires add only the rate. Example: gameTime
								// 100, rate 5 and keyDelays 20 give 125; a fire at 125 gives 130.
								// Rate 0 stores Integer.MAX_VALUE, so the slot does not fire again
								// until released.
								if (0 != delay) {
									if (currentSceneObj.keyRepeatTimes[t] == 0) {
										currentSceneObj.keyRepeatTimes[t] = currentSceneObj.keyDelays[t] + (delay + gameTime);
									} else {
										currentSceneObj.keyRepeatTimes[t] = gameTime + delay;
									}
								} else {
									currentSceneObj.keyRepeatTimes[t] = Integer.MAX_VALUE;
								}
							}

							// When no key of the slot is present or held, its repeat time returns
							// to 0. The next press then fires at once and gets the initial delay
							// again.
							if (inputCount == 0 && null != currentSceneObj.keyRepeatTimes) {
								currentSceneObj.keyRepeatTimes[t] = 0;
							}
						}
					}

					if (currentSceneObj.dynamic) {

						// Unlike the hover test above, mouseOver always uses the live pointer, not
						// the click position.
						boolean mouseOver = (PointerState.getX(renderer.viewport, -2060946413) >= clipLeft) && (PointerState.getY(renderer.viewport, (byte) -68) >= clipTop) && (PointerState.getX(renderer.viewport, -1902812341) < clipRight) && (PointerState.getY(renderer.viewport, (byte) -22) < clipBottom);
						// Held counts for button 1, or for button 4 unless the secondary button is
						// blocked, and only with the pointer over the object.
						boolean mouseHeld = (renderer.viewport.getHeldButton(-1973237751) == 1 || !renderer.inputState.isSecondaryBlocked(-1524655412) && renderer.viewport.getHeldButton(-422555201) == 4) && mouseOver;
						// A click counts only when its own coordinates fall inside the clip,
						// whatever the current pointer position.
						boolean mouseClicked = (PointerState.getClickButton(renderer.viewport, -1424947605) == 1 || !renderer.inputState.isSecondaryBlocked(1136104118) && PointerState.getClickButton(renderer.viewport, -1424947605) == 4) && (renderer.viewport.getClickX(217056792) >= clipLeft && PointerState.getClickY(renderer.viewport, (byte) 1) >= clipTop && renderer.viewport.getClickX(-944862823) < clipRight && PointerState.getClickY(renderer.viewport, (byte) 1) < clipBottom);
						// The click goes to the interaction state with object-relative
						// coordinates. If it is handled, the click is consumed so later objects do
						// not act on it.
						if (((mouseClicked) && (!renderer.inputState.isMenuOpen(1552563943))) && (interactionState.handleClick(currentSceneObj, renderer.viewport.getClickX(858619376) - objFinalX, PointerState.getClickY(renderer.viewport, (byte) 1) - objFinalY, (byte) 57))) {
							renderer.actionHandler.consumeClick(-1469000049);
						}

						// Draggable objects queue event 0 on click and event 1 while held, with
						// the mouse position relative to the object.
						if (currentSceneObj.isDraggable(-427263887)) {
							if (mouseClicked) {
								DrawBuffer.addPending(drawBuffer, new PendingEvent(0, -1818046081 * ViewOffset.mouseX - objFinalX, 357784577 * ViewOffset.mouseY - objFinalY, currentSceneObj), 274549579);
							}

							if (mouseHeld) {
								DrawBuffer.addPending(drawBuffer, new PendingEvent(1, -1818046081 * ViewOffset.mouseX - objFinalX, 357784577 * ViewOffset.mouseY - objFinalY, currentSceneObj), 274549579);
							}
						}

						if (1400 == 10498641 * currentSceneObj.contentType) {
							// The map view receives the held and clicked flags, each combined with
							// mouseOver.
							renderer.dataStore.getMapView(228618813).updateClick(pointerX, pointerY, mouseOver & mouseHeld, mouseOver & mouseClicked, -1456993557);
						}

						// While another object is being dragged, this object becomes the drop
						// target when the pointer is over it and its option mask passes
						// NameFilter.accepts.
						if ((interactionState.isDragging(-1380443290)) && (interactionState.getDragged(1881730183) != currentSceneObj) && (mouseOver) && (NameFilter.accepts(interactionState.getOptionMask(currentSceneObj, -1302541654), -1700643839))) {
							interactionState.getDragHandler((byte) 55).setDropTarget(currentSceneObj, -643699012);
						}

						interactionState.getDragHandler((byte) 81).updatePosition(currentSceneObj, objFinalX, objFinalY, -2091179149);
						if (currentSceneObj.hasListeners) {
							// The scroll delta goes into the message as its Y value.
							if (mouseOver && renderer.viewport.getScrollDelta(815393963) != 0 && null != currentSceneObj.scrollArgs) {

								drawBuffer.add(ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, 909474511), true, 1533608623).withArgs(currentSceneObj.scrollArgs, 134218240).withY(renderer.viewport.getScrollDelta(815393963), -668521148).build(-488182990), 1973108470);
							}

							// During a drag or an open menu all pointer flags are cleared. A
							// pressed object then gets its release, and a hovered object its
							// leave, in the steps below.
							if ((interactionState.isDragging(1769537907)) || (renderer.inputState.isMenuOpen(-1974904355))) {
								mouseClicked = false;
								mouseHeld = false;
								mouseOver = false;
							}

							// The press message fires once, on the transition to pressed, and uses
							// the recorded press coordinates rather than the current mouse.
							if (!currentSceneObj.pressed && mouseClicked) {
								currentSceneObj.pressed = true;
								if (currentSceneObj.pressArgs != null) {
									drawBuffer.add(ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, 531922849), true, 1533608623).withArgs(currentSceneObj.pressArgs, 134218240).withX(-1927899105 * ViewOffset.pressX - objFinalX, 264719774).withY(1299232211 * ViewOffset.pressY - objFinalY, -668521148).build(6765483), 1100656355);
								}
							}

							// Drag messages need both the pressed flag and a held button, so
							// holding a button that was pressed outside the object sends none.
							if ((currentSceneObj.pressed && mouseHeld) && (currentSceneObj.dragArgs != null)) {
								drawBuffer.add(ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, -1372667148), true, 1533608623).withArgs(currentSceneObj.dragArgs, 134218240).withX(-1818046081 * ViewOffset.mouseX - objFinalX, 1755265539).withY(357784577 * ViewOffset.mouseY - objFinalY, -668521148).build(1221676061), 512087707);
							}

							// Release and leave messages are queued with addFirst instead of add.
							if (currentSceneObj.pressed && !mouseHeld) {
								currentSceneObj.pressed = false;
								if (null != currentSceneObj.releaseArgs) {
									DrawBuffer.addFirst(drawBuffer, ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, -1893220793), true, 1533608623).withArgs(currentSceneObj.releaseArgs, 134218240).withX(-1818046081 * ViewOffset.mouseX - objFinalX, 1712177089).withY(357784577 * ViewOffset.mouseY - objFinalY, -668521148).build(924259226), -2098459691);
								}
							}

							if (mouseHeld && (currentSceneObj.holdArgs != null)) {
								drawBuffer.add(ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, 1918882924), true, 1533608623).withArgs(currentSceneObj.holdArgs, 134218240).withX(-1818046081 * ViewOffset.mouseX - objFinalX, -885918683).withY(357784577 * ViewOffset.mouseY - objFinalY, -668521148).build(1724103689), 1212451737);
							}

							// Hover enter, move and leave follow the hovered flag, so enter and
							// leave fire only on changes, while move repeats for each call with
							// the pointer over the object.
							if (!currentSceneObj.hovered && mouseOver) {
								currentSceneObj.hovered = true;
								if (null != currentSceneObj.hoverArgs) {
									drawBuffer.add(ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, -73490385), true, 1533608623).withArgs(currentSceneObj.hoverArgs, 134218240).withX(-1818046081 * ViewOffset.mouseX - objFinalX, -219389802).withY(357784577 * ViewOffset.mouseY - objFinalY, -668521148).build(1856451593), -605886761);
								}
							}

							if (currentSceneObj.hovered && mouseOver && currentSceneObj.moveArgs != null) {
								drawBuffer.add(ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, 1517244291), true, 1533608623).withArgs(currentSceneObj.moveArgs, 134218240).withX(-1818046081 * ViewOffset.mouseX - objFinalX, 2034572535).withY(357784577 * ViewOffset.mouseY - objFinalY, -668521148).build(1290486021), -1930581594);
							}

							if (currentSceneObj.hovered && !mouseOver) {
								currentSceneObj.hovered = false;
								if (currentSceneObj.leaveArgs != null) {
									DrawBuffer.addFirst(drawBuffer, ComponentFactory.fromPointer(MessageBuilder.create(currentSceneObj, 773975908), true, 1533608623).withArgs(currentSceneObj.leaveArgs, 134218240).withX(-1818046081 * ViewOffset.mouseX - objFinalX, -1413176137).withY(357784577 * ViewOffset.mouseY - objFinalY, -668521148).build(924537578), -2098459691);
								}
							}

							// The timer message is queued on every call for objects that have one.
							if (null != currentSceneObj.timerArgs) {
								drawBuffer.addTimer(MessageBuilder.create(currentSceneObj, 922384789).withArgs(currentSceneObj.timerArgs, 134218240).build(-38669850), 1983667186);
							}

							// The chat log keeps running change counts. The object remembers the
							// last count it saw per category, and a larger count triggers its
							// handler.
							ChatLog chatLog = renderer.dataStore.getChatLog((byte) 0);
							int eventIdx;
							// With no trigger list, or more than 32 unseen changes, the message
							// fires without a scan. Otherwise the new entries are scanned for a
							// listed trigger and at most one message fires. Example: varCycle 10
							// and count 15 scans entries 10 to 14, while a count of 50 fires at
							// once.
							if (currentSceneObj.varArgs != null && chatLog.getVarCount(635638516) > 877469773 * currentSceneObj.varCycle) {
								if (currentSceneObj.varTriggers == null || chatLog.getVarCount(1635637816) - 877469773 * currentSceneObj.varCycle > 32) {
									drawBuffer.add(MessageBuilder.create(currentSceneObj, -1204377020).withArgs(currentSceneObj.varArgs, 134218240).build(57890342), -1351086211);
								} else {
									varSearch:
									for (eventIdx = currentSceneObj.varCycle * 877469773; eventIdx < chatLog.getVarCount(1340095110); ++eventIdx) {
										int chatIndex = ChatLog.getVarChange(chatLog, eventIdx, -1319293424);
										for (int idx = 0; idx < currentSceneObj.varTriggers.length; ++idx) {
											if (currentSceneObj.varTriggers[idx] == chatIndex) {
												drawBuffer.add(MessageBuilder.create(currentSceneObj, 1367040216).withArgs(currentSceneObj.varArgs, 134218240).build(-359352043), 90232791);
												break varSearch;
											}
										}
									}
								}

								// The stored count is updated whether or not a message fired, so
								// the same changes are not scanned again.
								currentSceneObj.varCycle = chatLog.getVarCount(659577906) * 402856069;
							}

							// Inventory changes follow the same 32-entry rule and scan as the var
							// changes above.
							if (currentSceneObj.invArgs != null && ChatLog.getInvCount(chatLog, -31479026) > 1595640403 * currentSceneObj.invCycle) {
								if (null == currentSceneObj.invTriggers || ChatLog.getInvCount(chatLog, 1426032468) - 1595640403 * currentSceneObj.invCycle > 32) {
									drawBuffer.add(MessageBuilder.create(currentSceneObj, 346608597).withArgs(currentSceneObj.invArgs, 134218240).build(-103651174), 808851527);
								} else {
									invSearch:
									for (eventIdx = 1595640403 * currentSceneObj.invCycle; eventIdx < ChatLog.getInvCount(chatLog, 289350496); ++eventIdx) {
										int chatIndex = chatLog.getInvChange(eventIdx, 231784522);
										for (int idx = 0; idx < currentSceneObj.invTriggers.length; ++idx) {
											if (currentSceneObj.invTriggers[idx] == chatIndex) {
												drawBuffer.add(MessageBuilder.create(currentSceneObj, 698051889).withArgs(currentSceneObj.invArgs, 134218240).build(2122251317), 2139829220);
												break invSearch;
											}
										}
									}
								}

								currentSceneObj.invCycle = ChatLog.getInvCount(chatLog, 133509228) * -1457174053;
							}

							// Stat changes follow the same rule once more, using their own counter
							// on the object.
							if (currentSceneObj.statArgs != null && chatLog.getStatCount((byte) 66) > 1108152477 * currentSceneObj.statCycle) {
								if (null == currentSceneObj.statTriggers || chatLog.getStatCount((byte) 70) - 1108152477 * currentSceneObj.statCycle > 32) {
									drawBuffer.add(MessageBuilder.create(currentSceneObj, 370211086).withArgs(currentSceneObj.statArgs, 134218240).build(1121748034), 789932577);
								} else {
									statSearch:
									for (eventIdx = currentSceneObj.statCycle * 1108152477; eventIdx < chatLog.getStatCount((byte) -25); ++eventIdx) {
										int chatIndex = chatLog.getStatChange(eventIdx, 1937061262);
										for (int idx = 0; idx < currentSceneObj.statTriggers.length; ++idx) {
											if (currentSceneObj.statTriggers[idx] == chatIndex) {
												drawBuffer.add(MessageBuilder.create(currentSceneObj, 1059859973).withArgs(currentSceneObj.statArgs, 134218240).build(1658148951), -1700328380);
												break statSearch;
											}
										}
									}
								}

								currentSceneObj.statCycle = chatLog.getStatCount((byte) 71) * -1539181131;
							}

							// The remaining categories compare their own cycle against one shared
							// lastUpdateCycle. All of them must be checked before that value is
							// overwritten below.
							if (ChatLog.getChatCycle(chatLog, -141897906) > currentSceneObj.lastUpdateCycle * -949678743 && null != currentSceneObj.chatArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, -471155921).withArgs(currentSceneObj.chatArgs, 134218240).build(91074971), -2072064641);
							}

							if (chatLog.getFriendCycle(919109735) > -949678743 * currentSceneObj.lastUpdateCycle && null != currentSceneObj.friendArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, -540199680).withArgs(currentSceneObj.friendArgs, 134218240).build(-425860755), -1130295561);
							}

							if (chatLog.getClanCycle(-1108703351) > currentSceneObj.lastUpdateCycle * -949678743 && null != currentSceneObj.clanArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, 472362763).withArgs(currentSceneObj.clanArgs, 134218240).build(1947323988), 2023734694);
							}

							if (chatLog.getStockCycle(-1541707523) > -949678743 * currentSceneObj.lastUpdateCycle && null != currentSceneObj.stockArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, -1495085587).withArgs(currentSceneObj.stockArgs, 134218240).build(203452719), -1511025313);
							}

							if (chatLog.getMiscCycle((short) 1610) > currentSceneObj.lastUpdateCycle * -949678743 && null != currentSceneObj.miscArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, 546234714).withArgs(currentSceneObj.miscArgs, 134218240).build(306781344), 2108596484);
							}

							if (chatLog.getStateCycle((byte) 88) > -949678743 * currentSceneObj.lastUpdateCycle && null != currentSceneObj.stateArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, -756128889).withArgs(currentSceneObj.stateArgs, 134218240).build(1863398346), -541008631);
							}

							if (chatLog.getTeamCycle((byte) -58) > currentSceneObj.lastUpdateCycle * -949678743 && null != currentSceneObj.teamArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, -1712435191).withArgs(currentSceneObj.teamArgs, 134218240).build(1754979905), -1122486663);
							}

							if (chatLog.getStatusCycle((byte) 109) > currentSceneObj.lastUpdateCycle * -949678743 && null != currentSceneObj.statusArgs) {
								drawBuffer.add(MessageBuilder.create(currentSceneObj, -1047109309).withArgs(currentSceneObj.statusArgs, 134218240).build(-519279803), -1478361729);
							}

							// This runs after every category check, so a change newer than the
							// previous call fires each handler once.
							currentSceneObj.lastUpdateCycle = chatLog.getCycle((byte) 103) * -148090151;
							if (currentSceneObj.keyTypedArgs != null) {
								ItemTable itemTable = renderer.dataStore.getItemTable(-1482531333);

								// One key-typed message is queued per item table entry, carrying
								// that entry's key code and character.
								for (eventIdx = 0; eventIdx < itemTable.size((byte) 8); ++eventIdx) {
									drawBuffer.add(ComponentFactory.withKeyCode(MessageBuilder.create(currentSceneObj, -1809274741).withArgs(currentSceneObj.keyTypedArgs, 134218240), ItemTable.getKey(itemTable, eventIdx, (byte) 91), -346101454).withChar(itemTable.getValue(eventIdx, -388179862), 1845388790).build(391154449), 1288996781);
								}
							}

							if (currentSceneObj.keyPressedArgs != null) {
								// One message is queued per key reported as pressed, and below,
								// per key reported as released.
								int[] pressedKeys = keyState.getPressed(-86584567);

								for (eventIdx = 0; eventIdx < pressedKeys.length; ++eventIdx) {
									drawBuffer.add(ComponentFactory.withKeyCode(MessageBuilder.create(currentSceneObj, -1732746716).withArgs(currentSceneObj.keyPressedArgs, 134218240), pressedKeys[eventIdx], -346101454).build(1001542425), 1074621205);
								}
							}

							if (currentSceneObj.keyReleasedArgs != null) {
								int[] allKeys = KeyState.getReleased(keyState, (byte) 6);

								for (eventIdx = 0; eventIdx < allKeys.length; ++eventIdx) {
									drawBuffer.add(ComponentFactory.withKeyCode(MessageBuilder.create(currentSceneObj, 1518246696).withArgs(currentSceneObj.keyReleasedArgs, 134218240), allKeys[eventIdx], -346101454).build(452600890), 364294233);
								}
							}
						}
					}

					if (!currentSceneObj.dynamic) {
						// During a drag or an open menu, non-dynamic objects leave the loop here,
						// skipping hover tracking, scrollbars and the container recursion.
						if ((interactionState.isDragging(-756636248)) || (renderer.inputState.isMenuOpen(583145895))) {
							continue;
						}

						// A non-negative targetIndex sends hover to another object in the same
						// array instead of this one.
						if (((840404875 * currentSceneObj.targetIndex >= 0) || (currentSceneObj.hoverFlags * -1945324783 != 0)) && (PointerState.getX(renderer.viewport, -2066221369) >= clipLeft) && (PointerState.getY(renderer.viewport, (byte) 31) >= clipTop) && (PointerState.getX(renderer.viewport, -1960349438) < clipRight) && (PointerState.getY(renderer.viewport, (byte) -91) < clipBottom)) {
							if (840404875 * currentSceneObj.targetIndex >= 0) {
								InteractionState.getHoverTracker(interactionState, (byte) 10).setHovered(sceneObjs[840404875 * currentSceneObj.targetIndex], (byte) -47);
							} else {
								InteractionState.getHoverTracker(interactionState, (byte) 10).setHovered(currentSceneObj, (byte) -86);
							}
						}

						// Type 8 objects under the pointer become the inspected object.
						if ((2140737509 * currentSceneObj.type == 8) && (PointerState.getX(renderer.viewport, -1862328466) >= clipLeft) && (PointerState.getY(renderer.viewport, (byte) 50) >= clipTop) && (PointerState.getX(renderer.viewport, -2127623770) < clipRight) && (PointerState.getY(renderer.viewport, (byte) 85) < clipBottom)) {
							InteractionState.getHoverTracker(interactionState, (byte) 10).setInspected(currentSceneObj, 1123338892);
						}

						// A scrollbar is drawn along the right edge only when the scroll height
						// exceeds the visible height.
						if ((-1129925911 * currentSceneObj.scrollHeight > 431093449 * currentSceneObj.height)) {
							renderer.updateScrollbar(currentSceneObj, objFinalX + 1338785445 * currentSceneObj.width, objFinalY, 431093449 * currentSceneObj.height, -1129925911 * currentSceneObj.scrollHeight, PointerState.getX(renderer.viewport, -1938626316), PointerState.getY(renderer.viewport, (byte) -44), interactionState, (byte) -6);
						}
					}

					if (2140737509 * currentSceneObj.type == 0) {
						// Children in the shared array are matched by this object's id as parent
						// and its childIndex as layer. The origin is moved back by the scroll
						// offset and the clip is narrowed to this object.
						renderObjects(renderer, sceneObjs, 2019186309 * currentSceneObj.firstChild, 37671519 * currentSceneObj.lastChild, -1433340435 * currentSceneObj.id, 1717905675 * currentSceneObj.childIndex, clipLeft, clipTop, clipRight, clipBottom, objFinalX - 71427587 * currentSceneObj.scrollX, objFinalY - -757074413 * currentSceneObj.scrollY, interactionState, gameTime, drawBuffer);
						if (currentSceneObj.children != null) {
							// The object's own child array is then processed with layer -1,
							// sharing the same clip and origin.
							renderObjects(renderer, currentSceneObj.children, 0, currentSceneObj.children.length - 1, -1433340435 * currentSceneObj.id, -1, clipLeft, clipTop, clipRight, clipBottom, objFinalX - 71427587 * currentSceneObj.scrollX, objFinalY - -757074413 * currentSceneObj.scrollY, interactionState, gameTime, drawBuffer);
						}

						if (1717905675 * currentSceneObj.childIndex == -1) {
							// A top-level container (childIndex -1) may have linked state in the
							// components map, and that state's group is rendered inside the same
							// clip.
							ObjectState objectState = (ObjectState) ObjectMap.get(interactionState.components, -1433340435 * currentSceneObj.id);
							if (objectState != null) {
								// A linked state of type 0 under the mouse blocks clicks and
								// cancels dragging, like the click mask above. This check reads
								// the mouse position from ViewOffset rather than from the
								// viewport.
								if ((0 == 1698172959 * objectState.type) && ((-1818046081 * ViewOffset.mouseX >= clipLeft) && (357784577 * ViewOffset.mouseY >= clipTop)) && ((-1818046081 * ViewOffset.mouseX < clipRight) && (357784577 * ViewOffset.mouseY < clipBottom)) && (!renderer.inputState.isMenuOpen(1883076261))) {
									drawBuffer.blockClicks(1935599926);
									interactionState.getDragHandler((byte) 38).cancel(1824306553);
									if (!menuOpen) {
										renderer.actionHandler.resetHover(-1565086335);
									}
								}

								// The linked group is rendered with this container's clip and
								// origin and the same interaction state and buffer.
								renderer.renderRange(1446542667 * objectState.groupId, clipLeft, clipTop, clipRight, clipBottom, objFinalX, objFinalY, interactionState, gameTime, drawBuffer, 1725897183);
							}
						}
					}
				}
			}
		}

	}

}
