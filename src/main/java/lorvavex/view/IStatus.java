/*
 * Int codes for speech recognition states, wake-up events and one message code. Interface
 * constants are implicitly public static final.
 */
package lorvavex.view;

public interface IStatus {
    int STATUS_NONE = 2;

    int STATUS_READY = 3;

    int STATUS_SPEAKING = 4;

    int STATUS_RECOGNITION = 5;

    int STATUS_FINISHED = 6;

    int STATUS_LONG_SPEECH_FINISHED = 7;

    int STATUS_WAKEUP_SUCCESS = 7001;

    int STATUS_WAKEUP_EXIT = 7003;

    int WHAT_MESSAGE_STATUS = 9001;

    int STATUS_WAITING_READY = 8001;

    /**
     * The codes are not contiguous, so compare them exactly rather than by range.
     */
    int STATUS_STOPPED = 10;
}
