/*
 * Wraps the stream in a BufferedOutputStream. write is synchronized, so calls from several threads
 * do not interleave, and flushing after each write sends the data at once.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a connection's output through a buffer of a fixed capacity, sending each write at once.
 */
public class StreamWriter {
	final OutputStream output;

	StreamWriter(OutputStream output, int capacity) {
		this.output = new BufferedOutputStream(output, capacity);
	}

	synchronized void write(byte[] data, int offset, int length, int guard) throws IOException {
		this.output.write(data, offset, length);
		this.output.flush();
	}

	static void close(StreamWriter writer, byte guard) {
		try {
			// Closing flushes and then closes the underlying stream; any IOException from this is
			// ignored.
			writer.output.close();
		} catch (IOException e) {
			;
		}
	}
}
