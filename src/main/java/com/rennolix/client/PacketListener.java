/*
 * Callback contract receiving each raw packet for processing.
 */
package com.rennolix.client;

public interface PacketListener {

    public void processPacket(byte[] packet);
}
