package com.fennovan.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class MinnowSpotTrackerTest {
    @Test
    void statusTurnsYellowAtSixSecondsAndRedAtThreeAndAMoveRestartsTheClock() {
        MinnowSpotTracker spot = new MinnowSpotTracker(1, new WorldPoint(2610, 3440, 0));
        int[] statusAt = new int[31];
        for (int t = 0; t <= 30; t++) {
            statusAt[t] = spot.getStatus().ordinal();
            spot.tick();
        }
        assertEquals(MinnowSpotTracker.SpotStatus.GREEN.ordinal(), statusAt[14]);
        assertEquals(MinnowSpotTracker.SpotStatus.YELLOW.ordinal(), statusAt[15]);
        assertEquals(MinnowSpotTracker.SpotStatus.YELLOW.ordinal(), statusAt[19]);
        assertEquals(MinnowSpotTracker.SpotStatus.RED.ordinal(), statusAt[20]);
        assertEquals(0, spot.getTicksRemaining());

        spot.movedTo(new WorldPoint(2611, 3440, 0));
        assertEquals(25, spot.getTicksRemaining());
    }
}
