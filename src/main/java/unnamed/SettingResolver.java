/*
 * Returns the shared EmptyResult when useEmpty is set, otherwise looks up a setting in the
 * holder's settings.
 */
package unnamed;

public interface SettingResolver {
	static EmptyResult resolveSetting(ResourceHolder holder, boolean useEmpty) {
		if (holder == null) {
			holder.validate();
		}
		if (useEmpty) {
			return EmptyResult.INSTANCE;
		}
		return holder.settings.lookup(-1389147129);
	}
}
