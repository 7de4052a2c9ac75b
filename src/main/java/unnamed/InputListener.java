/*
 * Declares keyboard and focus callbacks that each return a boolean. Four of them take an extra
 * check argument; the rest take only the key, the character or the focus flag.
 */
package unnamed;

/**
 * Receives the keyboard: key pressed (handleKeyDown), key released (releaseKeyPair), character
 * typed (handleCharInput) and focus (acceptFlag). The other methods are copies of these four.
 */
public interface InputListener {
	boolean handleKeyDown(int key, byte check);

	boolean releaseKeyPair(int key, int check);

	boolean handleCharInput(char c, byte check);

	/**
	 * focused tells a gain of focus from a loss.
	 */
	boolean acceptFlag(boolean focused, int check);

	boolean handleKeyPress(int key);

	boolean handleKeyRelease(int key);

	boolean handleKeyTyped(int key);

	boolean handleKeyRepeat(int key);

	boolean releaseKeyCode(int key);

	boolean releaseKeyPress(int key);

	boolean releaseKeyRepeat(int key);

	boolean handleCharTyped(char c);

	boolean acceptFocusGain(boolean focused);

	boolean acceptFocusLoss(boolean focused);
}
