/*
 * Wraps a RandomAccessFile so that writes cannot run past a length limit fixed at construction,
 * and tracks the current offset next to the file's own pointer. The constructor opens the file and
 * rewinds it. After that, each read, write and seek updates position by the bytes it moves, and
 * each write first checks position plus the request against the limit. Both position and the limit
 * are held in scaled form: they are multiplied by one constant when stored and by another when
 * compared. The close methods can sync first, then close the handle and null it, so a closed
 * instance cannot be read, written or seeked.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class BoundedRandomAccessFile {
	/**
	 * The open handle, or null once closed; the close methods and finalize test it, so closing
	 * twice does nothing.
	 */
	RandomAccessFile file;

	final File sourceFile;

	/**
	 * The write limit in scaled form; every limit check multiplies it by -3509803628537592009L
	 * before comparing.
	 */
	final long maxLength;

	/**
	 * The tracked offset in scaled form: seeks store the target times -3801066338364647713L, reads
	 * and writes add their count times the same constant, and limit checks multiply it by
	 * 987662114254267679L.
	 */
	long position;

	public final void closeFile() throws IOException {
		closeImpl(false, -1190329742);
	}

	/**
	 * Reads up to length bytes and advances position only by a positive count, so end of file (-1)
	 * or a zero-length read leaves it unchanged; the raw read result is returned.
	 */
	public static int readStatic(BoundedRandomAccessFile target, byte[] buffer, int offset, int length) throws IOException {
		int j = target.file.read(buffer, offset, length);
		if (j > 0) {
			target.position = target.position + -3801066338364647713L * j;
		}
		return j;
	}

	final File getFile(byte guard) {
		try {
			return this.sourceFile;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.aq(" + ')');
		}
	}

	public long getLength() {
		try {
			return getFileLength(1707644051);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Writes the whole slice or nothing: if position plus length would pass the limit, it writes
	 * one byte at the limit offset and throws EOFException without updating position. With a limit
	 * of 100 at position 98, a length of 2 is written because 100 is not past 100, but a length of
	 * 3 fails.
	 */
	public static void writeStatic(BoundedRandomAccessFile target, byte[] buffer, int offset, int length) throws IOException {
		if (target.position * 987662114254267679L + length > -3509803628537592009L * target.maxLength) {
			target.file.seek(target.maxLength * -3509803628537592009L);


			target.file.write(1);
			throw new EOFException();
		}


		target.file.write(buffer, offset, length);
		target.position = target.position + length * -3801066338364647713L;
	}

	/**
	 * Keeps reading until length bytes have arrived, advancing offset and position by each partial
	 * count, so a read of 6 out of 10 leaves 4 to fetch; a -1 before then throws EOFException,
	 * which leaves through rethrow undeclared.
	 */
	public void readFully(byte[] buffer, int offset, int length) {
		try {
			while (length > 0) {
				int read = this.file.read(buffer, offset, length);
				if (read == -1) {
					throw new EOFException();
				}

				this.position = (this.position * 987662114254267679L + read) * -3801066338364647713L;
				offset += read;
				length -= read;
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	final void seekWithCheck(long pos) throws IOException {
		try {
			this.file.seek(pos);
			this.position = pos * -3801066338364647713L;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.ah(" + ')');
		}
	}

	/**
	 * Same limit check and write as writeStatic, except that a guard of 1 or less turns an
	 * over-limit request into IllegalStateException before anything is written; writeFully passes
	 * 74, so it takes the EOFException path.
	 */
	public final void writeBytes(byte[] buffer, int offset, int length, byte guard) throws IOException {
		try {
			if (this.position * 987662114254267679L + length > -3509803628537592009L * this.maxLength) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				this.file.seek(-3509803628537592009L * this.maxLength);


				this.file.write(1);
				throw new EOFException();
			}


			this.file.write(buffer, offset, length);
			this.position = this.position + length * -3801066338364647713L;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.ae(" + ')');
		}
	}

	public final int readBytes(byte[] buffer, int offset, int length, byte guard) throws IOException {
		try {
			int j = this.file.read(buffer, offset, length);
			if (j > 0) {
				this.position = this.position + -3801066338364647713L * j;
			}
			return j;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.aa(" + ')');
		}
	}

	public static void closeStatic(BoundedRandomAccessFile target) throws Throwable {
		if (target.file != null) {
			target.closeWithFlag((byte) -2);
		}
	}

	public final void closeWithFlag(byte guard) throws IOException {
		try {
			closeImpl(false, -1190329742);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.az(" + ')');
		}
	}

	/**
	 * Returns the underlying file's current length, which is neither the limit nor the tracked
	 * position.
	 */
	public final long getFileLength(int guard) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.ap(" + ')');
		}
	}

	public void closeWithSync(boolean sync) {
		try {
			closeImpl(sync, -1190329742);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * The guard must equal -1190329742 or an open file is left open and IllegalStateException is
	 * thrown; every caller in this class passes that value. With sync set, the descriptor is
	 * flushed to the device before closing.
	 */
	public final void closeImpl(boolean sync, int guard) throws IOException {
		try {
			if (this.file != null) {
				if (guard != -1190329742) {
					throw new IllegalStateException();
				}

				if (sync) {
					if (guard != -1190329742) {
						return;
					}
					// A failed sync is ignored so the handle is still closed.
					try {
						this.file.getFD().sync();
					} catch (SyncFailedException syncfailedexception) {
						/* empty */
					}
				}
				this.file.close();
				// Nulling the handle marks the instance closed and makes later close calls no-ops.
				this.file = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.aj(" + ')');
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (this.file != null) {
				closeWithFlag((byte) -78);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.finalize(" + ')');
		}
	}


	/**
	 * Stores the argument array on settings as given.
	 */
	public static void setArgs(LaunchConfig settings, String[] args) {
		if (settings == null) {
			settings.init();
		}
		settings.args = args;
	}

	protected void releaseResources() throws Throwable {
		if (this.file != null) {
			closeWithFlag((byte) -118);
		}
	}

	/**
	 * Writes through writeBytes with a guard above 1, so an over-limit write ends in EOFException,
	 * thrown undeclared.
	 */
	public void writeFully(byte[] buffer, int offset, int length) {
		try {
			this.writeBytes(buffer, offset, length, (byte) 74);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public final long getSize() throws IOException {
		return this.file.length();
	}

	public final int readPartial(byte[] buffer, int i, int length) throws IOException {
		int j = this.file.read(buffer, i, length);
		if (j > 0) {
			this.position = this.position + -3801066338364647713L * j;
		}
		return j;
	}

	final File getSourceFile() {
		return this.sourceFile;
	}

	protected void releaseHandle() throws Throwable {
		if (this.file != null) {
			closeWithFlag((byte) -52);
		}
	}

	final File getFileRef() {
		return this.sourceFile;
	}

	/**
	 * Moves the file pointer and resets position to pos, so later limit checks count from the new
	 * offset.
	 */
	final void seek(long pos) throws IOException {
		this.file.seek(pos);
		this.position = -3801066338364647713L * pos;
	}

	public final void writeChecked(byte[] buffer, int offset, int length) throws IOException {
		if (this.position * 987662114254267679L + length > -3509803628537592009L * this.maxLength) {
			this.file.seek(this.maxLength * -3509803628537592009L);


			this.file.write(1);
			throw new EOFException();
		}

	
		this.file.write(buffer, offset, length);
		this.position = this.position + length * -3801066338364647713L;
	}

	/**
	 * Opens source in the given RandomAccessFile mode and keeps limit as the maximum length that
	 * later writes may reach.
	 */
	public BoundedRandomAccessFile(File source, String mode, long limit) throws IOException {
		// A limit of -1 means no limit and becomes Long.MAX_VALUE.
		if (-1L == limit) {
			limit = 9223372036854775807L;
		}
		// An existing file already longer than the limit is deleted, so a writable mode opens it
		// fresh and empty.
		if (source.length() > limit) {
			source.delete();
		}
		this.file = new RandomAccessFile(source, mode);
		this.sourceFile = source;
		this.maxLength = limit * 2339275805772914311L;
		this.position = 0L;

		// Write the first byte back in place unless the file was opened read-only.
		int data = this.file.read();
		if (data != -1 && !mode.equals("r")) {

			this.file.seek(0L);
			this.file.write(data);

		}
		// Rewinds to offset 0 so the file pointer matches the zero position set above.
		this.file.seek(0L);
	}

	public final void writeVerified(byte[] buffer, int offset, int length) throws IOException {
		if (this.position * 987662114254267679L + length > -3509803628537592009L * this.maxLength) {
			this.file.seek(-3509803628537592009L * this.maxLength);


			this.file.write(1);
			throw new EOFException();
		}

		this.file.write(buffer, offset, length);
		this.position = this.position + length * -3801066338364647713L;
	}

	public final void closeNow() throws IOException {
		this.closeImpl(false, -1190329742);
	}

	/**
	 * Same as closeImpl with sync, without the guard check.
	 */
	public final void closeAndMaybeSync(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException syncfailedexception) {
					/* empty */
				}
			}
			this.file.close();
			this.file = null;
		}
	}

	/**
	 * Seeks through seekWithCheck and rethrows its IOException unchecked.
	 */
	public void seekAsync(long pos) {
		try {
			this.seekWithCheck(pos);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public final void closeWithFlush(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException syncfailedexception) {
					/* empty */
				}
			}
			this.file.close();
			this.file = null;
		}
	}

	public static int readStaticAlt(BoundedRandomAccessFile target, byte[] buffer, int offset, int length) throws IOException {
		int j = target.file.read(buffer, offset, length);
		if (j > 0) {
			target.position = target.position + -3801066338364647713L * j;
		}
		return j;
	}

	public final void closeFlush(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
					/* empty */
				}
			}
			this.file.close();
			this.file = null;
		}
	}

	public final long getFileSize() throws IOException {
		return this.file.length();
	}

	public final int readSome(byte[] buffer, int i, int length) throws IOException {
		int j = this.file.read(buffer, i, length);
		if (j > 0) {
			this.position = this.position + -3801066338364647713L * j;
		}
		return j;
	}

	final void seekPlain(long pos) throws IOException {
		this.file.seek(pos);
		this.position = -3801066338364647713L * pos;
	}

	/**
	 * Builds a new array of the six StreamMode constants in a fixed order on every call.
	 */
	public static StreamMode[] getModes(int guard) {
		try {
			return new StreamMode[]{StreamMode.READ, StreamMode.WRITE, StreamMode.APPEND, StreamMode.READ_WRITE, StreamMode.SYNC, StreamMode.CLOSED};
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zl.aq(" + ')');
		}
	}

	// Rethrows any throwable without the compiler requiring it to be declared.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
