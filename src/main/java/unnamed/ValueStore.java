/*
 * Holds ten maps of string values and reads them by key. Each getter upper-cases the key before
 * the lookup, so entries must be stored under upper-case keys to be found. A getter returns its
 * default when the map is null or empty, the key is absent, or the stored value is null.
 * getByIndex picks a getter by number with "" as the default, and the count methods serve as the
 * null-and-empty guard for the getters.
 */
package unnamed;

import java.util.HashMap;

public class ValueStore {

	/**
	 * These fields are public, so callers can fill, replace or null the maps directly. The getters
	 * cast stored values to String, so any other value type throws ClassCastException.
	 */
	public HashMap systemSettingValues;
	public HashMap hrefUrlValues;
	public HashMap gridOrListValues;
	public HashMap toolbarMenuOtherValues;
	public HashMap toolbarMenuStockTradeValues;
	public HashMap toolbarMenuFundTradeValues;
	public HashMap toolbarMenuRzrqTradeValues;
	public HashMap toolbarMenuMoreValues;
	public HashMap toolbarMenuFuturesValues;
	public HashMap trendOrTechValues;

	/**
	 * Every map starts empty, so every getter returns its default until entries are added.
	 */
	public ValueStore() {

		systemSettingValues = new HashMap();
		hrefUrlValues = new HashMap();
		gridOrListValues = new HashMap();
		toolbarMenuOtherValues = new HashMap();
		toolbarMenuStockTradeValues = new HashMap();
		toolbarMenuFundTradeValues = new HashMap();
		toolbarMenuRzrqTradeValues = new HashMap();
		toolbarMenuMoreValues = new HashMap();
		toolbarMenuFuturesValues = new HashMap();
		trendOrTechValues = new HashMap();
	}

	/**
	 * Index 9 looks up the maps in order: toolbarMenuFundTrade, toolbarMenuOther,
	 * toolbarMenuStockTrade, toolbarMenuRzrqTrade. The first non-empty value wins. Index 10 reads
	 * toolbarMenuFutures. Any other index gives "".
	 */
	public String getByIndex(String key, int index) {
		String value = "";

		// Indexes 0 to 8 map, in order, to system setting, href url, grid or list, toolbar other,
		// stock trade, fund trade, rzrq trade, more, and trend or tech.
		switch (index) {
		case 0:
			value = getSystemSetting(key, "");
			break;
		case 1:
			value = getHrefUrl(key, "");
			break;
		case 2:
			value = getGridOrList(key, "");
			break;
		case 3:
			value = getToolbarMenuOther(key, "");
			break;
		case 4:
			value = getToolbarMenuStockTrade(key, "");
			break;
		case 5:
			value = getToolbarMenuFundTrade(key, "");
			break;
		case 6:
			value = getToolbarMenuRzrqTrade(key, "");
			break;
		case 7:
			value = getToolbarMenuMore(key, "");
			break;
		case 8:
			value = getTrendOrTech(key, "");
			break;
		// toolbarMenuMore and toolbarMenuFutures take no part in this fallback chain.
		case 9:

			value = "";

			if (value == null || value.length() <= 0) {
				value = getToolbarMenuFundTrade(key, "");
			}
			if (value == null || value.length() <= 0) {

				value = getToolbarMenuOther(key, "");
			}
			if (value == null || value.length() <= 0) {

				value = getToolbarMenuStockTrade(key, "");
			}
			if (value == null || value.length() <= 0) {

				value = getToolbarMenuRzrqTrade(key, "");
			}
			break;

		case 10:
			value = getToolbarMenuFutures(key, "");
			break;
		default:
			value = "";
			break;
		}

		return value;
	}

	/**
	 * Checking the count first keeps a null map from being touched. After that the key is
	 * upper-cased, so it must be non-null once the map has entries; "theme" reads the entry stored
	 * as "THEME".
	 */
	public String getSystemSetting(String key, String defaultValue) {
		if (countSystemSetting() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		// A missing key and a key mapped to null both end in defaultValue; only the first is
		// caught here.
		if (!systemSettingValues.containsKey(key))
			return defaultValue;

		String value = (String) systemSettingValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same guarded, upper-cased lookup as getSystemSetting, against hrefUrlValues.
	 */
	public String getHrefUrl(String key, String defaultValue) {
		if (countHrefUrl() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!hrefUrlValues.containsKey(key))
			return defaultValue;

		String value = (String) hrefUrlValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against gridOrListValues; a null key is only tolerated while that map is empty.
	 */
	public String getGridOrList(String key, String defaultValue) {
		if (countGridOrList() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!gridOrListValues.containsKey(key))
			return defaultValue;

		String value = (String) gridOrListValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against toolbarMenuOtherValues, which getByIndex reads directly at index 3 and
	 * as the second fallback at index 9.
	 */
	public String getToolbarMenuOther(String key, String defaultValue) {
		if (countToolbarMenuOther() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!toolbarMenuOtherValues.containsKey(key))
			return defaultValue;

		String value = (String) toolbarMenuOtherValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against toolbarMenuStockTradeValues, read at index 4 and as the third fallback
	 * at index 9.
	 */
	public String getToolbarMenuStockTrade(String key, String defaultValue) {
		if (countToolbarMenuStockTrade() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!toolbarMenuStockTradeValues.containsKey(key))
			return defaultValue;

		String value = (String) toolbarMenuStockTradeValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against toolbarMenuFundTradeValues, read at index 5 and first in the index 9
	 * chain.
	 */
	public String getToolbarMenuFundTrade(String key, String defaultValue) {
		if (countToolbarMenuFundTrade() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!toolbarMenuFundTradeValues.containsKey(key))
			return defaultValue;

		String value = (String) toolbarMenuFundTradeValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against toolbarMenuFuturesValues, reached from getByIndex only at index 10.
	 */
	public String getToolbarMenuFutures(String key, String defaultValue) {
		if (countToolbarMenuFutures() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!toolbarMenuFuturesValues.containsKey(key))
			return defaultValue;

		String value = (String) toolbarMenuFuturesValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against toolbarMenuRzrqTradeValues, read at index 6 and last in the index 9
	 * chain.
	 */
	public String getToolbarMenuRzrqTrade(String key, String defaultValue) {
		if (countToolbarMenuRzrqTrade() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!toolbarMenuRzrqTradeValues.containsKey(key))
			return defaultValue;

		String value = (String) toolbarMenuRzrqTradeValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against toolbarMenuMoreValues, read at index 7.
	 */
	public String getToolbarMenuMore(String key, String defaultValue) {
		if (countToolbarMenuMore() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!toolbarMenuMoreValues.containsKey(key))
			return defaultValue;

		String value = (String) toolbarMenuMoreValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Same lookup against trendOrTechValues, read at index 8.
	 */
	public String getTrendOrTech(String key, String defaultValue) {
		if (countTrendOrTech() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!trendOrTechValues.containsKey(key))
			return defaultValue;

		String value = (String) trendOrTechValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	/**
	 * Returns the entry count, or 0 for a null map. size() is never negative, so the <= 0 test
	 * only turns an empty map into 0.
	 */
	public int countSystemSetting() {
		return ((systemSettingValues == null) || (systemSettingValues.size() <= 0)) ? 0
				: systemSettingValues.size();
	}

	/**
	 * Same null-safe count, for gridOrListValues.
	 */
	public int countGridOrList() {
		return ((gridOrListValues == null) || (gridOrListValues.size() <= 0)) ? 0
				: gridOrListValues.size();
	}

	/**
	 * Same null-safe count, for hrefUrlValues.
	 */
	public int countHrefUrl() {
		return ((hrefUrlValues == null) || (hrefUrlValues.size() <= 0)) ? 0
				: hrefUrlValues.size();
	}

	/**
	 * Same null-safe count; getToolbarMenuOther returns its default whenever this is 0.
	 */
	public int countToolbarMenuOther() {
		return ((toolbarMenuOtherValues == null) || (toolbarMenuOtherValues.size() <= 0)) ? 0
				: toolbarMenuOtherValues.size();
	}

	/**
	 * Same null-safe count, for toolbarMenuStockTradeValues.
	 */
	public int countToolbarMenuStockTrade() {
		return ((toolbarMenuStockTradeValues == null) || (toolbarMenuStockTradeValues.size() <= 0)) ? 0
				: toolbarMenuStockTradeValues.size();
	}

	/**
	 * Same null-safe count, for toolbarMenuFundTradeValues.
	 */
	public int countToolbarMenuFundTrade() {
		return ((toolbarMenuFundTradeValues == null) || (toolbarMenuFundTradeValues.size() <= 0)) ? 0
				: toolbarMenuFundTradeValues.size();
	}

	/**
	 * Same null-safe count, for toolbarMenuFuturesValues.
	 */
	public int countToolbarMenuFutures() {
		return ((toolbarMenuFuturesValues == null) || (toolbarMenuFuturesValues.size() <= 0)) ? 0
				: toolbarMenuFuturesValues.size();
	}

	/**
	 * Same null-safe count, for toolbarMenuRzrqTradeValues.
	 */
	public int countToolbarMenuRzrqTrade() {
		return ((toolbarMenuRzrqTradeValues == null) || (toolbarMenuRzrqTradeValues.size() <= 0)) ? 0
				: toolbarMenuRzrqTradeValues.size();
	}

	/**
	 * Same null-safe count, for toolbarMenuMoreValues.
	 */
	public int countToolbarMenuMore() {
		return ((toolbarMenuMoreValues == null) || (toolbarMenuMoreValues.size() <= 0)) ? 0
				: toolbarMenuMoreValues.size();
	}

	/**
	 * Same null-safe count, for trendOrTechValues.
	 */
	public int countTrendOrTech() {
		return ((trendOrTechValues == null) || (trendOrTechValues.size() <= 0)) ? 0
				: trendOrTechValues.size();
	}

}
