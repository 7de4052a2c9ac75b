/*
 * The constructor starts the daemon reader thread at once. Callers then poll isAvailable or
 * readByte, take bytes with readUnsignedByte or read, and call close to stop the thread. All
 * shared fields are guarded by this object's monitor, and notifyAll wakes whichever side is
 * waiting, for data or for space.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a connection's input on its own thread into a ring buffer of a fixed capacity, so the
 * caller can ask whether enough bytes are there without blocking. When the stream ends or fails,
 * the reason is kept and thrown to the caller once the buffered bytes are used up.
 */
public class StreamReader implements Runnable {
	InputStream input;
	final byte[] buffer;
	int start;
	int end;
	IOException failure;
	boolean closed;
	final Thread thread;

	StreamReader(InputStream input, int capacity) {
		this.input = input;
		// One slot always stays empty, so a full buffer (end just behind start) can be told apart
		// from an empty one (end == start); a capacity of 5 gives a 6-byte array.
		this.buffer = new byte[capacity + 1];
		this.thread = new Thread(this);
		// As a daemon thread, it does not keep the JVM running if close is never called.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	int buffered() {
		// Adding the length before the modulo keeps the count non-negative after end wraps below
		// start: start 4, end 1 and length 6 give 3.
		return (this.end - this.start + this.buffer.length) % this.buffer.length;
	}

	@Override
	public void run() {
		try {
			while (true) {
				int free;
				synchronized (this) {
					// Waits while the buffer is full; close or a consumer's notifyAll wakes it.
					while (!this.closed && this.buffered() == this.buffer.length - 1) {
						this.wait();
					}
					if (this.closed) {
						return;
					}
					if (this.end >= this.start) {
						// Reads only up to the end of the array, so one read fills a contiguous
						// range. When start is 0, the last slot stays free, so end never wraps
						// onto start and makes the buffer look empty.
						free = this.buffer.length - this.end - (this.start == 0 ? 1 : 0);
					} else {
						// When end is behind start, the free run stops one slot short of start.
						free = this.start - this.end - 1;
					}
				}
				// The blocking read happens outside the lock, so consumers can keep taking bytes
				// meanwhile. Only this thread moves end, and consumers only enlarge the free
				// range, so the range worked out above stays valid.
				int count = this.input.read(this.buffer, this.end, free);
				synchronized (this) {
					if (count < 0) {
						// The end of the stream is kept as an EOFException, which callers see once
						// the buffered bytes are used up.
						this.failure = new EOFException();
						this.notifyAll();
						return;
					}
					this.end = (this.end + count) % this.buffer.length;
					this.notifyAll();
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				this.failure = e;
				this.notifyAll();
			}
		} catch (InterruptedException e) {
			// An interrupt while waiting for space ends the thread without recording a failure.
			;
		}
	}

	/**
	 * True when at least count bytes are buffered; once the stream has ended or failed and fewer
	 * are left, that failure is thrown.
	 */
	synchronized boolean isAvailable(int count, int guard) throws IOException {
		// A count of 0 or less always counts as available.
		if (count <= 0 || this.buffered() >= count) {
			return true;
		}
		if (this.failure != null) {
			throw this.failure;
		}
		return false;
	}

	/**
	 * The number of bytes buffered, without waiting; throws the stream's failure once none is left.
	 */
	static int readByte(StreamReader reader, byte guard) throws IOException {
		synchronized (reader) {
			int count = reader.buffered();
			// The failure is thrown only when nothing is left, so bytes buffered before an error
			// can still be read.
			if (count == 0 && reader.failure != null) {
				throw reader.failure;
			}
			return count;
		}
	}

	/**
	 * The next byte, 0..255, waiting for it if none is buffered yet.
	 */
	synchronized int readUnsignedByte(int guard) throws IOException {
		this.awaitData();
		int value = this.buffer[this.start] & 0xff;
		// Advancing start frees a slot, so notifyAll wakes the reader thread if it is waiting on a
		// full buffer.
		this.start = (this.start + 1) % this.buffer.length;
		this.notifyAll();
		return value;
	}

	/**
	 * Copies up to length buffered bytes into data, waiting for the first if none is there, and
	 * returns how many were copied.
	 */
	synchronized int read(byte[] data, int offset, int length, int guard) throws IOException {
		if (length <= 0) {
			return 0;
		}
		this.awaitData();
		// Copies only what is already buffered, so it can return fewer bytes than length.
		int count = Math.min(length, this.buffered());
		for (int i = 0; i < count; ++i) {
			data[offset + i] = this.buffer[this.start];
			this.start = (this.start + 1) % this.buffer.length;
		}
		this.notifyAll();
		return count;
	}

	private void awaitData() throws IOException {
		// wait can return with nothing buffered, after a close, a failure or a spurious wakeup, so
		// the condition is tested again each time.
		while (this.buffered() == 0) {
			if (this.failure != null) {
				throw this.failure;
			}
			if (this.closed) {
				// Bytes still buffered are handed out after close; the exception is thrown only
				// once the buffer is empty.
				throw new IOException("closed");
			}
			try {
				this.wait();
			} catch (InterruptedException e) {
				// An interrupt while waiting is turned into an IOException that wraps it.
				throw new IOException(e);
			}
		}
	}

	/**
	 * Stops the reading thread and closes the stream.
	 */
	void close(byte guard) {
		synchronized (this) {
			this.closed = true;
			// This wakes the reader thread only if it is waiting for space; a thread already
			// inside input.read is not woken by notifyAll.
			this.notifyAll();
		}
		try {
			this.input.close();
		} catch (IOException e) {
			;
		}
	}
}
