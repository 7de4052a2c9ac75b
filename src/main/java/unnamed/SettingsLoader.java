/*
 * Holds a set of integer settings and a 3 by 5 int table, filled from one archive file decoded as
 * an opcode stream. Each loader fetches the file selected by Settings2.instance.id and wraps it in
 * a PacketBuffer. It then reads one unsigned-byte opcode at a time until opcode 0, and each opcode
 * reads a fixed group of fields. The loaders differ only in the guard check and in whether they
 * fill this or a passed instance. Each value read is stored multiplied by a per-field constant
 * rather than as read.
 */
package unnamed;

public class SettingsLoader {
	public int valueF;

	public int valueB;

	final int dimA;

	final int dimC;

	final int kindOne = 1;

	final int rows;

	final int cols;

	/**
	 * Filled row by row by opcode 3, so its 3 by 5 shape fixes that opcode's length at 15 ints.
	 */
	public final int[][] table;

	public int valueA;

	public int valueM;

	public int valueC;

	public int valueD;

	public int valueE;

	public int valueJ;

	public int valueI;

	public int valueG;

	final int kindTwo = 2;

	public int valueH;

	public int valueK;

	public int valueL;

	final int dimB;

	/**
	 * Leaves the table zero-filled and gives each of the thirteen value fields a starting value,
	 * kept until a loader reads the opcode that sets it.
	 */
	public SettingsLoader() {
		this.dimA = 3;
		this.dimB = 4;
		this.dimC = 5;
		this.rows = 3;
		this.cols = 5;
		this.table = new int[3][5];
		this.valueA = 711808263;
		this.valueB = -2039907163;
		this.valueC = 747196789;
		this.valueD = -1035781981;
		this.valueE = 1928702065;
		this.valueF = -1726894687;
		this.valueG = 1706374353;
		this.valueH = 619019721;
		this.valueI = 1765581031;
		this.valueJ = -1717555167;
		this.valueK = -639177877;
		this.valueL = -1116738223;
		this.valueM = -2003448025;

	}

	/**
	 * Decodes the settings file into this instance. The guard must be negative: with a
	 * non-negative guard every opcode is still applied, but reaching the terminator throws
	 * IllegalStateException.
	 */
	public void readDefinition(ArchiveLoader archive, byte guard) {
		try {
			// The file is chosen by Settings2.instance.id times a constant, and its bytes feed a
			// new PacketBuffer read from the start.
			byte[] config = ArchiveLoader.getFileData(archive, Settings2.instance.id * -260465797, -562363578);
			PacketBuffer buffer = new PacketBuffer(config);
			while (true) {
				int opcode = buffer.readUnsignedByte(1458974663);
				// Opcode 0 is the only way out of the loop.
				if (opcode == 0) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					break;
				}
				// Opcodes outside 1 to 5 match no case and consume nothing more, so the next byte
				// is read as the next opcode.
				switch (opcode) {
					case 1:
						// Opcode 1 reads one int and discards it.
						PacketBuffer.readInt(buffer, 1786904357);
						break;
					case 2:
						// Opcode 2 reads eleven shorts, in order, into valueA through valueK, each
						// stored multiplied by its own constant.
						this.valueA = -711808263 * buffer.readShort(766224985);
						this.valueB = 2039907163 * buffer.readShort(556880440);
						this.valueC = buffer.readShort(1289835243) * -747196789;
						this.valueD = buffer.readShort(1679331644) * 1035781981;
						this.valueE = buffer.readShort(745939179) * -1928702065;
						this.valueF = buffer.readShort(-135577871) * 1726894687;
						this.valueG = buffer.readShort(1549656634) * -1706374353;
						this.valueH = buffer.readShort(1905498678) * -619019721;
						this.valueI = -1765581031 * buffer.readShort(-57961722);
						this.valueJ = 1717555167 * buffer.readShort(1533899612);
						this.valueK = buffer.readShort(605982703) * 639177877;
						break;
					case 3:
						// Opcode 3 reads fifteen ints, filling each row before moving to the next.
						for (int y = 0; y < this.table.length; y++) {
							for (int x = 0; x < this.table[y].length; x++) {
								this.table[y][x] = PacketBuffer.readInt(buffer, 1690763922);
							}
						}
						break;
					case 4:
						// Opcode 4 sets valueL and valueM from two plain shorts.
						this.valueL = 1116738223 * buffer.readShort(-46881680);
						this.valueM = 2003448025 * buffer.readShort(1302870547);
						break;
					case 5:
						// Opcode 5 sets the same two fields through readEncoded keyed by
						// ConfigHolder.instance.key; whichever of opcodes 4 and 5 comes later in
						// the stream wins.
						this.valueL = 1116738223 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 118);
						this.valueM = 2003448025 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 67);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "zj.aq(" + ')');
		}
	}

	/**
	 * Same decoding as readDefinition without the guard, so it returns normally at the terminator.
	 */
	public void readDefault(ArchiveLoader archive) {
		byte[] config = ArchiveLoader.getFileData(archive, Settings2.instance.id * -260465797, -474940176);
		PacketBuffer buffer = new PacketBuffer(config);
		while (true) {
			int opcode = buffer.readUnsignedByte(1458974663);
			if (opcode == 0) {
				break;
			}
			switch (opcode) {
				case 1:
					PacketBuffer.readInt(buffer, 1769970646);
					break;
				case 2:
					this.valueA = -711808263 * buffer.readShort(680682497);
					this.valueB = 2039907163 * buffer.readShort(1076367544);
					this.valueC = buffer.readShort(1671173296) * -747196789;
					this.valueD = buffer.readShort(1897693776) * 1035781981;
					this.valueE = buffer.readShort(2079893233) * -1928702065;
					this.valueF = buffer.readShort(131442473) * 1726894687;
					this.valueG = buffer.readShort(2146443572) * -1706374353;
					this.valueH = -619019721 * buffer.readShort(1849069268);
					this.valueI = buffer.readShort(152526851) * -1765581031;
					this.valueJ = 1717555167 * buffer.readShort(8663760);
					this.valueK = buffer.readShort(-89459957) * 639177877;
					break;
				case 3:
					for (int y = 0; y < this.table.length; y++) {
						for (int x = 0; x < this.table[y].length; x++) {
							this.table[y][x] = PacketBuffer.readInt(buffer, 2043206354);
						}
					}
					break;
				case 4:
					this.valueL = 1116738223 * buffer.readShort(1105090293);
					this.valueM = 2003448025 * buffer.readShort(1182587531);
					break;
				case 5:
					this.valueL = 1116738223 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 30);
					this.valueM = 2003448025 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 88);
			}
		}
	}

	/**
	 * Sends text to the player through EffectPlayer.dispatch with code 2 and returns true whenever
	 * that call returns; any exception is rethrown unchecked.
	 */
	public static boolean checkAndApply(EffectPlayer player, String text) {
		try {
			if (player == null) {
				player.handle(text);
			}
			EffectPlayer.dispatch(player, 2, text, (byte) 19);
			return true;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}


	/**
	 * Static form of readDefault that writes the decoded fields into loader instead of this.
	 */
	public static void readInto(SettingsLoader loader, ArchiveLoader archive) {
		if (loader == null) {
			loader.readDefault(archive);
			return;
		}

		byte[] config = ArchiveLoader.getFileData(archive, Settings2.instance.id * -260465797, -1461001748);

		PacketBuffer buffer = new PacketBuffer(config);
		while (true) {
			int opcode = buffer.readUnsignedByte(1458974663);
			if (opcode == 0) {
				break;
			}
			switch (opcode) {
				case 1:
					PacketBuffer.readInt(buffer, 1307725451);
					break;
				case 2:
					loader.valueA = -711808263 * buffer.readShort(1525935225);
					loader.valueB = 2039907163 * buffer.readShort(1552766292);
					loader.valueC = buffer.readShort(4436722) * -747196789;
					loader.valueD = buffer.readShort(1830409629) * 1035781981;
					loader.valueE = buffer.readShort(2009289010) * -1928702065;
					loader.valueF = buffer.readShort(618718612) * 1726894687;
					loader.valueG = buffer.readShort(1684981297) * -1706374353;
					loader.valueH = -619019721 * buffer.readShort(2057445500);
					loader.valueI = buffer.readShort(1207401444) * -1765581031;
					loader.valueJ = 1717555167 * buffer.readShort(1075164652);
					loader.valueK = buffer.readShort(1075168529) * 639177877;
					break;
				case 3:
					for (int y = 0; y < loader.table.length; y++) {
						for (int x = 0; x < loader.table[y].length; x++) {
							loader.table[y][x] = PacketBuffer.readInt(buffer, 1818841377);
						}
					}
					break;
				case 4:
					loader.valueL = 1116738223 * buffer.readShort(1344882072);
					loader.valueM = 2003448025 * buffer.readShort(661644339);
					break;
				case 5:
					loader.valueL = 1116738223 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 56);
					loader.valueM = 2003448025 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 79);
			}
		}
	}

	/**
	 * Decodes the same opcode stream as readDefault into this instance.
	 */
	public void readAlternate(ArchiveLoader archive) {
		byte[] config = ArchiveLoader.getFileData(archive, Settings2.instance.id * -260465797, -1433792306);
		PacketBuffer buffer = new PacketBuffer(config);
		while (true) {
			int opcode = buffer.readUnsignedByte(1458974663);
			if (opcode == 0) {
				break;
			}
			switch (opcode) {
				case 1:
					PacketBuffer.readInt(buffer, 1820540930);
					break;
				case 2:
					this.valueA = -711808263 * buffer.readShort(14319570);
					this.valueB = 2039907163 * buffer.readShort(879910009);
					this.valueC = buffer.readShort(411104176) * -747196789;
					this.valueD = buffer.readShort(1199603680) * 1035781981;
					this.valueE = buffer.readShort(1393679742) * -1928702065;
					this.valueF = buffer.readShort(760856302) * 1726894687;
					this.valueG = buffer.readShort(1827988673) * -1706374353;
					this.valueH = buffer.readShort(113546646) * -619019721;
					this.valueI = buffer.readShort(249469653) * -1765581031;
					this.valueJ = buffer.readShort(561936302) * 1717555167;
					this.valueK = buffer.readShort(-4365488) * 639177877;
					break;
				case 3:
					for (int y = 0; y < this.table.length; y++) {
						for (int x = 0; x < this.table[y].length; x++) {
							this.table[y][x] = PacketBuffer.readInt(buffer, 1780544811);
						}
					}
					break;
				case 4:
					this.valueL = buffer.readShort(1206683897) * 1116738223;
					this.valueM = 2003448025 * buffer.readShort(800167782);
					break;
				case 5:
					this.valueL = 1116738223 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 85);
					this.valueM = 2003448025 * buffer.readEncoded(ConfigHolder.instance.key, (byte) 78);
			}
		}
	}

	// Rethrows any throwable without the compiler requiring it to be declared.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
