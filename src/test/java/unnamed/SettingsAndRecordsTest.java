/*
 * Checks two decoders against hand-built bytes. The first test writes an opcode stream, stores it
 * as file 0 of group 4 under a temporary archive root and has SettingsLoader read it. The second
 * reads a 12-byte PositionedRecord and writes it back, expecting the same bytes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsAndRecordsTest
{
	@TempDir
	File dir;

	@Test
	void settingsDecodedFromTheirArchiveFile() throws Exception
	{
		PacketBuffer data = new PacketBuffer(100, true);
		// Opcode 1 carries one int, which no assertion here checks.
		data.writeByte(1, 0);
		data.writeInt(99, 0);
		data.writeByte(2, 0);
		// Opcode 2 carries eleven counts: the first, 0xffff, is read as -1, and counts 2 to 11 end
		// up in valueB through valueK.
		for (int i = 1; i <= 11; i++)
		{
			data.writeCount(i == 1 ? 0xffff : i, (byte) 0);
		}
		data.writeByte(3, 0);
		// Opcode 3 carries fifteen ints, 100 to 114, filling table row by row in rows of five:
		// table[2][4] is entry 2*5+4 = 14, which holds 114.
		for (int i = 0; i < 15; i++)
		{
			data.writeInt(100 + i, 0);
		}
		// Opcode 4 carries two counts, 12 and 13, for valueL and valueM; the 0 after them ends the
		// stream.
		data.writeByte(4, 0);
		data.writeCount(12, (byte) 0);
		data.writeCount(13, (byte) 0);
		data.writeByte(0, 0);
		// Only the bytes written so far are stored, so the terminating 0 is the last byte the
		// loader sees.
		Archives.put(dir, 4, 0, java.util.Arrays.copyOf(data.payload, data.getOffset()));
		Settings2.instance = new Settings2();
		Settings2.instance.id = 4 * -188871757;

		SettingsLoader loader = new SettingsLoader();
		// A new loader already holds this valueA, so valueB to valueM are what show the read
		// happened.
		assertEquals(-711808263 * -1, loader.valueA);
		loader.readDefinition(new ArchiveLoader(dir), (byte) -1);
		// shorts are signed: 0xffff is -1
		assertEquals(-711808263 * -1, loader.valueA);
		assertEquals(2039907163 * 2, loader.valueB);
		assertEquals(639177877 * 11, loader.valueK);
		assertEquals(100, loader.table[0][0]);
		assertEquals(114, loader.table[2][4]);
		assertEquals(1116738223 * 12, loader.valueL);
		assertEquals(2003448025 * 13, loader.valueM);
		// with a guard of zero or more the end of the records throws
		assertThrows(RuntimeException.class, () -> new SettingsLoader().readDefinition(new ArchiveLoader(dir), (byte) 0));
	}

	@Test
	void positionedRecordWrittenAndReadBack()
	{
		PositionedRecord record = new PositionedRecord(new ObjectLayer());
		// Four bytes read as a big-endian int, 0x00000102 = 258, then eight as a big-endian long,
		// 0x8000000000000005 = Long.MIN_VALUE + 5.
		record.readFrom(new PacketBuffer(Archives.bytes(0, 0, 1, 2, 0x80, 0, 0, 0, 0, 0, 0, 5)), 0);
		assertEquals(258, -939919197 * record.sequence);
		assertEquals(Long.MIN_VALUE + 5, 10104992547645911L * record.offset);

		// Writing back into a 12-byte buffer must fill it exactly, so the whole payload equals the
		// input.
		PacketBuffer out = new PacketBuffer(12, true);
		record.writeTo(new Writer(out), 0);
		assertArrayEquals(Archives.bytes(0, 0, 1, 2, 0x80, 0, 0, 0, 0, 0, 0, 5), out.payload);
	}
}
