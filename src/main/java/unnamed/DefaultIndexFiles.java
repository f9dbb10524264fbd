/*
 * A list preset with two default index page names, index.htm first, then index.html.
 */
package unnamed;

import java.util.ArrayList;

public class DefaultIndexFiles extends ArrayList
{
	public DefaultIndexFiles()
	{
		add("index.htm");
		add("index.html");
	}
}
