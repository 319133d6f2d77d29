/*
 * Renders a chat transcript in a list by joining two lists: earlier messages in historicalData,
 * drawn first in reverse order, then live messages in theData. getView builds each row from a
 * ChatLog and picks a text, knowledge, image, video, voice or generic-file layout. Where data is
 * missing, it starts a background step: attachment or avatar metadata lookup, file download, or a
 * Qiniu upload of a locally picked file. Those callbacks write their results back into the same
 * ChatLog objects and post message 0 to ChatActivity.mHandler. A static flag and
 * nowPosition/nowIsHistorical let only one upload run at a time and mark which row shows its live
 * progress.
 */
package ewei.mobliesdk.main.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Attachment;
import ewei.mobliesdk.main.entity.ChatLog;
import ewei.mobliesdk.main.entity.Question;
import ewei.mobliesdk.main.holder.FileHolder;
import ewei.mobliesdk.main.holder.ImgHolder;
import ewei.mobliesdk.main.holder.KnowledgeHolder;
import ewei.mobliesdk.main.holder.ProgressHolder;
import ewei.mobliesdk.main.holder.ReplyBaseHolder;
import ewei.mobliesdk.main.holder.TextHolder;
import ewei.mobliesdk.main.holder.VideoHolder;
import ewei.mobliesdk.main.holder.VoiceHolder;
import ewei.mobliesdk.main.interfaces.AttachmentListener;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.QuestionListener;
import ewei.mobliesdk.main.logic.AttachmentsLogic;
import ewei.mobliesdk.main.logic.ChatLogic;
import ewei.mobliesdk.main.logic.QuestionLogic;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.ui.ArticleWebUIActivity;
import ewei.mobliesdk.main.ui.ChatActivity;
import ewei.mobliesdk.main.utils.BitmapUtils;
import ewei.mobliesdk.main.utils.FaceIconUtils;
import ewei.mobliesdk.main.utils.FileUtil;
import ewei.mobliesdk.main.utils.OpenFile;
import ewei.mobliesdk.main.utils.SqlDao;
import ewei.mobliesdk.main.utils.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class ChatsAdapter extends BaseAdapter {
    /**
     * Live messages, drawn after the history rows in insertion order. Indexes into this list are
     * list-relative, not adapter positions.
     */
    ArrayList<ChatLog> theData = new ArrayList<>();

    private ChatActivity activity;

    ChatLogic chatLogic;
    /**
     * Used for attachment metadata lookups, file and avatar downloads, and registering an uploaded
     * file with the server.
     */
    AttachmentsLogic attaLogic;

    /**
     * Turns message text into a SpannableString with face icons for text rows.
     */
    FaceIconUtils faceIconUtils;
    /**
     * Gives the MIME type from a file extension when FileUtil cannot tell it during an upload. It
     * is also exposed through getSqlDao.
     */
    SqlDao sqlDao;

    private static final String TAG = "ChatsAdapter";

    // 七牛
    UploadManager uploadManager;
    /**
     * Static, so it is shared by every adapter instance. Set when an upload starts. Cleared when
     * the upload ends with a saved result, an error reply or a null reply. While it is true, other
     * pending rows do not start their upload.
     */
    private static boolean isRunUpload = false;
    /**
     * Target width and height passed to the bitmap sampling helper and the video thumbnail helper.
     */
    private final int ImgWidth = 180;
    private final int ImgHeight = 120;

    /**
     * Fetches a knowledge question's title, summary and topic type by id when a knowledge row has
     * no question loaded.
     */
    QuestionLogic questionLogic;

    /**
     * Set after downloadPhoto is called and cleared in its callback, so at most one avatar
     * download runs at a time.
     */
    private boolean isDownloadPhoto = false;
    /**
     * List-relative index of the row whose upload is running, or -1 when none. Because getView
     * positions are never negative, -1 matches no row.
     */
    private int nowPosition = -1;
    /**
     * Whether nowPosition indexes historicalData rather than theData.
     */
    private boolean nowIsHistorical = false;

    /**
     * Builds the helper objects once per adapter. SqlDao gets the application context rather than
     * the activity.
     */
    public ChatsAdapter(ChatActivity activity) {
        this.activity = activity;
        chatLogic = new ChatLogic();
        attaLogic = new AttachmentsLogic();
        faceIconUtils = new FaceIconUtils(activity);
        sqlDao = new SqlDao(activity.getApplicationContext());
        questionLogic = new QuestionLogic();

    }
    /**
     * Earlier messages, stored in the order they were added. getView draws them reversed, so the
     * last one added appears at the top.
     */
    ArrayList<ChatLog> historicalData = new ArrayList<>();
    /**
     * Total rows are history plus live. For example, 3 history entries and 2 live ones give 5.
     */
    public int getCount() {
        if (historicalData != null && theData != null) {
            return historicalData.size() + theData.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Appends to the bottom of the list. No notifyDataSetChanged is called here.
     */
    public void addData(ChatLog theInfo) {
        if (theData != null) {
            theData.add(theInfo);
        }
    }

    /**
     * Because getView reverses history, each entry added here appears above the ones added before
     * it.
     */
    public void addHistoricalData(ChatLog theInfo) {
        if (historicalData != null) {
            historicalData.add(theInfo);
        }
    }

    /**
     * Appends every entry of theInfo to the live list after the existing ones.
     */
    public void addDataAll(ArrayList<ChatLog> theInfo) {
        if (theData != null) {
            theData.addAll(theInfo);
        }
    }

    /**
     * Empties only the live list; historicalData is left as it is.
     */
    public void clearData() {
        theData.clear();
    }

    /**
     * position is an index into theData, not an adapter position.
     */
    public void setData(int position, ChatLog theInfo) {
        if (theData != null) {
            theData.set(position, theInfo);
        }
    }

    /**
     * Indexes historicalData directly, not in the reversed order getView uses. With 3 history
     * entries, getItem(0) returns historicalData[0], while row 0 on screen is drawn from
     * historicalData[2].
     */
    public ChatLog getItem(int position) {
        return position < historicalData.size() ? historicalData.get(position)
                                                : theData.get(position - historicalData.size());
    }

    /**
     * Indexes theData only, so position must be list-relative.
     */
    public ChatLog getInfo(int position) {
        return theData.get(position);
    }

    /**
     * The id is just the adapter position, so ids are not stable when rows are inserted.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * One player shared by all voice rows. Tapping a clip stops and releases the previous player
     * before creating a new one.
     */
    private MediaPlayer voicePlayer;
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final int thePosition;
        final ChatLog msgChat;
        final boolean isHistorical;
        // 历史记录按倒序显示
        if (pos < historicalData.size()) {
            // Maps the adapter position to a reversed history index. With 4 history entries, pos 0
            // reads historicalData[3] and pos 3 reads historicalData[0].
            thePosition = historicalData.size() - pos - 1;
            msgChat = historicalData.get(thePosition);
            isHistorical = true;
        } else {
            // Live rows follow history. With 4 history entries, pos 5 reads theData[1].
            thePosition = pos - historicalData.size();
            msgChat = theData.get(thePosition);
            isHistorical = false;
        }


        // An outgoing message with whetherSent 1 calls activity.insert with the list-relative
        // index on every render while that holds. The history/live flag is not passed along.
        if (msgChat.from == 0 && msgChat.whetherSent == 1) {
            activity.insert(thePosition);
        }

        View view;
        // "log" rows show only operateInfo and skip the name, avatar and content handling below.
        if (msgChat.type.equals("log")) {
            view = LayoutInflater.from(activity).inflate(R.layout.ewei_reply_listview_item_operate, null);
            TextView chatOperateInfo = (TextView) view.findViewById(R.id.ewei_chat_operate_info);
            chatOperateInfo.setText(msgChat.operateInfo);
        } else {
            // Messages with from 0 use the right-hand layout; all others use the left-hand one.
            if (msgChat.from == 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.ewei_reply_listview_item_right, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.ewei_reply_listview_item_left, null);
            }

            // A new view and holder are inflated on each call (convertView is not reused), so
            // every visibility set below starts from the layout defaults.
            ReplyBaseHolder baseHolder = new ReplyBaseHolder(view);
            baseHolder.chat_ll_reply_phoneinfo.setVisibility(View.GONE);
            baseHolder.progressHolder.progressView.setVisibility(View.GONE);

            // 设置头像
            if (msgChat.user.photo != null && !TextUtils.isEmpty(msgChat.user.photo.contentUrl)) {
                // No local file name yet, so the photo metadata is fetched. Its callback fills in
                // fileName and posts a refresh that redraws this row.
                if (TextUtils.isEmpty(msgChat.user.photo.fileName)) {
                    getPhotoInfo(isHistorical, thePosition);
                } else {
                    // The avatar is not cached, so a download starts. The flag is set after the
                    // call, so later rows in the same pass skip downloading until the callback
                    // clears it.
                    if (!Tool.haveURLFile(msgChat.user.photo.fileName)) {
                        downloadPhoto(msgChat.user.photo.contentUrl, msgChat.user.photo.fileName);
                        isDownloadPhoto = true;
                    } else {
                        // 显示头像
                        String imgPath = Tool.getFilePath(msgChat.user.photo.fileName);
                        Tool.logI(TAG, "imgPath:" + imgPath);
                        // decodeFile returns null for an unreadable file; the layout's default
                        // head image is then kept.
                        Bitmap bm = BitmapFactory.decodeFile(imgPath);
                        if (bm != null) {
                            baseHolder.chatReplyHead.setImageBitmap(bm);
                        }
                    }
                }
            }
            String theName;
            // The nickname is shown when present, otherwise the account name.
            if (!TextUtils.isEmpty(msgChat.user.nickname)){
                theName = msgChat.user.nickname;
            } else{
                theName = msgChat.user.name;
            }
            baseHolder.chatReplyName.setText(theName);
            baseHolder.chatReplyTime.setText(msgChat.createdAt);
            baseHolder.chat_ll_reply_address.setVisibility(View.GONE);

            // Only whetherSent 3 shows the resend button. INVISIBLE keeps its space in the layout.
            if (msgChat.whetherSent == 3) {
                baseHolder.reSentBtn.setVisibility(View.VISIBLE);
            } else {
                baseHolder.reSentBtn.setVisibility(View.INVISIBLE);
            }
            baseHolder.reSentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resending an attachment that failed (sendStatu 7) sets whetherSent 4 and
                    // sendStatu 5 and clears the cancel flag. That is the exact state the upload
                    // branch below waits for on the next render. Any other message gets
                    // whetherSent 1 instead.
                    if (msgChat.messageType != EweiConstants.MESSAGE_TYPE_INDEX_TEXT && msgChat.attachment != null && msgChat.attachment.sendStatu == 7) {
                        msgChat.whetherSent = 4;
                        msgChat.attachment.sendStatu = 5;
                        msgChat.attachment.isCancelled = false;
                    } else {
                        msgChat.whetherSent = 1;
                    }
                    // Message 0 to the activity's handler is the signal every callback in this
                    // adapter uses after changing a ChatLog.
                    ChatActivity.mHandler.sendEmptyMessage(0);
                }
            });

            // A row is a knowledge card when it carries a non-zero questionId or has type
            // "knowledge".
            if (msgChat.questionId != 0 || msgChat.type.equals("knowledge")) {
                // 知识条目
                KnowledgeHolder knowledgeHolder = new KnowledgeHolder(activity);
                baseHolder.replyContent.addView(knowledgeHolder.knowledgeView);
                if (msgChat.question != null) {
                    knowledgeHolder.knowledgeName.setText(msgChat.question.title);
                    knowledgeHolder.knowledgeInfo.setText(msgChat.question.summary);
                    knowledgeHolder.knowledgeRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fills the path placeholders from the question. For example, topic
                            // type "x" and questionId 12 give URL_REQUEST +
                            // "/api/v1/x/12/detail.json?_token=" followed by the session token.
                            String httpAddress = HRequest.URL_REQUEST + "/api/v1/{type}/{id}/detail.json?_token=" + SystemInfo.getmToken();
                            httpAddress = httpAddress.replace("{type}", msgChat.question.topic.type);
                            httpAddress = httpAddress.replace("{id}", String.valueOf(msgChat.questionId));

                            Intent in = new Intent();
                            in.putExtra("url", httpAddress);
                            in.putExtra("title", msgChat.question.title);
                            in.putExtra("type", EweiConstants.WEB_TYPE_HELP);
                            in.setClass(activity, ArticleWebUIActivity.class);

                            activity.startActivity(in);
                        }
                    });
                } else {
                    // Until the question loads, the raw content is the card title. The callback
                    // stores the question if one came back and posts a refresh either way.
                    knowledgeHolder.knowledgeName.setText(msgChat.content);
                    questionLogic.getQuestionsFormID(String.valueOf(msgChat.questionId), "title,summary,topic.type", new QuestionListener.QuestionInfoListener() {
                        @Override
                        public void getQuestion(Question questionInfo) {
                            if (questionInfo != null) {
                                msgChat.question = questionInfo;
                            }
                            ChatActivity.mHandler.sendEmptyMessage(0);
                        }
                    });
                }
            } else {
                // The attachment path needs empty content and a type other than "text"; anything
                // else falls through to the plain text row.
                if (TextUtils.isEmpty(msgChat.content) && !msgChat.type.equals("text")) {
                    // An attachment row needs a remote or a local URL. Without one, no media view
                    // is added, but the progress and upload handling below still runs.
                    if (msgChat.attachment != null && (!TextUtils.isEmpty(msgChat.attachment.contentUrl) || !TextUtils.isEmpty(msgChat.attachment.contentLocalUrl))) {
                        // Without a file name the media type cannot be chosen, so metadata is
                        // fetched and the bare row is returned now. The refresh redraws it once
                        // the name is known.
                        if (TextUtils.isEmpty(msgChat.attachment.fileName)) {
                            getAttachmentInfo(isHistorical, thePosition);
                            return view;
                        }
                        // 七牛文件名
                        String fileName = msgChat.attachment.fileName;
                        // 文件完整路径名
                        String filePath;

                        // A local path, set for files this user picked, takes precedence over the
                        // download cache path. This lets the sender see the file before and during
                        // upload.
                        if (!TextUtils.isEmpty(msgChat.attachment.contentLocalUrl)) {
                            filePath = msgChat.attachment.contentLocalUrl;
                        } else {
                            filePath = Tool.getFilePath(fileName);
                        }

                        // 图片显示
                        if (FileUtil.checkEndsWithInStringArray(fileName, activity.getResources().getStringArray(R.array.ewei_fileEndingImage))) {
                            ImgHolder imgHolder = new ImgHolder(activity);
                            baseHolder.replyContent.addView(imgHolder.imgView);
                            // A present file is decoded downsampled to the target size, and
                            // tapping it opens the activity's full image viewer.
                            if (Tool.haveFile(filePath)) {
                                Bitmap bm = BitmapUtils.decodeSampledBitmapFromFd(filePath, ImgWidth, ImgHeight);
                                imgHolder.chatReplyImg.setImageBitmap(bm);
                                imgHolder.chatReplyImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.showImgView(filePath);
                                    }
                                });
                            } else {
                                // sendStatu 5 marks a transfer in progress. If one is not running,
                                // a download starts. Otherwise only the stored progress is
                                // restored onto the freshly inflated bar.
                                if (msgChat.attachment.sendStatu != 5) {
                                    msgChat.attachment.sendStatu = 5;
                                    downloadInfo(isHistorical, thePosition, baseHolder.progressHolder);
                                } else {
                                    baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                                }
                            }
                            // 视频显示
                        } else if (FileUtil.checkEndsWithInStringArray(fileName, activity.getResources().getStringArray(R.array.ewei_fileEndingVideo))) {
                            // Videos show a thumbnail once the file exists and open in an external
                            // player on tap.
                            VideoHolder videoHolder = new VideoHolder(activity);
                            baseHolder.replyContent.addView(videoHolder.videoView);

                            if (Tool.haveFile(filePath)) {
                                // The thumbnail is built from the local file at the same target
                                // size as images.
                                Bitmap videoImg = BitmapUtils.getVideoThumbnail(filePath, ImgWidth, ImgHeight);
                                videoHolder.chatVideoImg.setImageBitmap(videoImg);
                            } else {
                                if (msgChat.attachment.sendStatu != 5) {
                                    msgChat.attachment.sendStatu = 5;
                                    downloadInfo(isHistorical, thePosition, baseHolder.progressHolder);
                                } else {
                                    baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                                }
                            }
                            videoHolder.chatVideoPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping play before the download finishes only shows a
                                    // toast.
                                    if (!Tool.haveFile(filePath)) {
                                        activity.showToast("视频正在下载，请稍后播放！");
                                    } else {
                                        // startActivity throws when no installed app handles the
                                        // intent; that is caught and reported with a toast.
                                        Intent in = OpenFile.openFile(filePath);
                                        try {
                                            activity.startActivity(in);
                                        } catch (Exception e) {
                                            activity.showToast("未找到默认打开文件方式！");
                                        }

                                    }
                                }
                            });
                            //语音
                        } else if (FileUtil.checkEndsWithInStringArray(fileName, activity.getResources().getStringArray(R.array.ewei_fileEndingAudio))) {
                            final VoiceHolder voiceHolder = new VoiceHolder(activity);
                            baseHolder.replyContent.addView(voiceHolder.voiceView);

                            // Voice rows always show the "you" icon and hide the "me" icon,
                            // whatever the sender.
                            voiceHolder.chatViceoMe.setVisibility(View.GONE);
                            voiceHolder.chatViceoYou.setVisibility(View.VISIBLE);

                            if (Tool.haveFile(filePath)) {
                                // A player is created each time a cached voice row is rendered,
                                // only to read the duration.
                                MediaPlayer player = MediaPlayer.create(activity, Uri.fromFile(new File(filePath)));
                                if (player != null) {
                                    int time = player.getDuration();
                                    voiceHolder.chatViceoTime.setText(time / 1000 + "s");
                                    player.release();
                                }

                                voiceHolder.voiceView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stops any clip that is playing and resets this row's
                                        // icons and animations before starting again.
                                        if (voicePlayer != null && voicePlayer.isPlaying()) {
                                            voicePlayer.stop();
                                            voiceHolder.viceoMeAni.stop();
                                            voiceHolder.viceoYouAni.stop();
                                            voiceHolder.chatViceoMe.setImageResource(R.drawable.ewei_chat_voice_saying_left);
                                            voiceHolder.chatViceoYou.setImageResource(R.drawable.ewei_chat_voice_saying_right);
                                        }
                                        if (voicePlayer != null) {
                                            // Releases the previous player before replacing it, so
                                            // only one MediaPlayer stays open for playback.
                                            voicePlayer.release();
                                        }
                                        // MediaPlayer.create returns null when the file cannot be
                                        // prepared; then nothing plays and no animation starts.
                                        voicePlayer = MediaPlayer.create(activity, Uri.fromFile(new File(filePath)));

                                        if (voicePlayer != null) {
                                            voicePlayer.start();
                                            voiceHolder.viceoMeAni.start();
                                            voiceHolder.viceoYouAni.start();

                                            // On completion only the animations and icons are
                                            // reset. The player itself is released on the next
                                            // tap.
                                            voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                public void onCompletion(MediaPlayer mp) {
                                                    voiceHolder.viceoMeAni.stop();
                                                    voiceHolder.viceoYouAni.stop();
                                                    voiceHolder.chatViceoMe.setImageResource(R.drawable.ewei_chat_voice_saying_left);
                                                    voiceHolder.chatViceoYou.setImageResource(R.drawable.ewei_chat_voice_saying_right);
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                if (msgChat.attachment.sendStatu != 5) {
                                    msgChat.attachment.sendStatu = 5;
                                    downloadInfo(isHistorical, thePosition, baseHolder.progressHolder);
                                } else {
                                    baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                                }
                                // The duration is hidden until the file is downloaded and can be
                                // measured.
                                voiceHolder.chatViceoTime.setVisibility(View.INVISIBLE);

                            }
                            // 其它文件显示
                        } else {
                            // Generic files show the file name, the size, and either a download
                            // button or an open button.
                            FileHolder fileHolder = new FileHolder(activity);
                            baseHolder.replyContent.addView(fileHolder.fileView);
                            fileHolder.chatFileName.setText(fileName);

                            // A size of 0 is treated as unknown and shown as a fixed label instead
                            // of a formatted size.
                            if (msgChat.attachment.size != 0) {
                                String fileSize = FileUtil.formatFileSize(msgChat.attachment.size);
                                fileHolder.chatReplyFileSize.setText(fileSize);
                            } else {
                                fileHolder.chatReplyFileSize.setText("未知大小");
                            }
                            // Whether the cached copy exists for fileName decides between the
                            // download button and the open button.
                            if (!Tool.haveURLFile(msgChat.attachment.fileName)) {
                                fileHolder.chatReplyFile.setVisibility(View.VISIBLE);
                                fileHolder.chatOpenFile.setVisibility(View.GONE);
                            } else {
                                fileHolder.chatReplyFile.setVisibility(View.GONE);
                                fileHolder.chatOpenFile.setVisibility(View.VISIBLE);
                            }

                            fileHolder.chatOpenFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent in = OpenFile.openFile(filePath);
                                    // NEW_TASK lets the viewer app start in its own task.
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        activity.startActivity(in);
                                    } catch (Exception e) {
                                        activity.showToast("未找到默认打开文件方式！");
                                    }
                                }
                            });

                            fileHolder.chatReplyFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The download button starts a download only when none is
                                    // running. Otherwise it restores the progress and tells the
                                    // user a download is underway.
                                    if (msgChat.attachment.sendStatu != 5) {
                                        msgChat.attachment.sendStatu = 5;
                                        downloadInfo(isHistorical, thePosition, baseHolder.progressHolder);
                                    } else {
                                        baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                                        activity.showToast("正在下载...");
                                    }
                                }
                            });
                        }
                    }
                    //上传文件
                    if (msgChat.attachment != null && msgChat.attachment.sendStatu == 5) {
                        // sendStatu 5 is used for both uploads and downloads, so the progress area
                        // shows for either.
                        baseHolder.progressHolder.progressView.setVisibility(View.VISIBLE);
                    }
                    // Only the row whose list flag and index both match the running upload shows
                    // the live bar. For example, live row 2 uploading does not light up history
                    // row 2, because the flags differ.
                    if (thePosition == nowPosition && isHistorical == nowIsHistorical) {
                        baseHolder.progressHolder.chatFileWait.setVisibility(View.GONE);
                        baseHolder.progressHolder.ProgressLL.setVisibility(View.VISIBLE);
                        baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                    }

                    // Cancel sets the flag polled by the upload's cancellation signal and marks
                    // the message failed, so the resend button appears on the next render.
                    baseHolder.progressHolder.cancelUload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgChat.attachment.isCancelled = true;
                            msgChat.whetherSent = 3;
                            msgChat.attachment.sendStatu = 7;
                            ChatActivity.mHandler.sendEmptyMessage(0);
                        }
                    });

                    // An upload starts only for an outgoing message in the resend/pending state
                    // (whetherSent 4, sendStatu 5) and only while no other upload runs. Other
                    // waiting rows start on a later render after the flag clears.
                    if (msgChat.from == 0 && msgChat.whetherSent == 4 && msgChat.attachment != null && msgChat.attachment.sendStatu == 5 && !isRunUpload) {

                        // A new UploadManager is built for each upload from the shared request
                        // configuration.
                        uploadManager = new UploadManager(HRequest.uploadConfiguration());
                        isRunUpload = true;
                        nowPosition = thePosition;
                        nowIsHistorical = isHistorical;
                        baseHolder.progressHolder.chatFileWait.setVisibility(View.GONE);
                        baseHolder.progressHolder.ProgressLL.setVisibility(View.VISIBLE);

                        // A random UUID without dashes, 32 hex characters, is the storage key. It
                        // is also kept as contentUrl, so the saved attachment record points to the
                        // uploaded object.
                        final String theKey = UUID.randomUUID().toString().replace("-", "");
                        msgChat.attachment.contentUrl = theKey;
                        File tempFile = new File(msgChat.attachment.contentLocalUrl);
                        // The long file length is cast to int for the attachment record.
                        msgChat.attachment.size = (int) tempFile.length();

                        // MIME type lookup order: FileUtil by path, then "audio/amr" for audio
                        // messages, then the SqlDao table by extension.
                        String conType = FileUtil.getMimeType(msgChat.attachment.contentLocalUrl);
                        if (TextUtils.isEmpty(conType)) {
                            if (msgChat.type.equals("audio")) {
                                conType = "audio/amr";
                            } else {
                                conType = sqlDao.getMimeType(FileUtil.getExtName(msgChat.attachment.fileName));
                            }
                        }
                        Tool.logI(TAG, "conType:" + conType);
                        msgChat.attachment.contentType = conType;
                        msgChat.attachment.createdAt = msgChat.createdAt;

                        // Uploads the local file under theKey with the current Qiniu token. The
                        // completion, progress and cancel callbacks all work on this same ChatLog.
                        uploadManager.put(msgChat.attachment.contentLocalUrl, theKey, SystemInfo.getQiniuToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                Tool.logI(TAG, key + ",\r\n " + res);
                                if (res != null) {
                                    // A "hash" in the reply means the object was stored. The
                                    // attachment is then registered with the server, and only a
                                    // non-empty id from that call marks the message sent
                                    // (whetherSent 1, sendStatu 6).
                                    if (res.has("hash")) {
                                        // 七牛上保存成功，现在去保存到服务器
                                        attaLogic.saveAttachment(msgChat.attachment, new AttachmentListener.saveListener() {
                                            @Override
                                            public void saveAttachment(String attaId) {
                                                if (!TextUtils.isEmpty(attaId)) {
                                                    msgChat.attachment.id = Tool.parseInt(attaId);
                                                    msgChat.whetherSent = 1;
                                                    msgChat.attachment.sendStatu = 6;
                                                } else {
                                                    msgChat.attachment.sendStatu = 7;
                                                    msgChat.whetherSent = 3;
                                                }
                                                // The upload slot is freed only after the server
                                                // save replies, not when the Qiniu upload itself
                                                // completes.
                                                isRunUpload = false;
                                                nowPosition = -1;
                                                ChatActivity.mHandler.sendEmptyMessage(0);
                                            }
                                        });
                                    } else if (res.has("error")) {
                                        // An "error" reply triggers a fresh Qiniu token request
                                        // and marks the message failed, so a resend can use the
                                        // new token.
                                        Tool.doConfig().getQiNiuToken(null);
                                        isRunUpload = false;
                                        nowPosition = -1;
                                        msgChat.whetherSent = 3;
                                        msgChat.attachment.sendStatu = 7;
                                        ChatActivity.mHandler.sendEmptyMessage(0);
                                    }
                                } else {
                                    // A null reply is treated as a failed upload, with the same
                                    // failure state as the error case.
                                    isRunUpload = false;
                                    nowPosition = -1;
                                    msgChat.whetherSent = 3;
                                    msgChat.attachment.sendStatu = 7;
                                    ChatActivity.mHandler.sendEmptyMessage(0);
                                }
                            }
                        }, new UploadOptions(null, conType, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, final double percent) {
                                Tool.logI(TAG, msgChat.attachment.fileName + ": " + percent);
                                // 更新ProgressBar
                                msgChat.attachment.theProgress = (int) (100 * percent);
                                baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Polled during the upload; the cancel button sets this flag to
                                // stop the transfer.
                                return msgChat.attachment.isCancelled;
                            }
                        }));
                    }
                } else {
                    // 文本
                    TextHolder textHolder = new TextHolder(activity);
                    baseHolder.replyContent.addView(textHolder.textView);
                    // Face icon codes in the text are replaced with image spans before display.
                    SpannableString theContent = faceIconUtils.toSpannableString(msgChat.content);
                    textHolder.chatReplyContent.setText(theContent);
                }
            }
        }
        return view;
    }

    /**
     * Fetches full attachment metadata by id for a row in the list chosen by isHis. On success it
     * replaces the attachment and posts a refresh; a null result leaves the row as it was.
     */
    private void getAttachmentInfo(final boolean isHis, final int thisPosition) {
        final ChatLog msgChat;
        if (isHis) {
            msgChat = historicalData.get(thisPosition);
        } else {
            msgChat = theData.get(thisPosition);
        }
        attaLogic.getAttachmentInfo(String.valueOf(msgChat.attachment.id), new AttachmentListener.UploadListener() {
            @Override
            public void getAttachment(Attachment attaInfo) {
                if (attaInfo != null) {
                    msgChat.attachment = attaInfo;
                    if (isHis) {
                        historicalData.set(thisPosition, msgChat);
                    } else {
                        theData.set(thisPosition, msgChat);
                    }
                    ChatActivity.mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Same lookup as getAttachmentInfo but for the sender's photo. On success it replaces
     * user.photo so getView can find or download the image file.
     */
    private void getPhotoInfo(final boolean isHis, final int thisPosition) {
        final ChatLog msgChat;
        if (isHis) {
            msgChat = historicalData.get(thisPosition);
        } else {
            msgChat = theData.get(thisPosition);
        }

        attaLogic.getAttachmentInfo(String.valueOf(msgChat.user.photo.id), new AttachmentListener.UploadListener() {
            @Override
            public void getAttachment(Attachment attaInfo) {
                if (attaInfo != null) {
                    msgChat.user.photo = attaInfo;
                    if (isHis) {
                        historicalData.set(thisPosition, msgChat);
                    } else {
                        theData.set(thisPosition, msgChat);
                    }
                    ChatActivity.mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Skips the download while the flag is set. A success posts a refresh so the cached avatar
     * gets drawn, and the flag is cleared whether or not it succeeded.
     */
    private void downloadPhoto(String contentUrl, String fileName) {
        if (!isDownloadPhoto) {
            attaLogic.downloadAttachment(contentUrl, fileName, new ComListener.ComBooleanListener() {
                @Override
                public void isSuccess(boolean isSuccess) {
                    if (isSuccess) {
                        Tool.logI(TAG, "下载成功！");
                        ChatActivity.mHandler.sendEmptyMessage(0);
                    } else {
                        Tool.logI(TAG, "下载失败！");
                    }
                    isDownloadPhoto = false;
                }
            });
        }
    }

    /**
     * Shows the progress bar without a cancel button, marks the attachment sendStatu 5 and
     * downloads it by contentUrl into fileName. Success sets 6 and failure sets 7; both post a
     * refresh. Each progress value is stored in theProgress as well as shown on the bar.
     */
    private void downloadInfo(final boolean isHistorical, final int position, final ProgressHolder progressHolder) {
        progressHolder.progressView.setVisibility(View.VISIBLE);
        progressHolder.chatFileWait.setVisibility(View.GONE);
        progressHolder.cancelUload.setVisibility(View.GONE);
        progressHolder.ProgressLL.setVisibility(View.VISIBLE);
        ChatLog downloadInfo;
        if (isHistorical) {
            downloadInfo = historicalData.get(position);
        } else {
            downloadInfo = theData.get(position);
        }
        downloadInfo.attachment.sendStatu = 5;

        final ChatLog log = downloadInfo;

        attaLogic.downloadAttachment(downloadInfo.attachment.contentUrl, downloadInfo.attachment.fileName, new AttachmentListener.DownloadListener() {
            @Override
            public void getSuccessInfo(boolean isSuccess) {
                if (isSuccess) {
                    Tool.logI(TAG, "下载成功！" + log.attachment.fileName);
                    log.attachment.sendStatu = 6;
                    ChatActivity.mHandler.sendEmptyMessage(0);
                    progressHolder.progressView.setVisibility(View.VISIBLE);
                } else {
                    log.attachment.sendStatu = 7;
                    Tool.logI(TAG, "下载失败！" + log.attachment.fileName);
                    // 下载失败
                    ChatActivity.mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void getProgressInfo(int progress) {
                progressHolder.chatFileProgressBar.setProgress(progress);
                log.attachment.theProgress = progress;
            }
        });
    }

    /**
     * Gives callers the adapter's own SqlDao instance.
     */
    public SqlDao getSqlDao() {
        return sqlDao;
    }

}
