/*
 * applySync hands all the work to AbstractReader.applySyncResponse. loadComponents appends every
 * array entry as it is, without clearing what earlier calls added, so repeated loads keep growing
 * the collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The components a sync response lists, and when they were synced (stored times 1837426063, read
 * times 468883823).
 */
public class ComponentStore {
	final Collection components = new ArrayList();
	int syncedAt;

	void applySync(JSONObject json, int timestamp, SyncCallback callback) {
		AbstractReader.applySyncResponse(this, json, timestamp, callback);
	}

	/**
	 * Keeps each entry of the array as a component.
	 */
	void loadComponents(JSONArray array, int syncedAt, SyncCallback callback, int guard) {
		for (int i = 0; i < array.length(); i++) {
			this.components.add(array.get(i));
		}
	}
}
