/*
 * Contract for a speech recognizer with create and destroy hooks, where start takes a callback
 * told of start and text results.
 */
package common.component.speech;

public interface SpeechComponent {

    void onCreate();

    void onDestroy();

    void start(SpeechRecognitionCallback recordStreamListener);

    void pause();

    void stop();

    void cancel();

    interface SpeechRecognitionCallback {
        void onStart();

        void onResult(String speechResult);
    }
}
