/*
 * Fixed list of six bar kinds, each pairing a display name with an item id and a smelt widget id,
 * read back through plain getters; FoundryConfig offers it as the choice for both bar slots.
 */
package com.draririo;

public enum BarType {
	BRONZE("Bronze bar", 2349, 17694733),
	IRON("Iron bar", 2351, 17694734),
	STEEL("Steel bar", 2353, 17694737),
	MITHRIL("Mithril bar", 2359, 17694738),
	ADAMANT("Adamantite bar", 2361, 17694739),
	RUNE("Runite bar", 2363, 17694740);

	private final String name;
	private final int itemId;
	private final int smeltWidgetId;

	BarType(String name, int itemId, int smeltWidgetId)
	{
		this.name = name;
		this.itemId = itemId;
		this.smeltWidgetId = smeltWidgetId;
	}

	public String getBarName() { return name; }
	public int getItemId() { return itemId; }
	public int getSmeltWidgetId() { return smeltWidgetId; }
}
