/*
 * Walks an inclusive index range of a widget array and clips each qualifying widget to its
 * parent's rectangle. It then turns the current pointer, key, item and event-queue state into
 * hover checks, menu options, drag updates and script events, all sent to a FrameListener.
 * renderObjects calls itself for the nested ranges and child arrays of container widgets, then
 * hands a looked-up node to renderRange. The widgets keep state between calls (script counters,
 * seen marks, entered and pressed flags), so the result of one call depends on earlier calls on
 * the same widgets.
 */
package unnamed;

public class SceneRenderer {
	final GameContext dataStore;
	final InputState inputState;
	/**
	 * Pointer source created by this renderer. Every hit test below reads its pointer and drag
	 * coordinates from here, not from the method arguments.
	 */
	final PointerState viewport = new PointerState();
	final Canvas2 actionHandler;

	/**
	 * renderObjects dereferences all three collaborators without checks, so callers must pass
	 * non-null values.
	 */
	SceneRenderer(GameContext dataStore, InputState inputState, Canvas2 actionHandler) {
		this.dataStore = dataStore;
		this.inputState = inputState;
		this.actionHandler = actionHandler;
	}

	/**
	 * Visits widgets[first..last] inclusive, which is an empty range when last < first.
	 * clipLeft/Top/Right/Bottom are the parent's visible rectangle and originX/Y the parent's
	 * screen origin. cycle gates delayed script options, and listener receives every event
	 * produced.
	 */
	void renderObjects(Widget3[] widgets, int first, int last, int parentId, int modelType, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX, int originY, InteractionState state, int cycle, FrameListener listener) {
        // Read once for the whole pass; it gates flushes, hover and widget handling. Later checks
        // call isFrozen again to get a fresh value.
        boolean frozen = inputState.isFrozen(-164702439);
		KeyState keys = dataStore.getKeys(-1840218629);

		for(int idx = first; idx <= last; ++idx) {
			Widget3 widget = widgets[idx];
			// A widget is processed only if it matches parentId and modelType and is visible.
			// Beyond that, the ternary splits the rest of the condition: a draggable widget must
			// not be hidden, while any other widget passes if its opcode is non-zero, the active
			// object blocks it, or it is not hidden.
			if(widget != null && parentId == -308871311 * widget.groupId && 1946674331 * widget.modelType == modelType && state.isVisible(widget, (byte)29) && (widget.draggable ? !state.isHidden(widget, -1120030681) : 2140737509 * widget.opcode != 0 || ObjectChecks.isBlocked(InteractionState.getActive(state, (byte)10), widget, 1893367387) || !state.isHidden(widget, -1117255381))) {
				// Opcode 11 runs the child effects and child 1's effect only when both the access
				// check and readiness pass. It emits the tooltip event whenever access passes.
				if(11 == 2140737509 * widget.opcode) {
					if(widget.checkAccess(state, dataStore.getStateFlags(145485885), 348910486)) {
						if(Widget3.isReady(widget, -1423298455)) {
							ObjectEffects.applyChildEffects(widget.children, widget, true, state, listener, (byte) -43);
							EffectPlayer.playEffect(widget.getChild((byte) 1).getModelId(509360260), 3, widget.getChild((byte) 1).getAnimId(671933689), (byte) 19);
						}

						if(widget.tooltip != null) {
							listener.addEvent(MessageBuilder.build(widget, -880603615).withParam(widget.tooltip, 134218240).finish(-94806945), 1076682325);
						}
					}
				} else if(2140737509 * widget.opcode == 12) {
					widget.clearState(state, 1612285397);
				}

				// Screen position is the parent origin plus the widget offset. The clip computed
				// below is this rectangle intersected with the parent clip, as half-open
				// [left,right) x [top,bottom).
				int wx = originX + -631802605 * widget.x;
				int wy = originY + -2090935453 * widget.y;
				int left;
				int top;
				int right;
				int bottom;
				// Opcode 9 allows a negative width or height: the corners are swapped into order
				// and the far edge is pushed out by one, so the last row and column are included.
				// Example: wx 50 and width -10 give x2 40, swapped to 40..50, then a right edge of
				// 51.
				if(2140737509 * widget.opcode == 9) {
					int x0 = wx;
					int y0 = wy;
					int x2 = wx + 1338785445 * widget.width;
					int y2 = wy + 431093449 * widget.height;
					if(x2 < x0) {
						int tmp = x0;
						x0 = x2;
						x2 = tmp;
					}

					if(y2 < y0) {
						int tmp = y0;
						y0 = y2;
						y2 = tmp;
					}

					++x2;
					++y2;
					left = x0 > clipLeft ? x0 : clipLeft;
					top = y0 > clipTop ? y0 : clipTop;
					right = x2 < clipRight ? x2 : clipRight;
					bottom = y2 < clipBottom ? y2 : clipBottom;
				} else {
					// Other opcodes take width and height as given, so a negative size yields
					// right < left and an empty clip.
					int x2 = wx + 1338785445 * widget.width;
					int y2 = wy + 431093449 * widget.height;
					left = wx > clipLeft ? wx : clipLeft;
					top = wy > clipTop ? wy : clipTop;
					right = x2 < clipRight ? x2 : clipRight;
					bottom = y2 < clipBottom ? y2 : clipBottom;
				}

				// Hover uses the unclipped origin and runs before any clip test, so it also
				// happens for widgets whose clip is empty.
				state.getMenu((byte)42).showHover(widget, wx, wy, -1115867585);
				boolean hit = false;
				// hit decides whether script options are built later. Mode 0 always hits; mode 2
				// compares the high 16 bits of slotIndex with the target, so slotIndex 0x00050003
				// matches target 5. Mode 3 needs the whole slotIndex to equal the target, and
				// every other mode leaves hit false.
				if(widget.useSwitchCheck) {
					switch(state.mode * -1145142733) {
					case 0:
						hit = true;
						break;
					case 2:
						if(-1433340435 * widget.slotIndex >>> 16 == state.targetIndex * -1645636297) {
							hit = true;
						}
						break;
					case 3:
						if(widget.slotIndex * -1433340435 == -1645636297 * state.targetIndex) {
							hit = true;
						}
					}
				}

				// && binds tighter than ||, so the block runs for any hit or any non-draggable
				// widget, but for a draggable miss only when its clip is non-empty.
				if(hit || !widget.draggable || left < right && top < bottom) {
					if(widget.draggable) {
						// Both branches test the live pointer against the clip. clipToBounds takes
						// precedence, so hoverable is only consulted when clipToBounds is false.
						if(widget.clipToBounds) {
							if(PointerState.pointerX(viewport, -2022044002) >= left && PointerState.pointerY(viewport, (byte)-82) >= top && PointerState.pointerX(viewport, -2017677365) < right && PointerState.pointerY(viewport, (byte)-48) < bottom) {
								listener.notifyClick(2124371302);

								state.getMenu((byte) 54).close(1824306553);
								if(!frozen)
									actionHandler.flush(-1762742767);
							}
						} else if(widget.hoverable && PointerState.pointerX(viewport, -1884664369) >= left && PointerState.pointerY(viewport, (byte)84) >= top && PointerState.pointerX(viewport, -2102172922) < right && PointerState.pointerY(viewport, (byte)26) < bottom) {
							FrameListener.flushPending(listener, -1518018233);
						}
					}

					int pointerX = PointerState.pointerX(viewport, -1976905505);
					int pointerY = PointerState.pointerY(viewport, (byte)22);
					// While a button state is active, the drag coordinates replace the live
					// pointer for inRect and for the hover, camera and paint calls below.
					if(PointerState.buttonState(viewport, -1424947605) != 0) {
						pointerX = viewport.getDragX(1559041855);
						pointerY = PointerState.dragY(viewport, (byte)1);
					}

					boolean inRect = pointerX >= left && pointerY >= top && pointerX < right && pointerY < bottom;
					// Kinds 1337 and 1338 stop here: they skip script options, drag events,
					// non-draggable input and the container recursion.
					if(10498641 * widget.widgetKind == 1337) {
						if(!inputState.isBusy(234532547)) {
							if(!frozen && inRect)
								actionHandler.hover(pointerX, pointerY, left, top, 1882963402);
                        }
					} else if(widget.widgetKind * 10498641 == 1338) {
						ObjectTrigger.trigger(widget, wx, wy, (byte) 0);
					} else {
						// Kind 1400 applies the camera target on every pass. When not frozen and
						// the pointer is inside, it paints instead of calling handleWidget.
						if (widget.widgetKind * 10498641 == 1400) {
							dataStore.getCamera(294614145).applyTarget(pointerX, pointerY, inRect, wx, wy, widget.width * 1338785445, 431093449 * widget.height, -2026445149);
						}

						if (!frozen && inRect) {
							if (10498641 * widget.widgetKind == 1400)
								ModelPainter.paint(dataStore.getCamera(-91943366), wx, wy, widget.width * 1338785445, 431093449 * widget.height, pointerX, pointerY, (byte)85);
							else
								actionHandler.handleWidget(widget, -2109717734);
						}

						if (hit) {
							// Slot n fires when any of its ops is in the item table or is a held
							// key, its delay has run out, and its flag byte allows the held
							// modifiers. A flag byte of zero always allows.
							for (int n = 0; n < widget.scriptOps.length; n++) {
								boolean matched = false;
								boolean fire = false;
								if (!matched && null != widget.scriptOps[n]) {
									for (int k = 0; k < widget.scriptOps[n].length; k++) {
										boolean keyHeld = false;
										// Held keys only count once the counters array exists,
										// which happens after some slot has fired once.
										if (widget.scriptCounters != null) {
											keyHeld = KeyState.isKeyDown(keys, widget.scriptOps[n][k], -2123816514);
										}
										if (dataStore.getItems(-568085019).containsItem(widget.scriptOps[n][k], -184496831) || keyHeld) {
											matched = true;
											// A counter above the current cycle means the slot is
											// still waiting. The break leaves matched true, so the
											// counter is not reset afterwards.
											if (widget.scriptCounters != null && widget.scriptCounters[n] > cycle) {
												break;
											}

											// Flag 8 requires none of keys 86/82/81 held; flags 2, 1 and 4 require key 86, 82 and 81 respectively
											byte b = widget.scriptFlags[n][k];
											if (b == 0 || (0 == (b & 8) || !KeyState.isKeyDown(keys, 86, -2123816514) && !KeyState.isKeyDown(keys, 82, -2123816514) && !KeyState.isKeyDown(keys, 81, -2123816514))
													&& (0 == (b & 2) || KeyState.isKeyDown(keys, 86, -2123816514))
													&& ((b & 1) == 0 || KeyState.isKeyDown(keys, 82, -2123816514))
													&& (0 == (b & 4) || KeyState.isKeyDown(keys, 81, -2123816514))) {
												fire = true;
												break;
											}
										}
									}
								}

								if (fire) {
									// Slots 0 to 9 become menu options numbered 1 to 10, and slot
									// 10 opens a menu with a tooltip entry. Higher slots only
									// update their counters.
									if (n < 10) {
										actionHandler.addOption(1 + n, widget.slotIndex * -1433340435, widget.slotGroup * 1717905675, 1760477243 * widget.menuFlags, "", 1894938161);
									} else if (10 == n) {
										actionHandler.beginMenu(-1325570017);
										String title = InteractionState.getTitle(state, widget, (byte)-78);
										// A missing title is replaced, so addTooltip always
										// receives a non-null string.
										if (null == title) {
											title = TextConstants.EMPTY;
										}

										String label = widget.name + ColorFormat.wrap(16777215, 31046968);
										int colorValue = state.getColor(widget, -674520287);
										actionHandler.addTooltip(-1433340435 * widget.slotIndex, widget.slotGroup * 1717905675, TextFormat.format(colorValue, 1474565392), widget.menuFlags * 1760477243, title, label, 1086968845);
									}

									// Both arrays are created lazily on the first firing, sized to
									// the number of slots.
									int delay = widget.scriptDelays[n];
									if (widget.scriptCounters == null) {
										widget.scriptCounters = new int[widget.scriptOps.length];
									}

									if (widget.scriptBase == null) {
										widget.scriptBase = new int[widget.scriptOps.length];
									}

									// Example: at cycle 100 with delay 5, base 3 and counter 0,
									// the counter becomes 108, so the waiting check blocks the
									// slot until cycle 108. Firing then sets 113. A zero delay
									// stores Integer.MAX_VALUE, which blocks the slot until it
									// goes unmatched.
									if (0 != delay) {
										if (widget.scriptCounters[n] == 0) {
											widget.scriptCounters[n] = widget.scriptBase[n] + (delay + cycle);
										} else {
											widget.scriptCounters[n] = cycle + delay;
										}
									} else {
										widget.scriptCounters[n] = Integer.MAX_VALUE;
									}
								}

								// When no op in the slot matches, the counter returns to 0, so for
								// any cycle of zero or more the next match fires at once and again
								// adds scriptBase.
								if (!matched && widget.scriptCounters != null) {
									widget.scriptCounters[n] = 0;
								}
							}
						}

						if (widget.draggable) {
							// inBounds uses the live pointer, while secondaryDown tests the drag
							// coordinates. primaryDown needs press state 1, or 4 while the mouse
							// is not down, plus inBounds.
							boolean inBounds = PointerState.pointerX(viewport, -2041398012) >= left && PointerState.pointerY(viewport, (byte)17) >= top && PointerState.pointerX(viewport, -2063637775) < right && PointerState.pointerY(viewport, (byte)11) < bottom;
							boolean primaryDown = (viewport.getPressState(-524039685) == 1 || !inputState.isMouseDown(141886352) && viewport.getPressState(1437684623) == 4) && inBounds;
							boolean secondaryDown = (PointerState.buttonState(viewport, -1424947605) == 1 || !inputState.isMouseDown(-1472143681) && PointerState.buttonState(viewport, -1424947605) == 4) && viewport.getDragX(-698430613) >= left && PointerState.dragY(viewport, (byte)1) >= top && viewport.getDragX(-281720754) < right && PointerState.dragY(viewport, (byte)1) < bottom;
							// Starting a drag passes the grab point relative to the widget origin.
							// endDrag runs only if dragWidget accepts the drag.
							if (secondaryDown && !inputState.isFrozen(-1245168408) && state.dragWidget(widget, viewport.getDragX(1816471197) - wx, PointerState.dragY(viewport, (byte)1) - wy, (byte)47)) {
								actionHandler.endDrag(-1061162370);
							}

							// Linked widgets get a type-0 update for secondaryDown and a type-1
							// update for primaryDown, both carrying the view offset relative to
							// the widget origin.
							if (widget.isLinked(-168452352)) {
								if (secondaryDown) {
									FrameListener.enqueue(listener, new WidgetUpdate(0, -1818046081 * ViewOffset.offsetX - wx, ViewOffset.offsetY * 357784577 - wy, widget), 274549579);
								}

								if (primaryDown) {
									FrameListener.enqueue(listener, new WidgetUpdate(1, ViewOffset.offsetX * -1818046081 - wx, ViewOffset.offsetY * 357784577 - wy, widget), 274549579);
								}
							}

							if (1400 == 10498641 * widget.widgetKind) {
								// Bitwise & evaluates both booleans. Since primaryDown already
								// includes inBounds, the first flag equals primaryDown.
								dataStore.getCamera(1131824518).updateDrag(pointerX, pointerY, inBounds & primaryDown, inBounds & secondaryDown, -1259505339);
							}

							// While a drag is pending over a different widget, this widget gets a
							// menu entry if the pointer is inside it and its color passes
							// NameFilter.
							if (state.hasPendingDrag(671145298) && state.getDragTarget(845730968) != widget && inBounds && NameFilter.matches(state.getColor(widget, -789607992), -1975079507)) {
								state.getMenu((byte)57).addMenuEntry(widget, -643699012);
							}

							state.getMenu((byte)111).updateHover(widget, wx, wy, -1844523251);
							if (widget.hasListeners) {
								// Click ops fire only while the selected item is non-zero and the
								// pointer is inside.
								if (inBounds && (viewport.getSelectedItem(815393963) != 0 && null != widget.clickOps)) {
									listener.addEvent(ComponentFactory.create(MessageBuilder.build(widget, 648028461), true, 1533608623).withParam(widget.clickOps, 134218240).withOffsetY(viewport.getSelectedItem(815393963), -668521148).finish(124798089), -640874954);
								}

								// During a pending drag or while frozen, all three flags are
								// cleared. No enter, press, hover or hold events fire, and an
								// entered or pressed widget gets its leave or release event this
								// pass.
								if (state.hasPendingDrag(-1835585523) || inputState.isFrozen(1567400967)) {
									primaryDown = false;
									secondaryDown = false;
									inBounds = false;
								}

								// wasEntered and wasPressed persist between passes, so enter and
								// press ops fire once per transition and leave and release ops
								// once on exit. hoverOps and holdOps repeat on every pass while
								// their condition lasts.
								if (!widget.wasEntered && secondaryDown) {
									widget.wasEntered = true;
									if (widget.enterOps != null) {
										listener.addEvent(ComponentFactory.create(MessageBuilder.build(widget, -1980931143), true, 1533608623).withParam(widget.enterOps, 134218240).withOffsetX(-1927899105 * ViewOffset.cameraX - wx, 2035531249).withOffsetY(1299232211 * ViewOffset.cameraY - wy, -668521148).finish(343644309), 215038357);
									}
								}

								if (widget.wasEntered && (primaryDown && widget.hoverOps != null)) {
									listener.addEvent(ComponentFactory.create(MessageBuilder.build(widget, 1210176649), true, 1533608623).withParam(widget.hoverOps, 134218240).withOffsetX(ViewOffset.offsetX * -1818046081 - wx, -1882450352).withOffsetY(ViewOffset.offsetY * 357784577 - wy, -668521148).finish(935189376), -456427255);
								}

								if (widget.wasEntered && !primaryDown) {
									widget.wasEntered = false;
									if (null != widget.leaveOps) {
										// Leave and release events go through enqueueSecondary,
										// while the others use addEvent.
										FrameListener.enqueueSecondary(listener, ComponentFactory.create(MessageBuilder.build(widget, 821713929), true, 1533608623).withParam(widget.leaveOps, 134218240).withOffsetX(ViewOffset.offsetX * -1818046081 - wx, 1190309403).withOffsetY(ViewOffset.offsetY * 357784577 - wy, -668521148).finish(164182723), -2098459691);
									}
								}

								if (primaryDown && widget.dragOps != null) {
									listener.addEvent(ComponentFactory.create(MessageBuilder.build(widget, -1910551601), true, 1533608623).withParam(widget.dragOps, 134218240).withOffsetX(ViewOffset.offsetX * -1818046081 - wx, -1178247887).withOffsetY(ViewOffset.offsetY * 357784577 - wy, -668521148).finish(635416391), 521457572);
								}

								if (!widget.wasPressed && inBounds) {
									widget.wasPressed = true;
									if (null != widget.pressOps) {
										listener.addEvent(ComponentFactory.create(MessageBuilder.build(widget, -26169524), true, 1533608623).withParam(widget.pressOps, 134218240).withOffsetX(ViewOffset.offsetX * -1818046081 - wx, 2059410927).withOffsetY(ViewOffset.offsetY * 357784577 - wy, -668521148).finish(663435767), -815788632);
									}
								}

								if (widget.wasPressed && inBounds && widget.holdOps != null) {
									listener.addEvent(ComponentFactory.create(MessageBuilder.build(widget, -1859489061), true, 1533608623).withParam(widget.holdOps, 134218240).withOffsetX(-1818046081 * ViewOffset.offsetX - wx, 1398409072).withOffsetY(ViewOffset.offsetY * 357784577 - wy, -668521148).finish(-341138563), -823914454);
								}

								if (widget.wasPressed && !inBounds) {
									widget.wasPressed = false;
									if (widget.releaseOps != null) {
										FrameListener.enqueueSecondary(listener, ComponentFactory.create(MessageBuilder.build(widget, -294733003), true, 1533608623).withParam(widget.releaseOps, 134218240).withOffsetX(ViewOffset.offsetX * -1818046081 - wx, 2038325807).withOffsetY(357784577 * ViewOffset.offsetY - wy, -668521148).finish(390397252), -2098459691);
									}
								}

								// focusOps are sent on every pass through addEventAlt whenever
								// they are set.
								if (null != widget.focusOps) {
									listener.addEventAlt(MessageBuilder.build(widget, -1205951352).withParam(widget.focusOps, 134218240).finish(1285357776), 1597473807);
								}

								// The varp, varbit and stat blocks share one pattern: once the
								// queue head passes the widget's seen mark, a watch list with a
								// gap of 32 or less is scanned, firing at most one event on the
								// first watched entry. Otherwise one event fires unconditionally,
								// and the seen mark then moves to the head. Example: seen 10 and
								// head 15 scan entries 10 to 14, while head 50 gives a gap of 40
								// and fires without scanning.
								EventQueue events1 = dataStore.getEvents((byte) 0);
								if (widget.varpOps != null && events1.readVarpHead(1191773008) > 877469773 * widget.varpSeen) {
									if (widget.varpWatch != null && events1.readVarpHead(1221771566) - 877469773 * widget.varpSeen <= 32) {
										int n1 = 877469773 * widget.varpSeen;
										varpLoop: while (n1 < events1.readVarpHead(898444364)) {
											int slotValue = EventQueue.readVarpSlot(events1, n1, 748188701);
											int watchIndex = 0;

											while (true) {
												// When no watched value matches, the scan moves on
												// to the next entry; the labelled break ends the
												// whole scan after the first match.
												if (watchIndex >= widget.varpWatch.length) {
													++n1;
													continue varpLoop;
												}

												if (widget.varpWatch[watchIndex] == slotValue) {
													listener.addEvent(MessageBuilder.build(widget, 191069563).withParam(widget.varpOps, 134218240).finish(-288287431), 1539116140);
													break varpLoop;
												}

												++watchIndex;
											}
										}
									} else {
										listener.addEvent(MessageBuilder.build(widget, -93895368).withParam(widget.varpOps, 134218240).finish(1487879621), 246354844);
									}

									widget.varpSeen = events1.readVarpHead(578349129) * 402856069;
								}

								if (widget.varbitOps != null && EventQueue.readVarbitHead(events1, 306368680) > 1595640403 * widget.varbitSeen) {
									if (null != widget.varbitWatch && EventQueue.readVarbitHead(events1, 2081058817) - 1595640403 * widget.varbitSeen <= 32) {
										int n1 = 1595640403 * widget.varbitSeen;
										varbitLoop: while (n1 < EventQueue.readVarbitHead(events1, 269986712)) {
											int containerSlot = events1.readContainerSlot(n1, 363432549);
											int watchIndex = 0;

											while (true) {
												if (watchIndex >= widget.varbitWatch.length) {
													++n1;
													continue varbitLoop;
												}

												if (widget.varbitWatch[watchIndex] == containerSlot) {
													listener.addEvent(MessageBuilder.build(widget, -195556359).withParam(widget.varbitOps, 134218240).finish(360556431), 851366937);
													break varbitLoop;
												}

												++watchIndex;
											}
										}
									} else {
										listener.addEvent(MessageBuilder.build(widget, -1446637086).withParam(widget.varbitOps, 134218240).finish(313236442), -1043839529);
									}

									widget.varbitSeen = EventQueue.readVarbitHead(events1, 2099670342) * -1457174053;
								}

								if (widget.statOps != null && events1.readStatHead((byte)-48) > 1108152477 * widget.statSeen) {
									if (null != widget.statWatch && events1.readStatHead((byte)68) - 1108152477 * widget.statSeen <= 32) {
										statLoop: for(int n1 = widget.statSeen * 1108152477; n1 < events1.readStatHead((byte)-2); ++n1) {
											int menuValue = events1.readMenuRing(n1, 1937061262);

											for(int j = 0; j < widget.statWatch.length; ++j) {
												if(widget.statWatch[j] == menuValue) {
													listener.addEvent(MessageBuilder.build(widget, -1578160973).withParam(widget.statOps, 134218240).finish(1740486274), -320876768);
													break statLoop;
												}
											}
										}
									} else {
										listener.addEvent(MessageBuilder.build(widget, -221994718).withParam(widget.statOps, 134218240).finish(642426161), 362019839);
									}

									widget.statSeen = events1.readStatHead((byte)-33) * -1539181131;
								}

								// All eight counters below are compared with the single chatSeen
								// mark, which is only updated afterwards from readCounterScaled.
								// Each of them can therefore fire in the same pass.
								if (EventQueue.readChatCount(events1, 75101842) > widget.chatSeen * -949678743 && widget.chatOps != null) {
									listener.addEvent(MessageBuilder.build(widget, -1473486946).withParam(widget.chatOps, 134218240).finish(1557136221), -1767890756);
								}

								if (events1.readSayCount(919109735) > -949678743 * widget.chatSeen && null != widget.sayOps) {
									listener.addEvent(MessageBuilder.build(widget, 1631773847).withParam(widget.sayOps, 134218240).finish(194310942), 2073945210);
								}

								if (events1.readFlagCount(-1108703351) > widget.chatSeen * -949678743 && null != widget.skillOps) {
									listener.addEvent(MessageBuilder.build(widget, 2101910784).withParam(widget.skillOps, 134218240).finish(-554585889), 887373071);
								}

								if (events1.readLevelCount(-1541707523) > -949678743 * widget.chatSeen && widget.levelOps != null) {
									listener.addEvent(MessageBuilder.build(widget, 1299285919).withParam(widget.levelOps, 134218240).finish(1138880231), -623362560);
								}

								if (events1.readStamp((short) 1610) > widget.chatSeen * -949678743 && null != widget.xpOps) {
									listener.addEvent(MessageBuilder.build(widget, -1725982904).withParam(widget.xpOps, 134218240).finish(1688200515), 1706616987);
								}

								if (events1.readHpCount((byte) 18) > -949678743 * widget.chatSeen && null != widget.hpOps) {
									listener.addEvent(MessageBuilder.build(widget, 1786018979).withParam(widget.hpOps, 134218240).finish(937533794), 128940345);
								}

								if (events1.readRunCount((byte) -5) > widget.chatSeen * -949678743 && null != widget.runOps) {
									listener.addEvent(MessageBuilder.build(widget, -1439765734).withParam(widget.runOps, 134218240).finish(1196748642), -1246499076);
								}

								if (events1.readEnergyCount((byte) 121) > widget.chatSeen * -949678743 && widget.energyOps != null) {
									listener.addEvent(MessageBuilder.build(widget, 2009951784).withParam(widget.energyOps, 134218240).finish(522155590), -1421470429);
								}

								widget.chatSeen = events1.readCounterScaled((byte) 48) * -148090151;
								if (widget.invOps != null) {
									ItemTable items = dataStore.getItems(-693517931);

									// One event per item index, carrying the item id and its
									// count.
									for(int n = 0; n < items.count((byte)8); ++n) {
										listener.addEvent(ComponentFactory.createSlot(MessageBuilder.build(widget, -1587758833).withParam(widget.invOps, 134218240), ItemTable.getItemId(items, n, (byte)-51), -346101454).withIndex(items.getItemCount(n, -222025400), 1845388790).finish(-480503488), -1008764403);
									}
								}

								if (widget.itemOps != null) {
									// itemOps and menuOps fire one event for each id in their key
									// array; an empty array fires nothing.
									int[] ids = keys.getPressedKeys(-1042774211);

									for(int n = 0; n < ids.length; ++n) {
										listener.addEvent(ComponentFactory.createSlot(MessageBuilder.build(widget, 1189328943).withParam(widget.itemOps, 134218240), ids[n], -346101454).finish(1127522433), 1778904336);
									}
								}

								if (widget.menuOps != null) {
									int[] ids = KeyState.getKeyArray(keys, (byte)119);

									for(int n = 0; n < ids.length; ++n) {
										listener.addEvent(ComponentFactory.createSlot(MessageBuilder.build(widget, 848547846).withParam(widget.menuOps, 134218240), ids[n], -346101454).finish(-557826954), -556297917);
									}
								}
							}
						}

						if (!widget.draggable) {
							// For non-draggable widgets, a pending drag or frozen input skips
							// straight to the next widget, which also bypasses the container
							// recursion.
							if (state.hasPendingDrag(-1165953219) || inputState.isFrozen(1088433328)) {
								continue;
							}

							if ((840404875 * widget.linkedIndex >= 0 || widget.dragTarget * -1945324783 != 0) && PointerState.pointerX(viewport, -2020605587) >= left && PointerState.pointerY(viewport, (byte)84) >= top && PointerState.pointerX(viewport, -1922607828) < right && PointerState.pointerY(viewport, (byte)74) < bottom) {
								// A non-negative linkedIndex sends input to the linked widget in
								// the same array. When only dragTarget is set, the widget handles
								// its own input.
								if (widget.linkedIndex * 840404875 >= 0) {
									InteractionState.getActive(state, (byte)10).handleInput(widgets[widget.linkedIndex * 840404875], (byte)-112);
								} else {
									InteractionState.getActive(state, (byte)10).handleInput(widget, (byte)-85);
								}
							}

							if (2140737509 * widget.opcode == 8 && PointerState.pointerX(viewport, -1900126149) >= left && PointerState.pointerY(viewport, (byte)57) >= top && PointerState.pointerX(viewport, -1971137349) < right && PointerState.pointerY(viewport, (byte)-7) < bottom) {
								InteractionState.getActive(state, (byte)10).selectWidget(widget, 1511906466);
							}

							// The scrollbar is placed at the widget's right edge and is only
							// updated when the content is taller than the widget.
							if (-1129925911 * widget.contentHeight > 431093449 * widget.height) {
								updateScrollbar(widget, wx + 1338785445 * widget.width, wy, 431093449 * widget.height, -1129925911 * widget.contentHeight, PointerState.pointerX(viewport, -2071199108), PointerState.pointerY(viewport, (byte)2), state, (byte)-44);
							}
						}

						// Opcode 0 is a container. It recurses over widgets[offsetX..offsetY] of
						// the same array and then over its own children, with the clip narrowed to
						// this widget's rectangle and the origin shifted back by the border
						// values.
						if (2140737509 * widget.opcode == 0) {
							renderObjects(widgets, widget.offsetX * 2019186309, widget.offsetY * 37671519, widget.slotIndex * -1433340435, 1717905675 * widget.slotGroup, left, top, right, bottom, wx - 71427587 * widget.borderX, wy - widget.borderY * -757074413, state, cycle, listener);
							if (widget.children != null) {
								// Children get model type -1 and their full index range.
								renderObjects(widget.children, 0, widget.children.length - 1, -1433340435 * widget.slotIndex, -1, left, top, right, bottom, wx - 71427587 * widget.borderX, wy - -757074413 * widget.borderY, state, cycle, listener);
							}

							if (1717905675 * widget.slotGroup == -1) {
								// With slotGroup -1, the node stored under slotIndex is looked up.
								// For modal mode 0, a view offset inside the clip while not frozen
								// triggers a click and closes the menu; the flush additionally
								// needs the pass-wide frozen value to be clear. renderRange then
								// draws the node's id with the unshifted origin.
								WidgetNodeData node = (WidgetNodeData)ObjectMap.get(state.objects, -1433340435 * widget.slotIndex);
								if (node != null) {
									if (0 == 1698172959 * node.modalMode && -1818046081 * ViewOffset.offsetX >= left && 357784577 * ViewOffset.offsetY >= top && ViewOffset.offsetX * -1818046081 < right && ViewOffset.offsetY * 357784577 < bottom && !inputState.isFrozen(1457983527)) {
										listener.notifyClick(1821561678);
										state.getMenu((byte) 85).close(1824306553);
										if (!frozen)
											actionHandler.flush(-473443026);
									}

									renderRange(1446542667 * node.id, left, top, right, bottom, wx, wy, state, cycle, listener, 1725897183);
								}
							}
						}
					}
				}
			}
		}

	}
}
