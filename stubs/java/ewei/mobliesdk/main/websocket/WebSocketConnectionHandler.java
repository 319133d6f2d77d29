/*
 * Stand-in for the helpdesk SDK's repackaged websocket client (see WebSocket): the events of one
 * connection, called on the main thread. Subclasses override the ones they need.
 */
package ewei.mobliesdk.main.websocket;

public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }

    public void onRawTextMessage(byte[] payload) {
    }

    public void onBinaryMessage(byte[] payload) {
    }
}
