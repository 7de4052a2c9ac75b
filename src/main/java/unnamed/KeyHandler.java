/*
 * Routes keyboard and character input to the text editor of one target widget, held in the target
 * field, and queues script packets on client.packetQueue when the target changes or input is
 * submitted. The key-event handlers ask the target's KeyFilter whether to act on a key. Keys 81
 * and 82 latch the selectionActive and editable flags, the release handlers clear them, and other
 * accepted keys go to dispatchKey, which maps key codes to editor operations chosen by those two
 * flags. Binding a target resets any different previous one, which queues the old widget's change
 * script if its editor was marked modified and then clears that mark; binding queues the change
 * script only while the editor is not yet marked and then marks it. Many methods take a check
 * argument and throw IllegalStateException when it falls outside the range they expect, and they
 * rethrow any RuntimeException through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class KeyHandler implements InputListener {
    @Override
    public boolean releaseKeyRepeat(int key) { return releaseKeyLegacy(key, key); }
    /**
     * Binds target with the same steps as attachTarget, but a check of 0 or below throws
     * IllegalStateException before anything changes. A null target instead resets the current one,
     * which queues its change script if its editor was modified.
     */
    public void setTarget(Widget3 target, byte check) {
        try {
            if (null != target) {
                // This test runs first on the non-null path, so with check of 0 or below nothing
                // is changed, and the later check tests in this branch can never fire.
                if (check <= 0)
                    throw new IllegalStateException();
                // Compares by identity, so binding the widget that is already bound skips the
                // reset and does not flush its change script, but still runs the state block
                // below.
                if (this.target != target) {
                    if (check <= 0)
                        throw new IllegalStateException();
                    // resetTarget throws only for a check of 6 or more, so this negative value
                    // never throws; it queues the old target's change script if needed and clears
                    // target before the new one is stored.
                    resetTarget((byte)-62);
                    this.target = target;
                }
                WidgetState state = Widget3.getState(target, -863586667);
                if (null != state) {
                    if (check <= 0)
                        return;
                    // The change script is queued only while the editor is not yet marked
                    // modified; the mark is set just below, so repeated binds of the same widget
                    // queue it once until a reset clears the mark.
                    if (!TextEditor.isModifiedStatic(state.editor, 2143511117)) {
                        if (check <= 0)
                            throw new IllegalStateException();
                        if (state.changeScript != null) {
                            if (check <= 0)
                                throw new IllegalStateException();
                            // A packet is built from the widget and its change script and appended
                            // to the client's packet queue; build must come before enqueueItem
                            // because the queue takes the finished packet.
                            Packet packet = ScriptRunner.forWidget(target, -1627200618).withScript(state.changeScript, 134218240).build(-363651264);
                            client.packetQueue.enqueueItem(packet);
                        }
                    }
                    // Runs whether or not a script was queued, so any bound editor with state ends
                    // up marked modified.
                    TextEditor.updateModified(state.editor, true, 1461503772);
                }
            } else
                resetTarget((byte)-107);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.ah(" + ')');
        }
    }
    @Override
    public boolean handleKeyDown(int key, byte check) {
        try {
            if (null == target) {
                if (check <= 1)
                    throw new IllegalStateException();
                return false;
            } else {
                KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
                if (filter == null) {
                    if (check <= 1)
                        throw new IllegalStateException();
                    return false;
                } else {
                    // Only keys the filter accepts change state or reach the editor; the
                    // dispatchKey result is discarded.
                    if (filter.acceptsKey(key, (byte)56)) {
                        if (check <= 1)
                            throw new IllegalStateException();
                        // Keys 81 and 82 only latch flags and never reach the editor; they stay
                        // set until a release method sees the same code.
                        switch (key) {
                            case 81:
                                selectionActive = true;
                                break;
                            case 82:
                                editable = true;
                                break;
                            default:
                                dispatchKey(this, key, 1851195941);
                        }
                    }

                    // Called even when acceptsKey was false, so a key can be reported as consumed
                    // without having been acted on.
                    return KeyFilter.consumesKey(filter, key, (byte)-39);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.az(" + ')');
        }
    }
    /**
     * Instance form of the key mapping in dispatchKey, with no check argument. It returns true for
     * every listed key code, even when the editable flag stops the action, and false for no
     * target, no editor, an editor whose isReadOnlyChecked is false, or an unlisted key.
     */
    boolean handleKeyCode(int key) {
        if (null == target)
            return false;

        TextEditor editor = Widget3.getEditor(target, -1759068092);
        if (editor != null && editor.isReadOnlyChecked(-2064030791)) {
            switch (key) {
                // Key 13 drops the target; through resetTarget, this queues the change script if
                // the editor was modified.
                case 13:
                    resetTarget((byte)-109);
                    return true;
                // Keys 48, 65, 66 and 67 act only while editable is set and otherwise do nothing,
                // yet still return true so the key counts as handled.
                case 48:
                    if (editable)
                        editor.selectAll();

                    return true;
                case 65:
                    // The clipboard is fetched again through Strings.getClipboard for each
                    // operation.
                    if (editable)
                        editor.copyAndCut(Strings.getClipboard(2061055069), (byte)7);
                    return true;
                case 66:
                    if (editable)
                        editor.copySelection(Strings.getClipboard(-1783750614), 1085416209);
                    return true;
                case 67:
                    if (editable)
                        editor.paste(Strings.getClipboard(-363923761), (byte)58);
                    return true;
                // Key 84 has three outcomes: a scroll offset of 0 types character code 10;
                // otherwise, selectionActive with a multiline editor also types it; otherwise the
                // submit script runs. For example, offset 3 with selectionActive false takes the
                // submit branch.
                case 84:
                    if (TextEditor.scrollOffsetOf(editor, (byte)-62) == 0)
                        editor.typeChar(10, (byte)67);
                    else if (selectionActive && editor.isMultiline(1067489989))
                        editor.typeChar(10, (byte)70);
                    else {
                        // Reads submitScript, not changeScript, so this packet differs from the
                        // ones queued on bind and reset.
                        WidgetState state = Widget3.getState(target, 1260505102);
                        Packet packet = ScriptRunner.forWidget(target, 581175054).withScript(state.submitScript, 134218240).build(-323692984);
                        client.packetQueue.enqueueItem(packet);
                        // Resetting after the submit packet is queued puts any change-script
                        // packet behind it in the queue.
                        resetTarget((byte)-81);
                    }
                    return true;
                // Keys 85 to 105 all pick between two editor operations by the editable flag; the
                // movement operations also receive selectionActive.
                case 85:
                    if (editable)
                        TextEditor.deletePreviousWord(editor, (byte)-89);
                      else
                        editor.deleteBackward((byte)-45);

                    return true;
                case 96:
                    if (editable)
                        editor.moveWordLeft(selectionActive, (byte)6);
                     else
                        TextEditor.stepLeft(editor, selectionActive, (byte)-56);

                    return true;
                case 97:
                    if (editable)
                        editor.moveWordRight(selectionActive, (byte)-102);
                     else
                        TextEditor.moveRight(editor, selectionActive, (byte)0);

                    return true;
                case 98:
                    if (editable)
                        editor.scrollUpLine(158281673);
                     else
                        editor.moveCaretLeft(selectionActive, 538115813);

                    return true;
                case 99:
                    if (editable)
                        editor.scrollDown(1634327835);
                     else
                        TextEditor.caretRight(editor, selectionActive, (byte)51);

                    return true;
                case 101:
                    if (editable)
                        editor.deleteWordForward(-271250241);
                     else
                        editor.deleteChar((byte)76);

                    return true;
                case 102:
                    if (editable)
                        editor.moveToStart(selectionActive, -2106130756);
                     else
                        editor.moveToLineStart(selectionActive, 2146843379);

                    return true;
                case 103:
                    if (editable)
                        TextEditor.jumpToEnd(editor, selectionActive, -553563482);
                     else
                        editor.moveToLineEnd(selectionActive, (byte)73);

                    return true;
                case 104:
                    if (editable)
                        editor.moveToVisibleTop(selectionActive, -728341429);
                     else
                        TextEditor.pageBack(editor, selectionActive, (byte)0);

                    return true;
                case 105:
                    if (editable)
                        editor.moveToVisibleBottom(selectionActive, -900169021);
                     else
                        editor.pageForwardChecked(selectionActive, 49178);

                    return true;
                // Unlisted keys return false so the caller's filter result decides consumption.
                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Drops the target and runs the same steps as resetTarget, without a check argument. The
     * change script is queued only when the editor was marked modified, the reverse of the
     * condition used when binding.
     */
    public void detachTarget() {

        if (null == this.target)
            return;

        WidgetState state = Widget3.getState(this.target, -532362771);
        Widget3 previous = this.target;
        // target is cleared before the state test, so the handler has no target afterwards even
        // when the widget has no state; previous keeps the widget for building the packet.
        this.target = null;

        if (null == state)
            return;

        if (TextEditor.isModifiedStatic(state.editor, 2081491605) && null != state.changeScript) {
            Packet packet = ScriptRunner.forWidget(previous, -936931358).withScript(state.changeScript, 134218240).build(-590534993);
            client.packetQueue.enqueueItem(packet);
        }

        // Clearing the mark lets the next bind of this widget queue its change script again.
        TextEditor.updateModified(state.editor, false, -924154542);

    }
    @Override
    public boolean handleKeyPress(int key) {
        if (null == target)
            return false;

        KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
        if (filter == null)
            return false;

        if (filter.acceptsKey(key, (byte)67)) {
            switch (key) {
                case 81:
                    selectionActive = true;
                    break;
                case 82:
                    editable = true;
                    break;
                default:
                    dispatchKey(this, key, 19615114);
            }
        }

        return KeyFilter.consumesKey(filter, key, (byte)-5);

    }

    /**
     * getTarget, getCurrentTarget, getActiveTarget, getBoundTarget and getTargetChecked all return
     * the same field with no other effect.
     */
    public Widget3 getTarget() { return target; }

    @Override
    public boolean releaseKeyCode(int key) {
        switch (key) {
            case 81:
                selectionActive = false;
                break;
            case 82:
                editable = false;
                break;
        }
        return false;
    }
    /**
     * Binds target like setTarget does, without the check test: it resets a different previous
     * target, stores the new one, and on first marking queues the change script.
     */
    public void attachTarget(Widget3 target) {

        if (null != target) {
            if (this.target != target) {
                resetTarget((byte)-80);
                this.target = target;
            }

            WidgetState state = Widget3.getState(target, -457090509);
            if (null != state) {
                if (!TextEditor.isModifiedStatic(state.editor, 2114784166) && state.changeScript != null) {
                    Packet packet = ScriptRunner.forWidget(target, 2020826629).withScript(state.changeScript, 134218240).build(646678660);
                    client.packetQueue.enqueueItem(packet);
                }
                TextEditor.updateModified(state.editor, true, -987721670);
            }

        }
        else
            resetTarget((byte)-28);

    }
    /**
     * Closes p.handle if present and ignores any Exception from close; the handle is set to null
     * either way, so a second call does nothing. p itself must not be null.
     */
    public static void closeHandle(Pipe p) {
        if (null != p.handle) {
            try {
                p.handle.close(-1940712565);
            } catch (Exception e) {
            }

            p.handle = null;
        }

    }
    public Widget3 getCurrentTarget() {
        return target;
    }
    public Widget3 getActiveTarget() { return target; }
    @Override
    public boolean acceptFlag(boolean flag, int check) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.aa(" + ')');
        }
    }
    public Widget3 getBoundTarget() { return target; }
    /**
     * Same steps as detachTarget: clear target, then queue the change script only if the editor
     * was modified, then clear the modified mark.
     */
    public void releaseTarget() {
        if (null == target)
            return;

        WidgetState state = Widget3.getState(target, 329235221);
        Widget3 previous = target;
        target = null;

        if (null == state)
            return;

        if (TextEditor.isModifiedStatic(state.editor, 1958570435) && null != state.changeScript) {
            Packet packet = ScriptRunner.forWidget(previous, 833856705).withScript(state.changeScript, 134218240).build(-206444683);
            client.packetQueue.enqueueItem(packet);
        }

        TextEditor.updateModified(state.editor, false, 621113996);
    }

    public static final int DEFAULT_LIMIT = 25;
    /**
     * Null means no target; every input handler then returns false at once.
     */
    Widget3 target = null;
    /**
     * Set when an accepted key 81 arrives and cleared by the release methods; passed to editor
     * movement calls and checked on key 84.
     */
    boolean selectionActive;
    /**
     * Set by accepted key 82 and cleared on its release; chooses which of each pair of editor
     * operations the key mapping runs.
     */
    boolean editable = false;

    public KeyHandler() {
        selectionActive = false;
    }

    /**
     * Same binding steps as attachTarget; a null argument resets the current target.
     */
    public void bindTarget(Widget3 target) {
        if (null != target) {
            if (this.target != target) {
                resetTarget((byte)-45);
                this.target = target;
            }

            WidgetState state = Widget3.getState(target, -1400601777);
            if (null != state) {
                if (!TextEditor.isModifiedStatic(state.editor, 1804632769) && state.changeScript != null) {
                    Packet packet = ScriptRunner.forWidget(target, 1541186596).withScript(state.changeScript, 134218240).build(-501532380);
                    client.packetQueue.enqueueItem(packet);
                }
                TextEditor.updateModified(state.editor, true, 1976018520);
            }

        }
        else
            resetTarget((byte)-18);

    }
    @Override
    public boolean handleKeyRelease(int key) {
        if (null == target)
            return false;

        KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
        if (filter == null)
            return false;

        if (filter.acceptsKey(key, (byte)-11)) {
            switch (key) {
                case 81:
                    selectionActive = true;
                    break;
                case 82:
                    editable = true;
                    break;
                default:
                    dispatchKey(this, key, -435351875);
            }
        }

        return KeyFilter.consumesKey(filter, key, (byte)-44);

    }
    /**
     * Static form of the key mapping applied to handler's target editor. A check of -1379192919 or
     * below throws IllegalStateException in the guarded branches. The result is true for every
     * listed key code and false when there is no target, no editor, an editor whose
     * isReadOnlyChecked is false, or an unlisted code.
     */
    public static boolean dispatchKey(KeyHandler handler, int keyCode, int check) {
        if (handler == null)
            return handler.releaseKeyLegacy(keyCode, keyCode);

        try {
            if (null == handler.target) {
                if (check <= -1379192919)
                    throw new IllegalStateException();
                return false;
            } else {
                TextEditor editor = Widget3.getEditor(handler.target, 542730721);
                if (editor != null) {
                    if (check <= -1379192919)
                        throw new IllegalStateException();
                    if (editor.isReadOnlyChecked(1657976294))
                    {
                        switch (keyCode)
                        {
                            // Key 13 resets the target, which queues the change script if its
                            // editor was modified, and reports the key handled.
                            case 13:
                                handler.resetTarget((byte)-9);
                                return true;
                            case 48:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.selectAll();
                                }
                                return true;
                            case 65:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.copyAndCut(Strings.getClipboard(2025503814), (byte)38);
                                }
                                return true;
                            case 66:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.copySelection(Strings.getClipboard(199321131), 1085416209);
                                }
                                return true;
                            case 67:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.paste(Strings.getClipboard(654338029), (byte)21);
                                }
                                return true;
                            case 84:
                                // A scroll offset of 0 always types character code 10, whatever
                                // the flags say.
                                if (TextEditor.scrollOffsetOf(editor, (byte)-10) == 0)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.typeChar(10, (byte)81);
                                }
                                else
                                {
                                    if (handler.selectionActive)
                                    {
                                        if (check <= -1379192919)
                                            throw new IllegalStateException();
                                        if (editor.isMultiline(1067489989))
                                        {
                                            editor.typeChar(10, (byte)106);
                                            return true;
                                        }
                                    }
                                    // Reached when selectionActive is false, or when it is true
                                    // but the editor is not multiline; the submit packet is queued
                                    // before the reset, so any change-script packet follows it.
                                    WidgetState state = Widget3.getState(handler.target, -47135073);
                                    Packet packet = ScriptRunner.forWidget(handler.target, 1508252400).withScript(state.submitScript, 134218240).build(1148882921);
                                    client.packetQueue.enqueueItem(packet);
                                    handler.resetTarget((byte)-9);
                                }
                                return true;
                            case 85:
                                // Key 85 deletes the previous word while editable and one
                                // character backward otherwise.
                                if (handler.editable)
                                    TextEditor.deletePreviousWord(editor, (byte)-36);
                                else
                                    editor.deleteBackward((byte)-73);

                                return true;
                            case 96:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.moveWordLeft(handler.selectionActive, (byte)-35);
                                }
                                else
                                    TextEditor.stepLeft(editor, handler.selectionActive, (byte)-39);

                                return true;
                            case 97:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.moveWordRight(handler.selectionActive, (byte)-70);
                                }
                                else
                                    TextEditor.moveRight(editor, handler.selectionActive, (byte)0);

                                return true;
                            case 98:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.scrollUpLine(200455210);
                                }
                                else
                                    editor.moveCaretLeft(handler.selectionActive, 678688686);

                                return true;
                            case 99:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.scrollDown(1331040194);
                                }
                                else
                                    TextEditor.caretRight(editor, handler.selectionActive, (byte)51);

                                return true;
                            case 101:
                                if (handler.editable)
                                {
                                    editor.deleteWordForward(-271250241);
                                }
                                else
                                    editor.deleteChar((byte)23);

                                return true;
                            case 102:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.moveToStart(handler.selectionActive, -2022082518);
                                }
                                else
                                    editor.moveToLineStart(handler.selectionActive, 2145241515);

                                return true;
                            case 103:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    TextEditor.jumpToEnd(editor, handler.selectionActive, -1241905485);
                                }
                                else
                                    editor.moveToLineEnd(handler.selectionActive, (byte)36);

                                return true;
                            case 104:
                                if (handler.editable)
                                {
                                    if (check <= -1379192919)
                                        throw new IllegalStateException();
                                    editor.moveToVisibleTop(handler.selectionActive, 206514673);
                                }
                                else
                                    TextEditor.pageBack(editor, handler.selectionActive, (byte)0);

                                return true;
                            case 105:
                                if (handler.editable)
                                    editor.moveToVisibleBottom(handler.selectionActive, -2094694487);
                                else
                                    editor.pageForwardChecked(handler.selectionActive, 49178);

                                return true;
                            default:
                                return false;
                        }
                    }
                }

                // Reached when there is no editor or isReadOnlyChecked is false; no editor action
                // happens.
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.ai(" + ')');
        }


    }
    @Override
    public boolean handleKeyTyped(int key) {
        if (null == target)
            return false;

        KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
        if (filter == null)
            return false;

        if (filter.acceptsKey(key, (byte)27)) {
            switch (key) {
                case 81:
                    selectionActive = true;
                    break;
                case 82:
                    editable = true;
                    break;
                default:
                    dispatchKey(this, key, 1594125290);
            }
        }

        return KeyFilter.consumesKey(filter, key, (byte)-115);

    }
    @Override
    public boolean handleKeyRepeat(int key) {

        if (null == target)
            return false;

        KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
        if (filter == null)
            return false;

        if (filter.acceptsKey(key, (byte)-88)) {
            switch (key) {
                case 81:
                    selectionActive = true;
                    break;
                case 82:
                    editable = true;
                    break;
                default:
                    dispatchKey(this, key, 2051838707);
            }
        }

        return KeyFilter.consumesKey(filter, key, (byte)-105);

    }
    public static Widget3 getTargetOf(KeyHandler handler, byte check) {
        if (handler == null)
            return handler.getTargetChecked(check);

        try {
            // Returns the handler's current target without changing it.
            return handler.target;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.aq(" + ')');
        }
    }
    /**
     * Drops the target and flushes its pending change. A check of 6 or more throws
     * IllegalStateException in each branch reached; every caller in this class passes a negative
     * value.
     */
    public void resetTarget(byte check) {
        try {
            if (null == this.target) {
                if (check >= 6)
                    throw new IllegalStateException();
                return;
            } else {
                WidgetState state = Widget3.getState(this.target, -1093574487);
                Widget3 previous = this.target;
                // Cleared before the state test, so a widget without state is still unbound.
                this.target = null;
                if (null == state) {
                    if (check >= 6)
                        throw new IllegalStateException();
                    return;
                } else {
                    // The change script is queued only when the editor is marked modified and a
                    // script is set; the mark is then cleared in every case with state.
                    if (TextEditor.isModifiedStatic(state.editor, 1757864818)) {
                        if (check >= 6)
                            throw new IllegalStateException();
                        if (null != state.changeScript) {
                            if (check >= 6)
                                throw new IllegalStateException();
                            Packet packet = ScriptRunner.forWidget(previous, -1764386258).withScript(state.changeScript, 134218240).build(1029079972);
                            client.packetQueue.enqueueItem(packet);
                        }
                    }
                    TextEditor.updateModified(state.editor, false, 1327896228);

                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.ae(" + ')');
        }
    }
    @Override
    public boolean handleCharTyped(char keyCode) {

        if (null == target)
            return false;

        if (!RenderQueue.isPrintable(keyCode, (byte)11))
            return false;

        TextEditor editor = Widget3.getEditor(target, 1983710796);

        if (editor == null || !editor.isReadOnlyChecked(1678753905))
            return false;

        KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
        if (null == filter)
            return false;

        // The character is typed only if the filter accepts it, but the result comes from
        // consumesChar, so a rejected character can still be consumed.
        if (filter.acceptsChar(keyCode, 1415846134))
            editor.typeChar(keyCode, (byte)125);

        return KeyFilter.consumesChar(filter, keyCode, (byte)23);

    }
    @Override
    public boolean releaseKeyPress(int key) {
        switch (key) {
            case 81:
                selectionActive = false;
                break;
            case 82:
                editable = false;
                break;
        }

        return false;
    }
    @Override
    public boolean handleCharInput(char keyCode, byte check) {
        try {
            if (null == target) {
                if (check != 0)
                    throw new IllegalStateException();
                return false;
            } else {
                if (!RenderQueue.isPrintable(keyCode, (byte)10)) {
                    if (check != 0)
                        throw new IllegalStateException();
                    return false;
                }

                TextEditor editor = Widget3.getEditor(target, -2128893318);
                if (editor != null) {
                    if (check != 0)
                        throw new IllegalStateException();
                    if (editor.isReadOnlyChecked(295555211)) {
                        KeyFilter filter = Widget3.getKeyFilter(target, -904084654);
                        if (null == filter) {
                            if (check != 0)
                                throw new IllegalStateException();
                            return false;
                        } else {
                            if (filter.acceptsChar(keyCode, 1024204819))
                                editor.typeChar(keyCode, (byte)29);
                            return KeyFilter.consumesChar(filter, keyCode, (byte)24);

                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.ap(" + ')');
        }


        // Reached when the editor is null or isReadOnlyChecked is false, so such characters are
        // never consumed.
        return false;
    }
    @Override
    public boolean acceptFocusGain(boolean flag) {
        // Focus changes are never consumed here.
        return false;
    }
    @Override
    public boolean acceptFocusLoss(boolean flag) {
        return false;
    }
    /**
     * Static form of bindTarget: it resets a different previous target, stores the new one, queues
     * the change script on first marking, and resets the handler for a null target.
     */
    public static void bindTargetTo(KeyHandler handler, Widget3 target) {
        if (handler == null) {
            handler.detachTarget();
            return;
        }

        if (null != target) {
            if (handler.target != target) {
                handler.resetTarget((byte)-2);
                handler.target = target;
            }

            WidgetState state = Widget3.getState(target, 791829821);
            if (null != state) {
                if (!TextEditor.isModifiedStatic(state.editor, 1821095904) && state.changeScript != null) {
                    Packet packet = ScriptRunner.forWidget(target, 412066387).withScript(state.changeScript, 134218240).build(-579980563);
                    client.packetQueue.enqueueItem(packet);
                }
                TextEditor.updateModified(state.editor, true, 62054697);
            }

        } else
            handler.resetTarget((byte)-63);

    }
    @Override
    public boolean releaseKeyPair(int key, int check) {
        try {
            switch (key) {
                case 81:
                    selectionActive = false;
                    break;
                case 82:
                    editable = false;
                    break;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.aj(" + ')');
        }
    }
    // Packs x into the high 16 bits and y into the low bits.
    static int packKeyCoords(int x, int y, byte check) {
        try {
            // For example, x 3 and y 5 give 3 * 65536 + 5 = 196613. y is not masked, so it stays
            // in the low half only in 0..65535; a negative y sets the high bits as well. Bits of x
            // above bit 15 are shifted out.
            return x << 16 | y;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.fh(" + ')');
        }
    }
    public Widget3 getTargetChecked(byte check) {
        try {
            return target;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.aq(" + ')');
        }
    }
    /**
     * Shared release logic: it clears the latched flag for key 81 or 82, ignores other keys and
     * the second argument, and returns false so releases are never consumed.
     */
    boolean releaseKeyLegacy(int key, int check) {
        try {
            switch (key) {
                case 81:
                    selectionActive = false;
                    break;
                case 82:
                    editable = false;
                    break;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fo.aj(" + ')');
        }
    }
}
