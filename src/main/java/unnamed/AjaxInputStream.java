/*
 * DataInputStream over a given stream whose available reports a caller-supplied length instead of
 * asking the stream.
 */
package unnamed;

import PrineVo.AjaxEngine;

import java.io.DataInputStream;
import java.io.InputStream;

public class AjaxInputStream extends DataInputStream
{
	private final long length;
    final AjaxEngine engine;
	public AjaxInputStream(AjaxEngine engine, InputStream stream, long length)
	{
		super(stream);
        this.engine= engine;
		this.length = length;
	}
	
	/**
	 * Reports the fixed length given at construction.
	 */
	@Override
	public int available()
	{
		// The value never shrinks as bytes are read, and a length above Integer.MAX_VALUE wraps in
		// the int cast.
		return (int)length;
	}
	
	
	
}
