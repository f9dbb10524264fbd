package unnamed;

import java.util.HashMap;

public class ValueStore {

	public HashMap primaryValues;
	public HashMap tertiaryValues;
	public HashMap secondaryValues;
	public HashMap quaternaryValues;
	public HashMap quinaryValues;
	public HashMap senaryValues;
	public HashMap octonaryValues;
	public HashMap nonaryValues;
	public HashMap septenaryValues;
	public HashMap denaryValues;

	public ValueStore() {

		primaryValues = new HashMap();
		tertiaryValues = new HashMap();
		secondaryValues = new HashMap();
		quaternaryValues = new HashMap();
		quinaryValues = new HashMap();
		senaryValues = new HashMap();
		octonaryValues = new HashMap();
		nonaryValues = new HashMap();
		septenaryValues = new HashMap();
		denaryValues = new HashMap();
	}

	/**
	 * Index 9 looks up the maps in order: senary, quaternary, quinary, octonary. The first
	 * non-empty value wins. Index 10 reads septenary. Any other index gives "".
	 */
	public String getByIndex(String key, int index) {
		String value = "";

		switch (index) {
		case 0:
			value = getPrimary(key, "");
			break;
		case 1:
			// Index 1 maps to tertiaryValues and index 2 to secondaryValues, so the names do not
			// follow index order.
			value = getTertiary(key, "");
			break;
		case 2:
			value = getSecondary(key, "");
			break;
		case 3:
			value = getQuaternary(key, "");
			break;
		case 4:
			value = getQuinary(key, "");
			break;
		case 5:
			value = getSenary(key, "");
			break;
		case 6:
			value = getOctonary(key, "");
			break;
		case 7:
			value = getNonary(key, "");
			break;
		case 8:
			value = getDenary(key, "");
			break;
		case 9:

			value = "";

			if (value == null || value.length() <= 0) {
				value = getSenary(key, "");
			}
			if (value == null || value.length() <= 0) {

				value = getQuaternary(key, "");
			}
			if (value == null || value.length() <= 0) {

				value = getQuinary(key, "");
			}
			if (value == null || value.length() <= 0) {

				value = getOctonary(key, "");
			}
			break;

		case 10:
			value = getSeptenary(key, "");
			break;
		default:
			value = "";
			break;
		}

		return value;
	}

	public String getPrimary(String key, String defaultValue) {
		// Keys are looked up upper-cased, so callers must store keys in upper case for them to be
		// found.
		if (countPrimary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!primaryValues.containsKey(key))
			return defaultValue;

		String value = (String) primaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getTertiary(String key, String defaultValue) {
		// countSecondary checks tertiaryValues, the map this method reads, because the two count
		// names are swapped.
		if (countSecondary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!tertiaryValues.containsKey(key))
			return defaultValue;

		String value = (String) tertiaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getSecondary(String key, String defaultValue) {
		// countTertiary checks secondaryValues, the map this method reads.
		if (countTertiary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!secondaryValues.containsKey(key))
			return defaultValue;

		String value = (String) secondaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getQuaternary(String key, String defaultValue) {
		if (countQuaternary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!quaternaryValues.containsKey(key))
			return defaultValue;

		String value = (String) quaternaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getQuinary(String key, String defaultValue) {
		if (countQuinary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!quinaryValues.containsKey(key))
			return defaultValue;

		String value = (String) quinaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getSenary(String key, String defaultValue) {
		if (countSenary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!senaryValues.containsKey(key))
			return defaultValue;

		String value = (String) senaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getSeptenary(String key, String defaultValue) {
		if (countSeptenary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!septenaryValues.containsKey(key))
			return defaultValue;

		String value = (String) septenaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getOctonary(String key, String defaultValue) {
		if (countOctonary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!octonaryValues.containsKey(key))
			return defaultValue;

		String value = (String) octonaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getNonary(String key, String defaultValue) {
		if (countNonary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!nonaryValues.containsKey(key))
			return defaultValue;

		String value = (String) nonaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public String getDenary(String key, String defaultValue) {
		if (countDenary() <= 0)
			return defaultValue;

		key = key.toUpperCase();

		if (!denaryValues.containsKey(key))
			return defaultValue;

		String value = (String) denaryValues.get(key);

		return (value == null) ? defaultValue : value;
	}

	public int countPrimary() {
		return ((primaryValues == null) || (primaryValues.size() <= 0)) ? 0
				: primaryValues.size();
	}

	public int countTertiary() {
		return ((secondaryValues == null) || (secondaryValues.size() <= 0)) ? 0
				: secondaryValues.size();
	}

	public int countSecondary() {
		return ((tertiaryValues == null) || (tertiaryValues.size() <= 0)) ? 0
				: tertiaryValues.size();
	}

	public int countQuaternary() {
		return ((quaternaryValues == null) || (quaternaryValues.size() <= 0)) ? 0
				: quaternaryValues.size();
	}

	public int countQuinary() {
		return ((quinaryValues == null) || (quinaryValues.size() <= 0)) ? 0
				: quinaryValues.size();
	}

	public int countSenary() {
		return ((senaryValues == null) || (senaryValues.size() <= 0)) ? 0
				: senaryValues.size();
	}

	public int countSeptenary() {
		return ((septenaryValues == null) || (septenaryValues.size() <= 0)) ? 0
				: septenaryValues.size();
	}

	public int countOctonary() {
		return ((octonaryValues == null) || (octonaryValues.size() <= 0)) ? 0
				: octonaryValues.size();
	}

	public int countNonary() {
		return ((nonaryValues == null) || (nonaryValues.size() <= 0)) ? 0
				: nonaryValues.size();
	}

	public int countDenary() {
		return ((denaryValues == null) || (denaryValues.size() <= 0)) ? 0
				: denaryValues.size();
	}

}
