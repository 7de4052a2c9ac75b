package com.syritro;

import net.runelite.api.coords.WorldPoint;

/**
 * Told how a route started with Navigator (or a travel helper) ended.
 */
public interface NavigatorListener
{
    void onNavigationComplete(WorldPoint destination);

    void onNavigationFailed(String reason);
}
