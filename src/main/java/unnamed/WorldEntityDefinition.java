/*
 * Holds one definition record decoded from an archive file: a display name, up to five menu
 * actions, bounds, rotation, offsets, an animation value and a model id, exposed in part through
 * the WorldEntityConfig interface. Records come from lookup, which checks a shared instance cache,
 * reads the bytes for the id from the resource store, and feeds them to an opcode loop that hands
 * each opcode to decodeOpcode until a zero byte. It then calls finishInit to derive the bounds box
 * and four layer boxes from the decoded fields before caching the record. One of setStores,
 * setLoaders or setCaches must run before the first lookup or model load, since both stores are
 * static. Models are resolved lazily through a second shared cache keyed by the mapIconId value.
 */
package unnamed;

import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

import net.runelite.api.WorldEntityConfig;

public class WorldEntityDefinition extends Linkable implements WorldEntityConfig {
	static final int LAYER_SECOND = 2;

	/**
	 * Shared across all definitions and keyed by the id passed to lookup, so a second lookup of
	 * the same id returns the same object rather than decoding again.
	 */
	static LruCache instanceCache = new LruCache(64);

	static final int FLAG_MASK = 4;

	static final int MAX_OPCODE_SLOT = 9;

	/**
	 * Length of boundsArray; updateLayers fills indexes 0 to 3.
	 */
	static final int LAYER_COUNT = 4;

	/**
	 * Set by setStores, setLoaders or setCaches; lookup reads definition bytes from it.
	 */
	static ArchiveLoader resourceStore;

	public String name = TextConstants.defaultName;

	/**
	 * One slot per action opcode, 15 to 19; a slot stays null when its opcode is absent or its
	 * text matched TextConstants.removedAction.
	 */
	public String[] actions = new String[5];

	public boolean interactive = false;

	public int category;

	/**
	 * Shared across all definitions; resolveModel and loadModelFor store only non-null models
	 * here, so a failed load is tried again on the next call.
	 */
	public static LruCache modelCache = new LruCache(64);

	int offsetX = 0;

	int rotation;

	int boundsX;

	int boundsY;

	int boundsWidth;

	int boundsHeight;

	/**
	 * Built by finishInit from width, height, x and y; null until finishInit or an update method
	 * has run.
	 */
	BoundsBox bounds;

	int lightness;
	/**
	 * Four layer boxes derived from the base bounds by updateLayers; index 3 holds the same object
	 * as index 1.
	 */
	BoundsBox[] boundsArray;
	int id;
	int animationId;
	EmptyResult interactType;
	MovementType kind;
	int mapIconId;
	int clipDistance;

	public int getAnimationId() {
		return 1226305801 * animationId;
	}

	/**
	 * Returns the same value as getAnimationId; the guard argument is not read.
	 */
	public int getAnimation(byte guard) {
		try {
			return 1226305801 * this.animationId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ai(" + ')');
		}
	}

	// Peeks the category value without advancing the buffer.
	public void readExtraHeader(PacketBuffer buf, int opcode) {
		if (opcode == 20) {
			int offset = buf.getOffset();
			this.category = buf.readUnsignedShort(431102802);
			buf.setOffset(offset);
		}

	}

	@Override
	public int getId() {
		return this.id * 572171441;
	}

	public int getIdRaw() {
		return this.id * 572171441;
	}

	public int getIdScaled() {
		return this.id * 1031538903;
	}

	public int getStoredId(int guard) {
		try {
			return this.id * 572171441;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ae(" + ')');
		}
	}

	/**
	 * Defaults for a record with no opcodes; decoding overwrites only the fields whose opcodes
	 * appear, and lookup replaces id afterwards.
	 */
	WorldEntityDefinition() {
		this.rotation = 0;
		this.boundsX = 0;
		this.boundsY = 0;
		this.boundsWidth = 0;
		this.boundsHeight = 0;
		this.lightness = -916930295;
		this.boundsArray = new BoundsBox[LAYER_COUNT];
		this.id = -993600593;
		this.animationId = 0;
		this.interactType = EmptyResult.INSTANCE;
		this.kind = MovementType.TYPE_DEFAULT;
		this.mapIconId = 371364335;
		this.clipDistance = -551338940;
	}

	/**
	 * Reads opcodes until a zero byte and passes each to decodeOpcode. On reaching zero it throws
	 * IllegalStateException unless guard is 1866761962, the value lookup passes. A
	 * RuntimeException from decoding is passed to ErrorWrapper.wrap with a tag for this method.
	 */
	void decodeOpcodes(PacketBuffer buf, int guard) {
		try {
			while(true) {
				int opcode = buf.readUnsignedByte(1458974663);
				if (0 == opcode) {
					if (guard != 1866761962) {
						throw new IllegalStateException();
					}
					break;
				}

				this.decodeOpcode(buf, opcode, (byte)-30);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.az(" + ')');
		}
	}

	/**
	 * Applies one opcode's payload. Opcodes not listed in the switch consume no bytes, so an
	 * unknown opcode followed by a payload would misalign the rest of the record. Numeric values
	 * are stored multiplied by a constant, and each getter multiplies by its own constant.
	 */
	void decodeOpcode(PacketBuffer buf, int opcode, byte flag) {
		// Runs before the switch so the opcode 20 peek sees the buffer before case 20 advances it.
		this.readExtraHeader(buf, opcode);

		try {
			switch(opcode) {
			case 2:
				this.animationId = buf.readUnsignedByte(1458974663) * 47639865;
				break;
			case 4:
				this.offsetX = buf.readShort(-1286705603) * 672484935;
				break;
			case 5:
				this.rotation = buf.readShort(-274386868) * 153369693;
				break;
			case 6:
				this.boundsX = buf.readShort(-1769226496) * 101361305;
				break;
			case 7:
				this.boundsY = buf.readShort(-659714521) * 364229723;
				break;
			case 8:
				this.boundsWidth = buf.readUnsignedShort(431102802) * -148799089;
				break;
			case 9:
				this.boundsHeight = buf.readUnsignedShort(431102802) * 53834825;
				break;
			case 12:
				this.name = PacketBuffer.readString(buf, 1921537790);
				break;
			case 14:
				this.interactive = true;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				// Opcodes 15 to 19 map to action slots 0 to 4; for example opcode 17 writes
				// actions[2].
				int index = opcode - 15;
				this.actions[index] = PacketBuffer.readString(buf, 1060321972);
				// A matching string, compared ignoring case, clears the slot. The throw needs flag
				// 16 or more; every caller here passes a value below 16.
				if (this.actions[index].equalsIgnoreCase(TextConstants.removedAction)) {
					if (flag >= 16) {
						throw new IllegalStateException();
					}

					this.actions[index] = null;
				}

				// Any action opcode marks the record interactive, even when the slot was cleared.
				this.interactive = true;
				break;
			case 20:
				buf.readUnsignedShort(431102802);
				break;
			case 23:
				// The byte read is looked up among the values returned by
				// EnumClassHolder.getEnumClass.
				this.interactType = (EmptyResult)EnumLookup.findById(EnumClassHolder.getEnumClass((byte) -81), buf.readUnsignedByte(1458974663), -852919630);
				break;
			case 24:
				// The byte read selects among a table of three movement types; TYPE_DEFAULT from
				// the constructor is not in that table.
				this.kind = (MovementType)EnumLookup.findById(new MovementType[]{MovementType.TYPE_A, MovementType.TYPE_B, MovementType.TYPE_C}, buf.readUnsignedByte(1458974663), 828226288);
				break;
			case 25:
				this.lightness = buf.readUnsignedShort(431102802) * 916930295;
				break;
			case 26:
				// readOptionalId supplies the model id later used by resolveModel; a negative
				// result there means no model.
				this.mapIconId = buf.readOptionalId(589137447) * -371364335;
				break;
			case 27:
				this.clipDistance = buf.readUnsignedShort(431102802) * -1504589731;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.aj(" + ')');
		}
	}

	public int getOffsetX(int guard) {
		try {
			return 576715639 * this.offsetX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ad(" + ')');
		}
	}

	/**
	 * Rebuilds the bounds box from width, height, x and y, passed in that order, then the four
	 * layer boxes; call it again after any of those fields change.
	 */
	void updateBounds() {
		this.bounds = new BoundsBox(963280239 * this.boundsWidth, this.boundsHeight * -924271111, -1153675863 * this.boundsX, 1180720083 * this.boundsY);
		updateLayers(this, -2104306147);
	}

	public EmptyResult getInteractTypeAt(int guard) {
		try {
			return this.interactType;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.as(" + ')');
		}
	}

	public int getRotation() {
		return rotation * -316704779;
	}

	@Override
	public int getBoundsX() {
		return this.boundsX * -1153675863;
	}

	public int getRotationAt(int guard) {
		try {
			return -316704779 * this.rotation;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.af(" + ')');
		}
	}

	public int getClipDistanceAt(int guard) {
		try {
			return -710390795 * this.clipDistance;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.au(" + ')');
		}
	}

	@Override
	public int getBoundsY() {
		return this.boundsY * 1180720083;
	}

	@Override
	public int getBoundsWidth() {
		return this.boundsWidth * 963280239;
	}

	@Override
	public int getBoundsHeight() {
		return this.boundsHeight * -924271111;
	}

	/**
	 * Delegates with flag 87, which is positive, so resolveModel's flag checks do not throw.
	 */
	public Model getModel() {
		return resolveModel((byte) 87);
	}

	public static int getLightness(final WorldEntityDefinition thiz, int guard) {
		if (thiz == null) {
			thiz.getRotationOffset(guard);
		}
		try {
			return thiz.lightness * -1294409017;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ab(" + ')');
		}
	}

	/**
	 * Same terminator-driven loop as decodeOpcodes, without the guard check or exception wrapping.
	 * decodeLoop2, decodeLoop3 and decodeInto differ only in the flag passed, and each flag is
	 * below 16.
	 */
	void decodeLoop(PacketBuffer buf) {
		while(true) {
			int opcode = buf.readUnsignedByte(1458974663);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buf, opcode, (byte)-45);
		}
	}

	@Override
	public int getCategory() {
		return this.category;
	}

	/**
	 * setStores, setLoaders and setCaches make the same two assignments; the model store is kept
	 * on StoreHolder, so any code reading StoreHolder.modelStore sees the change.
	 */
	public static void setStores(ArchiveLoader resources, ArchiveLoader models) {
		resourceStore = resources;
		StoreHolder.modelStore = models;
	}

	public static void setLoaders(ArchiveLoader resources, ArchiveLoader models) {
		resourceStore = resources;
		StoreHolder.modelStore = models;
	}

	/**
	 * A hit returns the cached object as is. On a miss a fresh definition keeps its constructor
	 * defaults when getFile returns null, and it is still finished and cached. resourceStore must
	 * already be set.
	 */
	public static WorldEntityDefinition lookup(int id) {
		WorldEntityDefinition cached = (WorldEntityDefinition)instanceCache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = resourceStore.getFile(-1358209846, id, 409847397);
			WorldEntityDefinition instance = new WorldEntityDefinition();
			// Assigned after construction so the decoded record cannot overwrite it, as no opcode
			// writes id.
			instance.id = 993600593 * id;
			if (null != data) {
				instance.decodeOpcodes(new PacketBuffer(data), 1866761962);
			}

			// Runs after decoding so the bounds and layer boxes use the decoded width, height, x
			// and y.
			finishInit(instance, 723589409);
			instanceCache.put(instance, id);
			return instance;
		}
	}

	void decodeLoop2(PacketBuffer buf) {
		while(true) {
			int opcode = buf.readUnsignedByte(1458974663);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buf, opcode, (byte)-59);
		}
	}

	void decodeLoop3(PacketBuffer buf) {
		while(true) {
			int opcode = buf.readUnsignedByte(1458974663);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buf, opcode, (byte)-126);
		}
	}

	/**
	 * Static form of the model resolution in resolveModel: it returns null for a negative id,
	 * otherwise the cached model, otherwise loads from StoreHolder.modelStore and caches a
	 * non-null result.
	 */
	public static Model loadModelFor(final WorldEntityDefinition thiz) {
		if (thiz.mapIconId * 672905980 < 0) {
			return null;
		} else {
			Model cached = (Model)modelCache.get(thiz.mapIconId * -25476367);
			if (null != cached) {
				return cached;
			} else {
				Model loaded = ModelLoader2.loadModel(StoreHolder.modelStore, -1432994985 * thiz.mapIconId, 0, 2043405623);
				if (null != loaded) {
					modelCache.put(loaded, thiz.mapIconId * 1850424727);
				}

				return loaded;
			}
		}
	}

	public int getLightnessRaw() {
		return this.lightness * -682103294;
	}

	public int getRotationRaw() {
		return this.rotation * -316704779;
	}

	public EmptyResult getInteractTypeRaw() {
		return this.interactType;
	}

	public int getClipDistanceRaw() {
		return this.clipDistance * -710390795;
	}

	public int getClipDistanceAlt() {
		return this.clipDistance * -710390795;
	}

	public EmptyResult getInteractTypeAlt() {
		return this.interactType;
	}

	public EmptyResult getInteractType() {
		return this.interactType;
	}

	/**
	 * Builds bounds from width, height, x and y, then fills the layer boxes through updateLayers;
	 * lookup calls it once per newly decoded definition.
	 */
	public static void finishInit(final WorldEntityDefinition thiz, int guard) {
		if (thiz == null) {
			thiz.updateBoundsFallback(guard);
			return;
		}
		try {
			thiz.bounds = new BoundsBox(963280239 * thiz.boundsWidth, thiz.boundsHeight * -924271111, -1153675863 * thiz.boundsX, thiz.boundsY * 1180720083);
			updateLayers(thiz, -2104306147);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ap(" + ')');
		}
	}

	public static void updateBoundsOnly(final WorldEntityDefinition thiz) {
		if (thiz == null) {
			thiz.updateBoundsY();
		}
		thiz.bounds = new BoundsBox(963280239 * thiz.boundsWidth, thiz.boundsHeight * -924271111, -1153675863 * thiz.boundsX, thiz.boundsY * 1180720083);
		updateLayers(thiz, -2104306147);
	}

	public static void updateBoundsStatic(WorldEntityDefinition thiz) {
		thiz.bounds = new BoundsBox(963280239 * thiz.boundsWidth, thiz.boundsHeight * -924271111, 1484249500 * thiz.boundsX, thiz.boundsY * 1180720083);
		updateLayers(thiz, -2104306147);
	}

	public static BoundsBox getBoundsOf(final WorldEntityDefinition thiz, int guard) {
		if (thiz == null) {
			return thiz.getBounds(guard);
		}
		try {
			return thiz.bounds;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.am(" + ')');
		}
	}

	/**
	 * Fills layers 0, 2 and 1 in that order, then points index 3 at the same object as index 1.
	 */
	public static void rebuildLayers(final WorldEntityDefinition thiz) {
		if (thiz == null) {
			thiz.getRotationRaw();
		}
		thiz.boundsArray[0] = new BoundsBox(963280239 * thiz.boundsWidth + 256, thiz.boundsHeight * 1539406621 + 256, -1406218324 * thiz.boundsX, 1180720083 * thiz.boundsY);
		thiz.boundsArray[(LAYER_SECOND)] = new BoundsBox(963280239 * thiz.boundsWidth - 2119915293, -924271111 * thiz.boundsHeight - 2119915293, thiz.boundsX * -1153675863, 1180720083 * thiz.boundsY);
		thiz.boundsArray[1] = new BoundsBox(-1039350024 * thiz.boundsWidth + 211822017, thiz.boundsHeight * -924271111 + 211822017,
				thiz.boundsX * -1153675863, thiz.boundsY * 1180720083);
		thiz.boundsArray[3] = thiz.boundsArray[1];
	}

	/**
	 * Zeros all three counters on the group.
	 */
	public static void resetCounters(CounterGroup group) {
		if (group == null) {
			group.refresh();
		}
		group.first = 0;
		group.second = 0;
		group.third = 0;
	}

	/**
	 * True only when the entity is visible and has a model id other than -1.
	 */
	public static boolean isVisibleEntity(EntityState entity) {
		return entity.visible && entity.modelId != -1;
	}

	/**
	 * Loops until a zero opcode; passing flag 8 means the removed-action branch in decodeOpcode
	 * never throws.
	 */
	public static void decodeInto(WorldEntityDefinition thiz, PacketBuffer buf) {
		if (thiz == null) {
			thiz.getInteractType();
		}
		while(true) {
			int opcode = buf.readUnsignedByte(1458974663);
			if (0 == opcode) {
				return;
			}

			thiz.decodeOpcode(buf, opcode, (byte)8);
		}
	}

	/**
	 * Static variant of decodeOpcode without the opcode 20 peek or exception wrapping, so case 20
	 * only skips two bytes.
	 */
	public static void decodeOpcodeInto(WorldEntityDefinition thiz, PacketBuffer buf, int opcode) {
		if (thiz == null) {
			thiz.getRotationOffset(opcode);
		}
		switch(opcode) {
		case 2:
			thiz.animationId = buf.readUnsignedByte(1458974663) * 47639865;
			break;
		case 4:
			thiz.offsetX = buf.readShort(51538517) * 1247052407;
			break;
		case 5:
			thiz.rotation = buf.readShort(-1698577457) * 153369693;
			break;
		case 6:
			thiz.boundsX = buf.readShort(-95806220) * 101361305;
			break;
		case 7:
			thiz.boundsY = buf.readShort(188515876) * -1789946004;
			break;
		case 8:
			thiz.boundsWidth = buf.readUnsignedShort(431102802) * 499504523;
			break;
		case 9:
			thiz.boundsHeight = buf.readUnsignedShort(431102802) * 53834825;
			break;
		case 12:
			thiz.name = PacketBuffer.readString(buf, 1070814554);
			break;
		case 14:
			thiz.interactive = true;
			break;
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			int index = opcode - 15;
			thiz.actions[index] = PacketBuffer.readString(buf, 1709611602);
			// Same clearing rule as decodeOpcode, but with no flag check before the slot is
			// cleared.
			if (thiz.actions[index].equalsIgnoreCase(TextConstants.removedAction)) {
				thiz.actions[index] = null;
			}

			thiz.interactive = true;
			break;
		case 20:
			buf.readUnsignedShort(431102802);
			break;
		case 23:
			thiz.interactType = (EmptyResult)EnumLookup.findById(EnumClassHolder.getEnumClass((byte) 64), buf.readUnsignedByte(1458974663), -998174507);
			break;
		case 24:
			thiz.kind = (MovementType)EnumLookup.findById(new MovementType[]{MovementType.TYPE_A, MovementType.TYPE_B, MovementType.TYPE_C}, buf.readUnsignedByte(1458974663), 1918854471);
			break;
		case 25:
			thiz.lightness = buf.readUnsignedShort(431102802) * 916930295;
			break;
		case 26:
			thiz.mapIconId = buf.readOptionalId(1256575080) * -260820575;
			break;
		case 27:
			thiz.clipDistance = buf.readUnsignedShort(431102802) * -1504589731;
		}
	}

	/**
	 * Instance variant of decodeOpcode without readExtraHeader, the flag check or exception
	 * wrapping.
	 */
	void decodeOpcode2(PacketBuffer buf, int opcode) {
		switch(opcode) {
		case 2:
			this.animationId = buf.readUnsignedByte(1458974663) * 47639865;
			break;
		case 4:
			this.offsetX = buf.readShort(656734734) * 672484935;
			break;
		case 5:
			this.rotation = buf.readShort(-45999573) * 153369693;
			break;
		case 6:
			this.boundsX = buf.readShort(1148353690) * 101361305;
			break;
		case 7:
			this.boundsY = buf.readShort(833914453) * 364229723;
			break;
		case 8:
			this.boundsWidth = buf.readUnsignedShort(431102802) * -148799089;
			break;
		case 9:
			this.boundsHeight = buf.readUnsignedShort(431102802) * 53834825;
			break;
		case 12:
			this.name = PacketBuffer.readString(buf, 570600347);
			break;
		case 14:
			this.interactive = true;
			break;
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			int index = opcode - 15;
			this.actions[index] = PacketBuffer.readString(buf, 1108988630);
			if (this.actions[index].equalsIgnoreCase(TextConstants.removedAction)) {
				this.actions[index] = null;
			}

			this.interactive = true;
			break;
		case 20:
			buf.readUnsignedShort(431102802);
			break;
		case 23:
			this.interactType = (EmptyResult)EnumLookup.findById(EnumClassHolder.getEnumClass((byte) -88), buf.readUnsignedByte(1458974663), -477539511);
			break;
		case 24:
			this.kind = (MovementType)EnumLookup.findById(new MovementType[]{MovementType.TYPE_A, MovementType.TYPE_B, MovementType.TYPE_C}, buf.readUnsignedByte(1458974663), 1868775340);
			break;
		case 25:
			this.lightness = buf.readUnsignedShort(431102802) * 916930295;
			break;
		case 26:
			this.mapIconId = buf.readOptionalId(1908825360) * -371364335;
			break;
		case 27:
			this.clipDistance = buf.readUnsignedShort(431102802) * -1504589731;
		}

	}

	void updateBoundsLayers() {
		this.bounds = new BoundsBox(963280239 * this.boundsWidth, this.boundsHeight * -924271111, -1153675863 * this.boundsX, 1029998806 * this.boundsY);
		updateLayers(this, -2104306147);
	}

	/**
	 * Same layer layout as updateLayers, applied without rebuilding bounds.
	 */
	void updateBoundsLayersAlt() {
		this.boundsArray[0] = new BoundsBox(963280239 * this.boundsWidth + 256, this.boundsHeight * -924271111 + 256, this.boundsX * -1153675863, this.boundsY * 1180720083);
		this.boundsArray[(LAYER_SECOND)] = new BoundsBox(963280239 * this.boundsWidth + 362, -924271111 * this.boundsHeight + 362, this.boundsX * -1153675863, this.boundsY * 1180720083);
		this.boundsArray[1] = new BoundsBox(963280239 * this.boundsWidth + 334, this.boundsHeight * -924271111 + 334,
				                                   this.boundsX * -1153675863, boundsY * 1180720083);
		this.boundsArray[3] = this.boundsArray[1];
	}

	/**
	 * Returns the certificates held by the session's owner; the method declares
	 * SSLPeerUnverifiedException.
	 */
	public static Certificate[] getCertificates(SecureModeSession session) throws SSLPeerUnverifiedException {
		if (session == null) {
			session.getLastAccessedTime();
		}
		return session.owner.certificates;
	}

	void updateBoundsLayers2() {
		this.boundsArray[0] = new BoundsBox(963280239 * this.boundsWidth + 256, this.boundsHeight * -924271111 + 256, -1153675863 * this.boundsX, 1180720083 * this.boundsY);
		this.boundsArray[(LAYER_SECOND)] = new BoundsBox(963280239 * this.boundsWidth + 362, -924271111 * this.boundsHeight + 362, this.boundsX * -1153675863, 1180720083 * this.boundsY);
		this.boundsArray[1] = new BoundsBox(963280239 * this.boundsWidth + 334, this.boundsHeight * -924271111 + 334,
				-1153675863 * this.boundsX, this.boundsY * 1180720083);
		this.boundsArray[3] = this.boundsArray[1];
	}

	void updateBoundsLayers3() {
		this.boundsArray[0] = new BoundsBox(-1256105777 * this.boundsWidth + 256, this.boundsHeight * -261005952 + 256, -819530374 * this.boundsX, 1180720083 * this.boundsY);
		this.boundsArray[(LAYER_SECOND)] = new BoundsBox(-753987657 * this.boundsWidth + 381039130, 975198298 * this.boundsHeight + 381039130, this.boundsX * -1153675863, 1180720083 * this.boundsY);
		this.boundsArray[1] = new BoundsBox(-1329805752 * this.boundsWidth + 334, this.boundsHeight * -924271111 + 334,
				                                   this.boundsX * -1153675863, boundsY * 1416235842);
		this.boundsArray[3] = this.boundsArray[1];
	}

	public static void setCaches(ArchiveLoader resources, ArchiveLoader models) {
		resourceStore = resources;
		StoreHolder.modelStore = models;
	}

	/**
	 * A negative model id returns null. Otherwise the shared modelCache is checked before loading
	 * from StoreHolder.modelStore, and only a non-null load is cached. Each return path throws if
	 * flag is zero or below; getModel passes 87.
	 */
	public Model resolveModel(byte flag) {
		try {
			if (this.mapIconId * -25476367 < 0) {
				if (flag <= 0) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Model cached = (Model)modelCache.get(this.mapIconId * -25476367);
				if (null != cached) {
					if (flag <= 0) {
						throw new IllegalStateException();
					}

					return cached;
				} else {
					Model loaded = ModelLoader2.loadModel(StoreHolder.modelStore, -25476367 * this.mapIconId, 0, 1021522305);
					if (null != loaded) {
						if (flag <= 0) {
							throw new IllegalStateException();
						}

						modelCache.put(loaded, this.mapIconId * -25476367);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.aw(" + ')');
		}
	}

	/**
	 * Returns the type set by opcode 24, or TYPE_DEFAULT when that opcode was absent; guard is not
	 * read.
	 */
	public MovementType getKind(int guard) {
		try {
			return this.kind;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ax(" + ')');
		}
	}

	void updateBoundsFallback(int guard) {
		try {
			this.bounds = new BoundsBox(clipDistance * 963280239, this.boundsY * -924271111, -1153675863 * this.boundsY, this.animationId * 1180720083);
			updateLayers(this, -2104306147);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ap(" + ')');
		}
	}

	void updateBoundsFallback2(int guard) {
		try {
			this.boundsArray[0] = new BoundsBox(this.boundsX * 963280239 + 256, this.id * -924271111 + 256, this.lightness * -1153675863,
					this.mapIconId * 1180720083);
			this.boundsArray[(LAYER_SECOND)] = new BoundsBox(this.animationId * 963280239 + 362, -924271111 * this.rotation + 362,
					this.clipDistance * -1153675863, this.offsetX * 1180720083);
			this.boundsArray[1] = new BoundsBox(this.offsetX * 963280239 + 334, this.clipDistance * -924271111 + 334,
					this.boundsY * -1153675863, this.animationId * 1180720083);
			this.boundsArray[3] = this.boundsArray[1];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.aa(" + ')');
		}
	}

	/**
	 * Layer boxes add a fixed margin to the base width and height and keep x and y. With
	 * getBoundsWidth() 512 and getBoundsHeight() 256, layer 0 is 768 by 512 (plus 256), layers 1
	 * and 3 are 846 by 590 (plus 334), and layer 2 is 874 by 618 (plus 362).
	 */
	public static void updateLayers(final WorldEntityDefinition thiz, int guard) {
		if (thiz == null) {
			thiz.updateBoundsFallback2(guard);
			return;
		}
		try {
			thiz.boundsArray[0] = new BoundsBox(963280239 * thiz.boundsWidth + 256, thiz.boundsHeight * -924271111 + 256, -1153675863 * thiz.boundsX, 1180720083 * thiz.boundsY);
			thiz.boundsArray[LAYER_SECOND] = new BoundsBox(963280239 * thiz.boundsWidth + 362, -924271111 * thiz.boundsHeight + 362, thiz.boundsX * -1153675863, 1180720083 * thiz.boundsY);
			thiz.boundsArray[1] = new BoundsBox(963280239 * thiz.boundsWidth + 334, thiz.boundsHeight * -924271111 + 334, thiz.boundsX * -1153675863, thiz.boundsY * 1180720083);
			// Index 3 shares the layer 1 object, so a change made through either index is seen
			// through both.
			thiz.boundsArray[3] = thiz.boundsArray[1];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.aa(" + ')');
		}
	}

	public int getRotationOffset(int guard) {
		try {
			return this.rotation * -1294409017;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.ab(" + ')');
		}
	}

	/**
	 * Returns null until finishInit or one of the bounds update methods has run; guard is not
	 * read.
	 */
	public BoundsBox getBounds(int guard) {
		try {
			return this.bounds;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nk.am(" + ')');
		}
	}

	void updateBoundsY() {
		this.bounds = new BoundsBox(963280239 * this.boundsWidth, this.boundsY * -924271111, -1153675863 * this.offsetX, this.boundsWidth * 1180720083);
		updateLayers(this, -2104306147);
	}
}
