/*
 * Parses INI-style text from a slice of a byte array into per-section maps of key to value. The
 * constructor copies the slice and runs parse once, and getSection then reads the finished map.
 * Section names and keys are stored in upper case, so lookups through getSection ignore case while
 * values keep theirs. Lines that come before the first section header have no section to go into
 * and are dropped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class IniParser {
    byte[] content = new byte[0];
    String encoding = "UTF-8";
    String currentSection = "";
    /**
     * Maps each upper-cased section name to a HashMap of upper-cased keys to values. It stays null
     * when the slice is empty.
     */
    public HashMap sections = null;
    public ArrayList lines = null;
    /**
     * Upper-cased section names, each listed once, in the order they first appear.
     */
    public ArrayList sectionNames = null;

    public IniParser(byte[] b, int start, int end, String charsetName) {
        // An empty charset name keeps UTF-8.
        if (charsetName.length() > 0) this.encoding = charsetName;

        // end is clamped to the array length and then turned into the slice length. For example,
        // start 4 and end 10 copy 6 bytes. A slice of 0 or fewer bytes returns early and leaves
        // sections null.
        if (end > b.length) {
            end = b.length;
        }

        end -= start;
        if (end <= 0) {
            return;
        }
        this.content = new byte[end];

        System.arraycopy(b, start, this.content, 0, end);
        this.sectionNames = new ArrayList();
        this.sections = new HashMap();
        parse(this.lines, this.sectionNames, this.sections);
    }

    private void parse(ArrayList lineList, ArrayList sectionList,
            HashMap sectionMap) {
        if (sectionList == null) {
            sectionList = new ArrayList();
        }
        sectionList.clear();
        if (sectionMap == null) {
            sectionMap = new HashMap();
        }
        sectionMap.clear();
        if ((this.content == null) || (this.content.length <= 0)) {
            return;
        }
        String str = "";
        if (this.encoding.length() > 0)
            str = BytesDecoder.decode(this.content, 0, this.content.length,
                    this.encoding);
        else {
            str = BytesDecoder.decode(this.content, 0, this.content.length);
        }
        str.replaceAll("\r\n", "\n");
        str.replaceAll("\r", "\n");
        if (lineList == null) {
            lineList = new ArrayList();
        }

        HashMap currentEntries = null;

        ResUtil.splitInto(str, "\n", lineList);
        for (int i = 0; i < lineList.size(); i++) {
            String line = ((String) lineList.get(i)).trim();

            // Blank lines and lines that start with ';' are treated as comments.
            if ((line.length() <= 0) || (line.charAt(0) == ';')) {
                continue;
            }
            int location = -1;

            if (line.charAt(0) == '[') {
                location = line.indexOf(']');
                // A '[' line with no ']' after it falls through and is read as a key/value line.
                // The header "[]" gives the section name "".
                if (location > 0) {
                    // Stores the previous section's entries before a new one starts. A repeated
                    // header gets a fresh map that later replaces the earlier one, so "[A] x=1 [A]
                    // y=2" leaves section A holding only Y=2.
                    if ((sectionList.size() > 0) && (currentEntries != null)) {
                        sectionMap.put(
                                this.currentSection,
                                currentEntries);
                    }

                    String section = line.substring(1, location).toUpperCase();
                    this.currentSection = section;
                    if (sectionList.indexOf(section) < 0) {
                        sectionList.add(section);
                    }
                    currentEntries = new HashMap();

                    continue;
                }
            }

            location = line.indexOf("=");
            String key = "";
            String value = "";

            // Splits at the first '=', so values may themselves contain '='. "k=" gives the value
            // "". A line that starts with '=' has location 0 and takes the branch below.
            if (location > 0) {
                key = line.substring(0, location).trim();
                if (location < line.length() - 1) {
                    value = line.substring(location + 1).trim();
                }
            } else {
                // 没有等号时整行同时作为键和值
                key = line;
                value = line;
            }

            // A later duplicate key in the same section overwrites the earlier value.
            if (currentEntries != null) {
                currentEntries.put(key.toUpperCase(), value);
            }

        }

        // Saves the last section, since no following header flushed its entries.
        if ((sectionList.size() > 0) && (currentEntries != null))
            sectionMap.put(this.currentSection,
                    currentEntries);
    }

    /**
     * Upper-cases the name to match the stored keys. A missing section, or nothing parsed, yields
     * a new empty map that is not stored.
     */
    public HashMap getSection(String name) {
        if ((this.sections != null)
                && (this.sections.containsKey(name.toUpperCase()))) {
            return (HashMap) this.sections.get(name.toUpperCase());
        }
        return new HashMap();
    }
}
