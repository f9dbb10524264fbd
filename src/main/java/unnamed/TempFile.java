package unnamed;

/** A temporary file of a connection, deleted when the connection ends. */
public interface TempFile {

	void delete();

	String getPath();
}
