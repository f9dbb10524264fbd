/*
 * Checks the framing of Serialization against hand-built bytes. The frame helper builds a frame
 * with a 6-byte header followed by the body. The tests check that ACK and keep-alive frames have
 * the expected header. They check that a compressed body comes back unchanged through
 * UnSerializationData. They check that a frame whose declared length does not match its real bytes
 * gives null.
 */
package com.rennolix.protocols;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class ProtocolTest {

	/**
	 * Puts the body length little-endian in bytes 0 and 1, so a body of 10 bytes gives f[0]=10 and
	 * f[1]=0. Puts the flags in byte 3 and leaves bytes 2, 4 and 5 at zero. Lengths above 65535 do
	 * not fit these two bytes.
	 */
	private static byte[] frame(int flags, byte[] body) {
		byte[] f = new byte[6 + body.length];
		f[0] = (byte) body.length;
		f[1] = (byte) (body.length >> 8);
		f[3] = (byte) flags;
		System.arraycopy(body, 0, f, 6, body.length);
		return f;
	}

	@Test
	public void ackAndKeepAliveFramesAreSixByteHeaderAndBody() {
		byte[] id = new byte[20];
		id[0] = '4';
		id[1] = '2';
		// the same calls as NotificationPacketListener (ACK) and PacketWriter (keep-alive)
		byte[] ack = new Serialization().SerializationData((byte) 6, (byte) 2, id, false, false, false, false, false, true);
		byte[] keepAlive = new Serialization().SerializationData((byte) 6, (byte) 3, null, false, false, false, false, false, true);
		// 0x14 is 20, the length of id. Byte 3 holds 0x10 and bytes 4 and 5 hold the two type
		// arguments, 6 and 2.
		assertArrayEquals(new byte[] { 0x14, 0, 0, 0x10, 6, 2 }, Arrays.copyOf(ack, 6));
		assertArrayEquals(id, Arrays.copyOfRange(ack, 6, ack.length));
		assertArrayEquals(new byte[] { 0, 0, 0, 0x10, 6, 3 }, keepAlive);
	}

	@Test
	public void aCompressedBodyComesBackAsSent() {
		byte[] body = "{\"_title\":\"公告\",\"_text\":\"明日休市\"}".getBytes();
		byte[] sent = new Serialization().SerializationData((byte) 6, (byte) 1, body, true, false);
		assertArrayEquals(body, new Serialization().UnSerializationData(sent));
	}

	@Test
	public void oversizedOrTruncatedFramesAreRejected() {
		byte[] big = frame(0, new byte[0]);
		// Sets the declared length to 0x8000, that is 32768, while the frame carries no body bytes
		// at all.
		big[1] = (byte) 0x80;
		assertNull(new Serialization().UnSerializationData(big));
		// The header declares 10 body bytes, but copying to 12 bytes leaves only 6 after the
		// header.
		assertNull(new Serialization().UnSerializationData(Arrays.copyOf(frame(0, new byte[10]), 12)));
	}
}
