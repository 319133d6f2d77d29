/*
 * Stand-in for the helpdesk SDK's repackaged websocket client (an Autobahn|Android 0.5 style API,
 * served by no registry): the members the SDK's push services call. WebSocketConnection does the
 * work through the served Java-WebSocket client.
 */
package ewei.mobliesdk.main.websocket;

public interface WebSocket {

    void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

    boolean isConnected();

    void sendTextMessage(String payload);

    void disconnect();
}
