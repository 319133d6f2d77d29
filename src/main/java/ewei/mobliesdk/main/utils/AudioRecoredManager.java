/*
 * Records the microphone to an AMR file on external storage and reports a rough loudness level
 * while recording. startRecording checks that storage is mounted, creates the directory and a file
 * named from the current time, then starts a MediaRecorder. It also begins polling the recorder's
 * amplitude every 300 ms through a Handler until the recorder is released. stopRecording stops and
 * releases the recorder and returns the recording's length in milliseconds, and the file stays
 * available through getmRecAudioFile.
 */
package ewei.mobliesdk.main.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecoredManager {
    private final String TAG = "AudioRecoredManager";
    private MediaRecorder mMediaRecorder;
    private long mStartTime;
    private long mEndTime;
    private Context mContext;
    private File mRecAudioFile;//录音文件
    private File mRecAudioPath;//录音文件路径
    private UpdateMicStatusListener mUpdateMicStatusListener;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
    /**
     * Amplitude divisor used as the reference level in updateMicStatus.
     */
    private int BASE = 600;
    private int SPACE = 300;// 间隔取样时间
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public interface UpdateMicStatusListener {
        public void updateMicStatus(int db);
    }

    public AudioRecoredManager(Context context, UpdateMicStatusListener listener) {
        mContext = context;
        mUpdateMicStatusListener = listener;
    }


    public void startRecording() {
        startRecord();
    }

    public long stopRecording() {
        return stopRecord();
    }

    private void startRecord() {

        // Only IOException is caught here, so runtime exceptions from the recorder reach the
        // caller; if storage is not usable nothing is recorded.
        try {
            if (this.initRecAudioPath()) {
                mMediaRecorder = new MediaRecorder();
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);// 设置音频格式
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频编码
                try {
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    // Dashes and the space are removed, so the name is fourteen digits of year,
                    // month, day, hour, minute and second followed by .amr.
                    String fileNmae = formatter.format(curDate).replace("-", "").replace(" ", "") + ".amr";
                    String filePath = Tool.getFilePath(fileNmae);
                    File file = new File(filePath);
                    // If the file already exists, it is reused as the output file.
                    mRecAudioFile = file;
                    boolean res = file.createNewFile();
                    if (res) {
                        mRecAudioFile = new File(filePath);
                    }
                    Tool.logI(TAG, "mRecAudioFile:" + mRecAudioFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
                // The start time is taken before prepare, so the length returned by stopRecord
                // includes the time prepare takes.
                mStartTime = System.currentTimeMillis();
                mMediaRecorder.prepare();
                mMediaRecorder.start();


                updateMicStatus();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 when no recording file was ever set, -1 if stopping fails, and otherwise the
     * milliseconds since start. release runs even if stop throws, and clearing mMediaRecorder also
     * ends the amplitude polling.
     */
    private long stopRecord() {
        try {
            if (mRecAudioFile == null) {
                return 0;
            } else {
                mEndTime = System.currentTimeMillis();
                if (mMediaRecorder != null) {
                    try {
                        mMediaRecorder.stop();
                    } finally {
                        mMediaRecorder.release();
                        mMediaRecorder = null;
                    }
                }
                return mEndTime - mStartTime;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    public File getmRecAudioPath() {
        return mRecAudioPath;
    }

    public void setmRecAudioPath(File mRecAudioPath) {
        this.mRecAudioPath = mRecAudioPath;
    }

    public File getmRecAudioFile() {

        return mRecAudioFile;
    }

    /**
     * Returns false and leaves no directory when external storage is not mounted; spaces are
     * stripped from the path before the directories are made.
     */
    private boolean initRecAudioPath() {
        if (sdcardIsValid()) {
            String path = Tool.getFilePath("");
            path = path.replace(" ", "");
            mRecAudioPath = new File(path);
            if (!mRecAudioPath.exists()) {
                mRecAudioPath.mkdirs();
            }
        } else {
            mRecAudioPath = null;
        }
        if (mRecAudioPath == null) {
            return false;
        } else {
            return true;
        }
    }

    private boolean sdcardIsValid() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "没有SD卡", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // Maps amplitude to a level: 6000 gives ratio 10, which is 20 dB and is reported as 5,
            // while anything below 1200 gives a ratio of 0 or 1 and reports 0.
            int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int)(20 * Math.log10(ratio));
            }
            if (mUpdateMicStatusListener != null) {
                mUpdateMicStatusListener.updateMicStatus(db / 4);
            }
            // Reschedules itself, so the loop stops at the first tick after stopRecord clears the
            // recorder.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }
}
