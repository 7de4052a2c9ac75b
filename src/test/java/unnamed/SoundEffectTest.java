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
		out.write(value >> 8);
		out.write(value);
	}

	static void u32(ByteArrayOutputStream out, int value)
	{
		u16(out, value >>> 16);
		u16(out, value);
	}

	/** A tone: waveform, start and end pitch, volume, start and length in ms. */
	static void tone(ByteArrayOutputStream out, int waveform, int pitch, int volume, int start, int length)
	{
		out.write(waveform);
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
		assertEquals(3, eight.samples[441]);
		assertEquals(-4, eight.samples[441 + 30]);
	}

	@Test
	void loopPointsBecomeSamplesAndSilenceIsTrimmedIn20MsSteps()
	{
		SoundEffect effect = new SoundEffect(new PacketBuffer(oneTone(1000, 60, 100)), 0, null);
		AudioStream stream = effect.toStream(false);
		assertEquals(22050 * 60 / 1000, stream.loopStart);
		assertEquals(22050 * 100 / 1000, stream.loopEnd);

		// The tone starts at 20 ms and the loop at 60 ms: one 20 ms step comes off both.
		assertEquals(1, SoundEffect.trimSilence(effect));
		assertEquals(0, effect.tones[1].start);
		assertEquals(40, effect.loopStart);
		assertEquals(80, effect.loopEnd);
		assertEquals(0, SoundEffect.trimSilence(effect));

		assertEquals(0, new SoundEffect(new PacketBuffer(new byte[14]), 0, null).toStreamMode(false).samples.length);
	}

	@Test
	void sampledEffectGoesThroughTheDecoder() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		u32(out, 4 + 3);
		u32(out, 3);
		out.write(5);
		out.write(-7);
		out.write(100);
		u16(out, 8000);
		u16(out, 0);
		u16(out, 250);
		ArchiveLoader archive = archive(9, 1, out.toByteArray());

		SoundEffect effect = SoundEffect.load(archive, 9, 1);
		assertEquals(8000, effect.sampleRate);
		assertEquals(250, effect.loopEnd);
		AudioStream stream = effect.toStreamMode(false);
		assertArrayEquals(new short[]{5, -7, 100}, stream.samples);
		assertTrue(stream.eightBit);
		assertEquals(2000, stream.loopEnd);

		assertNull(SoundEffect.load(archive, 9, 2));
		assertNull(SoundEffect.load(archive, 3, 0));
		assertThrows(RuntimeException.class, () -> new SoundEffect(new PacketBuffer(new byte[0]), 2, null));
	}
}
