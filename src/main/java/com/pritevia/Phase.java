package com.pritevia;

/**
 * The overlay is hidden in PRE_FIGHT and DEAD. Entering DEAD through an animation switches
 * protection prayers off.
 */
public enum Phase
{
	PRE_FIGHT,
	PHASE_1,
	PHASE_2,
	DEAD
}
