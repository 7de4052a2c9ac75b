/*
 * Tests the animation-loading helpers: the thread factory names the threads it makes, and
 * AddRequestTask moves pending FrameRequests into the queued list, giving each one a Frame.
 * RequestQueues keeps its queues in static fields, so they are emptied before every test.
 * Otherwise a frame or request left over from one test would change which frame the next test
 * picks. Frames are built by a helper that registers each one and stores its handed-out count in
 * the form the assertions read back by multiplying with 1809827637.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnimTasksTest
{
	@BeforeEach
	void emptyQueues()
	{
		RequestQueues.pendingRequests.clear();
		RequestQueues.queuedRequests.clear();
		RequestQueues.frames.clear();
	}

	/**
	 * handed is the number of requests the frame already has. A frame in state 0 with a non-null
	 * result is a finished frame, which AddRequestTask prefers, as the second test shows.
	 */
	static Frame frame(int handed, int state, Object result)
	{
		Frame frame = new Frame();
		frame.priority = handed * -1466461411;
		frame.state = state;
		frame.result = result;
		RequestQueues.frames.add(frame);
		return frame;
	}

	@Test
	void loaderThreadsRunTheirWork() throws Exception
	{
		ExecutorService executor = Executors.newSingleThreadExecutor(new AnimLoadThreadFactory());
		try
		{
			String name = executor.submit(() -> Thread.currentThread().getName()).get();
			assertTrue(name.endsWith("Maya Anim Load"), name);
		}
		finally
		{
			executor.shutdown();
		}
	}

	@Test
	void addRequestTaskQueuesEachRequestWithTheLeastBusyFrame()
	{
		// busy starts with two requests and quiet with none. After the first request quiet has 1
		// and busy 2, so quiet is still the least busy and takes the second request too, ending at
		// 2.
		Frame busy = frame(2, 1, null);
		Frame quiet = frame(0, 1, null);
		FrameRequest first = new FrameRequest();
		FrameRequest second = new FrameRequest();
		RequestQueues.pendingRequests.add(first);
		// The null entry is skipped, so only the two real requests reach the queued list, in their
		// original order.
		RequestQueues.pendingRequests.add(null);
		RequestQueues.pendingRequests.add(second);

		AddRequestTask task = new AddRequestTask(null);
		assertEquals("AddRequestTask", task.name);
		assertTrue(task.drainPending());

		assertTrue(RequestQueues.pendingRequests.isEmpty());
		assertEquals(Arrays.asList(first, second), RequestQueues.queuedRequests);
		assertSame(quiet, first.frame);
		assertSame(quiet, second.frame);
		assertEquals(2, quiet.priority * 1809827637);
		assertEquals(2, busy.priority * 1809827637);
	}

	@Test
	void idleFinishedFrameIsPreferredAndRecycled()
	{
		Frame quiet = frame(0, 1, null);
		// finished has 5 requests but is ready, so it wins over quiet despite its count. Giving it
		// a request sets its count to 1 and clears its result.
		Frame finished = frame(5, 0, "done");
		FrameRequest first = new FrameRequest();
		FrameRequest second = new FrameRequest();
		RequestQueues.pendingRequests.add(first);
		RequestQueues.pendingRequests.add(second);

		new AddRequestTask(null).drainPendingChecked(0);

		assertSame(finished, first.frame);
		assertEquals(1, finished.priority * 1809827637);
		assertNull(finished.result);
		assertEquals(0, finished.state);
		// Once released it is no longer ready, so the next request goes by count.
		assertSame(quiet, second.frame);
	}
}
