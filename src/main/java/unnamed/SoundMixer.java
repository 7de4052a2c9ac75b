/*
 * Mixes a list of AudioFilter channels into sample blocks while firing SoundEvents at scheduled
 * sample positions. events is kept sorted by ascending position, nextEventPos caches the head's
 * position or -1 when the list is empty, and offset counts samples consumed since positions were
 * last rebased. The block methods cut each request at the next event: they mix or skip the
 * channels up to it, rebase every position with flushOffset, call the event's trigger, and then
 * either drop the event or reinsert it at the returned delay. Channel additions and block
 * processing are synchronized on the mixer, so they do not run at the same time.
 */
package unnamed;

public class SoundMixer extends AudioFilter {
	/**
	 * Sources that are visited on every block, in list order.
	 */
	NodeList channels;
	/**
	 * Samples consumed since the last rebase; each event position is measured from the point where
	 * offset was last reset to 0.
	 */
	int offset;
	NodeList events;
	/**
	 * Position of the first event, or -1 when no event is queued, in which case blocks are mixed
	 * without any event checks.
	 */
	int nextEventPos;

	/**
	 * Each channel's mixBlock receives the same samples, start and count, so all channels write
	 * into one range.
	 */
	void mixChannels(int[] samples, int start, int count) {
		for (AudioFilter channel = (AudioFilter) QueueHelper.first(this.channels); channel != null; channel = (AudioFilter) this.channels.cursorNext()) {
			channel.mixBlock(samples, start, count);
		}

	}

	/**
	 * Synchronized so the add cannot happen while a synchronized processing method is running.
	 */
	public final synchronized void addChannel(AudioFilter channel) {
		this.channels.add(channel);
	}

	/**
	 * Unlinks the channel while holding the mixer lock, so no synchronized processing method is
	 * running at the time.
	 */
	public final synchronized void releaseChannel(AudioFilter channel) {
		channel.unlink();
	}

	/**
	 * Starts with no channels or events, so nextEventPos is -1 and blocks are mixed straight
	 * through.
	 */
	public SoundMixer() {
		this.channels = new NodeList();
		this.events = new NodeList();
		this.offset = 0;
		this.nextEventPos = -1;
	}

	public NodeList getChannels() {
		return this.channels;
	}

	/**
	 * Removes a finished event, then reloads nextEventPos from the new head, or sets it to -1 once
	 * the queue is empty.
	 */
	void refreshNextEvent(SoundEvent event) {
		event.unlink();
		event.detach();
		LinkNode head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventPos = -1;
		} else {
			this.nextEventPos = ((SoundEvent) head).position;
		}
	}

	/**
	 * copyFilter and parentFilter return the first channel, while nextFilter, previousFilter and
	 * cloneFilter return the next one, so a caller can walk the channels in list order.
	 */
	@Override
	protected AudioFilter copyFilter() {
		return (AudioFilter) QueueHelper.first(this.channels);
	}

	@Override
	protected AudioFilter nextFilter() {
		return (AudioFilter) this.channels.cursorNext();
	}

	@Override
	protected AudioFilter parentFilter() {
		return (AudioFilter) QueueHelper.first(this.channels);
	}

	/**
	 * Example: with offset 0, nextEventPos 100 and count 256, the first check fails. The mixer
	 * mixes 100 samples, start becomes 100 and count 156, and flushOffset sets nextEventPos to 0
	 * before the head event fires. The loop repeats until count is 0 or the remaining samples end
	 * before the next event.
	 */
	@Override
	public final synchronized void processBlock(int[] samples, int start, int count) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.mixChannels(samples, start, count);
				return;
			}

			// The comparison is strict, so an event exactly at the block's end still fires in this
			// call with span equal to count; count then becomes 0 and the method returns.
			if (this.offset + count < this.nextEventPos) {
				this.offset += count;
				this.mixChannels(samples, start, count);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.mixChannels(samples, start, span);
			start += span;
			count -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				// A negative delay removes the event. Otherwise the delay becomes its new position
				// relative to the rebased offset, and a delay of 0 makes the next iteration fire
				// it again with a zero-length span.
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					// The search starts after the event itself, because it was the head and every
					// other event sits at or after rebased position 0.
					insertEventStatic(this, event.next, event);
				}
			}

			if (count == 0) {
				return;
			}
		}

	}

	@Override
	protected int readSample() {
		return 0;
	}

	/**
	 * Runs the same event-splitting loop as processBlock, but hands value to each channel through
	 * skipChannels instead of mixing into a buffer.
	 */
	@Override
	public final synchronized void writeSample(int value) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.skipChannels(value);
				return;
			}

			if (this.offset + value < this.nextEventPos) {
				this.offset += value;
				this.skipChannels(value);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.skipChannels(span);
			value -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (value == 0) {
				return;
			}
		}

	}

	/**
	 * Returns the music flag from the preferences; a null argument throws NullPointerException.
	 */
	public static boolean isActive(GamePreferences preferences) {
		return preferences.musicEnabled;
	}

	@Override
	protected AudioFilter previousFilter() {
		return (AudioFilter) this.channels.cursorNext();
	}

	/**
	 * Scans forward while positions are <= the new one, so an event lands after any event already
	 * queued at the same position: inserting 20 into 10, 20, 30 places it before 30. The list is
	 * non-empty afterwards, so the head cast is valid.
	 */
	void insertEvent(LinkNode cursor, SoundEvent event) {
		while (cursor != this.events.sentinel && ((SoundEvent) cursor).position <= event.position) {
			cursor = cursor.next;
		}

		NodeList.insertBefore(event, cursor);
		this.nextEventPos = ((SoundEvent) this.events.sentinel.next).position;
	}

	/**
	 * Performs the same synchronized add as addChannel.
	 */
	public final synchronized void appendChannel(AudioFilter channel) {
		this.channels.add(channel);
	}

	/**
	 * Performs the same synchronized add as addChannel.
	 */
	public final synchronized void queueChannel(AudioFilter channel) {
		this.channels.add(channel);
	}

	/**
	 * Performs the same synchronized add as addChannel.
	 */
	public final synchronized void enqueueChannel(AudioFilter channel) {
		this.channels.add(channel);
	}

	/**
	 * Same as refreshNextEvent.
	 */
	void resetNextEvent(SoundEvent event) {
		event.unlink();
		event.detach();
		LinkNode head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventPos = -1;
		} else {
			this.nextEventPos = ((SoundEvent) head).position;
		}
	}

	/**
	 * Same rebase as flushOffset.
	 */
	void shiftEvents() {
		if (this.offset > 0) {
			for (SoundEvent event = (SoundEvent) QueueHelper.first(this.events); event != null; event = (SoundEvent) this.events.cursorNext()) {
				event.position -= this.offset;
			}

			this.nextEventPos -= this.offset;
			this.offset = 0;
		}

	}

	/**
	 * Same rebase as flushOffset.
	 */
	void shiftEventsAlt() {
		if (this.offset > 0) {
			for (SoundEvent event = (SoundEvent) QueueHelper.first(this.events); event != null; event = (SoundEvent) this.events.cursorNext()) {
				event.position -= this.offset;
			}

			this.nextEventPos -= this.offset;
			this.offset = 0;
		}

	}

	/**
	 * Identical to processBlock.
	 */
	@Override
	public final synchronized void processBlockOther(int[] samples, int start, int count) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.mixChannels(samples, start, count);
				return;
			}

			if (this.offset + count < this.nextEventPos) {
				this.offset += count;
				this.mixChannels(samples, start, count);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.mixChannels(samples, start, span);
			start += span;
			count -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (count == 0) {
				return;
			}
		}

	}

	/**
	 * Same ordered insertion as insertEvent.
	 */
	void insertEventFromHead(LinkNode cursor, SoundEvent event) {
		while (cursor != this.events.sentinel && ((SoundEvent) cursor).position <= event.position) {
			cursor = cursor.next;
		}

		NodeList.insertBefore(event, cursor);
		this.nextEventPos = ((SoundEvent) this.events.sentinel.next).position;
	}

	/**
	 * Goes through addChannel, so the add still happens under the mixer lock.
	 */
	public void addSource(AudioFilter channel) {
		this.addChannel(channel);
	}

	/**
	 * Same rebase as flushOffset.
	 */
	void applyOffset() {
		if (this.offset > 0) {
			for (SoundEvent event = (SoundEvent) QueueHelper.first(this.events); event != null; event = (SoundEvent) this.events.cursorNext()) {
				event.position -= this.offset;
			}

			this.nextEventPos -= this.offset;
			this.offset = 0;
		}

	}

	@Override
	protected int bufferCount() {
		return 0;
	}

	/**
	 * Same as refreshNextEvent.
	 */
	void reloadNextEvent(SoundEvent event) {
		event.unlink();
		event.detach();
		LinkNode head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventPos = -1;
		} else {
			this.nextEventPos = ((SoundEvent) head).position;
		}
	}

	/**
	 * Same skipping loop as writeSample.
	 */
	@Override
	public final synchronized void writeSingle(int value) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.skipChannels(value);
				return;
			}

			if (this.offset + value < this.nextEventPos) {
				this.offset += value;
				this.skipChannels(value);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.skipChannels(span);
			value -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (value == 0) {
				return;
			}
		}

	}

	/**
	 * Performs the same synchronized add as addChannel.
	 */
	public final synchronized void pushChannel(AudioFilter channel) {
		this.channels.add(channel);
	}

	/**
	 * Same as mixChannels.
	 */
	void mixAllChannels(int[] samples, int start, int count) {
		for (AudioFilter channel = (AudioFilter) QueueHelper.first(this.channels); channel != null; channel = (AudioFilter) this.channels.cursorNext()) {
			channel.mixBlock(samples, start, count);
		}

	}

	@Override
	protected AudioFilter cloneFilter() {
		return (AudioFilter) this.channels.cursorNext();
	}

	@Override
	protected int bufferLength() {
		return 0;
	}

	@Override
	protected int bufferOffset() {
		return 0;
	}

	/**
	 * Same as mixChannels, applied to the given mixer.
	 */
	public static void mixChannelsStatic(SoundMixer mixer, int[] samples, int start, int count) {
		for (AudioFilter channel = (AudioFilter) QueueHelper.first(mixer.channels); channel != null; channel = (AudioFilter) mixer.channels.cursorNext()) {
			channel.mixBlock(samples, start, count);
		}

	}

	/**
	 * Passes count to each channel's writeSingle in list order instead of handing over a sample
	 * buffer.
	 */
	void skipChannels(int count) {
		for (AudioFilter channel = (AudioFilter) QueueHelper.first(this.channels); channel != null; channel = (AudioFilter) this.channels.cursorNext()) {
			channel.writeSingle(count);
		}

	}

	/**
	 * Identical to processBlock.
	 */
	@Override
	public final synchronized void mixBlockAlt(int[] samples, int start, int count) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.mixChannels(samples, start, count);
				return;
			}

			if (this.offset + count < this.nextEventPos) {
				this.offset += count;
				this.mixChannels(samples, start, count);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.mixChannels(samples, start, span);
			start += span;
			count -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (count == 0) {
				return;
			}
		}

	}

	/**
	 * Identical to processBlock.
	 */
	@Override
	public final synchronized void processBlockAlt(int[] samples, int start, int count) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.mixChannels(samples, start, count);
				return;
			}

			if (this.offset + count < this.nextEventPos) {
				this.offset += count;
				this.mixChannels(samples, start, count);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.mixChannels(samples, start, span);
			start += span;
			count -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (count == 0) {
				return;
			}
		}

	}

	/**
	 * Same as refreshNextEvent.
	 */
	void scheduleNextEvent(SoundEvent event) {
		event.unlink();
		event.detach();
		LinkNode head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventPos = -1;
		} else {
			this.nextEventPos = ((SoundEvent) head).position;
		}
	}

	/**
	 * Identical to processBlock.
	 */
	@Override
	public final synchronized void processBlockFinal(int[] samples, int start, int count) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.mixChannels(samples, start, count);
				return;
			}

			if (this.offset + count < this.nextEventPos) {
				this.offset += count;
				this.mixChannels(samples, start, count);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.mixChannels(samples, start, span);
			start += span;
			count -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (count == 0) {
				return;
			}
		}

	}

	/**
	 * Afterwards nextEventPos is refreshed from the head, since the inserted event may now be
	 * first.
	 */
	public static void insertEventStatic(SoundMixer mixer, LinkNode cursor, SoundEvent event) {
		if (mixer == null) {
			mixer.insertEventInList(cursor, event);
		}

		// Walk forward to the first event scheduled after this one and insert before it
		while (cursor != mixer.events.sentinel && ((SoundEvent) cursor).position <= event.position) {
			cursor = cursor.next;
		}

		NodeList.insertBefore(event, cursor);
		mixer.nextEventPos = ((SoundEvent) mixer.events.sentinel.next).position;
	}

	// Rebases pending event positions on the samples already consumed
	void flushOffset() {
		// Example: offset 100 with events at 100 and 250 gives positions 0 and 150 and sets
		// nextEventPos to 0; when offset is 0, the walk is skipped.
		if (this.offset > 0) {
			for (SoundEvent event = (SoundEvent) QueueHelper.first(this.events); event != null; event = (SoundEvent) this.events.cursorNext()) {
				event.position -= this.offset;
			}

			this.nextEventPos -= this.offset;
			this.offset = 0;
		}

	}

	/**
	 * Same skipping loop as writeSample.
	 */
	@Override
	public final synchronized void setMode(int value) {
		while (true) {
			if (this.nextEventPos < 0) {
				this.skipChannels(value);
				return;
			}

			if (this.offset + value < this.nextEventPos) {
				this.offset += value;
				this.skipChannels(value);
				return;
			}

			int span = this.nextEventPos - this.offset;
			this.skipChannels(span);
			value -= span;
			this.offset += span;
			this.flushOffset();
			SoundEvent event = (SoundEvent) QueueHelper.first(this.events);
			synchronized (event) {
				int delay = event.trigger(this);
				if (delay < 0) {
					event.position = 0;
					this.refreshNextEvent(event);
				} else {
					event.position = delay;
					insertEventStatic(this, event.next, event);
				}
			}

			if (value == 0) {
				return;
			}
		}

	}

	/**
	 * Same as skipChannels, applied to the given mixer.
	 */
	public static void skipChannelsStatic(SoundMixer mixer, int count) {
		for (AudioFilter channel = (AudioFilter) QueueHelper.first(mixer.channels); channel != null; channel = (AudioFilter) mixer.channels.cursorNext()) {
			channel.writeSingle(count);
		}

	}

	/**
	 * Same ordered insertion as insertEvent.
	 */
	void insertEventAt(LinkNode cursor, SoundEvent event) {
		while (cursor != this.events.sentinel && ((SoundEvent) cursor).position <= event.position) {
			cursor = cursor.next;
		}

		NodeList.insertBefore(event, cursor);
		this.nextEventPos = ((SoundEvent) this.events.sentinel.next).position;
	}

	void insertEventInList(LinkNode cursor, SoundEvent event) {
		while (cursor != this.channels.sentinel && ((SoundEvent) cursor).position <= event.position) {
			cursor = cursor.prev;
		}

		NodeList.linkAfterNode(event, cursor);
		this.nextEventPos = ((SoundEvent) this.channels.sentinel.prev).position;
	}
}
