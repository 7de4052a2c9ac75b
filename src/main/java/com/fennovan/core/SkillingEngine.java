package com.fennovan.core;

import net.runelite.api.Client;

/**
 * Runs one {@link SkillingProfile} a game tick: the profile works only when its prerequisites are met
 * and it is not full; otherwise the reason is kept as the last error.
 */
public class SkillingEngine {
    public enum State { IDLE, WAITING, INVENTORY_FULL, WORKING }

    private final SkillingProfile profile;
    private final SkillingContext ctx;

    private State state = State.IDLE;
    private String lastError = null;

    public SkillingEngine(Client client, SkillingProfile profile) {
        this.profile = profile;
        this.ctx = new SkillingContext(client);
    }

    public void start() {
        state = State.IDLE;
        lastError = null;
        profile.onStart(ctx);
    }

    public void stop() {
        profile.onStop();
        state = State.IDLE;
        lastError = null;
    }

    public void onGameTick() {
        String missing = profile.checkPrerequisites(ctx);
        if (missing != null) {
            state = State.WAITING;
            lastError = missing;
            return;
        }
        String full = profile.fullReason(ctx);
        if (full != null) {
            state = State.INVENTORY_FULL;
            lastError = full;
            return;
        }
        state = State.WORKING;
        lastError = null;
        profile.tickWork(ctx);
    }

    public void onChatMessage(String message) {
        profile.onChatMessage(message, ctx);
    }

    public State getState() { return state; }

    public String getLastError() { return lastError; }
}
