/*
 * Stand-in for the helpdesk SDK's repackaged websocket client (see WebSocket): a connect that
 * cannot start.
 */
package ewei.mobliesdk.main.websocket;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
