/*
 * Checks SoundEffect end to end. Tone slots are decoded from an archive and synthesised into an
 * AudioStream, and the tests cover saturation, 8-bit output, loop points and silence trimming. A
 * sampled effect built with ResidueFloorTest's bit writer is decoded to samples. The helpers write
 * big-endian 16- and 32-bit values, and archive stores data as dir/group/file before opening an
 * ArchiveLoader on the root.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundEffectTest
{
	@TempDir
	File dir;

	static void u16(ByteArrayOutputStream out, int value)
	{
		// ByteArrayOutputStream.write keeps only the low 8 bits of its int, so neither byte needs
		// a mask.
		out.write(value >> 8);
		out.write(value);
	}

	static void u32(ByteArrayOutputStream out, int value)
	{
		// The unsigned shift keeps a negative value's top half intact.
		u16(out, value >>> 16);
		u16(out, value);
	}

	/** A tone: waveform, start and end pitch, volume, start and length in ms. */
	static void tone(ByteArrayOutputStream out, int waveform, int pitch, int volume, int start, int length)
	{
		out.write(waveform);
		// The same pitch is written twice, as start and end, so the tone is steady.
		u16(out, pitch);
		u16(out, pitch);
		u16(out, volume);
		u16(out, start);
		u16(out, length);
	}

	ArchiveLoader archive(int group, int file, byte[] data) throws Exception
	{
		File groupDir = new File(dir, Integer.toString(group));
		groupDir.mkdirs();
		Files.write(new File(groupDir, Integer.toString(file)).toPath(), data);
		return new ArchiveLoader(dir);
	}

	/** Slot 0 empty, slot 1 a 441 Hz square tone from 20 ms for 100 ms, the rest empty, then the loop. */
	static byte[] oneTone(int volume, int loopStart, int loopEnd)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each empty slot is a single 0 byte; slots 2 to 9 below are empty too, so ten slots come
		// before the loop values.
		out.write(0);
		tone(out, 1, 441, volume, 20, 100);
		for (int i = 2; i < 10; i++)
		{
			out.write(0);
		}
		u16(out, loopStart);
		u16(out, loopEnd);
		return out.toByteArray();
	}

	@Test
	void toneEffectDecodedAndSynthesised() throws Exception
	{
		SoundEffect effect = SoundEffect.load(archive(4, 0, oneTone(1000, 0, 0)), 4, 0);
		assertNull(effect.tones[0]);
		assertEquals(20, effect.tones[1].start);

		AudioStream stream = effect.toStreamMode(false);
		assertEquals(22050, stream.sampleRate);
		// 120 ms at 22050 Hz; the first 20 ms are silent, then 50 samples a cycle of the square.
		assertEquals(2646, stream.samples.length);
		// 20 ms is 441 samples, so index 440 is still silent. 441 Hz at 22050 Hz is 50 samples a
		// cycle, high for 25 and low for 25: offset 20 is high, 30 is low and 55 is high again.
		assertEquals(0, stream.samples[440]);
		assertEquals(1000, stream.samples[441]);
		assertEquals(1000, stream.samples[441 + 20]);
		assertEquals(-1000, stream.samples[441 + 30]);
		assertEquals(1000, stream.samples[441 + 55]);
		assertFalse(stream.eightBit);
	}

	@Test
	void mixingSaturatesAndEightBitDropsTheLowByte()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Two full-volume tones at once sum past 16 bits: +60000 clamps to 32767 and -60000 to
		// -32768.
		tone(out, 1, 441, 30000, 0, 10);
		tone(out, 1, 441, 30000, 0, 10);
		for (int i = 2; i < 10; i++)
		{
			out.write(0);
		}
		u16(out, 0);
		u16(out, 0);
		SoundEffect effect = new SoundEffect(new PacketBuffer(out.toByteArray()), 0, null);
		assertEquals(32767, effect.toStreamMode(false).samples[0]);
		assertEquals(-32768, effect.toStreamMode(false).samples[30]);

		SoundEffect quiet = new SoundEffect(new PacketBuffer(oneTone(1000, 0, 0)), 0, null);
		AudioStream eight = quiet.toStreamMode(true);
		assertTrue(eight.eightBit);
		// Eight-bit output keeps the high byte: 1000 >> 8 = 3, and -1000 >> 8 = -4 because the
		// shift rounds down.
		assertEquals(3, eight.samples[441]);
		assertEquals(-4, eight.samples[441 + 30]);
	}

	@Test
	void loopPointsBecomeSamplesAndSilenceIsTrimmedIn20MsSteps()
	{
		SoundEffect effect = new SoundEffect(new PacketBuffer(oneTone(1000, 60, 100)), 0, null);
		AudioStream stream = effect.toStream(false);
		// Loop points go from ms to samples: 60 ms gives 1323 and 100 ms gives 2205.
		assertEquals(22050 * 60 / 1000, stream.loopStart);
		assertEquals(22050 * 100 / 1000, stream.loopEnd);

		// The tone starts at 20 ms and the loop at 60 ms: one 20 ms step comes off both.
		assertEquals(1, SoundEffect.trimSilence(effect));
		assertEquals(0, effect.tones[1].start);
		assertEquals(40, effect.loopStart);
		assertEquals(80, effect.loopEnd);
		// With the tone now at 0 there is no leading silence, so a second trim removes no steps.
		assertEquals(0, SoundEffect.trimSilence(effect));

		// Fourteen zero bytes are ten empty slots plus two zero loop values; with no tones the
		// sample array is empty.
		assertEquals(0, new SoundEffect(new PacketBuffer(new byte[14]), 0, null).toStreamMode(false).samples.length);
	}

	/**
	 * Setup: blocks of 8, books 0 and 1 of ResidueFloorTest, a floor with one more point at x 2
	 * read through book 0, residue type 1 over 0..4 in one partition (class 1: book 1 on pass 0).
	 */
	static byte[] setup()
	{
		ResidueFloorTest.Bits bits = new ResidueFloorTest.Bits();
		bits.put(3, 4).put(1, 8);
		ResidueFloorTest.book(bits, 1);
		ResidueFloorTest.book(bits, 2);
		bits.put(1, 5).put(0, 4).put(0, 3).put(0, 2).put(1, 8).put(0, 2).put(2, 4).put(2, 2);
		bits.put(1, 16).put(0, 24).put(4, 24).put(3, 24).put(1, 6).put(0, 8);
		bits.put(0, 3).put(0, 1).put(1, 3).put(0, 1).put(1, 8);
		return bits.bytes();
	}

	static void packet(ByteArrayOutputStream out, ResidueFloorTest.Bits bits)
	{
		// Each packet gets 32 zero bits appended and goes out behind a 16-bit byte length.
		byte[] data = bits.put(0, 32).bytes();
		u16(out, data.length);
		out.write(data, 0, data.length);
	}

	@Test
	void sampledEffectGoesThroughTheDecoder() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] setup = setup();
		// After the setup come the rate 8000, two 16-bit values whose 1 comes back as
		// effect.loopEnd, a 32-bit 8, and the packet count 3.
		u32(out, setup.length);
		out.write(setup, 0, setup.length);
		u16(out, 8000);
		u16(out, 0);
		u16(out, 1);
		u32(out, 8);
		u16(out, 3);
		// A packet with an unused floor is silent; the middle one has a flat floor at full gain
		// (ends 255, the point at x 2 on its prediction) and residue 1 in bin 0 only.
		packet(out, new ResidueFloorTest.Bits().put(0, 1));
		packet(out, new ResidueFloorTest.Bits().put(1, 1).put(255, 8).put(255, 8).code(0, 0).code(0, 1).code(0, 1).code(0, 0));
		packet(out, new ResidueFloorTest.Bits().put(0, 1));
		ArchiveLoader archive = archive(9, 1, out.toByteArray());

		SoundEffect effect = SoundEffect.load(archive, 9, 1);
		assertEquals(8000, effect.sampleRate);
		assertEquals(1, effect.loopEnd);
		AudioStream stream = effect.toStreamMode(false);
		assertEquals(8, stream.loopEnd);
		assertFalse(stream.eightBit);
		// The sound starts mid first block, so the middle block's whole inverse transform of bin 0,
		// under the sine window, is the sound.
		short[] expected = new short[8];
		// Each expected sample is 32767 times the window, sin(pi/2 * sin^2((i+0.5)/8 * pi))
		// mirrored about the middle, times bin 0's basis cos(2pi/8 * (i+2.5) * 0.5).
		for (int i = 0; i < 8; i++)
		{
			double slope = Math.sin((Math.min(i, 7 - i) + 0.5) / 4 * Math.PI / 2);
			double window = Math.sin(Math.PI / 2 * slope * slope);
			expected[i] = (short) Math.round(32767 * window * Math.cos(2 * Math.PI / 8 * (i + 0.5 + 2) * 0.5));
		}
		assertArrayEquals(expected, stream.samples);

		// A missing file in an existing group and a missing group both load as null.
		assertNull(SoundEffect.load(archive, 9, 2));
		assertNull(SoundEffect.load(archive, 3, 0));
		// An empty buffer with 2 as the second argument throws rather than yielding an empty
		// effect.
		assertThrows(RuntimeException.class, () -> new SoundEffect(new PacketBuffer(new byte[0]), 2, null));
	}
}
