/*
 * Exercises the socket connection, request tasks, REST replies and curve update tasks against
 * servers started on background threads. serve opens a server on a free port and runs one handler
 * for one accepted client, then closes that client. stop shuts the pool down and closes every
 * server after each test. Connections buffer incoming bytes, so readiness, available counts and
 * end of stream can be polled without blocking. Tasks run on executors report failures through
 * ExecutionException with a tagged cause.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Every test talks only to a server it starts on the loopback address.
 */
@Timeout(10)
class NetworkTest
{
	/**
	 * One server-side behaviour, run on a pool thread for a single accepted client; throwing ends
	 * that client's session.
	 */
	interface Handler
	{
		void serve(Socket client) throws Exception;
	}

	/**
	 * Servers opened by serve, kept so that stop can close them after each test.
	 */
	final List<ServerSocket> servers = new ArrayList<>();
	/**
	 * Runs both the server handlers and the client-side fetch tasks; stop shuts it down after
	 * every test.
	 */
	final ExecutorService executor = Executors.newCachedThreadPool();

	/** Starts a loopback server that serves one client with the handler, then closes it. */
	int serve(Handler handler) throws IOException
	{
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
		// client.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		servers.add(server);
		executor.submit(() ->
		{
			// try-with-resources closes the client socket when the handler returns or throws,
			// which is how the client sees end of stream.
			try (Socket client = server.accept())
			{
				handler.serve(client);
			}
			// Returning a value makes the lambda a Callable, so the handler may throw checked
			// exceptions.
			return null;
		});
		// The port is returned before accept runs; a client that connects earlier waits in the
		// backlog.
		return server.getLocalPort();
	}

	SocketConnection connect(int port) throws IOException
	{
		// The read buffer of 5000 bytes is far larger than any reply these tests send.
		return new SocketConnection(new Socket(InetAddress.getLoopbackAddress(), port), 5000, 5000);
	}

	/** Echoes every byte back until the client closes. */
	static void echo(Socket client) throws IOException
	{
		int b;
		// Each byte is written back as soon as it is read; read returns -1 once the client closes,
		// which ends the loop.
		while ((b = client.getInputStream().read()) >= 0)
		{
			client.getOutputStream().write(b);
		}
	}

	static void awaitBytes(AbstractConnection connection, int count) throws IOException, InterruptedException
	{
		// Polls every 5 ms until count bytes are buffered; the class timeout of 10 seconds ends
		// the wait if they never arrive.
		while (!connection.isReady(count))
		{
			Thread.sleep(5);
		}
	}

	@AfterEach
	void stop() throws IOException
	{
		// shutdownNow interrupts handler threads, such as those waiting on a latch, and closing
		// each server ends any accept still blocked.
		executor.shutdownNow();
		for (ServerSocket server : servers)
		{
			server.close();
		}
	}

	@Test
	void bytesWrittenComeBackThroughTheConnection() throws Exception
	{
		// A read buffer of 4 bytes: the ten echoed bytes pass through it in turns.
		SocketConnection connection = new SocketConnection(new Socket(InetAddress.getLoopbackAddress(), serve(NetworkTest::echo)), 4, 64);
		connection.writeBytes(new byte[]{1, 2, 3, (byte) 0xf0, 5, 6, 7, 8, 9, 10}, 0, 10);
		awaitBytes(connection, 4);
		// Only 4 bytes fit in the read buffer, so available stops at 4 and five bytes cannot be
		// ready until some are read.
		assertEquals(4, connection.available());
		assertFalse(connection.isReady(5));

		byte[] data = new byte[3];
		assertEquals(3, connection.readBytes(data, 0, 3, 0));
		assertArrayEquals(new byte[]{1, 2, 3}, data);
		// The byte 0xf0 comes back as 240 rather than -16 because it is read unsigned.
		assertEquals(0xf0, connection.readUnsignedByte((byte) 0));

		byte[] rest = new byte[6];
		// readBytes may return fewer bytes than asked while the rest is still in transit, so the
		// loop adds up the counts until all six have arrived.
		for (int length = 0; length < rest.length; )
		{
			length += connection.readBytes(rest, length, rest.length - length, 0);
		}
		assertArrayEquals(new byte[]{5, 6, 7, 8, 9, 10}, rest);
		assertEquals(0, connection.available());
		connection.closeSocket();
	}

	@Test
	void aClosedStreamIsReportedOnceItsBytesAreRead() throws Exception
	{
		SocketConnection connection = connect(serve(client -> client.getOutputStream().write(new byte[]{7, 8})));
		awaitBytes(connection, 2);
		assertTrue(connection.isReady(1));

		byte[] data = new byte[4];
		// Asking for 4 returns the 2 buffered bytes: a read takes what is there rather than
		// waiting for the full length.
		assertEquals(2, connection.readBytes(data, 0, 4, 0));
		// Once the server has closed and the buffered bytes are consumed, polling throws
		// EOFException instead of returning false.
		assertThrows(EOFException.class, () ->
		{
			while (!connection.isReady(1))
			{
				Thread.sleep(5);
			}
		});
		assertThrows(EOFException.class, () -> connection.readUnsignedByte((byte) 0));
		assertThrows(EOFException.class, connection::available);

		// After closeConnection, writing fails with an IOException.
		connection.closeConnection(0);
		assertThrows(IOException.class, () -> connection.writeBytes(new byte[]{1}, 0, 1));
	}

	@Test
	void aRefusedConnectionFailsToOpen() throws Exception
	{
		int port;
		// Opening and closing a server frees a port that nothing listens on, so the connection
		// attempt is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = closed.getLocalPort();
		}
		assertThrows(ConnectException.class, () -> connect(port));
	}

	/** Sends the request's bytes to the server and hands back its reply as a buffer. */
	class RemoteTransform implements BufferTransform
	{
		final int port;

		RemoteTransform(int port)
		{
			this.port = port;
		}

		@Override
		public PacketBuffer encodeBody(PacketBuffer data)
		{
			try
			{
				SocketConnection connection = connect(port);
				connection.writeBytes(data.payload, 0, data.payload.length);
				byte[] reply = new byte[64];
				int length = 0;
				do
				{
					length += connection.readBytes(reply, length, reply.length - length, 0);
				}
				while (reply[length - 1] != 0);
				connection.closeSocket();
				// The whole 64-byte array becomes the buffer, and the 0 after the text ends the
				// string that readString takes out.
				return new PacketBuffer(reply);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
		}

		@Override
		public PacketBuffer decodeHeader(PacketBuffer data)
		{
			return data;
		}

		@Override
		public PacketBuffer encodeHeader(PacketBuffer data)
		{
			return data;
		}

		@Override
		public PacketBuffer decodeBody(PacketBuffer data)
		{
			return data;
		}

		@Override
		public PacketBuffer decodeTail(PacketBuffer data)
		{
			return data;
		}
	}

	@Test
	void aRequestTaskIsCarriedOutAndItsReplyParsed() throws Exception
	{
		// The server reads exactly the five request bytes, then answers with "re:", those bytes
		// and a 0 terminator.
		int port = serve(client ->
		{
			byte[] request = new byte[5];
			new DataInputStream(client.getInputStream()).readFully(request);
			client.getOutputStream().write(("re:" + new String(request, StandardCharsets.ISO_8859_1) + "\0").getBytes(StandardCharsets.ISO_8859_1));
		});
		PacketBuffer request = new PacketBuffer("hello".getBytes(StandardCharsets.ISO_8859_1));
		Future reply = executor.submit(new RequestTask(new ByteUtil(), request, new RemoteTransform(port)));
		assertEquals("re:hello", PacketBuffer.readString((PacketBuffer) reply.get(5, TimeUnit.SECONDS), 0));

		// A failure inside the handler comes out wrapped with the task's tag.
		int closedPort = serve(client -> { });
		Future failed = executor.submit(new RequestTask(new ByteUtil(), request, new RemoteTransform(closedPort)));
		ExecutionException error = assertThrows(ExecutionException.class, () -> failed.get(5, TimeUnit.SECONDS));
		assertInstanceOf(ErrorWrapper.class, error.getCause());
		assertEquals("ah.call()", error.getCause().getMessage());
	}

	/** Fetches one 0-ended line of text from the server as a REST reply. */
	Future<TextResponse> fetch(int port)
	{
		// Reads unsigned bytes one by one until a 0 and appends each as a char, so only
		// single-byte text comes through intact.
		return executor.submit(() ->
		{
			SocketConnection connection = connect(port);
			StringBuilder text = new StringBuilder();
			int b;
			while ((b = connection.readUnsignedByte((byte) 0)) != 0)
			{
				text.append((char) b);
			}
			connection.closeSocket();
			return new TextResponse(text.toString());
		});
	}

	@Test
	void aRestReplyIsEmptyUntilTheServerAnswers() throws Exception
	{
		// The latch holds back the server's answer, so the reply can be checked while its future
		// is still pending.
		CountDownLatch answer = new CountDownLatch(1);
		Future<TextResponse> future = fetch(serve(client ->
		{
			answer.await();
			client.getOutputStream().write("{\"ok\":1}\0".getBytes(StandardCharsets.ISO_8859_1));
		}));
		RestReply reply = new RestReply(future);
		assertNull(reply.getReply());
		assertFalse(reply.isReady());

		answer.countDown();
		// Waiting for the future first makes the ready check below deterministic.
		future.get(5, TimeUnit.SECONDS);
		assertTrue(reply.isReady());
		assertEquals("{\"ok\":1}", reply.getReply().text);
	}

	@Test
	void aFailedRestReplyKeepsTheErrorTextAndSetTextCancelsThePendingRequest() throws Exception
	{
		// This server closes without sending anything, so reading ends in EOFException and the
		// future fails.
		Future<TextResponse> future = fetch(serve(client -> { }));
		RestReply failed = new RestReply(future);
		assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
		// Once the future has failed, getReply and getText both give the fixed error text, and the
		// reply no longer holds the future.
		assertEquals("Error retrieving REST request reply", failed.getReply().text);
		assertEquals("Error retrieving REST request reply", failed.getText(0));
		assertNull(failed.future);

		CountDownLatch never = new CountDownLatch(1);
		// This server never answers, so the request stays pending until setTextChecked cancels it.
		Future<TextResponse> pending = fetch(serve(client -> never.await()));
		RestReply reply = new RestReply(pending);
		RestReply.setTextChecked(reply, null, (byte) 12);
		assertTrue(pending.isCancelled());
		// After the cancel the reply text is empty rather than null.
		assertEquals("", reply.getReply().text);
	}

	/** Reads the curve values of a version from the packet. */
	static class RecordingLoader extends CurveLoader
	{
		/**
		 * Values that loadCurves captures for the test to read back; thread records which thread
		 * ran the load.
		 */
		int version;
		int value;
		String thread;

		@Override
		Object current(int guard)
		{
			return null;
		}

		@Override
		boolean isComplete(byte guard)
		{
			// Complete only once loadCurves has run, since nothing else sets thread.
			return thread != null;
		}

		@Override
		void loadCurves(PacketBuffer packet, int version, int guard)
		{
			this.version = version;
			this.value = packet.readValue(0);
			this.thread = Thread.currentThread().getName();
		}
	}

	@Test
	void anUpdateTaskLoadsTheCurvesOfAFetchedPacketOnTheExecutor() throws Exception
	{
		// The packet is first fetched over a socket; readFully returns only after both bytes are
		// in.
		SocketConnection connection = connect(serve(client -> client.getOutputStream().write(new byte[]{42, 0})));
		awaitBytes(connection, 2);
		byte[] data = new byte[2];
		assertEquals(2, connection.readFully(data, 0, 2));
		connection.closeSocket();

		RecordingLoader loader = new RecordingLoader();
		// Naming the single thread lets the test check that loadCurves ran on this executor and
		// not on the test thread.
		ExecutorService loaders = Executors.newSingleThreadExecutor(r -> new Thread(r, "anim load"));
		try
		{
			assertNull(loaders.submit(new UpdateTask(loader, new PacketBuffer(data), 3)).get(5, TimeUnit.SECONDS));
			assertEquals(3, loader.version);
			// The test expects the value 42 from the bytes 42, 0.
			assertEquals(42, loader.value);
			assertEquals("anim load", loader.thread);

			// A null packet makes the task fail, and the failure reaches the caller tagged
			// "rh.call()".
			Future failed = loaders.submit(new UpdateTask(loader, null, 3));
			ExecutionException error = assertThrows(ExecutionException.class, () -> failed.get(5, TimeUnit.SECONDS));
			assertEquals("rh.call()", error.getCause().getMessage());
		}
		finally
		{
			// Shutting down in finally ends the loader thread even when an assertion fails.
			loaders.shutdownNow();
		}
	}
}
