/*
 * Six stream modes; their declaration order fixes each constant's ordinal, so reordering them
 * changes the ordinals.
 */
package unnamed;

/**
 * The modes a stream can be in (BoundedRandomAccessFile.getModes).
 */
public enum StreamMode {
	READ,
	WRITE,
	APPEND,
	READ_WRITE,
	SYNC,
	CLOSED;
}
