package com.pritevia;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks the Pritevia fight phase from the boss's spawn, despawn and animations.
 * PRE_FIGHT until it spawns, wakes or attacks; PHASE_1; PHASE_2 after a phase-2 transition
 * animation; DEAD after the death animation. A despawn goes back to PRE_FIGHT.
 */
public class PhaseTracker
{
	private static final Logger log = LoggerFactory.getLogger(PhaseTracker.class);

	private Phase phase = Phase.PRE_FIGHT;

	public void reset()
	{
		phase = Phase.PRE_FIGHT;
	}

	public Phase getPhase()
	{
		return phase;
	}

	public boolean isFightActive()
	{
		return phase == Phase.PHASE_1 || phase == Phase.PHASE_2;
	}

	public void onPriteviaSpawned(int tick)
	{
		setPhase(Phase.PRE_FIGHT, tick);
	}

	public void onPriteviaDespawned(int tick)
	{
		setPhase(Phase.PRE_FIGHT, tick);
	}

	public void onPriteviaAnim(int animId, int tick)
	{
		if (phase == Phase.DEAD) return;
		switch (animId)
		{
			case PriteviaPlugin.ANIM_DEATH:
				setPhase(Phase.DEAD, tick);
				break;
			case PriteviaPlugin.ANIM_PHASE2_TRANSITION_A:
			case PriteviaPlugin.ANIM_PHASE2_TRANSITION_B:
				setPhase(Phase.PHASE_2, tick);
				break;
			case PriteviaPlugin.ANIM_WAKE:
			case PriteviaPlugin.ANIM_SPAWN:
			case PriteviaPlugin.ANIM_BASE_ATTACK:
			case PriteviaPlugin.ANIM_ACID_BALL:
			case PriteviaPlugin.ANIM_ACID_SPLATTER:
			case PriteviaPlugin.ANIM_RANGED_ATTACK:
			case PriteviaPlugin.ANIM_CLEAVE:
				// The fight starts on the boss's first wake, spawn or attack animation
				if (phase == Phase.PRE_FIGHT) setPhase(Phase.PHASE_1, tick);
				break;
			default:
				break;
		}
	}

	private void setPhase(Phase next, int tick)
	{
		if (next != phase)
		{
			log.info("[aPritevia] Phase {} -> {} (tick {})", phase, next, tick);
			phase = next;
		}
	}
}
