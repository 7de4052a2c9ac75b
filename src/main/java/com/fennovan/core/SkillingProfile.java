package com.fennovan.core;

/**
 * One skilling activity that a {@link SkillingEngine} runs: the engine checks the prerequisites and
 * whether the activity is full each tick, and hands the tick to {@link #tickWork} when neither stops it.
 */
public interface SkillingProfile {
    String name();

    void onStart(SkillingContext ctx);

    void onStop();

    /** Why the activity can't run now, or null when it can. */
    String checkPrerequisites(SkillingContext ctx);

    /** Why the activity is full (nothing more fits), or null when it is not. */
    String fullReason(SkillingContext ctx);

    String statusText();

    void tickWork(SkillingContext ctx);

    void onChatMessage(String message, SkillingContext ctx);
}
