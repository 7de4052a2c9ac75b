/*
 * Two kinds of trigger pass, with no payload.
 */
package unnamed;

/**
 * Which trigger scripts a pass over the interfaces runs: the resize scripts, or the scripts
 * run when a sub-interface is opened, moved or closed.
 */
public enum LayerType {
	RESIZE,
	SUB_CHANGE
}
