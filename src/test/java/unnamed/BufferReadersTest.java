/*
 * Tests small readers over a PacketBuffer: a ResourceKey read from its bytes, a signed short, and
 * a value stored in one or two bytes. Each check also reads the buffer offset back through its
 * multiplier, to see how many bytes each read used.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BufferReadersTest
{
	@Test
	void resourceKeyReadFromABuffer()
	{
		PacketBuffer buffer = new PacketBuffer(new byte[]{0x1a, 2, 'a', (byte) 0x80, 0, 9});
		ResourceKey key = new ResourceKey(buffer);
		assertEquals("1a2a\u20ac", key.toKeyString());
		assertEquals(2, key.getMinor());
		assertEquals(5, buffer.offset * -288102741);
		// After the key the offset is 5, so the next read returns the sixth byte, 9.
		assertEquals(9, buffer.readOpcode(0));
	}

	@Test
	void signedShortWithItsLowByteOffset()
	{
		// The low byte is stored offset by 128. So 0x7f gives 0xff and the short 0xffff is -1,
		// while 0x82 gives 2 and the result is 0x0102.
		PacketBuffer buffer = new PacketBuffer(new byte[]{(byte) 0xff, 0x7f, 0x01, (byte) 0x82});
		assertEquals(-1, RenderUtil.readSignedShort(buffer));
		assertEquals(0x102, RenderUtil.readSignedShort(buffer));
	}

	@Test
	void encodedValueTakesOneOrTwoBytes()
	{
		DecodableEntry entry = new DecodableEntry()
		{
			@Override
			void finishDecode()
			{
			}
		};
		// 100 is below 128 and takes one byte. 0x80 0x80 takes two bytes and gives 128, which is
		// 0x8080 less 0x8000. Field 2 then reads no bytes, so the offset stays at 3.
		PacketBuffer buffer = new PacketBuffer(new byte[]{100, (byte) 0x80, (byte) 0x80});
		HashUtil2.readIntoField(entry, buffer, 1, 0);
		assertEquals(100, entry.value * -1123354807);
		HashUtil2.readIntoField(entry, buffer, 1, 0);
		assertEquals(128, entry.value * -1123354807);
		HashUtil2.readIntoField(entry, buffer, 2, 0);
		assertEquals(3, buffer.offset * -288102741);
	}
}
