package com.elvodex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.StandInPlayer;

class ActivityMonitorPluginTest
{
	private Host host;
	private StandInPlayer player;

	@BeforeEach
	void setUp()
	{
		host = new Host();
		player = new StandInPlayer(host.client, "me", new WorldPoint(3200, 3200, 0));
		host.client.setLocalPlayer(player);
	}

	private void set(String key, String value)
	{
		host.configManager.setConfiguration("aactivitymonitor", key, value);
	}

	@Test
	void idleAlertFiresOnceAfterTheDelayAndAgainAfterActivity()
	{
		set("enableIdleAlert", "true");
		set("idleDelayTicks", "3");
		host.start(ActivityMonitorPlugin.class);
		player.setAnimation(832);
		host.tick();
		player.setAnimation(-1);
		host.tick();
		host.tick();
		assertEquals(List.of(), host.notifier.getMessages());
		host.tick();
		host.tick();
		assertEquals(List.of("You are idle!"), host.notifier.getMessages());

		player.setAnimation(832);
		host.tick();
		player.setAnimation(-1);
		host.tick();
		host.tick();
		host.tick();
		assertEquals(List.of("You are idle!", "You are idle!"), host.notifier.getMessages());
	}

	@Test
	void animationAlertsFollowTheWatchedIds()
	{
		set("enableAnimationAlert", "true");
		set("alertOnAnimationStart", "true");
		set("alertOnAnimationStop", "true");
		set("watchedAnimationIds", " 791, x,877");
		host.start(ActivityMonitorPlugin.class);
		for (int anim : new int[]{791, 877, 555, -1, 832, -1, 877, -1})
		{
			player.setAnimation(anim);
			host.tick();
		}
		assertEquals(List.of(
			"Animation started: 791",
			"Animation changed: 791 -> 877",
			"Animation changed: 877 -> 555",
			"Animation started: 877",
			"Animation stopped: 877"), host.notifier.getMessages());
	}

	@Test
	void movementAlertsOnStartAndStopOnly()
	{
		set("enableMovementAlert", "true");
		set("alertOnMovementStart", "true");
		set("alertOnMovementStop", "true");
		host.start(ActivityMonitorPlugin.class);
		host.tick();
		player.setWorldLocation(new WorldPoint(3201, 3200, 0));
		host.tick();
		player.setWorldLocation(new WorldPoint(3202, 3200, 0));
		host.tick();
		host.tick();
		host.tick();
		assertEquals(List.of("Player started moving", "Player stopped moving"), host.notifier.getMessages());
	}
}
