package com.fennovan.core;

import net.runelite.api.Client;
import net.runelite.api.Player;

/** What a profile works with on a tick: the client and its local player. */
public class SkillingContext {
    private final Client client;

    public SkillingContext(Client client) {
        this.client = client;
    }

    public Client client() { return client; }

    public Player player() { return client.getLocalPlayer(); }
}
