/*
 * Mutable socket packet: a type, an id that starts at -1, a namespace, a payload and an attachment
 * count.
 */
package io.socket.parser;

import org.json.JSONArray;

public final class Packet {
  public int type;
  
  public int id = -1;
  
  public String nsp;
  
  public Object data;
  
  public int attachments;
  
  public Packet(int type) {
    this.type = type;
  }
  
  public Packet(int type, JSONArray data) {
    this.type = type;
    this.data = data;
  }
}
