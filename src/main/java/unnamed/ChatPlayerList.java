/*
 * Specialises NodeCache so that every node or array the base class asks for, through any of its
 * factory methods, is a PlayerChatInfo.
 */
package unnamed;

/**
 * A chat list (friends, ignores, clan members) of PlayerChatInfo members.
 */
public class ChatPlayerList extends NodeCache {
	ChatPlayerList(int size) {
		super(size);
	}

	@Override
	Node newNode() {
		return new PlayerChatInfo();
	}

	@Override
	Node newEntry() {
		return new PlayerChatInfo();
	}

	@Override
	Node newPlaceholder() {
		return new PlayerChatInfo();
	}

	@Override
	Node newNodeSized(int check) {
		return new PlayerChatInfo();
	}

	@Override
	Node[] newArray(int size) {
		// The arrays' runtime type is PlayerChatInfo[], so storing any other Node subtype in them
		// throws ArrayStoreException.
		return new PlayerChatInfo[size];
	}

	@Override
	Node[] newNodeArray(int size, byte check) {
		return new PlayerChatInfo[size];
	}
}
