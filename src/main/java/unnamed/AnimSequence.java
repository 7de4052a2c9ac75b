/*
 * A curve of animation keys that is decoded, then baked into a table of per-key samples. decode,
 * decodeFrames or decodeLinks reads a header and count CurveKey frames from a PacketBuffer, and
 * links each frame to the one after it. init, initRange, prepareSamples or initSamples then takes
 * startKey and endKey from the first and last frame times, fills values with one
 * CurveMath.interpolateYAlt sample per integer key, and stores preValue and postValue for keys
 * outside that range before dropping frames. The key getters read only values, preValue and
 * postValue after that. The time lookups read frames directly, so they need frames still set.
 */
package unnamed;

public class AnimSequence {
	// fields
	int               startKey;
	/**
	 * Set by no method here.
	 */
	float             sampleScale;
	/**
	 * True when the header's looping byte is non-zero, false when it is zero.
	 */
	boolean           looping;
	/**
	 * Set from the second header byte through ModelLoader.typeForId.
	 */
	AnimInterpolation linkData;
	/**
	 * Index of the last frame found by a time lookup, stored scaled: reads multiply by 765668085
	 * and writes multiply by 1999548765. The constructor starts it at 0.
	 */
	int               cursor;
	float             minSample;
	/**
	 * Set true by the constructor and each time a time lookup moves cursor to a different frame.
	 */
	boolean           dirty;
	float             maxSample;
	/**
	 * Decoded keys in stream order, each linked to the next through next; the bake steps set this
	 * to null once the samples are built.
	 */
	CurveKey[]        frames;
	/**
	 * Returned for any key above the end key; sampled one key past the end.
	 */
	float             postValue;
	float             inTangent;
	/**
	 * Returned for any key below the start key; sampled one key before the start.
	 */
	float             preValue;
	/**
	 * Stored scaled; getEndKeyStatic multiplies it by -215515607 to give the last frame's time.
	 */
	int               endKey;
	/**
	 * Set from the third header byte through ModelLoader.typeForId.
	 */
	AnimInterpolation keyStartIndex;
	/**
	 * One sample per integer key from startKey to endKey inclusive, indexed by key minus startKey.
	 */
	float[]           values;
	boolean           hasLinks;
	boolean           changed;
	float             outTangent;
	float             startValue;
	float             nextFrame;
	float             inWeight;
	float             outWeight;
	float             endValue;
	float             rangeStart;
	float             rangeEnd;
	float             xCoeff0;
	float             xCoeff1;
	float             xCoeff2;
	float             xCoeff3;
	float             yCoeff0;
	float             yCoeff1;
	float             yCoeff2;
	float             yCoeff3;

	// methods
	public static CurveKey frameAt(AnimSequence seq, float time) {
		if (seq == null) {
			seq.getKeySpan();
		}
		// findIndex returns -1 when time is outside the key range, so this yields null there as
		// well as for any index past the array's end.
		int index = findIndex(seq, time, -991689725);
		if (index >= 0 && index < seq.frames.length) {
			return seq.frames[index];
		} else {
			return null;
		}
	}

	AnimSequence() {
		// With cursor at 0, the first time lookup tests frame 0 through the fast path before it
		// falls back to a binary search.
		this.dirty = true;
		this.cursor = 0;
	}

	public static float valueAt(AnimSequence seq, int key) {
		if (seq == null) {
			return seq.getEndValue(key);
		}
		// Picks among three sources. With a start of 10 and an end of 14: key 9 returns preValue,
		// key 15 returns postValue, and key 12 returns values[2].
		if (key < seq.getStartKey(2008243622)) {
			return seq.preValue;
		} else if (key > getEndKeyStatic(seq, 154465936)) {
			return seq.postValue;
		} else {
			return seq.values[key - seq.getStartKey(-930107447)];
		}
	}

	int decode(PacketBuffer stream, int version, int guard) {
		try {
			// The stream layout is a short frame count, a priority byte, two type bytes and a
			// looping flag byte, then count CurveKeys. Each key is decoded with the caller's
			// version.
			int count = stream.readShort(431102802);
			// The returned setting is not kept, but the byte still has to be read so that the
			// following fields line up.
			DestinationPrioritySettings.forId(stream.readUnsignedByte(1458974663), -1763631064);
			this.linkData = ModelLoader.typeForId(stream.readUnsignedByte(1458974663), 1057174920);
			this.keyStartIndex = ModelLoader.typeForId(stream.readUnsignedByte(1458974663), 458469709);
			int flag = stream.readUnsignedByte(1458974663);
			if (flag == 0) {
				this.looping = false;
			} else {
				if (guard <= 217637305) {
					throw new IllegalStateException();
				}

				this.looping = true;
			}

			// A count of 0 leaves an empty array, and the bake steps then fail when they read
			// frames[0].
			this.frames = new CurveKey[count];
			CurveKey previous = null;

			for (int i = 0; i < count; ++i) {
				CurveKey key = new CurveKey();
				key.decode(stream, version, 2072377708);
				this.frames[i] = key;
				if (null != previous) {
					if (guard <= 217637305) {
						throw new IllegalStateException();
					}

					// The next link lets the time lookups test the following frame's time without
					// going back to the array.
					previous.next = key;
				}

				previous = key;
			}

			// Returns the number of frames read, which is also frames.length.
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.aq(" + ')');
		}
	}

	public float getValueAt(int key, int guard) {
		try {
			if (key < this.getStartKey(-593194473)) {
				if (guard >= -2080862121) {
					throw new IllegalStateException();
				} else {
					return this.preValue;
				}
			} else if (key > getEndKeyStatic(this, -930439664)) {
				if (guard >= -2080862121) {
					throw new IllegalStateException();
				} else {
					return this.postValue;
				}
			} else {
				// Inside the range the key is turned into an offset from the start key; for
				// example, start 10 and key 13 read values[3].
				return this.values[key - this.getStartKey(-1080953023)];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ae(" + ')');
		}
	}

	int getKeySpan() {
		// Gives endKey minus startKey. This is one less than the number of samples: keys 10 to 14
		// give 4.
		return getEndKeyStatic(this, -959260670) - this.getStartKey(-157432511);
	}

	int getStartKey(int guard) {
		try {
			return this.startKey * 421803639;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.az(" + ')');
		}
	}

	/**
	 * Order matters. Bounds come from the first and last frames, values, preValue and postValue
	 * are filled while frames still exist, and only then is frames cleared.
	 */
	public static void init(AnimSequence seq, byte guard) {
		if (seq == null) {
			seq.initRange(guard);
			return;
		}
		try {
			// Both bounds come from frame times, so frames must hold at least one key in time
			// order for the range and the values array to be valid.
			seq.startKey = -338961605 * seq.frames[0].time;
			seq.endKey = seq.frames[getSize(seq, (byte) 80) - 1].time * -2028078427;
			// One slot more than the span, so that both end keys get a sample: start 10 and end 14
			// give 5 slots.
			seq.values = new float[seq.getFrameCount((byte) 113) + 1];

			for (int key = seq.getStartKey(182003284); key <= getEndKeyStatic(seq, 907134613); ++key) {
				if (guard >= 63) {
					return;
				}

				// Each integer key is sampled from the curve while frames is still set, because
				// interpolateYAlt is handed the whole sequence.
				seq.values[key - seq.getStartKey(-1693269339)] = CurveMath.interpolateYAlt(seq, key);
			}

			seq.preValue = CurveMath.interpolateYAlt(seq, seq.getStartKey(1648698409) - 1);
			seq.postValue = CurveMath.interpolateYAlt(seq, getEndKeyStatic(seq, 1612613181) + 1);
			// Clearing frames makes getSize and the count methods return 0, and only the baked
			// samples remain.
			seq.frames = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ah(" + ')');
		}
	}

	int getFrameCount(byte guard) {
		try {
			// Despite the name, this returns endKey minus startKey, not frames.length; the bake
			// steps add 1 to size values.
			return getEndKeyStatic(this, 722057873) - this.getStartKey(2074662299);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ap(" + ')');
		}
	}

	CurveKey findFrame(float time, int guard) {
		try {
			// A negative index from the search means the time is outside the range, and null is
			// returned.
			int index = findIndex(this, time, 1160581620);
			if (index >= 0) {
				if (guard <= 65280) {
					throw new IllegalStateException();
				}
				if (index < this.frames.length) {
					if (guard <= 65280) {
						throw new IllegalStateException();
					}
					return this.frames[index];
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ai(" + ')');
		}
	}

	int decodeFrames(PacketBuffer stream, int version) {
		// Reads the same layout as decode, with the same link-building loop, and returns the frame
		// count.
		int count = stream.readShort(431102802);
		DestinationPrioritySettings.forId(stream.readUnsignedByte(1458974663), -1917553541);
		this.linkData = ModelLoader.typeForId(stream.readUnsignedByte(1458974663), -29687685);
		this.keyStartIndex = ModelLoader.typeForId(stream.readUnsignedByte(1458974663), -395662270);
		int flag = stream.readUnsignedByte(1458974663);
		if (flag == 0) {
			this.looping = false;
		} else {
			this.looping = true;
		}

		this.frames = new CurveKey[count];
		CurveKey previous = null;

		for (int i = 0; i < count; ++i) {
			CurveKey key = new CurveKey();
			key.decode(stream, version, 1497684108);
			this.frames[i] = key;
			if (null != previous) {
				previous.next = key;
			}

			previous = key;
		}

		return count;
	}

	/**
	 * Finds the frame whose span holds time, meaning the last frame whose time is less than or
	 * equal to time. It first tests the cached cursor, then does a binary search, and stores the
	 * result back into cursor.
	 */
	public static int findIndex(AnimSequence seq, float time, int guard) {
		if (seq == null) {
			return seq.locateIndex(time, guard);
		}
		try {
			// Fast path: the cached frame matches if its time is at or before time and either it
			// is the last frame or the next frame starts after time. For frame times 0, 5 and 10,
			// with cursor 1 and time 7, the check 5 <= 7 and 10 > 7 returns 1 with no search.
			if (765668085 * seq.cursor >= 0) {
				if (guard == -732065835) {
					throw new IllegalStateException();
				}

				if (seq.frames[seq.cursor * 765668085].time * 860707437 <= time) {
					if (guard == -732065835) {
						throw new IllegalStateException();
					}

					if (null == seq.frames[seq.cursor * 765668085].next) {
						return 765668085 * seq.cursor;
					}

					if (seq.frames[seq.cursor * 765668085].next.time * 860707437 > time) {
						if (guard == -732065835) {
							throw new IllegalStateException();
						}

						return 765668085 * seq.cursor;
					}
				}
			}

			// Times before startKey or after endKey return -1 and leave cursor unchanged.
			if (!(time < seq.getStartKey(630242519))) {
				if (!(time > getEndKeyStatic(seq, 1542250376))) {
					int size = getSize(seq, (byte) 54);
					// If the loop ends without a break, found keeps the old cursor index.
					int found = seq.cursor * 765668085;
					// The binary search stops early by also checking the neighbour of mid. For
					// frame times 0, 5, 10 and 15 with time 12: mid 1 (time 5) is below 12 and
					// frame 2 (time 10) is not above it, so low becomes 2. Then mid 2 (time 10) is
					// below 12 and frame 3 (time 15) is above it, so found is 2.
					search: {
						if (size > 0) {
							int low = 0;
							int high = size - 1;

							do {
								int mid = low + high >> 1;
								if (time < seq.frames[mid].time * 860707437) {
									if (guard == -732065835) {
										throw new IllegalStateException();
									}

									if (time > seq.frames[mid - 1].time * 860707437) {
										if (guard == -732065835) {
											throw new IllegalStateException();
										}

										found = mid - 1;
										break search;
									}
									high = mid - 1;
								} else {
									if (!(time > seq.frames[mid].time * 860707437)) {
										found = mid;
										break search;
									}

									if (time < 860707437 * seq.frames[mid + 1].time) {
										if (guard == -732065835) {
											throw new IllegalStateException();
										}

										found = mid;
										break search;
									}
									low = 1 + mid;
								}
							} while (low <= high);

							if (guard == -732065835) {
								throw new IllegalStateException();
							}
						}
					}

					// cursor and dirty change only when the found index differs from the cached
					// one, so a repeated lookup in the same span leaves dirty untouched.
					if (765668085 * seq.cursor != found) {
						if (guard == -732065835) {
							throw new IllegalStateException();
						}

						seq.cursor = 1999548765 * found;
						seq.dirty = true;
					}

					return seq.cursor * 765668085;
				}
				if (guard == -732065835) {
					throw new IllegalStateException();
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.aa(" + ')');
		}
	}

	public static int decodeLinks(AnimSequence seq, PacketBuffer stream, int version) {
		if (seq == null) {
			return seq.countFrames();
		}
		// Static form of decodeFrames that fills seq; it reads the same stream layout and returns
		// the frame count.
		int count = stream.readShort(431102802);
		DestinationPrioritySettings.forId(stream.readUnsignedByte(1458974663), -1582150042);
		seq.linkData = ModelLoader.typeForId(stream.readUnsignedByte(1458974663), -104217348);
		seq.keyStartIndex = ModelLoader.typeForId(stream.readUnsignedByte(1458974663), -406999061);
		int flag = stream.readUnsignedByte(1458974663);
		if (flag == 0) {
			seq.looping = false;
		} else {
			seq.looping = true;
		}

		seq.frames = new CurveKey[count];
		CurveKey previous = null;

		for (int i = 0; i < count; ++i) {
			CurveKey key = new CurveKey();
			key.decode(stream, version, 1713872917);
			seq.frames[i] = key;
			if (null != previous) {
				previous.next = key;
			}

			previous = key;
		}

		return count;
	}

	void prepareSamples() {
		// Same steps, in the same order, as init: set the bounds, fill values, sample the two
		// out-of-range keys, then clear frames.
		this.startKey = -338961605 * this.frames[0].time;
		this.endKey = this.frames[getSize(this, (byte) 56) - 1].time * -2028078427;
		this.values = new float[this.getFrameCount((byte) 55) + 1];

		for (int key = this.getStartKey(1677346919); key <= getEndKeyStatic(this, -866867897); ++key) {
			this.values[key - this.getStartKey(-743804521)] = CurveMath.interpolateYAlt(this, key);
		}

		this.preValue = CurveMath.interpolateYAlt(this, this.getStartKey(-1384332540) - 1);
		this.postValue = CurveMath.interpolateYAlt(this, getEndKeyStatic(this, 603077532) + 1);
		this.frames = null;
	}

	void initSamples() {
		// Same bake sequence as prepareSamples. It must run after a decode call and before any
		// code that expects frames to be null.
		this.startKey = -338961605 * this.frames[0].time;
		this.endKey = this.frames[getSize(this, (byte) 90) - 1].time * -2028078427;
		this.values = new float[this.getFrameCount((byte) 29) + 1];

		for (int key = this.getStartKey(-810568173); key <= getEndKeyStatic(this, -441444478); ++key) {
			this.values[key - this.getStartKey(1048255235)] = CurveMath.interpolateYAlt(this, key);
		}

		this.preValue = CurveMath.interpolateYAlt(this, this.getStartKey(1896926146) - 1);
		this.postValue = CurveMath.interpolateYAlt(this, getEndKeyStatic(this, 1875937774) + 1);
		this.frames = null;
	}

	int getLength() {
		// Gives 0 once the bake has cleared frames, and the decoded count before that.
		return this.frames == null ? 0 : this.frames.length;
	}

	public float getSample(int key) {
		// Reads the baked table: keys outside startKey..endKey fall back to preValue or postValue.
		if (key < this.getStartKey(288445985)) {
			return this.preValue;
		} else if (key > getEndKeyStatic(this, -822097389)) {
			return this.postValue;
		} else {
			return this.values[key - this.getStartKey(1392797519)];
		}
	}

	public static int getSize(AnimSequence seq, byte guard) {
		if (seq == null) {
			seq.countValues(guard);
		}
		try {
			// A null frames, as after baking, reports size 0 instead of failing.
			if (seq.frames == null) {
				if (guard <= 27) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				return seq.frames.length;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ad(" + ')');
		}
	}

	int getStartKeyValue() {
		// Same value as getStartKey.
		return this.startKey * 421803639;
	}

	int getCursorKey() {
		// Despite the name, this reads endKey and gives the same value as getEndKeyStatic.
		return -215515607 * this.endKey;
	}

	int getEndSpan() {
		// Same span as getKeySpan and getFrameCount.
		return getEndKeyStatic(this, -957564461) - this.getStartKey(1239367955);
	}

	/**
	 * Same cursor fast path and binary search as findIndex, without the guard argument. It gives
	 * -1 outside the key range and otherwise updates cursor and dirty the same way.
	 */
	int searchIndex(float time) {
		if (765668085 * this.cursor >= 0 && (this.frames[this.cursor * 765668085].time * 860707437 <= time) && (null == this.frames[this.cursor * 765668085].next || (this.frames[this.cursor * 765668085].next.time * 860707437 > time))) {
			return 765668085 * this.cursor;
		} else if (!(time < this.getStartKey(1019225584)) && !(time > getEndKeyStatic(this, 396975756))) {
			int size = getSize(this, (byte) 90);

			// If no break happens in the loop, the old cursor index is kept and returned.
			int found = this.cursor * 765668085;
			if (size > 0) {
				int low = 0;
				int high = size - 1;

				do {
					int mid = low + high >> 1;
					if (time < this.frames[mid].time * 860707437) {
						if (time > this.frames[mid - 1].time * 860707437) {
							found = mid - 1;
							break;
						}
						high = mid - 1;
					} else {
						if (!(time > this.frames[mid].time * 860707437)) {
							found = mid;
							break;
						}

						if (time < 860707437 * this.frames[mid + 1].time) {
							found = mid;
							break;
						}
						low = 1 + mid;
					}
				} while (low <= high);
			}

			if (765668085 * this.cursor != found) {
				this.cursor = 1999548765 * found;
				this.dirty = true;
			}

			return this.cursor * 765668085;
		} else {
			return -1;
		}
	}

	public static int searchIndexStatic(AnimSequence seq, float time) {
		// Static twin of searchIndex working on seq; the results and cursor updates are the same.
		if (765668085 * seq.cursor >= 0 && (seq.frames[seq.cursor * 765668085].time * 860707437 <= time) && (null == seq.frames[seq.cursor * 765668085].next || (seq.frames[seq.cursor * 765668085].next.time * 860707437 > time))) {
			return 765668085 * seq.cursor;
		} else if (!(time < seq.getStartKey(-1185118950)) && !(time > getEndKeyStatic(seq, 1005362992))) {
			int size = getSize(seq, (byte) 89);

			int found = seq.cursor * 765668085;
			if (size > 0) {
				int low = 0;
				int high = size - 1;

				do {
					int mid = low + high >> 1;
					if (time < seq.frames[mid].time * 860707437) {
						if (time > seq.frames[mid - 1].time * 860707437) {
							found = mid - 1;
							break;
						}
						high = mid - 1;
					} else {
						if (!(time > seq.frames[mid].time * 860707437)) {
							found = mid;
							break;
						}

						if (time < 860707437 * seq.frames[mid + 1].time) {
							found = mid;
							break;
						}
						low = 1 + mid;
					}
				} while (low <= high);
			}

			if (765668085 * seq.cursor != found) {
				seq.cursor = 1999548765 * found;
				seq.dirty = true;
			}

			return seq.cursor * 765668085;
		} else {
			return -1;
		}
	}

	CurveKey frameForTime(float time) {
		// Instance form of frameAt: the frame holding time, or null when the search reports -1.
		int index = findIndex(this, time, -1300944171);
		if (index >= 0 && index < this.frames.length) {
			return this.frames[index];
		} else {
			return null;
		}
	}

	int countFrames() {
		// Counts decoded frames; gives 0 after baking.
		return this.frames == null ? 0 : this.frames.length;
	}

	public float getDelta(int key) {
		// Despite the name, this returns the baked sample for key, not a difference between
		// samples; the out-of-range keys follow the same rules as getSample.
		if (key < this.getStartKey(1102731062)) {
			return this.preValue;
		} else if (key > getEndKeyStatic(this, 1782455251)) {
			return this.postValue;
		} else {
			return this.values[key - this.getStartKey(-254273506)];
		}
	}

	int countLinks() {
		// Same result as countFrames and getLength.
		return this.frames == null ? 0 : this.frames.length;
	}

	public static AnimSequenceSource[] getDefaultTypes(byte guard) {
		try {
			// Each call builds a new one-element array holding only LOCAL.
			return new AnimSequenceSource[]{ AnimSequenceSource.LOCAL};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.aq(" + ')');
		}
	}

	int getEndKeyValue(int guard) {
		try {
			// Reads the last key through the same factor that getEndKeyStatic uses.
			return -215515607 * this.endKey;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.aj(" + ')');
		}
	}

	int locateIndex(float time, int guard) {
		try {
			// Instance twin of findIndex with the same guard checks, cursor fast path, binary
			// search and cursor update.
			if (765668085 * this.cursor >= 0) {
				if (guard == -732065835) {
					throw new IllegalStateException();
				}

				if (this.frames[this.cursor * 765668085].time * 860707437 <= time) {
					if (guard == -732065835) {
						throw new IllegalStateException();
					}

					if (null == this.frames[this.cursor * 765668085].next) {
						return 765668085 * this.cursor;
					}

					if (this.frames[this.cursor * 765668085].next.time * 860707437 > time) {
						if (guard == -732065835) {
							throw new IllegalStateException();
						}

						return 765668085 * this.cursor;
					}
				}
			}

			if (!(time < this.getStartKey(630242519))) {
				if (!(time > getEndKeyStatic(this, 1542250376))) {
					int size = getSize(this, (byte) 54);
					int found = this.cursor * 765668085;
					search: {
						if (size > 0) {
							int low = 0;
							int high = size - 1;

							do {
								int mid = low + high >> 1;
								if (time < this.frames[mid].time * 860707437) {
									if (guard == -732065835) {
										throw new IllegalStateException();
									}

									if (time > this.frames[mid - 1].time * 860707437) {
										if (guard == -732065835) {
											throw new IllegalStateException();
										}

										found = mid - 1;
										break search;
									}
									high = mid - 1;
								} else {
									if (!(time > this.frames[mid].time * 860707437)) {
										found = mid;
										break search;
									}

									if (time < 860707437 * this.frames[mid + 1].time) {
										if (guard == -732065835) {
											throw new IllegalStateException();
										}

										found = mid;
										break search;
									}
									low = 1 + mid;
								}
							} while (low <= high);

							if (guard == -732065835) {
								throw new IllegalStateException();
							}
						}
					}

					if (765668085 * this.cursor != found) {
						if (guard == -732065835) {
							throw new IllegalStateException();
						}

						this.cursor = 1999548765 * found;
						this.dirty = true;
					}

					return this.cursor * 765668085;
				}
				if (guard == -732065835) {
					throw new IllegalStateException();
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.aa(" + ')');
		}
	}

	public static CurveKey frameForTimeStatic(AnimSequence seq, float time) {
		if (seq == null) {
			seq.getStartKeyValue();
		}
		// Static form of frameForTime on seq.
		int index = findIndex(seq, time, 215816180);
		if (index >= 0 && index < seq.frames.length) {
			return seq.frames[index];
		} else {
			return null;
		}
	}

	void initRange(byte guard) {
		try {
			// Instance body of init, with the same order of steps and the same guard check inside
			// the sampling loop.
			this.startKey = -338961605 * this.frames[0].time;
			this.endKey = this.frames[getSize(this, (byte) 80) - 1].time * -2028078427;
			this.values = new float[this.getFrameCount((byte) 113) + 1];

			for (int key = this.getStartKey(182003284); key <= getEndKeyStatic(this, 907134613); ++key) {
				if (guard >= 63) {
					return;
				}

				this.values[key - this.getStartKey(-1693269339)] = CurveMath.interpolateYAlt(this, key);
			}

			this.preValue = CurveMath.interpolateYAlt(this, this.getStartKey(1648698409) - 1);
			this.postValue = CurveMath.interpolateYAlt(this, getEndKeyStatic(this, 1612613181) + 1);
			this.frames = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ah(" + ')');
		}
	}

	public float getEndValue(int key) {
		// Same three-way lookup as getSample: preValue below the start, postValue above the end,
		// otherwise the baked slot.
		if (key < this.getStartKey(2008243622)) {
			return this.preValue;
		} else if (key > getEndKeyStatic(this, 154465936)) {
			return this.postValue;
		} else {
			return this.values[key - this.getStartKey(-930107447)];
		}
	}

	public static int getEndKeyStatic(AnimSequence seq, int guard) {
		if (seq == null) {
			seq.getEndKeyValue(guard);
		}
		try {
			// Converts the stored endKey to the last frame's time; every range check and loop
			// bound in this class goes through this.
			return -215515607 * seq.endKey;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.aj(" + ')');
		}
	}

	int countValues(byte guard) {
		try {
			// Instance form of getSize: 0 when frames is null, otherwise the array length.
			if (this.frames == null) {
				if (guard <= 27) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				return this.frames.length;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rc.ad(" + ')');
		}
	}
}
