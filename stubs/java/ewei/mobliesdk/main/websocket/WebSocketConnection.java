/*
 * Stand-in for the helpdesk SDK's repackaged websocket client (see WebSocket): one connection,
 * handed on to the served Java-WebSocket client; its events reach the handler on the main thread.
 */
package ewei.mobliesdk.main.websocket;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection implements WebSocket {

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WebSocketClient mClient;

    @Override
    public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        try {
            mClient = new WebSocketClient(new URI(wsUri)) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    mMain.post(handler::onOpen);
                }

                @Override
                public void onMessage(final String message) {
                    mMain.post(() -> handler.onTextMessage(message));
                }

                @Override
                public void onMessage(ByteBuffer bytes) {
                    final byte[] payload = new byte[bytes.remaining()];
                    bytes.get(payload);
                    mMain.post(() -> handler.onBinaryMessage(payload));
                }

                @Override
                public void onClose(final int code, final String reason, boolean remote) {
                    // The code handed on is Java-WebSocket's close code (1000 for a normal close,
                    // for example), not Autobahn's own small codes such as CLOSE_NORMAL (1).
                    mMain.post(() -> handler.onClose(code, reason));
                }

                @Override
                public void onError(Exception ex) {
                    // onClose follows
                }
            };
            mClient.setDaemon(true);
            mClient.connect();
        } catch (Exception e) {
            throw new WebSocketException(e.toString());
        }
    }

    @Override
    public boolean isConnected() {
        return mClient != null && mClient.isOpen();
    }

    @Override
    public void sendTextMessage(String payload) {
        if (isConnected()) {
            mClient.send(payload);
        }
    }

    @Override
    public void disconnect() {
        if (mClient != null) {
            mClient.close();
        }
    }
}
