/*
 * Pairs a name with a byte array, holding both by reference.
 */
package unnamed;

public final class NamedData {
    public String name;
    public byte[] data;

    public NamedData(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
