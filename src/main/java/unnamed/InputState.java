package unnamed;

/**
 * Tracks a named item that loads in stages and records, in flagged, that loading has finished. The
 * state field is kept in a scaled form: every read multiplies it by 1848029505, and every write
 * stores a pre-scaled constant, so compare only the product and never the raw field.
 */
public class InputState {
    static final int MODE_NONE = 0;
    String name;
    static final int MODE_LARGE = 100;
    static final int MODE_MEDIUM = 66;
    int state = 0;
    ArchiveLoader host;
    static final int MODE_SMALL = 33;
    boolean flagged = false;

    /**
     * Null and empty names are ignored. A guard of 700756985 makes the call throw
     * IllegalStateException, wrapped by ErrorReporter.
     */
    void setNameSafe(String name, int guard) {
        try {
            if (null != name) {
                if (guard == 700756985) {
                    throw new IllegalStateException();
                }

                if (!name.isEmpty()) {
                    // This compares references, not contents. An equal but distinct String still
                    // counts as a new name and restarts loading from stage zero.
                    if (this.name == name) {
                        if (guard == 700756985) {
                            return;
                        }

                    } else {
                        this.name = name;
                        // Resetting state and flagged before updateState makes the new name load
                        // from the first stage.
                        this.state = 0;
                        this.flagged = false;
                        updateState(this, 1496442756);
                    }
                } else if (guard == 700756985) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vq.aq(" + ')');
        }

    }

    InputState(ArchiveLoader host) {
        this.host = host;
    }

    /**
     * The guard argument is not read here.
     */
    int getStateOrZero(int guard) {
        try {
            return 1848029505 * this.state;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vq.az(" + ')');
        }
    }

    void applyName(String name) {
        if (null != name && !name.isEmpty()) {
            if (this.name == name) {
                return;
            }

            this.name = name;
            this.state = 0;
            this.flagged = false;
            updateState(this, 8911111);
        }

    }

    void applyNameAlt(String name) {
        if (null != name && !name.isEmpty()) {
            if (this.name == name) {
                return;
            }

            this.name = name;
            this.state = 0;
            this.flagged = false;
            updateState(this, -1326110707);
        }

    }

    /**
     * Each call advances the stages only as far as the host is ready and returns the stage
     * reached. Call it again to resume from there. A null name ends loading at once and sets
     * flagged.
     */
    int stepOne() {
        if (this.name == null) {
            this.state = -1576074396;
            this.flagged = true;
        } else {
            // This stage waits until the host reports the first stage key ready for this name.
            // While it is not ready, the method returns the unchanged stage.
            if (1848029505 * this.state < 33) {
                if (!this.host.isReady(CharClassifierA.STAGE_ONE.key, this.name, (byte) -8)) {
                    return 1848029505 * this.state;
                }
                this.state = -176507167;
            }

            if (1848029505 * this.state == 33) {
                // The second stage waits only when the host contains that key for the name. When
                // the host does not contain it, the stage is passed at once.
                if (this.host.contains(CharClassifierA.STAGE_TWO.key, this.name, 65536) && !this.host.isReady(CharClassifierA.STAGE_TWO.key, this.name, (byte) -11)) {
                    return 1848029505 * this.state;
                }

                this.state = -353014334;
            }

            if (1848029505 * this.state == 66) {
                // Only clearing this last stage sets flagged.
                if (!this.host.isReady(this.name, CharClassifierA.STAGE_THREE.key, (byte) -5)) {
                    return 1848029505 * this.state;
                }

                this.state = -1576074396;
                this.flagged = true;
            }
        }

        return 1848029505 * this.state;
    }

    int stepTwo() {
        if (this.name == null) {
            this.state = -1576074396;
            this.flagged = true;
        } else {
            if (1848029505 * this.state < 33) {
                if (!this.host.isReady(CharClassifierA.STAGE_ONE.key, this.name, (byte) -47)) {
                    return 1848029505 * this.state;
                }

                this.state = -176507167;
            }

            if (1848029505 * this.state == 33) {
                if (this.host.contains(CharClassifierA.STAGE_TWO.key, this.name, 65536) && !this.host.isReady(CharClassifierA.STAGE_TWO.key, this.name, (byte) 11)) {
                    return 1848029505 * this.state;
                }

                this.state = -353014334;
            }

            if (1848029505 * this.state == 66) {
                if (!this.host.isReady(this.name, CharClassifierA.STAGE_THREE.key, (byte) 87)) {
                    return 1848029505 * this.state;
                }

                this.state = -1576074396;
                this.flagged = true;
            }
        }

        return 1848029505 * this.state;
    }

    /**
     * A null name throws NullPointerException, wrapped by ErrorReporter. For example, "abc" gives
     * 4.
     */
    public static int lengthPlusOne(String name,  int guard) {
        try {
            return name.length() + 1;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vq.bt(" + ')');
        }
    }
        int stepThree() {
            if (this.name == null) {
                this.state = -1576074396;
                this.flagged = true;
            } else {
                if (1848029505 * this.state < 33) {
                    if (!this.host.isReady(CharClassifierA.STAGE_ONE.key, this.name, (byte) -53)) {
                        return 1848029505 * this.state;
                    }

                    this.state = -176507167;
                }

                if (1848029505 * this.state == 33) {
                    if (this.host.contains(CharClassifierA.STAGE_TWO.key, this.name, 65536) && !this.host.isReady(CharClassifierA.STAGE_TWO.key, this.name, (byte) -95)) {
                        return 1848029505 * this.state;
                    }

                    this.state = -353014334;
                }

                if (1848029505 * this.state == 66) {
                    if (!this.host.isReady(this.name, CharClassifierA.STAGE_THREE.key, (byte) -44)) {
                        return 1848029505 * this.state;
                    }

                    this.state = -1576074396;
                    this.flagged = true;
                }
            }

            return 1848029505 * this.state;
        }

        int stepFour() {
            if (this.name == null) {
                this.state = -1576074396;
                this.flagged = true;
            } else {
                if (1848029505 * this.state < 33) {
                    if (!this.host.isReady(CharClassifierA.STAGE_ONE.key, this.name, (byte) 25)) {
                        return 1848029505 * this.state;
                    }

                    this.state = -176507167;
                }

                if (1848029505 * this.state == 33) {
                    if (this.host.contains(CharClassifierA.STAGE_TWO.key, this.name, 65536) && !this.host.isReady(CharClassifierA.STAGE_TWO.key, this.name, (byte) 65)) {
                        return 1848029505 * this.state;
                    }

                    this.state = -353014334;
                }

                if (1848029505 * this.state == 66) {
                    if (!this.host.isReady(this.name, CharClassifierA.STAGE_THREE.key, (byte) 82)) {
                        return 1848029505 * this.state;
                    }

                    this.state = -1576074396;
                    this.flagged = true;
                }
            }

            return 1848029505 * this.state;
        }

        /**
         * When the name differs by reference, this resets the target and immediately runs one
         * updateState pass on it.
         */
        public static void setNameOn(InputState target, String name) {
            if (target == null) {
                target.stepFour();
            }

            if (null != name && !name.isEmpty()) {
                if (target.name == name) {
                    return;
                }

                target.name = name;
                target.state = 0;
                target.flagged = false;
                updateState(target, -1223847293);
            }

        }

        /**
         * The guard is passed on only to isFlaggedChecked.
         */
        public static boolean isFlagSet(InputState target, int guard) {
            if (target == null) {
                return target.isFlaggedChecked(guard);
            } else {
                try {
                    return target.flagged;
                } catch (RuntimeException e) {
                    throw ErrorReporter.wrap(e, "vq.ae(" + ')');
                }
            }
        }

        boolean isFlagged() {
            return this.flagged;
        }

        int getState () {
            return 1848029505 * this.state;
        }

        // Advances the staged load of the name (33, 66, then 100) and returns the current stage.
        public static int updateState (InputState state, int guard){
            if (state == null) {
                return state.getStateChecked(guard);
            } else {
                try {
                    // Any guard at or below -1378002815 throws IllegalStateException at each
                    // checkpoint, wrapped by ErrorReporter.
                    if (state.name == null) {
                        if (guard <= -1378002815) {
                            throw new IllegalStateException();
                        }

                        state.state = -1576074396;
                        state.flagged = true;
                    } else {
                        if (1848029505 * state.state < 33) {
                            if (guard <= -1378002815) {
                                throw new IllegalStateException();
                            }

                            if (!state.host.isReady(CharClassifierA.STAGE_ONE.key, state.name, (byte) 79)) {
                                return 1848029505 * state.state;
                            }

                            state.state = -176507167;
                        }

                        if (1848029505 * state.state == 33) {
                            if (guard <= -1378002815) {
                                throw new IllegalStateException();
                            }

                            // The host is asked to wait for stage two only when it contains the
                            // key. Otherwise the state moves on within this same call.
                            if (state.host.contains(CharClassifierA.STAGE_TWO.key, state.name, 65536)) {
                                if (guard <= -1378002815) {
                                    throw new IllegalStateException();
                                }

                                if (!state.host.isReady(CharClassifierA.STAGE_TWO.key, state.name, (byte) -44)) {
                                    if (guard <= -1378002815) {
                                        throw new IllegalStateException();
                                    }

                                    return 1848029505 * state.state;
                                }
                            }

                            state.state = -353014334;
                        }

                        if (1848029505 * state.state == 66) {
                            if (guard <= -1378002815) {
                                throw new IllegalStateException();
                            }

                            if (!state.host.isReady(state.name, CharClassifierA.STAGE_THREE.key, (byte) 25)) {
                                if (guard <= -1378002815) {
                                    throw new IllegalStateException();
                                }

                                return 1848029505 * state.state;
                            }

                            state.state = -1576074396;
                            state.flagged = true;
                        }
                    }

                    // The value returned is always the unscaled stage read after all the stages
                    // this call could clear.
                    return 1848029505 * state.state;
                } catch (RuntimeException e) {
                    throw ErrorReporter.wrap(e, "vq.ah(" + ')');
                }
            }
        }

        int getStateCopy () {
            return 1848029505 * this.state;
        }

        // Pushes the lookup result of the popped string, or -1 when the widget is not of kind 11.
        static int runStringLookup (Widget3 widget3, byte b){
            try {
                // Both branches pop one object and push one int, so the stack depths stay balanced
                // whatever the kind is.
                if (11 != widget3.kind * 2140737509) {
                    // When the kind does not match, the popped entry is discarded unread and -1 is
                    // pushed instead.
                    ScriptStack.objectStackSize -= -972663295;
                    ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = -1;
                    return 1;
                } else {
                    // The popped entry must be a String, or the cast throws ClassCastException,
                    // wrapped by ErrorReporter.
                    String key = (String) ScriptStack.objectStack[(ScriptStack.objectStackSize -= -972663295) * -958551551];
                    ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = widget3.lookupIndex(key, (byte) 8);
                    return 1;
                }
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vq.av(" + ')');
            }
        }

        int getStateRaw () {
            return 1848029505 * this.state;
        }

        boolean isFlaggedChecked ( int guard){
            try {
                return this.flagged;
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vq.ae(" + ')');
            }
        }

        int getStateChecked ( int guard){
            try {
                return this.state * 1848029505;
            } catch (RuntimeException e) {
                throw ErrorReporter.wrap(e, "vq.az(" + ')');
            }
        }
    }
