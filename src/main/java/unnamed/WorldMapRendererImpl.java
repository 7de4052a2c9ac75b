/*
 * Loads a world map from an archive into a grid of map regions and draws it. A load method decodes
 * two data files into a region decoder, sizes a column-by-row grid from the decoder's minimum and
 * maximum region coordinates, fills every cell with a decoded or empty region, and decodes an
 * overlay model when one exists. The rendering methods clip a requested map rectangle to that
 * grid, then ask each covered region to render its tiles for the current zoom, draw itself, and
 * draw or flash icons at screen positions computed from the map origin. A lazily built map from
 * icon type to icon list backs marker drawing and the icon getters, and nulling it forces a
 * rebuild. A load must finish, setting the grid and the loaded flag, before any draw or lookup
 * walks the regions.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

/**
 * Implements the client's WorldMapRenderer view: isLoaded reports the loaded flag and
 * getMapRegions exposes the region grid that the load methods build.
 */
public final class WorldMapRendererImpl implements WorldMapRenderer {

	/**
	 * Written by the tile-rendering passes with the ceiling of the current zoom, stored through a
	 * multiplier; it stays 0 until such a pass runs.
	 */
	public int zoomLevel = 0;

	static final int MIN_REGION_AREA = 54;

	static final int MAX_REGION_AREA = 126;

	/**
	 * Passed unchanged, together with layers and archive, to every region's tile rendering and
	 * never read otherwise in this class.
	 */
	final ArchiveLoader assetArchive;

	/**
	 * Decoded only when the archive holds an overlay file for the loaded name. While it is null,
	 * every marker-drawing method returns without drawing anything.
	 */
	Model overlay;

	public static final int DEFAULT_REGION_SIZE = 26;

	/**
	 * Shared with every MapRegion the loaders create, both decoded and empty ones.
	 */
	final HashMap sprites;

	/**
	 * Handed to each region's tile rendering on every tile pass; this class never reads or changes
	 * the array itself.
	 */
	SettingsCache[] layers;

	/**
	 * Indexed [column][row] relative to the decoder's minimum region x and y. After a successful
	 * load every cell is non-null, and the render loops rely on this because they dereference
	 * every cell inside the clipped bounds.
	 */
	MapRegion[][] regions;

	/**
	 * Decoder that each load attempt replaces. getPlane and the region minimum and maximum lookups
	 * read from it, so those calls need a load to have created it first.
	 */
	SpriteDrawer regionLoader;

	/**
	 * Set from the minimum region x. Every read in this class multiplies it by the same constant
	 * that getOriginX uses, so new code should read it through that getter rather than the raw
	 * field.
	 */
	int originX;

	int originY;

	/**
	 * Maps a zoom level, which is the ceiling of the zoom, to its ZoomCache. A tile pass creates
	 * each entry on first use, and nothing here ever removes one.
	 */
	HashMap cachedTiles = new HashMap<>();

	/**
	 * Set from the span of region columns and read only as the divisor that scales icon offsets
	 * into marker positions; heightTiles plays the same role for rows.
	 */
	int widthTiles;

	int heightTiles;

	final ArchiveLoader archive;

	/**
	 * Rebuilds the icon map from the current regions on every call and returns the map object
	 * itself. The grid must already be loaded.
	 */
	public HashMap getObjectMap() {
		this.buildObjectMap((byte) 5);
		return this.objectsByHash;
	}

	/**
	 * Set at the start of a load and never cleared by the load methods shown. A second call to
	 * loadRegionsB, C, D, Advanced or loadRegionsFast on the same instance therefore returns at
	 * once.
	 */
	boolean loading = false;

	/**
	 * Icon type index to a list of visible icons. Null means the map must be rebuilt, and the
	 * marker-drawing methods do that lazily.
	 */
	HashMap objectsByHash;

	/**
	 * Stays false until a load reaches its last step. A decode failure, or any exception along the
	 * way, leaves it false.
	 */
	boolean loaded = false;

	/**
	 * Loads the map named name. The boolean goes straight to the decoder and is not used
	 * otherwise.
	 */
	public void loadRegionsB(ArchiveLoader loader, String name, boolean flag) {
		// A load already started on this instance turns this call into a no-op.
		if (this.loading) {
			return;
		}

		// Cleared first, so anyone checking isLoaded sees false for the whole rebuild.
		this.loaded = false;
		this.loading = true;
		System.nanoTime();
		// The file id is looked up by name within the primary group and is handed to the decoder
		// together with both streams.
		int fileId = loader.getFileId(loader.getGroupId(CharClassifierA.PRIMARY.key, 1479170524), name, -45288114);
		PacketBuffer primaryStream = new PacketBuffer(loader.getFile(CharClassifierA.PRIMARY.key, name, -776531662));
		PacketBuffer secondaryStream = new PacketBuffer(loader.getFile(CharClassifierA.SECONDARY.key, name, -776531662));
		System.nanoTime();
		System.nanoTime();
		this.regionLoader = new SpriteDrawer();
		try {
			// If the decoder throws IllegalStateException, the load stops with loaded still false
			// and loading still true. The previous grid and overlay are left in place.
			this.regionLoader.decode(primaryStream, secondaryStream, fileId, flag, 443698036);
		} catch (IllegalStateException e) {
			return;
		}

		// These three decoder passes must run before the minimum and maximum region queries below,
		// which read what the passes produce.
		this.regionLoader.buildRegions(-783061939);
		this.regionLoader.buildIcons(-2115498830);
		this.regionLoader.finishLoading(-1207125765);
		// The origin and extent come from the decoder's region bounds. For example, minimum x 40
		// and maximum x 52 give the grid 13 columns.
		this.originX = -2115930048 * ModelCache.getMinRegionX(this.regionLoader, 1846892529);
		this.originY = 1265925312 * ModelCache.getMinRegionY(this.regionLoader, (byte) 40);
		this.widthTiles = 831530560 * (this.regionLoader.getMaxRegionX((byte) -25) - ModelCache.getMinRegionX(this.regionLoader, 718645935) + 1);
		this.heightTiles = 891038144 * (ModelCache.getMaxRegionY(this.regionLoader, 1348626048) - ModelCache.getMinRegionY(this.regionLoader, (byte) 5) + 1);
		// Columns and rows count regions inclusively at both ends, so a map covering a single
		// region still gets a 1 by 1 grid.
		int columns = this.regionLoader.getMaxRegionX((byte) -28) - ModelCache.getMinRegionX(this.regionLoader, 739188513) + 1;
		int rows = ModelCache.getMaxRegionY(this.regionLoader, 1490780503) - ModelCache.getMinRegionY(this.regionLoader, (byte) -13) + 1;
		System.nanoTime();
		System.nanoTime();
		// The shared region cache is emptied before the new regions are built, so nothing from the
		// previous map is reused.
		CacheUtils.clear(MapRegion.cache);
		this.regions = new MapRegion[columns][rows];
		Iterator it = this.regionLoader.regionDefinitions.iterator();

		// Each decoded definition goes to its offset from the minimum; with minimum x 40, a
		// definition at x 45 lands in column 5. When two definitions share a cell, the later one
		// replaces the earlier.
		while (it.hasNext()) {
			RegionDefinition definition = (RegionDefinition) it.next();
			int regionX = definition.regionX * -310705597;
			int regionY = definition.regionY * -567160249;
			int column = regionX - ModelCache.getMinRegionX(this.regionLoader, 2034131333);
			int row = regionY - ModelCache.getMinRegionY(this.regionLoader, (byte) 35);
			this.regions[column][row] = new MapRegion(regionX, regionY, this.regionLoader.getDefinition((byte) 102), this.sprites);
			this.regions[column][row].load(definition, this.regionLoader.tileData, (byte) 44);
		}

		// regions without a definition are filled with empty ones
		for (int column = 0; column < columns; ++column) {
			for (int row = 0; row < rows; ++row) {
				if (null == this.regions[column][row]) {
					// Empty regions get world coordinates rebuilt as the minimum plus the cell
					// index, matching how decoded regions are placed, and load from the decoder's
					// fill data.
					this.regions[column][row] = new MapRegion(ModelCache.getMinRegionX(this.regionLoader, 866248320) + column, ModelCache.getMinRegionY(this.regionLoader, (byte) 49) + row,
							this.regionLoader.getDefinition((byte) 94), this.sprites);
					this.regions[column][row].loadEmpty(this.regionLoader.fillData, this.regionLoader.tileData, -930367743);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		// When there is no overlay file, the overlay field keeps its previous value, which is null
		// on a fresh instance.
		if (loader.hasFile(CharClassifierA.OVERLAY.key, name, 65536)) {
			this.overlay = ModelDecoder.decode(loader.getFile(CharClassifierA.OVERLAY.key, name, -776531662), -569352854);
		}

		System.nanoTime();
		// The archive group and its cached files are released only after the last file fetch, the
		// overlay read above.
		loader.releaseGroup(1755088883);
		loader.clearFiles((byte) 79);
		// Reached only when every earlier step succeeded; an exception thrown before this point
		// propagates and leaves the flag false.
		this.loaded = true;
	}

	/**
	 * Same result as getObjectMap; the non-zero byte lets buildObjectMap run its full walk.
	 */
	public HashMap getObjectMapAlt() {
		this.buildObjectMap((byte) -93);
		return this.objectsByHash;
	}

	/**
	 * Walks every grid cell, column by column, and groups the icons that pass
	 * BaseMapIcon.isVisible into lists keyed by type index; each list keeps walk order. A zero
	 * check returns early when no map exists and throws otherwise, so every caller here passes a
	 * non-zero byte. Runtime failures, such as an unloaded grid, are wrapped by ErrorWrapper.
	 */
	void buildObjectMap(byte check) {
		try {
			if (null == objectsByHash) {
				if (check == 0) {
					return;
				}

				objectsByHash = new HashMap<>();
			}

			// The existing map object is reused and emptied, so a caller holding it from an
			// earlier call sees the new contents.
			objectsByHash.clear();

			for (int column = 0; column < regions.length; ++column) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				for (int row = 0; row < regions[column].length; ++row) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					Iterator it = regions[column][row].getIcons(-1673717056).iterator();

					while (it.hasNext()) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						BaseMapIcon icon = (BaseMapIcon) it.next();
						// Icons that fail isVisible are left out entirely, so they never get a
						// marker.
						if (BaseMapIcon.isVisible(icon, -543671114)) {
							int type = icon.getTypeIndex(-1059418021);

							// The first icon of a type creates its list and later ones append to
							// it. For example, three type-7 icons spread over two regions end up
							// in one list of three.
							if (objectsByHash.containsKey(type)) {
								((List) objectsByHash.get(type)).add(icon);
							} else {
								if (check == 0) {
									throw new IllegalStateException();
								}

								LinkedList icons = new LinkedList<>();
								icons.add(icon);
								objectsByHash.put(type, icons);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ab(" + ')');
		}
	}

	/**
	 * Groups icons the same way as buildObjectMap, but takes no check argument, does no error
	 * wrapping, and always creates the map when it is absent.
	 */
	void rebuildObjectMap() {
		if (null == objectsByHash) {
			objectsByHash = new HashMap<>();
		}

		objectsByHash.clear();

		for (int column = 0; column < regions.length; ++column) {
			for (int row = 0; row < regions[column].length; ++row) {
				Iterator it = regions[column][row].getIcons(-1914208895).iterator();

				while (it.hasNext()) {
					BaseMapIcon icon = (BaseMapIcon) it.next();
					if (BaseMapIcon.isVisible(icon, -1731439450)) {
						int type = icon.getTypeIndex(-1059418021);

						if (objectsByHash.containsKey(type)) {
							((List) objectsByHash.get(type)).add(icon);
						} else {
							LinkedList icons = new LinkedList<>();
							icons.add(icon);
							objectsByHash.put(type, icons);
						}
					}
				}
			}
		}
	}

	/**
	 * Drops the icon map so the next marker draw or getter rebuilds it from the regions. Call it
	 * after region icons change, because marker drawing reuses a non-null map as it is.
	 */
	public final void resetObjectMap(int check) {
		try {
			objectsByHash = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ah(" + ')');
		}
	}

	/**
	 * Same effect as resetObjectMap, without the argument or the error wrapping.
	 */
	public final void clearObjectMap() {
		objectsByHash = null;
	}

	/**
	 * hasData, isDataLoaded, isMapLoaded, isLoaded and isReady all report this same flag.
	 */
	public boolean hasData() {
		return loaded;
	}

	public boolean isDataLoaded() {
		return loaded;
	}

	public boolean isMapLoaded() {
		return loaded;
	}

	/**
	 * Only stores the collaborators. Nothing is loaded until a load method runs, so regions,
	 * overlay and the decoder start out null.
	 */
	public WorldMapRendererImpl(SettingsCache[] layers, HashMap sprites, ArchiveLoader archive, ArchiveLoader assetArchive) {
		this.layers = layers;
		this.sprites = sprites;
		this.archive = archive;
		this.assetArchive = assetArchive;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public WorldMapRegion[][] getMapRegions() {
		return this.regions;
	}

	/**
	 * Draws the overlay into the box and then, during the visible half of each blink period, draws
	 * a circle for each icon whose type is in types. check must be above 30 or the method throws,
	 * and failures are wrapped.
	 */
	public void drawObjectsAt(int x, int y, int width, int height, HashSet types, int tick, int period, byte check) {
		try {
			if (null == overlay) {
				if (check <= 30) {
					throw new IllegalStateException();
				}

				return;
			}

			// The overlay is drawn first so the markers sit on top of it.
			overlay.drawAt(x, y, width, height);
			if (tick > 0) {
				if (check <= 30) {
					throw new IllegalStateException();
				}

				// Markers show while tick modulo period is below half the period. For period 20,
				// ticks 1 to 9 show, 10 to 19 hide, and 20 shows again. A zero period throws
				// ArithmeticException here.
				if (tick % period < period / 2) {
					if (objectsByHash == null) {
						if (check <= 30) {
							throw new IllegalStateException();
						}

						// A null map is rebuilt only here, so icons that change after a build stay
						// stale until resetObjectMap is called.
						this.buildObjectMap((byte) 24);
					}

					Iterator it = types.iterator();

					while (it.hasNext()) {
						// Each element of types is unboxed as an Integer; a null element or a
						// value of another type throws.
						int type = (Integer) it.next();
						List icons = (List) objectsByHash.get(type);
						// Types with no visible icons are skipped.
						if (icons == null) {
							if (check <= 30) {
								throw new IllegalStateException();
							}

							continue;
						}

						Iterator iconIt = icons.iterator();

						while (iconIt.hasNext()) {
							if (check <= 30) {
								throw new IllegalStateException();
							}

							BaseMapIcon icon = (BaseMapIcon) iconIt.next();
							// The marker sits at the same fraction of the box as the icon's offset
							// from the origin is of the map's extent. For a box 200 wide, an
							// offset of 320 over an extent of 640 gives x + 100. y is measured up
							// from the box's bottom, so a larger map y draws higher.
							int markerX = x + width * (1850559261 * icon.position.x - -880574943 * originX) / (695473065 * widthTiles);
							int markerY = y + height - height * (-1595184503 * icon.position.y - -2084098245 * originY) / (240793367 * heightTiles);
							// Uses drawCircleAlpha, where the other marker methods use
							// fillCircleAlpha, with the same radius, colour and alpha.
							Rasterizer.drawCircleAlpha(markerX, markerY, 2, 16776960, 256);
						}
					}

					return;
				}

				if (check <= 30) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.aj(" + ')');
		}

	}

	/**
	 * Same blinking marker pass as drawObjectsAt, without the check guards or error wrapping. The
	 * overlay is drawn through draw rather than drawAt.
	 */
	public void drawMarkers(int x, int y, int width, int height, HashSet types, int tick, int period) {
		if (null == overlay) {
			return;
		}

		overlay.draw(x, y, width, height);
		// A tick of zero or less draws the overlay only; a zero period with a positive tick throws
		// ArithmeticException.
		if (tick > 0 && tick % period < period / 2) {
			if (objectsByHash == null) {
				this.buildObjectMap((byte) 8);
			}

			Iterator it = types.iterator();

			while (it.hasNext()) {
				int type = (Integer) it.next();
				List icons = (List) objectsByHash.get(type);
				if (icons != null) {
					Iterator iconIt = icons.iterator();

					while (iconIt.hasNext()) {
						BaseMapIcon icon = (BaseMapIcon) iconIt.next();
						int markerX = x + width * (1850559261 * icon.position.x - -880574943 * originX) / (695473065 * widthTiles);
						int markerY = y + height - height * (-1595184503 * icon.position.y - -2084098245 * originY) / (heightTiles * 240793367);
						Rasterizer.fillCircleAlpha(markerX, markerY, 2, 16776960, 256);
					}
				}
			}

			return;
		}
	}

	/**
	 * Returns 0 before any load, because the field starts at 0 and 0 times any multiplier is 0.
	 */
	public int getOriginX() {
		return this.originX * -880574943;
	}

	public int getOriginY() {
		return this.originY * -2084098245;
	}

	/**
	 * Delegates to the decoder's getPlane, as getRegionPlane, getPlane and getRegionCount also do.
	 * It throws NullPointerException if no load has created the decoder.
	 */
	public int getRegionLevel() {
		return this.regionLoader.getPlane(-595347023);
	}

	/**
	 * Behaves exactly like drawMarkers: the overlay, then filled markers during the visible half
	 * of each period.
	 */
	public void drawObjectsStatic(int x, int y, int width, int height, HashSet types, int tick, int period) {
		if (null == overlay) {
			return;
		}

		overlay.draw(x, y, width, height);
		if (tick > 0 && tick % period < period / 2) {
			if (objectsByHash == null) {
				this.buildObjectMap((byte) 116);
			}

			Iterator it = types.iterator();

			while (it.hasNext()) {
				int type = (Integer) it.next();
				List icons = (List) objectsByHash.get(type);
				if (icons != null) {
					Iterator iconIt = icons.iterator();

					while (iconIt.hasNext()) {
						BaseMapIcon icon = (BaseMapIcon) iconIt.next();
						int markerX = x + width * (1850559261 * icon.position.x - -880574943 * originX) / (695473065 * widthTiles);
						int markerY = y + height - height * (-1595184503 * icon.position.y - -2084098245 * originY) / (heightTiles * 240793367);
						Rasterizer.fillCircleAlpha(markerX, markerY, 2, 16776960, 256);
					}
				}
			}

			return;
		}
	}

	public int getRegionPlane() {
		return this.regionLoader.getPlane(-1291316975);
	}

	/**
	 * Wraps failures, such as a missing decoder, in ErrorWrapper; the byte argument is not used.
	 */
	public int getPlane(byte check) {
		try {
			return this.regionLoader.getPlane(-188507605);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ad(" + ')');
		}
	}

	/**
	 * Returns the decoder's plane value, the same result as getPlane, not a count computed here.
	 */
	public int getRegionCount() {
		return this.regionLoader.getPlane(-233412629);
	}

	/**
	 * Static load on the given renderer, following the same steps as loadRegionsB. It adds check
	 * guards that throw when check equals 1 and wraps runtime failures with ErrorWrapper.
	 */
	public static void loadRegionsFast(WorldMapRendererImpl renderer, ArchiveLoader loader, String name, boolean flag, byte check) {
		if (renderer == null) {
			renderer.loadRegionsFromArchive(loader, name, flag, check);
			return;
		}

		try {
			// An instance that is already loading returns without doing any work, unless check is
			// 1, in which case it throws.
			if (renderer.loading) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				return;
			}

			renderer.loaded = false;
			renderer.loading = true;
			System.nanoTime();
			int fileId = loader.getFileId(loader.getGroupId(CharClassifierA.PRIMARY.key, 1479170524), name, 403409070);
			PacketBuffer primaryStream = new PacketBuffer(loader.getFile(CharClassifierA.PRIMARY.key, name, -776531662));
			PacketBuffer secondaryStream = new PacketBuffer(loader.getFile(CharClassifierA.SECONDARY.key, name, -776531662));
			System.nanoTime();
			System.nanoTime();
			renderer.regionLoader = new SpriteDrawer();

			try {
				renderer.regionLoader.decode(primaryStream, secondaryStream, fileId, flag, 1255024857);
			} catch (IllegalStateException e) {
				return;
			}

			renderer.regionLoader.buildRegions(-1740178909);
			renderer.regionLoader.buildIcons(-2137167781);
			renderer.regionLoader.finishLoading(1888406337);
			renderer.originX = -2115930048 * ModelCache.getMinRegionX(renderer.regionLoader, 1679507384);
			renderer.originY = 1265925312 * ModelCache.getMinRegionY(renderer.regionLoader, (byte) 33);
			renderer.widthTiles = 831530560 * (renderer.regionLoader.getMaxRegionX((byte) -70) - ModelCache.getMinRegionX(renderer.regionLoader, 1970494699) + 1);
			renderer.heightTiles = 891038144 * (ModelCache.getMaxRegionY(renderer.regionLoader, 633671256) - ModelCache.getMinRegionY(renderer.regionLoader, (byte) -14) + 1);
			int columns = renderer.regionLoader.getMaxRegionX((byte) -65) - ModelCache.getMinRegionX(renderer.regionLoader, 1242169733) + 1;
			int rows = ModelCache.getMaxRegionY(renderer.regionLoader, 581730022) - ModelCache.getMinRegionY(renderer.regionLoader, (byte) -54) + 1;
			System.nanoTime();
			System.nanoTime();
			CacheUtils.clear(MapRegion.cache);
			renderer.regions = new MapRegion[columns][rows];
			Iterator it = renderer.regionLoader.regionDefinitions.iterator();

			while (it.hasNext()) {
				// A check of 1 throws as soon as the decoder yields any definition. By then the
				// grid has already been replaced, and loaded stays false.
				if (check == 1) {
					throw new IllegalStateException();
				}

				RegionDefinition definition = (RegionDefinition) it.next();
				int regionX = definition.regionX * -310705597;
				int regionY = definition.regionY * -567160249;
				int column = regionX - ModelCache.getMinRegionX(renderer.regionLoader, 939739500);
				int row = regionY - ModelCache.getMinRegionY(renderer.regionLoader, (byte) -37);
				renderer.regions[column][row] = new MapRegion(regionX, regionY, renderer.regionLoader.getDefinition((byte) 118), renderer.sprites);
				renderer.regions[column][row].load(definition, renderer.regionLoader.tileData, (byte) 30);
			}

			for (int column = 0; column < columns; ++column) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				for (int row = 0; row < rows; ++row) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					if (null == renderer.regions[column][row]) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						renderer.regions[column][row] = new MapRegion(ModelCache.getMinRegionX(renderer.regionLoader, 1391700180) + column,
								ModelCache.getMinRegionY(renderer.regionLoader, (byte) 28) + row, renderer.regionLoader.getDefinition((byte) 115), renderer.sprites);
						renderer.regions[column][row].loadEmpty(renderer.regionLoader.fillData, renderer.regionLoader.tileData, 958327332);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			// The overlay step runs only after every grid cell is filled, as in the instance
			// loaders.
			if (loader.hasFile(CharClassifierA.OVERLAY.key, name, 65536)) {
				renderer.overlay = ModelDecoder.decode(loader.getFile(CharClassifierA.OVERLAY.key, name, -776531662), -1468180140);
			}

			System.nanoTime();
			loader.releaseGroup(2025157697);
			loader.clearFiles((byte) 77);
			// Set last, so a wrapped failure in any earlier step leaves the renderer reporting not
			// loaded.
			renderer.loaded = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.aq(" + ')');
		}

	}

	/**
	 * Reports the loaded flag; the byte argument is not used.
	 */
	public boolean isReady(byte check) {
		try {
			return this.loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ai(" + ')');
		}
	}

	/**
	 * Same sequence as loadRegionsB: loading guard, decode, size and fill the grid, optional
	 * overlay, release, then set loaded.
	 */
	public void loadRegionsAdvanced(ArchiveLoader loader, String name, boolean flag) {
		if (this.loading) {
			return;
		}

		this.loaded = false;
		this.loading = true;
		System.nanoTime();
		int fileId = loader.getFileId(loader.getGroupId(CharClassifierA.PRIMARY.key, 1479170524), name, -692860680);
		PacketBuffer primaryStream = new PacketBuffer(loader.getFile(CharClassifierA.PRIMARY.key, name, -776531662));
		PacketBuffer secondaryStream = new PacketBuffer(loader.getFile(CharClassifierA.SECONDARY.key, name, -776531662));
		System.nanoTime();
		System.nanoTime();
		regionLoader = new SpriteDrawer();

		try {
			regionLoader.decode(primaryStream, secondaryStream, fileId, flag, 1486318099);
		} catch (IllegalStateException e) {
			return;
		}

		this.regionLoader.buildRegions(-1053372328);
		this.regionLoader.buildIcons(-2092620151);
		this.regionLoader.finishLoading(330908647);
		this.originX = -2115930048 * ModelCache.getMinRegionX(this.regionLoader, 809987090);
		this.originY = 1265925312 * ModelCache.getMinRegionY(this.regionLoader, (byte) -5);
		this.widthTiles = 831530560 * (this.regionLoader.getMaxRegionX((byte) -8) - ModelCache.getMinRegionX(this.regionLoader, 1924601276) + 1);
		this.heightTiles = 891038144 * (ModelCache.getMaxRegionY(this.regionLoader, 2145358667) - ModelCache.getMinRegionY(this.regionLoader, (byte) -75) + 1);
		int columns = this.regionLoader.getMaxRegionX((byte) -29) - ModelCache.getMinRegionX(this.regionLoader, 354015296) + 1;
		int rows = ModelCache.getMaxRegionY(this.regionLoader, 1750026470) - ModelCache.getMinRegionY(this.regionLoader, (byte) -5) + 1;
		System.nanoTime();
		System.nanoTime();
		CacheUtils.clear(MapRegion.cache);
		this.regions = new MapRegion[columns][rows];
		Iterator it = this.regionLoader.regionDefinitions.iterator();

		while (it.hasNext()) {
			RegionDefinition definition = (RegionDefinition) it.next();
			int regionX = definition.regionX * -310705597;
			int regionY = definition.regionY * -567160249;
			int column = regionX - ModelCache.getMinRegionX(this.regionLoader, 1744057646);
			int row = regionY - ModelCache.getMinRegionY(this.regionLoader, (byte) -1);
			this.regions[column][row] = new MapRegion(regionX, regionY, this.regionLoader.getDefinition((byte) 65), this.sprites);
			this.regions[column][row].load(definition, this.regionLoader.tileData, (byte) -82);
		}

		for (int column = 0; column < columns; ++column) {
			for (int row = 0; row < rows; ++row) {
				if (null == this.regions[column][row]) {
					this.regions[column][row] = new MapRegion(ModelCache.getMinRegionX(this.regionLoader, 1410327656) + column, ModelCache.getMinRegionY(this.regionLoader, (byte) 104) + row,
							this.regionLoader.getDefinition((byte) 83), this.sprites);
					this.regions[column][row].loadEmpty(this.regionLoader.fillData, this.regionLoader.tileData, 1544386856);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (loader.hasFile(CharClassifierA.OVERLAY.key, name, 65536)) {
			this.overlay = ModelDecoder.decode(loader.getFile(CharClassifierA.OVERLAY.key, name, -776531662), -1370210548);
		}

		System.nanoTime();
		loader.releaseGroup(1853282237);
		loader.clearFiles((byte) 24);
		this.loaded = true;
	}

	/**
	 * Load variant that skips when already loaded rather than when loading, and looks the file id
	 * up in the index group. It runs prepareRegions and sortRegions before finishLoading, sizes
	 * columns from getRegionEndX instead of getMaxRegionX, and releases the archive through
	 * releaseAll.
	 */
	public void loadRegionsFromArchive(ArchiveLoader loader, String name, boolean flag, byte check) {
		try {
			// Once loaded, any check other than 1 returns at once, and a check of 1 throws.
			if (this.loaded) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				return;
			}

			this.loading = false;
			this.loading = true;
			System.nanoTime();
			int fileId = loader.getFileId(loader.findGroupId(CharClassifierA.INDEX.key, 1479170524), name, 403409070);
			PacketBuffer primaryStream = new PacketBuffer(loader.getFile(CharClassifierA.PRIMARY.key, name, -776531662));
			PacketBuffer secondaryStream = new PacketBuffer(loader.getFile(CharClassifierA.SECONDARY.key, name, -776531662));
			System.nanoTime();
			System.nanoTime();
			this.regionLoader = new SpriteDrawer();

			try {
				this.regionLoader.decode(primaryStream, secondaryStream, fileId, flag, 1255024857);
			} catch (IllegalStateException e) {
				return;
			}

			// These decoder passes must finish before the bounds below are read from the decoder.
			this.regionLoader.prepareRegions(-2137167781);
			this.regionLoader.sortRegions(1888406337);
			this.regionLoader.finishLoading(-1740178909);
			this.originX = -2115930048 * ModelCache.getMinRegionX(this.regionLoader, 1679507384);
			this.originY = 1265925312 * ModelCache.getMinRegionY(this.regionLoader, (byte) 33);
			this.widthTiles = 831530560 * (this.regionLoader.getRegionEndX((byte) -70) - ModelCache.getMinRegionX(this.regionLoader, 1970494699) + 1);
			this.heightTiles = 891038144 * (ModelCache.getMaxRegionY(this.regionLoader, 633671256) - ModelCache.getMinRegionY(this.regionLoader, (byte) -14) + 1);
			int columns = this.regionLoader.getRegionEndX((byte) -65) - ModelCache.getMinRegionX(this.regionLoader, 1242169733) + 1;
			int rows = ModelCache.getMaxRegionY(this.regionLoader, 581730022) - ModelCache.getMinRegionY(this.regionLoader, (byte) -54) + 1;
			System.nanoTime();
			System.nanoTime();
			CacheUtils.clear(MapRegion.cache);
			this.regions = new MapRegion[columns][rows];
			Iterator it = this.regionLoader.regionDefinitions.iterator();

			while (it.hasNext()) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				RegionDefinition definition = (RegionDefinition) it.next();
				int regionX = definition.regionX * -310705597;
				int regionY = definition.regionY * -567160249;
				int column = regionX - ModelCache.getMinRegionX(this.regionLoader, 939739500);
				int row = regionY - ModelCache.getMinRegionY(this.regionLoader, (byte) -37);
				this.regions[column][row] = new MapRegion(regionX, regionY, this.regionLoader.getDefinition((byte) 118), this.sprites);
				this.regions[column][row].load(definition, this.regionLoader.tileData, (byte) 30);
			}

			// As in the other loaders, every cell left empty after the definition loop gets an
			// empty region, so the render loops can dereference any cell.
			for (int column = 0; column < columns; ++column) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				for (int row = 0; row < rows; ++row) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					if (null == this.regions[column][row]) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						this.regions[column][row] = new MapRegion(ModelCache.getMinRegionX(this.regionLoader, 1391700180) + column, ModelCache.getMinRegionY(this.regionLoader, (byte) 28) + row,
								this.regionLoader.getDefinition((byte) 115), this.sprites);
						this.regions[column][row].loadEmpty(this.regionLoader.fillData, this.regionLoader.tileData, 958327332);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			if (loader.hasFile(CharClassifierA.OVERLAY.key, name, 65536)) {
				this.overlay = ModelDecoder.decode(loader.getFile(CharClassifierA.OVERLAY.key, name, -776531662), -1468180140);
			}

			System.nanoTime();
			// Releases everything the loader holds rather than a single group, then clears its
			// cached files.
			loader.releaseAll(2025157697);
			loader.clearFiles((byte) 77);
			this.loaded = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.aq(" + ')');
		}

	}

	/**
	 * Same load sequence as loadRegionsB, including returning at once if a load has already
	 * started on this instance.
	 */
	public void loadRegionsC(ArchiveLoader loader, String name, boolean flag) {
		if (this.loading) {
			return;
		}

		this.loaded = false;
		this.loading = true;
		System.nanoTime();
		int fileId = loader.getFileId(loader.getGroupId(CharClassifierA.PRIMARY.key, 1479170524), name, -1241650034);
		PacketBuffer primaryStream = new PacketBuffer(loader.getFile(CharClassifierA.PRIMARY.key, name, -776531662));
		PacketBuffer secondaryStream = new PacketBuffer(loader.getFile(CharClassifierA.SECONDARY.key, name, -776531662));
		System.nanoTime();
		System.nanoTime();
		regionLoader = new SpriteDrawer();
		try {
			regionLoader.decode(primaryStream, secondaryStream, fileId, flag, -537737434);
		} catch (IllegalStateException e) {
			return;
		}

		this.regionLoader.buildRegions(-1144907024);
		this.regionLoader.buildIcons(-2133954512);
		this.regionLoader.finishLoading(1175612347);
		this.originX = -2115930048 * ModelCache.getMinRegionX(this.regionLoader, 796614098);
		this.originY = 1265925312 * ModelCache.getMinRegionY(this.regionLoader, (byte) 59);
		this.widthTiles = 831530560 * (this.regionLoader.getMaxRegionX((byte) -59) - ModelCache.getMinRegionX(this.regionLoader, 1456202387) + 1);
		this.heightTiles = 891038144 * (ModelCache.getMaxRegionY(this.regionLoader, 1020405737) - ModelCache.getMinRegionY(this.regionLoader, (byte) -97) + 1);
		int columns = this.regionLoader.getMaxRegionX((byte) -35) - ModelCache.getMinRegionX(this.regionLoader, 1985745030) + 1;
		int rows = ModelCache.getMaxRegionY(this.regionLoader, 1482855345) - ModelCache.getMinRegionY(this.regionLoader, (byte) 91) + 1;
		System.nanoTime();
		System.nanoTime();
		CacheUtils.clear(MapRegion.cache);
		this.regions = new MapRegion[columns][rows];
		Iterator it = this.regionLoader.regionDefinitions.iterator();

		while (it.hasNext()) {
			RegionDefinition definition = (RegionDefinition) it.next();
			int regionX = definition.regionX * -310705597;
			int regionY = definition.regionY * -567160249;
			int column = regionX - ModelCache.getMinRegionX(this.regionLoader, 1030139531);
			int row = regionY - ModelCache.getMinRegionY(this.regionLoader, (byte) -45);
			this.regions[column][row] = new MapRegion(regionX, regionY, this.regionLoader.getDefinition((byte) 110), this.sprites);
			this.regions[column][row].load(definition, this.regionLoader.tileData, (byte) 59);
		}

		for (int column = 0; column < columns; ++column) {
			for (int row = 0; row < rows; ++row) {
				if (null == this.regions[column][row]) {
					this.regions[column][row] = new MapRegion(ModelCache.getMinRegionX(this.regionLoader, 1361108148) + column, ModelCache.getMinRegionY(this.regionLoader, (byte) -10) + row,
							this.regionLoader.getDefinition((byte) 111), this.sprites);
					this.regions[column][row].loadEmpty(this.regionLoader.fillData, this.regionLoader.tileData, -650400007);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (loader.hasFile(CharClassifierA.OVERLAY.key, name, 65536)) {
			this.overlay = ModelDecoder.decode(loader.getFile(CharClassifierA.OVERLAY.key, name, -776531662), -1513112461);
		}

		System.nanoTime();
		loader.releaseGroup(1450824389);
		loader.clearFiles((byte) 3);
		this.loaded = true;
	}

	/**
	 * Same load sequence as loadRegionsB; only the pass-through arguments differ.
	 */
	public void loadRegionsD(ArchiveLoader loader, String name, boolean flag) {
		if (this.loading) {
			return;
		}

		this.loaded = false;
		this.loading = true;
		System.nanoTime();
		int fileId = loader.getFileId(loader.getGroupId(CharClassifierA.PRIMARY.key, 1479170524), name, -1035683544);
		PacketBuffer primaryStream = new PacketBuffer(loader.getFile(CharClassifierA.PRIMARY.key, name, -776531662));
		PacketBuffer secondaryStream = new PacketBuffer(loader.getFile(CharClassifierA.SECONDARY.key, name, -776531662));
		System.nanoTime();
		System.nanoTime();
		regionLoader = new SpriteDrawer();
		try {
			regionLoader.decode(primaryStream, secondaryStream, fileId, flag, 314492871);
		} catch (IllegalStateException e) {
			return;
		}

		this.regionLoader.buildRegions(-483066440);
		this.regionLoader.buildIcons(-2128546959);
		this.regionLoader.finishLoading(2059372645);
		this.originX = -2115930048 * ModelCache.getMinRegionX(this.regionLoader, 501809593);
		this.originY = 1265925312 * ModelCache.getMinRegionY(this.regionLoader, (byte) -2);
		this.widthTiles = 831530560 * (this.regionLoader.getMaxRegionX((byte) -32) - ModelCache.getMinRegionX(this.regionLoader, 1728456497) + 1);
		this.heightTiles = 891038144 * (ModelCache.getMaxRegionY(this.regionLoader, 1852155416) - ModelCache.getMinRegionY(this.regionLoader, (byte) 16) + 1);
		int columns = this.regionLoader.getMaxRegionX((byte) -31) - ModelCache.getMinRegionX(this.regionLoader, 118766423) + 1;
		int rows = ModelCache.getMaxRegionY(this.regionLoader, 813540354) - ModelCache.getMinRegionY(this.regionLoader, (byte) 12) + 1;
		System.nanoTime();
		System.nanoTime();
		CacheUtils.clear(MapRegion.cache);
		this.regions = new MapRegion[columns][rows];
		Iterator it = this.regionLoader.regionDefinitions.iterator();

		while (it.hasNext()) {
			RegionDefinition definition = (RegionDefinition) it.next();
			int regionX = definition.regionX * -310705597;
			int regionY = definition.regionY * -567160249;
			int column = regionX - ModelCache.getMinRegionX(this.regionLoader, 1569739645);
			int row = regionY - ModelCache.getMinRegionY(this.regionLoader, (byte) 112);
			this.regions[column][row] = new MapRegion(regionX, regionY, this.regionLoader.getDefinition((byte) 82), this.sprites);
			this.regions[column][row].load(definition, this.regionLoader.tileData, (byte) -34);
		}

		for (int column = 0; column < columns; ++column) {
			for (int row = 0; row < rows; ++row) {
				if (null == this.regions[column][row]) {
					this.regions[column][row] = new MapRegion(ModelCache.getMinRegionX(this.regionLoader, 163287697) + column, ModelCache.getMinRegionY(this.regionLoader, (byte) 93) + row,
							this.regionLoader.getDefinition((byte) 110), this.sprites);
					this.regions[column][row].loadEmpty(this.regionLoader.fillData, this.regionLoader.tileData, 1531830338);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (loader.hasFile(CharClassifierA.OVERLAY.key, name, 65536)) {
			this.overlay = ModelDecoder.decode(loader.getFile(CharClassifierA.OVERLAY.key, name, -776531662), -1413243090);
		}

		System.nanoTime();
		loader.releaseGroup(1851129564);
		loader.clearFiles((byte) 85);
		this.loaded = true;
	}

	/**
	 * Static form of drawObjectsAt that draws the overlay through draw and fills the markers;
	 * check must be above 30 or it throws, and failures are wrapped.
	 */
	public static void drawObjectsStatic(WorldMapRendererImpl renderer, int x, int y, int width, int height, HashSet types, int tick, int period, byte check) {
		if (renderer == null) {
			renderer.drawObjectsAt(x, x, x, x, types, x, x, check);
		}

		try {
			if (null == renderer.overlay) {
				if (check <= 30) {
					throw new IllegalStateException();
				}

				return;
			}

			renderer.overlay.draw(x, y, width, height);
			if (tick > 0) {
				if (check <= 30) {
					throw new IllegalStateException();
				}

				if (tick % period < period / 2) {
					if (renderer.objectsByHash == null) {
						if (check <= 30) {
							throw new IllegalStateException();
						}

						renderer.buildObjectMap((byte) 24);
					}

					Iterator it = types.iterator();

					while (it.hasNext()) {
						int type = (Integer) it.next();
						List icons = (List) renderer.objectsByHash.get(type);
						if (icons == null) {
							if (check <= 30) {
								throw new IllegalStateException();
							}

							continue;
						}

						Iterator iconIt = icons.iterator();

						while (iconIt.hasNext()) {
							if (check <= 30) {
								throw new IllegalStateException();
							}

							BaseMapIcon icon = (BaseMapIcon) iconIt.next();
							int markerX = x + width * (1850559261 * icon.position.x - -880574943 * renderer.originX) / (695473065 * renderer.widthTiles);
							// Same proportion as in drawObjectsAt, with the operands of the y term
							// in the other order.
							int markerY = y + height - height * (icon.position.y * -1595184503 - renderer.originY * -2084098245) / (240793367 * renderer.heightTiles);
							Rasterizer.fillCircleAlpha(markerX, markerY, 2, 16776960, 256);
						}
					}

					return;
				}

				if (check <= 30) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.aj(" + ')');
		}

	}

	/**
	 * Rebuilds and returns the icon map, wrapping any failure; the byte argument is not used.
	 */
	public HashMap getLoadedObjects(byte check) {
		try {
			this.buildObjectMap((byte) 64);
			return this.objectsByHash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.af(" + ')');
		}
	}

	/**
	 * Rebuilds the icon map on every call and returns it, the same as getObjectMap.
	 */
	public HashMap getIconMap() {
		this.buildObjectMap((byte) -46);
		return this.objectsByHash;
	}

	/**
	 * Another entry point to the same rebuild-and-return as getObjectMap.
	 */
	public HashMap getIconsByType() {
		this.buildObjectMap((byte) -48);
		return this.objectsByHash;
	}

	/**
	 * Returns weight times value plus otherWeight times other. For value 2, weight 0.25, other 4
	 * and otherWeight 0.75 the result is 3.5. The weights are not normalized, so a blend between
	 * the two values needs them to sum to 1.
	 */
	static final float weightedSum(float value, float other, float otherWeight, float weight, int check) {
		try {
			return weight * value + other * otherWeight;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ae(" + ')');
		}
	}

	// Region range covering the given map coordinates, clamped to the loaded grid
	VisibleBounds computeVisibleArea(int startX, int startY, int endX, int endY, int check) {
		try {
			VisibleBounds bounds = new VisibleBounds(this);
			// Map coordinates are shifted by the origin into absolute coordinates and then divided
			// by 64 to get region indices, so left 3200 gives column 50. Integer division
			// truncates toward zero, so small negative values still fall in index 0.
			int left = this.originX * -880574943 + startX;
			int top = this.originY * -2084098245 + startY;
			int right = endX + this.originX * -880574943;
			int bottom = endY + -2084098245 * this.originY;
			int firstColumn = left / 64;
			int firstRow = top / 64;
			int lastColumn = right / 64;
			int lastRow = bottom / 64;
			// Width and height count regions inclusively, so columns 50 through 51 give a width of
			// 2.
			bounds.width = (lastColumn - firstColumn + 1) * 2145416737;
			bounds.height = (lastRow - firstRow + 1) * 1775893915;
			// The start indices become grid indices by subtracting the decoder's minimum region;
			// with minimum 48, column 50 becomes index 2.
			bounds.startX = (firstColumn - ModelCache.getMinRegionX(this.regionLoader, 865483987)) * 1030694849;
			bounds.startY = (firstRow - ModelCache.getMinRegionY(this.regionLoader, (byte) 29)) * 1928091639;
			// A start before the grid shrinks the width by the overshoot and moves the start to 0.
			// For example, start -3 with width 5 becomes start 0 with width 2.
			if (bounds.startX * 1522591809 < 0) {
				bounds.width += bounds.startX * 365684321;
				bounds.startX = 0;
			}

			// A range running past the grid's end is cut to stop at the last column. For example,
			// start 2 with width 2 on a 3-column grid becomes width 1. A check at or below
			// -670907389 throws here instead.
			if (bounds.startX * 1522591809 > this.regions.length - bounds.width * -710373919) {
				if (check <= -670907389) {
					throw new IllegalStateException();
				}

				bounds.width = (this.regions.length - bounds.startX * 1522591809) * 2145416737;
			}

			// Rows are clamped the same way as columns, against the length of the first column's
			// array.
			if (bounds.startY * 1488165319 < 0) {
				if (check <= -670907389) {
					throw new IllegalStateException();
				}

				bounds.height += bounds.startY * 744932989;
				bounds.startY = 0;
			}

			if (bounds.startY * 1488165319 > this.regions[0].length - bounds.height * 2053120147) {
				if (check <= -670907389) {
					throw new IllegalStateException();
				}

				bounds.height = 1775893915 * (this.regions[0].length - bounds.startY * 1488165319);
			}

			// A final cap keeps width and height within the grid, whatever the earlier clamps
			// left.
			bounds.width = Math.min(-710373919 * bounds.width, this.regions.length) * 2145416737;
			bounds.height = Math.min(bounds.height * 2053120147, this.regions[0].length) * 1775893915;
			return bounds;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.aa(" + ')');
		}
	}

	/**
	 * Same clamping as computeVisibleArea, without the check guards or error wrapping.
	 */
	VisibleBounds computeRegionBoundsA(int startX, int startY, int endX, int endY) {
		VisibleBounds bounds = new VisibleBounds(this);
		int left = this.originX * -880574943 + startX;
		int top = this.originY * -2084098245 + startY;
		int right = endX + this.originX * -880574943;
		int bottom = endY + -2084098245 * this.originY;
		int firstColumn = left / 64;
		int firstRow = top / 64;
		int lastColumn = right / 64;
		int lastRow = bottom / 64;
		bounds.width = (lastColumn - firstColumn + 1) * 2145416737;
		bounds.height = (lastRow - firstRow + 1) * 1775893915;
		bounds.startX = (firstColumn - ModelCache.getMinRegionX(this.regionLoader, 857892311)) * 1030694849;
		bounds.startY = (firstRow - ModelCache.getMinRegionY(this.regionLoader, (byte) 43)) * 1928091639;
		if (bounds.startX * 1522591809 < 0) {
			bounds.width += bounds.startX * 365684321;
			bounds.startX = 0;
		}

		if (bounds.startX * 1522591809 > this.regions.length - bounds.width * -710373919) {
			bounds.width = (this.regions.length - bounds.startX * 1522591809) * 2145416737;
		}

		if (bounds.startY * 1488165319 < 0) {
			bounds.height += bounds.startY * 744932989;
			bounds.startY = 0;
		}

		if (bounds.startY * 1488165319 > this.regions[0].length - bounds.height * 2053120147) {
			bounds.height = 1775893915 * (this.regions[0].length - bounds.startY * 1488165319);
		}

		bounds.width = Math.min(-710373919 * bounds.width, this.regions.length) * 2145416737;
		bounds.height = Math.min(bounds.height * 2053120147, this.regions[0].length) * 1775893915;
		return bounds;
	}

	/**
	 * Same clamping as computeRegionBoundsA; the two methods differ only in their pass-through
	 * arguments.
	 */
	VisibleBounds computeRegionBoundsB(int startX, int startY, int endX, int endY) {
		VisibleBounds bounds = new VisibleBounds(this);
		int left = this.originX * -880574943 + startX;
		int top = this.originY * -2084098245 + startY;
		int right = endX + this.originX * -880574943;
		int bottom = endY + -2084098245 * this.originY;
		int firstColumn = left / 64;
		int firstRow = top / 64;
		int lastColumn = right / 64;
		int lastRow = bottom / 64;
		bounds.width = (lastColumn - firstColumn + 1) * 2145416737;
		bounds.height = (lastRow - firstRow + 1) * 1775893915;
		bounds.startX = (firstColumn - ModelCache.getMinRegionX(this.regionLoader, 1481509238)) * 1030694849;
		bounds.startY = (firstRow - ModelCache.getMinRegionY(this.regionLoader, (byte) 73)) * 1928091639;
		if (bounds.startX * 1522591809 < 0) {
			bounds.width += bounds.startX * 365684321;
			bounds.startX = 0;
		}

		if (bounds.startX * 1522591809 > this.regions.length - bounds.width * -710373919) {
			bounds.width = (this.regions.length - bounds.startX * 1522591809) * 2145416737;
		}

		if (bounds.startY * 1488165319 < 0) {
			bounds.height += bounds.startY * 744932989;
			bounds.startY = 0;
		}

		if (bounds.startY * 1488165319 > this.regions[0].length - bounds.height * 2053120147) {
			bounds.height = 1775893915 * (this.regions[0].length - bounds.startY * 1488165319);
		}

		bounds.width = Math.min(-710373919 * bounds.width, this.regions.length) * 2145416737;
		bounds.height = Math.min(bounds.height * 2053120147, this.regions[0].length) * 1775893915;
		return bounds;
	}

	/**
	 * Same clamping as computeRegionBoundsA; nothing here differs in effect.
	 */
	VisibleBounds computeRegionBoundsC(int startX, int startY, int endX, int endY) {
		VisibleBounds bounds = new VisibleBounds(this);
		int left = this.originX * -880574943 + startX;
		int top = this.originY * -2084098245 + startY;
		int right = endX + this.originX * -880574943;
		int bottom = endY + -2084098245 * this.originY;
		int firstColumn = left / 64;
		int firstRow = top / 64;
		int lastColumn = right / 64;
		int lastRow = bottom / 64;
		bounds.width = (lastColumn - firstColumn + 1) * 2145416737;
		bounds.height = (lastRow - firstRow + 1) * 1775893915;
		bounds.startX = (firstColumn - ModelCache.getMinRegionX(this.regionLoader, 428595799)) * 1030694849;
		bounds.startY = (firstRow - ModelCache.getMinRegionY(this.regionLoader, (byte) 4)) * 1928091639;
		if (bounds.startX * 1522591809 < 0) {
			bounds.width += bounds.startX * 365684321;
			bounds.startX = 0;
		}

		if (bounds.startX * 1522591809 > this.regions.length - bounds.width * -710373919) {
			bounds.width = (this.regions.length - bounds.startX * 1522591809) * 2145416737;
		}

		if (bounds.startY * 1488165319 < 0) {
			bounds.height += bounds.startY * 744932989;
			bounds.startY = 0;
		}

		if (bounds.startY * 1488165319 > this.regions[0].length - bounds.height * 2053120147) {
			bounds.height = 1775893915 * (this.regions[0].length - bounds.startY * 1488165319);
		}

		bounds.width = Math.min(-710373919 * bounds.width, this.regions.length) * 2145416737;
		bounds.height = Math.min(bounds.height * 2053120147, this.regions[0].length) * 1775893915;
		return bounds;
	}

	/**
	 * Ignores its arguments and returns the zoom of the client's world map, so every pass in a
	 * frame shares that zoom.
	 */
	float getZoom(int width, int height, int check) {
		return ChatGroup.client.getWorldMap().getWorldMapZoom();
	}

	/**
	 * Draws region icons for the visible part of the grid in two passes. First each region
	 * optionally resets its icons and draws those filtered by visibleIcons. Then, when
	 * flashingIcons is non-null and flashTick is positive, each region flashes the given icons.
	 * Because flashing runs as a later pass, it is drawn after every region's regular icons.
	 */
	public final void renderRegionsSet(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY, HashSet visibleIcons,
			HashSet flashingIcons, int flashTick, int flashPeriod, boolean reset) {
		VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, 1774308564);
		float zoom = this.getZoom(screenEndX - screenX, endX - startX, -2141688647);
		// For example, a zoom of 1.5 gives 96 pixels per region.
		int tileSize = (int) (64.0F * zoom);
		// offsetX and offsetY are the absolute map position at the view's start, and each region
		// is placed relative to it.
		int offsetX = startX + this.originX * -880574943;
		int offsetY = startY + -2084098245 * this.originY;

		int column;
		for (column = bounds.startX * 1522591809; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
			for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
				if (reset) {
					this.regions[column][row].resetIcons((byte) -83);
				}

				// A region's left edge is screenX plus its offset from the view start scaled by
				// tileSize/64, so with tileSize 128 an offset of 64 puts it 128 pixels to the
				// right. Its top is measured up from screenEndY and adds the region's 64-unit
				// height, so map y grows upward on screen.
				this.regions[column][row].drawFilteredIcons(screenX + tileSize * (-154392512 * this.regions[column][row].regionX - offsetX) / 64,
						screenEndY - tileSize * (-153965888 * this.regions[column][row].regionY - offsetY + 64) / 64, tileSize, visibleIcons, -1925998605);
			}
		}

		if (flashingIcons != null && flashTick > 0) {
			for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
				for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
					this.regions[column][row].flashIcons(flashingIcons, flashTick, flashPeriod, 459491783);
				}
			}
		}
	}

	/**
	 * Same two-pass icon drawing as renderRegionsSet, with identical placement and flashing rules.
	 */
	public final void renderRegionsWithSet(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY, HashSet visibleIcons,
			HashSet flashingIcons, int flashTick, int flashPeriod, boolean reset) {
		VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, 1186203584);
		float zoom = this.getZoom(screenEndX - screenX, endX - startX, -2143462068);
		int tileSize = (int) (64.0F * zoom);
		int offsetX = startX + this.originX * -880574943;
		int offsetY = startY + -2084098245 * this.originY;

		int column;
		for (column = bounds.startX * 1522591809; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
			for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
				if (reset) {
					this.regions[column][row].resetIcons((byte) -72);
				}

				this.regions[column][row].drawFilteredIcons(screenX + tileSize * (-154392512 * this.regions[column][row].regionX - offsetX) / 64,
						screenEndY - tileSize * (-153965888 * this.regions[column][row].regionY - offsetY + 64) / 64, tileSize, visibleIcons, -1925998605);
			}
		}

		if (flashingIcons != null && flashTick > 0) {
			for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
				for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
					this.regions[column][row].flashIcons(flashingIcons, flashTick, flashPeriod, 459491783);
				}
			}
		}
	}

	/**
	 * Same two-pass icon drawing as renderRegionsSet, with check guards that throw when check
	 * equals 1884163978 and ErrorWrapper wrapping.
	 */
	public final void renderRegionsAlt(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY, HashSet visibleIcons,
			HashSet flashingIcons, int flashTick, int flashPeriod, boolean reset, int check) {
		try {
			VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, 1554017931);
			int tileSize = (int) (this.getZoom(screenEndX - screenX, endX - startX, -2141648661) * 64.0F);
			int offsetX = startX + this.originX * -880574943;
			int offsetY = startY + -2084098245 * this.originY;

			for (int column = bounds.startX * 1522591809; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
				if (check == 1884163978) {
					throw new IllegalStateException();
				}

				for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
					if (check == 1884163978) {
						throw new IllegalStateException();
					}

					if (reset) {
						this.regions[column][row].resetIcons((byte) -56);
					}

					this.regions[column][row].drawFilteredIcons(tileSize * (-154392512 * this.regions[column][row].regionX - offsetX) / 64 + screenX,
							screenEndY - (this.regions[column][row].regionY * -153965888 - offsetY + 64) * tileSize / 64, tileSize, visibleIcons, -1925998605);
				}
			}

			if (flashingIcons != null) {
				if (check == 1884163978) {
					throw new IllegalStateException();
				}

				if (flashTick > 0) {
					if (check == 1884163978) {
						throw new IllegalStateException();
					}

					for (int column = 1522591809 * bounds.startX; column < bounds.width * -710373919 + 1522591809 * bounds.startX; ++column) {
						if (check == 1884163978) {
							throw new IllegalStateException();
						}

						for (int row = bounds.startY * 1488165319; row < 2053120147 * bounds.height + 1488165319 * bounds.startY; ++row) {
							this.regions[column][row].flashIcons(flashingIcons, flashTick, flashPeriod, 459491783);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.az(" + ')');
		}
	}

	/**
	 * Renders each visible region's tiles for the current zoom level through that level's
	 * ZoomCache, restores the raster state saved on entry, and then draws each region at its
	 * screen position.
	 */
	public final void renderRegionTiles(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY) {
		// The raster buffer, its size, the depth buffer and the clip are saved here so they can be
		// restored after the tile pass, making drawRegion paint into the buffer that was active on
		// entry.
		int[] pixels = Rasterizer.pixels;
		int rasterWidth = Rasterizer.width;
		int rasterHeight = Rasterizer.height;
		float[] depth = Rasterizer.depthBuffer;
		int[] clip = new int[4];
		Rasterizer.getClip(clip);
		VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, -584854811);
		float zoom = this.getZoom(screenEndX - screenX, endX - startX, -2130965007);
		// The ceiling picks a whole zoom level, so 1.2 and 2.0 both map to 2 and one cache serves
		// a range of zooms.
		int level = (int) Math.ceil(zoom);
		this.zoomLevel = -1523119071 * level;
		// Each level's cache is created and initialized once, then kept for later frames.
		if (!this.cachedTiles.containsKey(level)) {
			ZoomCache zoomCache = new ZoomCache(level);
			zoomCache.initialize(-1033340767);
			this.cachedTiles.put(level, zoomCache);
		}

		// These are inclusive last indices; the second pass uses the equivalent exclusive bounds.
		int lastColumn = bounds.width * -710373919 + bounds.startX * 1522591809 - 1;
		int lastRow = bounds.height * 2053120147 + bounds.startY * 1488165319 - 1;

		int column;
		int row;
		for (column = 1522591809 * bounds.startX; column <= lastColumn; ++column) {
			for (row = bounds.startY * 1488165319; row <= lastRow; ++row) {
				this.regions[column][row].renderTiles(level, (ZoomCache) this.cachedTiles.get(level), this.layers, this.archive, this.assetArchive, 0.725D);
			}
		}

		// The restore must come after all tile rendering and before any drawRegion call.
		RasterTarget.restore(pixels, rasterWidth, rasterHeight, depth);
		Rasterizer.setClip(clip);
		int tileSize = (int) (zoom * 64.0F);
		int offsetX = startX + -880574943 * this.originX;
		int offsetY = startY + -2084098245 * this.originY;

		for (column = 1522591809 * bounds.startX; column < bounds.width * -710373919 + bounds.startX * 1522591809; ++column) {
			for (row = bounds.startY * 1488165319; row < bounds.height * 2053120147 + bounds.startY * 1488165319; ++row) {
				this.regions[column][row].drawRegion(screenX + tileSize * (this.regions[column][row].regionX * -154392512 - offsetX) / 64,
						screenEndY - tileSize * (64 + (this.regions[column][row].regionY * -153965888 - offsetY)) / 64, tileSize, -1425620140);
			}
		}

	}

	/**
	 * Static form of renderRegionTiles on the given renderer, keeping the same save, render,
	 * restore and draw order.
	 */
	public static void renderRegionTilesStatic(WorldMapRendererImpl mapRenderer, int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY) {
		if (mapRenderer == null) {
			mapRenderer.getZoomFactor(startX, startX);
		}
		int[] pixels = Rasterizer.pixels;
		int rasterWidth = Rasterizer.width;
		int rasterHeight = Rasterizer.height;
		float[] depth = Rasterizer.depthBuffer;
		int[] clip = new int[4];
		Rasterizer.getClip(clip);
		VisibleBounds bounds = mapRenderer.computeVisibleArea(startX, startY, endX, endY, 1148796746);
		float zoom = mapRenderer.getZoom(screenEndX - screenX, endX - startX, -2141313859);
		int level = (int) Math.ceil(zoom);
		mapRenderer.zoomLevel = -1523119071 * level;
		if (!mapRenderer.cachedTiles.containsKey(level)) {
			ZoomCache zoomCache = new ZoomCache(level);
			zoomCache.initialize(-1012684655);
			mapRenderer.cachedTiles.put(level, zoomCache);
		}

		int lastColumn = bounds.width * -710373919 + bounds.startX * 1522591809 - 1;
		int lastRow = bounds.height * 2053120147 + bounds.startY * 1488165319 - 1;

		int column;
		int row;
		for (column = 1522591809 * bounds.startX; column <= lastColumn; ++column) {
			for (row = bounds.startY * 1488165319; row <= lastRow; ++row) {
				mapRenderer.regions[column][row].renderTiles(level, (ZoomCache) mapRenderer.cachedTiles.get(level), mapRenderer.layers, mapRenderer.archive, mapRenderer.assetArchive,
						0.725D);
			}
		}

		RasterTarget.restore(pixels, rasterWidth, rasterHeight, depth);
		Rasterizer.setClip(clip);
		int tileSize = (int) (zoom * 64.0F);
		int offsetX = -880574943 * mapRenderer.originX + startX;
		int offsetY = startY + -2084098245 * mapRenderer.originY;

		for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + bounds.startX * 1522591809; ++column) {
			for (row = 1488165319 * bounds.startY; row < bounds.startY * 1488165319 + 2053120147 * bounds.height; ++row) {
				mapRenderer.regions[column][row].drawRegion((mapRenderer.regions[column][row].regionX * -154392512 - offsetX) * tileSize / 64 + screenX,
						screenEndY - (64 + (mapRenderer.regions[column][row].regionY * -153965888 - offsetY)) * tileSize / 64, tileSize, -1274671651);
			}
		}

	}

	/**
	 * Collects the icons under the mouse from every visible region into a new list, in
	 * column-then-row order. Before loading finishes it returns an empty list.
	 */
	public List getObjectsInRange(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY) {
		LinkedList found = new LinkedList<>();
		if (!this.loaded) {
			return found;
		}

		VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, 831641532);
		int tileSize = (int) (this.getZoom(screenWidth, endX - startX, -2136198446) * 64.0F);
		int offsetX = startX + this.originX * -880574943;
		int offsetY = this.originY * -2084098245 + startY;

		for (int column = 1522591809 * bounds.startX; column < bounds.startX * 1522591809 + -710373919 * bounds.width; ++column) {
			for (int row = bounds.startY * 1488165319; row < 1488165319 * bounds.startY + bounds.height * 2053120147; ++row) {
				// Each region tests the mouse against its icons using the same screen placement as
				// drawing, with the bottom edge at screenY + screenHeight.
				List icons = this.regions[column][row].findIconsAt(screenX + (-154392512 * this.regions[column][row].regionX - offsetX) * tileSize / 64,
						screenY + screenHeight - (this.regions[column][row].regionY * -153965888 - offsetY + 64) * tileSize / 64, tileSize, mouseX, mouseY, (byte) 12);
				if (!icons.isEmpty()) {
					found.addAll(icons);
				}
			}
		}

		return found;
	}

	/**
	 * Same lookup as getObjectsInRange, with guards that require check to equal 1620479781 and
	 * ErrorWrapper wrapping. An unloaded map with the right check returns an empty list.
	 */
	public List getObjectsInArea(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY, int check) {
		try {
			LinkedList found = new LinkedList<>();
			if (!this.loaded) {
				if (check != 1620479781) {
					throw new IllegalStateException();
				}

				return found;
			}

			VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, 2129882593);
			int tileSize = (int) (this.getZoom(screenWidth, endX - startX, -2134997264) * 64.0F);
			int offsetX = startX + this.originX * -880574943;
			int offsetY = this.originY * -2084098245 + startY;

			for (int column = 1522591809 * bounds.startX; column < bounds.startX * 1522591809 + -710373919 * bounds.width; ++column) {
				if (check != 1620479781) {
					throw new IllegalStateException();
				}

				for (int row = bounds.startY * 1488165319; row < 1488165319 * bounds.startY + bounds.height * 2053120147; ++row) {
					if (check != 1620479781) {
						throw new IllegalStateException();
					}

					List icons = this.regions[column][row].findIconsAt(screenX + (-154392512 * this.regions[column][row].regionX - offsetX) * tileSize / 64,
							screenY + screenHeight - (this.regions[column][row].regionY * -153965888 - offsetY + 64) * tileSize / 64, tileSize, mouseX, mouseY, (byte) 74);
					if (!icons.isEmpty()) {
						if (check != 1620479781) {
							throw new IllegalStateException();
						}

						found.addAll(icons);
					}
				}
			}

			return found;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ap(" + ')');
		}
	}

	/**
	 * Static form of renderRegionsSet on the given renderer, with the same two passes and
	 * placement.
	 */
	public static void renderRegionsStatic(WorldMapRendererImpl renderer, int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY,
			HashSet visibleIcons, HashSet flashingIcons, int flashTick, int flashPeriod, boolean reset) {
		if (renderer == null) {
			renderer.getRegionPlane();
		}

		VisibleBounds bounds = renderer.computeVisibleArea(startX, startY, endX, endY, 1303532793);
		float zoom = renderer.getZoom(screenEndX - screenX, endX - startX, -2132258961);
		int tileSize = (int) (64.0F * zoom);
		int offsetX = startX + renderer.originX * -880574943;
		int offsetY = startY + -2084098245 * renderer.originY;

		int column;
		for (column = bounds.startX * 1522591809; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
			for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
				if (reset) {
					renderer.regions[column][row].resetIcons((byte) -8);
				}

				renderer.regions[column][row].drawFilteredIcons(screenX + tileSize * (-154392512 * renderer.regions[column][row].regionX - offsetX) / 64,
						screenEndY - tileSize * (-153965888 * renderer.regions[column][row].regionY - offsetY + 64) / 64, tileSize, visibleIcons, -1925998605);
			}
		}

		if (flashingIcons != null && flashTick > 0) {
			for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
				for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
					renderer.regions[column][row].flashIcons(flashingIcons, flashTick, flashPeriod, 459491783);
				}
			}
		}
	}

	/**
	 * Static form of renderRegionsAlt; a check of 1884163978 throws, and failures are wrapped.
	 */
	public static void renderRegionsStaticLevel(WorldMapRendererImpl renderer, int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX,
			int screenEndY, HashSet visibleIcons, HashSet flashingIcons, int flashTick, int flashPeriod, boolean reset, int check) {
		if (renderer == null) {
			renderer.renderRegionsAlt(startX, startX, startX, startX, startX, startX, startX, startX, visibleIcons, visibleIcons, startX, startX, reset, startX);
			return;
		}

		try {
			VisibleBounds bounds = renderer.computeVisibleArea(startX, startY, endX, endY, 1554017931);
			float zoom = renderer.getZoom(screenEndX - screenX, endX - startX, -2141648661);
			int tileSize = (int) (64.0F * zoom);
			int offsetX = startX + renderer.originX * -880574943;
			int offsetY = startY + -2084098245 * renderer.originY;

			int column;
			for (column = bounds.startX * 1522591809; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
				if (check == 1884163978) {
					throw new IllegalStateException();
				}

				for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + bounds.height * 2053120147; ++row) {
					if (check == 1884163978) {
						throw new IllegalStateException();
					}

					if (reset) {
						renderer.regions[column][row].resetIcons((byte) -56);
					}

					renderer.regions[column][row].drawFilteredIcons(screenX + tileSize * (-154392512 * renderer.regions[column][row].regionX - offsetX) / 64,
							screenEndY - tileSize * (-153965888 * renderer.regions[column][row].regionY - offsetY + 64) / 64, tileSize, visibleIcons, -1925998605);
				}
			}

			if (flashingIcons != null) {
				if (check == 1884163978) {
					throw new IllegalStateException();
				}

				if (flashTick > 0) {
					if (check == 1884163978) {
						throw new IllegalStateException();
					}

					for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + 1522591809 * bounds.startX; ++column) {
						if (check == 1884163978) {
							throw new IllegalStateException();
						}

						for (int row = bounds.startY * 1488165319; row < bounds.startY * 1488165319 + 2053120147 * bounds.height; ++row) {
							renderer.regions[column][row].flashIcons(flashingIcons, flashTick, flashPeriod, 459491783);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.az(" + ')');
		}
	}

	/**
	 * Static form of renderRegionTiles with check guards. A check at or above -1364433965 throws
	 * when a new zoom cache is needed, and returns or throws inside the loops, so only smaller
	 * values render anything.
	 */
	public static void renderRegionsFastStatic(WorldMapRendererImpl renderer, int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY,
			int check) {
		if (renderer == null) {
			renderer.renderRegionsFast(startX, startX, startX, startX, startX, startX, startX, startX, startX);
			return;
		}

		try {
			int[] pixels = Rasterizer.pixels;
			int rasterWidth = Rasterizer.width;
			int rasterHeight = Rasterizer.height;
			float[] depth = Rasterizer.depthBuffer;
			int[] clip = new int[4];
			Rasterizer.getClip(clip);
			VisibleBounds bounds = renderer.computeVisibleArea(startX, startY, endX, endY, -168498436);
			float zoom = renderer.getZoom(screenEndX - screenX, endX - startX, -2131071909);
			int level = (int) Math.ceil(zoom);
			renderer.zoomLevel = -1523119071 * level;
			if (!renderer.cachedTiles.containsKey(level)) {
				if (check >= -1364433965) {
					throw new IllegalStateException();
				}

				ZoomCache zoomCache = new ZoomCache(level);
				zoomCache.initialize(-2093750380);
				renderer.cachedTiles.put(level, zoomCache);
			}

			int lastColumn = bounds.width * -710373919 + bounds.startX * 1522591809 - 1;
			int lastRow = bounds.height * 2053120147 + bounds.startY * 1488165319 - 1;

			int column;
			int row;
			for (column = 1522591809 * bounds.startX; column <= lastColumn; ++column) {
				if (check >= -1364433965) {
					return;
				}

				for (row = bounds.startY * 1488165319; row <= lastRow; ++row) {
					if (check >= -1364433965) {
						throw new IllegalStateException();
					}

					renderer.regions[column][row].renderTiles(level, (ZoomCache) renderer.cachedTiles.get(level), renderer.layers, renderer.archive, renderer.assetArchive, 0.725D);
				}
			}

			// The saved raster state is restored between the two passes, as in renderRegionTiles.
			RasterTarget.restore(pixels, rasterWidth, rasterHeight, depth);
			Rasterizer.setClip(clip);
			int tileSize = (int) (zoom * 64.0F);
			int offsetX = startX + -880574943 * renderer.originX;
			int offsetY = startY + -2084098245 * renderer.originY;

			for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + bounds.startX * 1522591809; ++column) {
				if (check >= -1364433965) {
					throw new IllegalStateException();
				}

				for (row = 1488165319 * bounds.startY; row < bounds.startY * 1488165319 + 2053120147 * bounds.height; ++row) {
					if (check >= -1364433965) {
						return;
					}

					renderer.regions[column][row].drawRegion(screenX + tileSize * (renderer.regions[column][row].regionX * -154392512 - offsetX) / 64,
							screenEndY - tileSize * (64 + (renderer.regions[column][row].regionY * -153965888 - offsetY)) / 64, tileSize, 693227203);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ae(" + ')');
		}

	}

	/**
	 * Tile-rendering pass that uses the rasterizer's draw width and height, swapClip,
	 * ZoomCache.prepare and renderTilesDirect, then calls RasterTarget.apply before drawing the
	 * regions. Its check guards match those of renderRegionsFastStatic.
	 */
	public final void renderRegionsFast(int startX, int startY, int endX, int endY, int screenX, int screenY, int screenEndX, int screenEndY, int check) {
		try {
			int[] pixels = Rasterizer.pixels;
			int drawWidth = Rasterizer.drawWidth;
			int drawHeight = Rasterizer.drawHeight;
			float[] depth = Rasterizer.depthBuffer;
			int[] clip = new int[4];
			// swapClip is called once before and once after the tile pass with the same array.
			Rasterizer.swapClip(clip);
			VisibleBounds bounds = this.computeVisibleArea(startX, startY, endX, endY, -168498436);
			float zoom = this.getZoom(screenEndX - screenX, endX - startX, -2131071909);
			int level = (int) Math.ceil(zoom);
			this.zoomLevel = -1523119071 * level;
			if (!this.cachedTiles.containsKey(level)) {
				if (check >= -1364433965) {
					throw new IllegalStateException();
				}

				ZoomCache zoomCache = new ZoomCache(level);
				zoomCache.prepare(-2093750380);
				this.cachedTiles.put(level, zoomCache);
			}

			int lastColumn = bounds.width * -710373919 + bounds.startX * 1522591809 - 1;
			int lastRow = bounds.height * 2053120147 + bounds.startY * 1488165319 - 1;

			int column;
			int row;
			for (column = 1522591809 * bounds.startX; column <= lastColumn; ++column) {
				if (check >= -1364433965) {
					return;
				}

				for (row = bounds.startY * 1488165319; row <= lastRow; ++row) {
					if (check >= -1364433965) {
						throw new IllegalStateException();
					}

					this.regions[column][row].renderTilesDirect(level, (ZoomCache) this.cachedTiles.get(level), this.layers, this.archive, this.assetArchive, 0.725D);
				}
			}

			// Applied only after every region's tiles are rendered and before any drawRegion,
			// mirroring the restore step of renderRegionTiles.
			RasterTarget.apply(pixels, drawWidth, drawHeight, depth);
			Rasterizer.swapClip(clip);
			int tileSize = (int) (zoom * 64.0F);
			int offsetX = startX + -880574943 * this.originX;
			int offsetY = startY + -2084098245 * this.originY;

			for (column = 1522591809 * bounds.startX; column < -710373919 * bounds.width + bounds.startX * 1522591809; ++column) {
				if (check >= -1364433965) {
					throw new IllegalStateException();
				}

				for (row = 1488165319 * bounds.startY; row < bounds.startY * 1488165319 + 2053120147 * bounds.height; ++row) {
					if (check >= -1364433965) {
						return;
					}

					this.regions[column][row].drawRegion(screenX + tileSize * (this.regions[column][row].regionX * -154392512 - offsetX) / 64,
							screenEndY - tileSize * (64 + (this.regions[column][row].regionY * -153965888 - offsetY)) / 64, tileSize, 693227203);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.ae(" + ')');
		}
	}

	// Normal distribution sampled at the integer offsets -radius..radius
	public static double[] gaussianKernel(double mean, double sigma, int radius, byte check) {
		try {
			// Has 2·radius+1 entries, so radius 0 yields a single entry; a negative radius fails
			// at array creation, and that failure is wrapped.
			double[] kernel = new double[radius * 2 + 1];

			int offset = -radius;
			int index;
			for (index = 0; offset <= radius; ++offset) {
				// check must be above 89, or the first iteration throws.
				if (check <= 89) {
					throw new IllegalStateException();
				}

				// Each entry is exp(-d²/2)/(sqrt(2π)·sigma), with d = (offset - mean)/sigma. For
				// mean 0, sigma 1 and radius 1 the kernel is about 0.242, 0.399 and 0.242. Entries
				// are not rescaled, so that kernel sums to about 0.883.
				double distance = (offset - mean) / sigma;
				kernel[index++] = Math.exp(-distance * distance / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
			}

			return kernel;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ge.aq(" + ')');
		}
	}

	// Ratio clamped to 1..8, snapped to a whole number when close to one
	float clampScale(int size, int baseSize) {
		// Uses float division, so 300 over 100 gives 3.0. A zero baseSize gives infinity, which is
		// clamped to 8, or NaN when size is also zero; NaN fails every test below and is returned
		// as is.
		float scale = (float) size / baseSize;
		if (scale > 8.0F) {
			return 8.0F;
		}
		if (scale < 1.0F) {
			return 1.0F;
		}
		// A value within 0.05 of a whole number snaps to it, so 3.02 returns 3 while 3.1 stays
		// 3.1.
		int rounded = Math.round(scale);
		if (Math.abs(rounded - scale) < 0.05F) {
			return rounded;
		}
		return scale;
	}

	/**
	 * Same clamp and snap as clampScale: 1000 over 100 returns 8 and 50 over 100 returns 1.
	 */
	float clampZoomRatio(int size, int baseSize) {
		float scale = (float) size / baseSize;
		if (scale > 8.0F) {
			return 8.0F;
		}
		if (scale < 1.0F) {
			return 1.0F;
		}
		int rounded = Math.round(scale);
		if (Math.abs(rounded - scale) < 0.05F) {
			return rounded;
		}
		return scale;
	}

	/**
	 * Same clamp and snap as clampScale: ratios above 8 become 8, ratios below 1 become 1, and
	 * near-whole values snap.
	 */
	float snapScale(int size, int baseSize) {
		float scale = (float) size / baseSize;
		if (scale > 8.0F) {
			return 8.0F;
		}
		if (scale < 1.0F) {
			return 1.0F;
		}
		int rounded = Math.round(scale);
		if (Math.abs(rounded - scale) < 0.05F) {
			return rounded;
		}
		return scale;
	}

	/**
	 * Same clamp and snap as clampScale; for example, 302 over 100 returns exactly 3.
	 */
	float snapZoomRatio(int size, int baseSize) {
		float scale = (float) size / baseSize;
		if (scale > 8.0F) {
			return 8.0F;
		}
		if (scale < 1.0F) {
			return 1.0F;
		}
		int rounded = Math.round(scale);
		if (Math.abs(rounded - scale) < 0.05F) {
			return rounded;
		}
		return scale;
	}

	/**
	 * Public access to getZoom; both arguments are ignored there.
	 */
	public float getZoomFactor(int width, int height) {
		return this.getZoom(width, height, -2134997264);
	}
}
