/*
 * Data only, with no behaviour. The full constructor copies each argument into its field unchanged
 * and never sets files.
 */
package unnamed;

/**
 * A store that models and other cached data load from.
 */
public class Context {

	ModelLoader2 loader;
	Object source;
	Object handler;
	int archiveId;
	boolean keepGroups;
	boolean keepFiles;
	boolean shallow;
	boolean urgent;
	boolean flag;
	/**
	 * The archive files the store reads its sprites from (ArchiveLoader.loadSprite); null when it
	 * has none.
	 */
	ArchiveLoader files;

	/**
	 * Leaves every field null, zero or false. files stays null in both constructors, since neither
	 * of them assigns it.
	 */
	Context() {
	}

	/**
	 * A store over the archive's disk files (the loader, when the cache files exist), its master
	 * index source and request handler, and how it keeps what it loads.
	 */
	Context(ModelLoader2 loader, Object source, Object handler, int archiveId, boolean keepGroups, boolean keepFiles, boolean shallow, boolean urgent, boolean flag) {
		this.loader = loader;
		this.source = source;
		this.handler = handler;
		this.archiveId = archiveId;
		this.keepGroups = keepGroups;
		this.keepFiles = keepFiles;
		this.shallow = shallow;
		this.urgent = urgent;
		this.flag = flag;
	}
}
