/*
 * Only links a request to the frame that serves it; frame stays null until one is attached.
 */
package unnamed;

/**
 * A request waiting in RequestQueues; AddRequestTask attaches the Frame that serves it.
 */
public class FrameRequest {
	Frame frame;
}
