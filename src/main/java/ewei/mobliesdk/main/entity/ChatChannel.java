/*
 * A Serializable channel description: a channel name, a client id, a subscription, and a
 * connection type that defaults to "websocket".
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class ChatChannel implements Serializable{
    public String channel;
    public String clientId;
    public String connectionType = "websocket";
    public String subscription;


}
