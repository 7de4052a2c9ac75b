/*
 * Declares the operations a game-server connection must supply: availability checks, reads of
 * bytes, ints and byte ranges, several kinds of write, and several ways to close. It holds no
 * state and gives no default behaviour. Buffering, the meaning of the returned ints and the
 * meaning of the extra int and byte arguments are left to each subclass, and no call order is
 * fixed here.
 */
package unnamed;

import java.io.IOException;

/**
 * A connection to the game server: bytes written, buffered bytes counted and read, and the
 * connection closed. SocketConnection is the one over a Socket.
 */
public abstract class AbstractConnection {

	public abstract void closeAll();

	public abstract boolean isReadable(int bytes, int check) throws IOException;

	public abstract int readByte(byte check) throws IOException;

	public abstract int readUnsignedByte(byte check) throws IOException;

	public abstract void writeBytes(byte[] data, int offset, int length) throws IOException;

	public abstract boolean hasData(int bytes) throws IOException;

	/**
	 * Unlike readFully, this read takes a fourth bufferSize argument. What either return value
	 * counts is set by the subclass.
	 */
	public abstract int readBytes(byte[] data, int offset, int length, int bufferSize) throws IOException;

	public abstract boolean isReady(int bytes) throws IOException;

	public abstract boolean isWritable(int bytes) throws IOException;

	public abstract int available() throws IOException;

	public abstract int availableBytes() throws IOException;

	public abstract int readInt() throws IOException;

	public abstract int readUnsignedInt() throws IOException;

	public abstract int readFully(byte[] data, int offset, int length) throws IOException;

	public abstract void closeConnection(int check);

	public abstract void writeFully(byte[] data, int offset, int length) throws IOException;

	public abstract void writeRaw(byte[] data, int offset, int length) throws IOException;

	public abstract void writeChecked(byte[] data, int offset, int length, byte check) throws IOException;

	/**
	 * Together with closeAll, closeConnection and closeSocket there are four ways to close, and
	 * what each one releases is left to the subclass.
	 */
	public abstract void closeQuietly();

	public abstract void closeSocket();
}
