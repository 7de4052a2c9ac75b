/*
 * Chat-list entry for a player, kept on a ListNode and exposed through RuneLite's ChatPlayer
 * interface. The world and chatLevel fields are stored scaled; the setWorldAndLevel variants write
 * both with fixed factors, and the getters read them back with other factors. A world counts as
 * set when its read-back value is above zero. Static helpers also reset the chat input state, test
 * separator characters, add a script input to a local, and route comparisons to a Settings
 * comparator.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

public class PlayerChatInfo extends ListNode implements ChatPlayer {
	public int chatFlags;

	public static int getMessageIndex(ChatHashTable table) {
		// Reads the table's messageIndex, stored scaled, through a fixed factor.
		return 1585398493 * table.messageIndex;
	}

	public int getWorldValue(int minIndex) {
		try {
			// Gives the same value as getWorld.
			return world * 762235433;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.bn(" + ')');
		}
	}

	public int getWorldNumber() {
		return world * 762235433;
	}

	public static void addLocalCount(ScriptLocals pair, int prefixInc) {
		if (pair == null) {
			pair.refreshLocal(prefixInc);
			return;
		}

		// Reads the next int from the script input and adds it to the local slot. For example,
		// locals[2] holding 5 plus a read of 3 leaves 8. prefixInc must be a valid index into
		// locals.
		int local = pair.input.readInt(-1486700441);
		pair.locals[prefixInc] += local;
	}

	public boolean hasWorld(int maxPayload) {
		try {
			boolean hasWorld;
			// True only when the world read back through getWorld's factor is positive.
			if (762235433 * world > 0) {
				if (maxPayload <= 1429691150) {
					throw new IllegalStateException();
				}

				hasWorld = true;
			} else {
				hasWorld = false;
			}

			return hasWorld;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.bi(" + ')');
		}
	}

	static final int MAX_WORLD_LEVEL = 100;

	static boolean isSeparator(char c, int minIndex) {
		try {
			// Linear scan of ChatStrings.separators; an empty separator string makes every
			// character return false.
			for (int i = 0; i < ChatStrings.separators.length(); ++i) {
				if (minIndex == -259947447) {
					throw new IllegalStateException();
				}

				if (c == ChatStrings.separators.charAt(i)) {
					if (minIndex == -259947447) {
						throw new IllegalStateException();
					}
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.au(" + ')');
		}
	}

	@Override
	public int getWorld() {
		return this.world * 762235433;
	}

	public int getWorldFlags() {
		// Uses a different factor from getWorld, so this does not return the world number.
		return world * 128347966;
	}

	public int getLevelValue() {
		// Same value as getChatLevel.
		return chatLevel * -290735899;
	}

	static final int CHAT_SLOT = 14;

	public int chatLevel;

	/**
	 * Picks mode 12 when the count is under client.zoomSetting. Otherwise it picks 10 when the
	 * active group is loaded, pending or ready, and leaves 0 if none apply. A minIndex of 0
	 * returns early on several paths without resetting anything.
	 */
	static void resetChat(boolean isPrivate, byte minIndex) {
		try {
			int isSlot = 0;
			boolean overLimit;
			if (CacheEntry.current.getCount(1680201086) >= client.zoomSetting * -654838721) {
				if (minIndex == 0) {
					return;
				}

				overLimit = true;
			} else {
				overLimit = false;
			}

			if (!overLimit) {
				isSlot = 12;
			} else if (!ChatGroup.activeGroup.isLoaded(-812673935) && !ChatGroup.activeGroup.isPending(-1543892212)) {
				if (minIndex == 0) {
					return;
				}

				if (client.isGroupReady(ChatGroup.activeGroup, (byte) 24)) {
					if (minIndex == 0) {
						return;
					}

					isSlot = 10;
				}
			} else {
				isSlot = 10;
			}

			// The mode is set on every path that gets this far, before any input is cleared.
			ChatHashTable.setMode(isSlot, 1983406895);
			if (isPrivate) {
				if (minIndex == 0) {
					throw new IllegalStateException();
				}

				// Only the private path clears the input text, prompt, counter and chat text; both
				// paths then run ChatReset and refresh the cache.
				ChatStrings.inputText = "";
				client.clearInput(-1);
				ChatStrings.promptText = "";
				ChatCounter.count = 0;
				ChatText.text = "";
			}

			ChatReset.reset((byte) 127);
			CacheEntry.refresh((byte) 40);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.at(" + ')');
		}
	}
	static final int CHAT_LIMIT = 24;

	PlayerChatInfo() {
	}

	public int getChatLevel() {
		return chatLevel * -290735899;
	}

	/**
	 * Written only through the setWorldAndLevel variants, which scale the given world number
	 * before storing it.
	 */
	public int world = -2112385561;

	public boolean isWorldSet() {
		return 762235433 * world > 0;
	}

	void setWorldAndLevel(int world, int level) {
		// Stores both values scaled. getWorld reads world with 762235433 and getChatLevel reads
		// chatLevel with -290735899.
		this.world = world * 2112385561;
		this.chatLevel = -1531624211 * level;
	}

	void setWorldAndLevelChecked(int world, int level, byte maxPayload) {
		try {
			this.world = world * 2112385561;
			this.chatLevel = -1531624211 * level;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rg.bc(" + ')');
		}
	}

	void setWorldAndLevelRaw(int world, int level) {
		this.world = world * 2112385561;
		this.chatLevel = -1531624211 * level;
	}

	public boolean isWorldActive() {
		return 762235433 * world > 0;
	}

    public static int compareKeys(Settings comparator, Object first, Object second) {
        // A non-null comparator compares the two entries through compareEntries; both arguments
        // must be PlayerChatInfo, or the casts throw ClassCastException.
        return comparator == null ? comparator.compare(first, first)
            : comparator.compareEntries((PlayerChatInfo) first, (PlayerChatInfo) second, -1949585059);
    }
}
