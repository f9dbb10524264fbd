/*
 * Decodes each incoming packet, broadcasts its text and send time to the app, then queues an
 * acknowledgement carrying the message id. parseLoginPackets unwraps the bytes with the shared
 * Serialization, reads three zero-terminated strings and a length-prefixed body, and replies
 * through the NetManager's connection.
 */
package com.rennolix.client;

import android.content.Intent;

import com.rennolix.protocols.Serialization;
import com.rennolix.util.KUtils;
import com.rennolix.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;


public class NotificationPacketListener implements
		PacketListener {

	private static final String LOGTAG = LogUtil
			.makeLogTag(NotificationPacketListener.class);
	private final NetManager netManager;

	private Serialization Seriali;

	public NotificationPacketListener(NetManager netManager) {
		this.netManager = netManager;
		this.Seriali = new Serialization();
	}

	public void processPacket(byte[] packet) {
		parseLoginPackets(packet);

	}

	/**
	 * Returns true only once the acknowledgement is handed to sendPacket; undecodable,
	 * error-flagged or malformed packets return false.
	 */
	public boolean parseLoginPackets(byte[] recvBuf) {

		byte[] pData = null;
		pData = Seriali.UnSerializationData(recvBuf);
		if (pData == null) {
			return false;
		} else if (Seriali.getErrorCode() == true) {
			int nItem = 0;
			int nLen = KUtils.bytes2StringZlen(pData, nItem);
			KUtils.bytes2StringZ(pData, nItem, nLen);
			nItem += nLen;
			nLen = KUtils.bytes2Stringlen(pData, nItem);
			KUtils.bytes2String(pData, nItem, nLen);
			return false;
		} else {
			byte[] sRec;
			int nItem = 0;
			int nLen;

			String sendtime = "";
			String msg_id = "";
			String msg_info = "";
			// Layout: send time, message id, an unused third string, each zero-terminated, then a
			// 2-byte length and that many text bytes.
			nLen = KUtils.bytes2StringZlen(pData, nItem);
			sendtime = KUtils.bytes2StringZ(pData, nItem,
					nLen);
			nItem += nLen;
			nLen = KUtils.bytes2StringZlen(pData, nItem);
			msg_id = KUtils.bytes2StringZ(pData, nItem,
					nLen);
			nItem += nLen;
			nLen = KUtils.bytes2StringZlen(pData, nItem);
			KUtils.bytes2StringZ(pData, nItem, nLen);
			nItem += nLen;
			// Guards the 2-byte length read: with pData.length 30 and nItem 29 the read would
			// overrun, so the packet is rejected.
			if (nItem < 0 || nItem + 2 > pData.length) {
				return false;
			}
			nLen = KUtils.bytes2Short(pData, nItem);
			nItem += 2;
			if (nLen < 0 || nLen > pData.length - nItem) {
				return false;
			}
			sRec = new byte[nLen];
			System.arraycopy(pData, nItem, sRec, 0, nLen);

			try {
				StringBuffer sb = new StringBuffer();
				// Body is GB2312 text; readLine drops line breaks, so multi-line text is joined.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
								new ByteArrayInputStream(sRec), "GB2312"));
				try {

					String line = null;

					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					msg_info = sb.toString();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return false;
			}

			// A send time shorter than 8 characters is replaced by the current local time.
			if (sendtime.length() < 8) {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
				sendtime = sDateFormat.format(new Date());
			}

			Intent i = new Intent(Constants.ACTION_DATA_NOTIFICATION);
			// Android 8+ delivers a broadcast to a manifest receiver only when it names the package
			i.setPackage(netManager.getContext().getPackageName());

			i.putExtra(Constants.NOTIFICATION_TYPE, 0);
			i.putExtra(Constants.NOTIFICATION_CONSTANTS, msg_info);
			i.putExtra(Constants.NOTIFICATION_DATETIME, sendtime);

			netManager.getContext().sendBroadcast(i);
			// acknowledge the message id as a zero-terminated string
			nItem = 0;
			byte[] bts = new byte[20];
			byte[] bs1 = KUtils.stringToBytes(msg_id);
			// The id plus its terminating zero must fit in 20 bytes, so at most 19 bytes; this
			// runs after the broadcast, so an overlong id still notifies but is never
			// acknowledged.
			if (bs1 == null || bs1.length >= bts.length) {
				return false;
			}
			for (byte b : bs1) {
				bts[nItem++] = b;
			}
			bts[nItem++] = 0;
			byte bInfo = (byte) 2;
			byte[] sSer = Seriali.SerializationData(Constants.HEADERLENGTH,
					bInfo, bts, Constants.ET_NONE, Constants.CT_NONE,
					Constants.PROTOCOL_VERSION0, Constants.PROTOCOL_VERSION1,
					Constants.PROTOCOL_VERSION2, Constants.RDT_UNICODE_DATA);
			netManager.getConnection().sendPacket(sSer);
		}
		return true;

	}
}
