/*
 * Supplies the rows of a ChatLogActivity list from an in-memory list of ChatLog entries, building
 * one fresh row per getView call. Each row gets a header (avatar, name, time) and then exactly one
 * body: a knowledge card, face-icon text, or, for entries with from == 1, an image, video, audio
 * or generic file view chosen by file extension. Missing data (avatar or attachment metadata,
 * question details, local files) is fetched asynchronously through AttachmentsLogic and
 * QuestionLogic. The callbacks write results back into the ChatLog entries and post message 0 to
 * activity.mHandler. Download state lives on each entry's attachment (sendStatu, theProgress), so
 * a row rebuilt later can show progress instead of starting a second download.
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
import ewei.mobliesdk.main.logic.QuestionLogic;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.ui.ArticleWebUIActivity;
import ewei.mobliesdk.main.ui.ChatLogActivity;
import ewei.mobliesdk.main.utils.BitmapUtils;
import ewei.mobliesdk.main.utils.FaceIconUtils;
import ewei.mobliesdk.main.utils.FileUtil;
import ewei.mobliesdk.main.utils.OpenFile;
import ewei.mobliesdk.main.utils.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatLogAdapter extends BaseAdapter {

    /**
     * Backing list for every row. getView, the metadata callbacks and downloadInfo all index into
     * it by a position captured when the request started. If the list is cleared or reordered
     * before a callback returns, the callback writes to a different entry or throws
     * IndexOutOfBoundsException.
     */
    ArrayList<ChatLog> theData = new ArrayList<ChatLog>();
    FaceIconUtils faceIconUtils;

    private static final String TAG = "ChatLogAdapter";
    private ChatLogActivity activity;
    /**
     * Shared by all voice rows: holds the player created by the most recent tap, and it is
     * released only by the next tap.
     */
    private MediaPlayer voicePlayer;
    AttachmentsLogic attaLogic;
    QuestionLogic questionLogic;
    /**
     * Target size in pixels for image and video thumbnails, passed to BitmapUtils for sampling.
     */
    private final int ImgWidth = 180;
    private final int ImgHeight = 120;
    /**
     * Gate for downloadPhoto. getView sets it after starting an avatar download, and the download
     * callback clears it, so rows rebuilt in between start no second avatar download.
     */
    private boolean isDownloadPhoto = false;

    /**
     * The activity is kept because rows are inflated from it, resources and string arrays are read
     * through it, activities and toasts are launched on it, and its mHandler is signalled after
     * every async result.
     */
    public ChatLogAdapter(ChatLogActivity activity) {
        this.activity = activity;
        attaLogic = new AttachmentsLogic();
        faceIconUtils = new FaceIconUtils(activity);
        questionLogic = new QuestionLogic();
    }

    @Override
    public int getCount() {
        // theData is initialised at declaration, so this normally returns its size. An empty list
        // yields zero rows.
        return theData == null ? 0 : theData.size();
    }

    public void addData(ChatLog theInfo) {
        if (theData != null)
            theData.add(theInfo);
    }

    /**
     * None of these mutators notify the list view themselves; the change appears once something
     * refreshes the adapter.
     */
    public void addDataAll(List<ChatLog> theInfo) {
        if (theData != null)
            theData.addAll(theInfo);
    }

    public void clearData() {
        theData.clear();
    }

    /**
     * position must be in 0..size-1, otherwise ArrayList.set throws IndexOutOfBoundsException.
     */
    public void setData(int position, ChatLog theInfo) {
        if (theData != null)
            theData.set(position, theInfo);
    }

    @Override
    public ChatLog getItem(int position) {
        return theData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used. Any state that must
        // outlive one row instance (download status, progress) is therefore kept on the ChatLog
        // entry, not on the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.ewei_reply_listview_item_left, null);
        final ReplyBaseHolder baseHolder = new ReplyBaseHolder(view);
        final int thisPosition = pos;
        final ChatLog msgChat = theData.get(thisPosition);
        String theName;

        // Phone info and the progress section start hidden; only the download paths below make the
        // progress section visible again.
        baseHolder.chat_ll_reply_phoneinfo.setVisibility(View.GONE);
        baseHolder.progressHolder.progressView.setVisibility(View.GONE);

        // The avatar takes up to three passes of getView. With no fileName, getPhotoInfo fetches
        // the metadata and signals. On the next pass, if the file is not on disk, it is downloaded
        // and the callback signals again. Once the file exists, it is decoded and shown. If
        // decoding returns null, the layout's default head image stays.
        if (msgChat.user.photo != null && !TextUtils.isEmpty(msgChat.user.photo.contentUrl)) {
            if (TextUtils.isEmpty(msgChat.user.photo.fileName)) {
                getPhotoInfo(pos);
            } else {
                if (!Tool.haveURLFile(msgChat.user.photo.fileName)) {
                    downloadPhoto(msgChat.user.photo.contentUrl, msgChat.user.photo.fileName);
                    // Set after the call, so later rows skip downloadPhoto until its callback
                    // resets the flag.
                    isDownloadPhoto = true;
                } else {
                    Bitmap bm = BitmapFactory.decodeFile(Tool.getFilePath(msgChat.user.photo.fileName));
                    if (bm != null) {
                        baseHolder.chatReplyHead.setImageBitmap(bm);
                    }
                }
            }
        }

        // The nickname is preferred; name is the fallback when the nickname is null or empty.
        if (!TextUtils.isEmpty(msgChat.user.nickname)) {
            theName = msgChat.user.nickname;
        } else {
            theName = msgChat.user.name;
        }

        baseHolder.chatReplyName.setText(theName);
        baseHolder.chatReplyTime.setText(msgChat.createdAt);
        baseHolder.chat_ll_reply_address.setVisibility(View.GONE);
        baseHolder.reSentBtn.setVisibility(View.INVISIBLE);

        // The order of the checks decides the body. A non-zero questionId or type "knowledge"
        // always gives a knowledge card, even when content is present. Text comes next. An
        // attachment is shown only when content is empty and from == 1.
        if (msgChat.questionId != 0 || msgChat.type.equals("knowledge")) {
            KnowledgeHolder knowledgeHolder = new KnowledgeHolder(activity);
            baseHolder.replyContent.addView(knowledgeHolder.knowledgeView);
            // The click handler is attached only after the question has been loaded, because the
            // URL needs question.topic.type.
            if (msgChat.question != null) {
                knowledgeHolder.knowledgeName.setText(msgChat.question.title);
                knowledgeHolder.knowledgeInfo.setText(msgChat.question.summary);

                knowledgeHolder.knowledgeRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is built by placeholder substitution. For topic.type "T" and
                        // questionId 42 the path becomes /api/v1/T/42/detail.json, followed by the
                        // current token from SystemInfo.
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
                // Until the question is known, the raw content stands in as the title. The lookup
                // asks only for the three fields the card and the click handler use. A null result
                // leaves question unset, so the next getView for this row requests it again.
                knowledgeHolder.knowledgeName.setText(msgChat.content);
                knowledgeHolder.knowledgeInfo.setText("");

                questionLogic.getQuestionsFormID(String.valueOf(msgChat.questionId),
                        "title,summary,topic.type", new QuestionListener.QuestionInfoListener() {
                            @Override
                            public void getQuestion(Question questionInfo) {
                                if (questionInfo != null) {
                                    msgChat.question = questionInfo;
                                }
                                activity.mHandler.sendEmptyMessage(0);
                            }
                        });
            }
        } else if (!TextUtils.isEmpty(msgChat.content)) {
            TextHolder textHolder = new TextHolder(activity);
            // FaceIconUtils turns face codes in the message text into image spans before the text
            // is shown.
            SpannableString theContent = faceIconUtils.toSpannableString(msgChat.content);
            textHolder.chatReplyContent.setText(theContent);

            baseHolder.replyContent.addView(textHolder.textView);
        } else if (msgChat.from == 1 && msgChat.attachment != null) {
            // Same lazy pattern as the avatar: fetch the attachment metadata first, then render on
            // the rebuild that follows the signal.
            if (TextUtils.isEmpty(msgChat.attachment.fileName)) {
                getAttachmentInfo(thisPosition);
            } else {
                // Image, video and audio extensions are read from string-array resources and
                // tested in that order; the first match wins. Anything else falls through to the
                // generic file view.
                if (FileUtil.checkEndsWithInStringArray(msgChat.attachment.fileName, activity.getResources().getStringArray(R.array.ewei_fileEndingImage))) {
                    final ImgHolder imgHolder = new ImgHolder(activity);
                    baseHolder.replyContent.addView(imgHolder.imgView);

                    if (Tool.haveURLFile(msgChat.attachment.fileName)) {
                        final String imgPath = Tool.getFilePath(msgChat.attachment.fileName);
                        Tool.logI(TAG, "imgPath:" + imgPath);
                        // Decoding is sampled to 180x120, so a large photo is not loaded at full
                        // size just for a thumbnail. Tapping opens the full path through the
                        // activity.
                        Bitmap bm = BitmapUtils.decodeSampledBitmapFromFd(imgPath, ImgWidth, ImgHeight);
                        imgHolder.chatReplyImg.setImageBitmap(bm);
                        imgHolder.chatReplyImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.showImgView(imgPath);
                            }
                        });
                    } else {
                        // sendStatu 5 is written before downloadInfo runs, so a row rebuilt while
                        // the download is pending only re-shows the bar. Without this check, every
                        // refresh would start another download of the same file.
                        if (msgChat.attachment.sendStatu != 5) {
                            msgChat.attachment.sendStatu = 5;
                            downloadInfo(thisPosition, baseHolder.progressHolder);
                        } else {
                            showProgress(baseHolder.progressHolder);
                            // The new row restores the last percentage that getProgressInfo stored
                            // on the entry. Later updates still go to the old row's holder.
                            baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                        }
                    }
                } else if (FileUtil.checkEndsWithInStringArray(msgChat.attachment.fileName, activity.getResources().getStringArray(R.array.ewei_fileEndingVideo))) {
                    VideoHolder videoHolder = new VideoHolder(activity);
                    baseHolder.replyContent.addView(videoHolder.videoView);

                    if (Tool.haveURLFile(msgChat.attachment.fileName)) {
                        final String videoPath = Tool.getFilePath(msgChat.attachment.fileName);
                        Bitmap videoImg = BitmapUtils.getVideoThumbnail(videoPath, ImgWidth, ImgHeight);
                        videoHolder.chatVideoImg.setImageBitmap(videoImg);
                    } else {
                        if (msgChat.attachment.sendStatu != 5) {
                            msgChat.attachment.sendStatu = 5;
                            downloadInfo(thisPosition, baseHolder.progressHolder);
                        } else {
                            showProgress(baseHolder.progressHolder);
                            baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                        }
                    }

                    // Whether the file is on disk is checked again at tap time, because the
                    // download may have finished after this row was built.
                    videoHolder.chatVideoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!Tool.haveURLFile(msgChat.attachment.fileName)) {
                                activity.showToast("视频正在下载，请稍后播放！");
                            } else {
                                // If no installed app handles the intent returned by OpenFile,
                                // startActivity throws. The catch turns that into a toast instead
                                // of a crash.
                                Intent in = OpenFile.openFile(Tool.getFilePath(msgChat.attachment.fileName));
                            try {
                                activity.startActivity(in);
                            } catch (Exception e) {
                                activity.showToast("未找到默认打开文件方式！");
                            }
                        }}
                    });

                } else if (FileUtil.checkEndsWithInStringArray(msgChat.attachment.fileName, activity.getResources().getStringArray(R.array.ewei_fileEndingAudio))) {
                    final VoiceHolder voiceHolder = new VoiceHolder(activity);
                    baseHolder.replyContent.addView(voiceHolder.voiceView);
                    voiceHolder.chatViceoMe.setVisibility(View.GONE);
                    voiceHolder.chatViceoYou.setVisibility(View.VISIBLE);

                    if (Tool.haveURLFile(msgChat.attachment.fileName)) {
                        final String voicePath = Tool.getFilePath(msgChat.attachment.fileName);
                        // A temporary player is created only to read the duration and is released
                        // at once. A file MediaPlayer cannot open shows 0s. Integer division
                        // truncates, so 4500 ms shows as "4s".
                        MediaPlayer player = MediaPlayer.create(activity, Uri.fromFile(new File(voicePath)));
                        // MediaPlayer.create returns null when the file can't be played
                        int time = player != null ? player.getDuration() : 0;
                        if (player != null) {
                            player.release();
                        }
                        voiceHolder.chatViceoTime.setText(time / 1000 + "s");
                        voiceHolder.voiceView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The field points at the most recently tapped row's player, so the
                                // next tap on any voice row stops and releases that one first.
                                if (voicePlayer != null && voicePlayer.isPlaying()) {
                                    voicePlayer.stop();
                                    voiceHolder.viceoMeAni.stop();
                                    voiceHolder.viceoYouAni.stop();
                                    voiceHolder.chatViceoMe.setImageResource(R.drawable.ewei_chat_voice_saying_left);
                                    voiceHolder.chatViceoYou.setImageResource(R.drawable.ewei_chat_voice_saying_right);
                                }
                                if (voicePlayer != null) {
                                    voicePlayer.release();
                                }
                                // Each tap creates a new player from the same file, so playback
                                // always starts from the beginning.
                                voicePlayer = MediaPlayer.create(activity, Uri.fromFile(new File(voicePath)));

                                if (voicePlayer != null) {
                                    voicePlayer.start();
                                    voiceHolder.viceoMeAni.start();
                                    voiceHolder.viceoYouAni.start();
                                    // On completion only the animations and icons are reset. The
                                    // player stays in voicePlayer until the next tap releases it.
                                    voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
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
                            downloadInfo(thisPosition, baseHolder.progressHolder);
                        } else {
                            showProgress(baseHolder.progressHolder);
                            baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                        }
                        // The duration stays hidden until the file exists locally and a later
                        // rebuild can measure it.
                        voiceHolder.chatViceoTime.setVisibility(View.INVISIBLE);
                    }
                } else {
                    FileHolder fileHolder = new FileHolder(activity);
                    baseHolder.replyContent.addView(fileHolder.fileView);

                    fileHolder.chatFileName.setText(msgChat.attachment.fileName);
                    // A size of 0 is treated as unknown and shows a placeholder text instead of "0
                    // B"-style output.
                    if (msgChat.attachment.size != 0) {
                        String fileSize = FileUtil.formatFileSize(msgChat.attachment.size);
                        fileHolder.chatReplyFileSize.setText(fileSize);
                    } else {
                        fileHolder.chatReplyFileSize.setText("未知大小");
                    }

                    // Exactly one of the two buttons is visible: download while the file is
                    // missing, open once it exists.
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
                            Intent in = OpenFile.openFile(Tool.getFilePath(msgChat.attachment.fileName));
                            // NEW_TASK lets the chosen viewer app start in its own task.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(in);
                            }catch(Exception e){
                                Tool.logE(TAG, "未找到默认打开文件方式！");
                                activity.showToast("未找到默认打开文件方式！");
                        }
                    }
                    });

                    fileHolder.chatReplyFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same sendStatu 5 guard as the automatic downloads, so repeated
                            // taps during a download only show a toast and refresh the bar.
                            if (msgChat.attachment.sendStatu != 5) {
                                msgChat.attachment.sendStatu = 5;
                                downloadInfo(thisPosition, baseHolder.progressHolder);
                            } else {
                                activity.showToast("正在下载...");
                                baseHolder.progressHolder.chatFileProgressBar.setProgress(msgChat.attachment.theProgress);
                            }
                        }
                    });
                }
            }
        }
        return view;
    }

    /**
     * Does nothing while another avatar download is pending. The flag is cleared on both success
     * and failure. Success signals the activity so the next getView decodes the file. Failure only
     * logs, so the next getView that still finds no file starts again.
     */
    private void downloadPhoto(String contentUrl, String fileName) {
        if (!isDownloadPhoto) {
            attaLogic.downloadAttachment(contentUrl, fileName, new ComListener.ComBooleanListener() {
                @Override
                public void isSuccess(boolean isSuccess) {
                    if (isSuccess) {
                        Tool.logI(TAG, "下载成功！");
                        activity.mHandler.sendEmptyMessage(0);
                    } else {
                        Tool.logI(TAG, "下载失败！");
                    }
                    isDownloadPhoto = false;
                }
            });
        }
    }

    /**
     * Replaces the entry's stub photo with the full attachment record fetched by id, which
     * supplies the fileName the avatar code needs. A null result changes nothing, so the next
     * getView asks again.
     */
    private void getPhotoInfo(final int thisPosition) {
        final ChatLog msgChat = theData.get(thisPosition);
        attaLogic.getAttachmentInfo(String.valueOf(msgChat.user.photo.id), new AttachmentListener.UploadListener() {
            @Override
            public void getAttachment(Attachment attaInfo) {
                if (attaInfo != null) {
                    msgChat.user.photo = attaInfo;
                    theData.set(thisPosition, msgChat);
                    activity.mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * The same as getPhotoInfo, but for the message attachment. Once fileName is filled in, the
     * rebuilt row picks a body by extension.
     */
    private void getAttachmentInfo(final int thisPosition) {
        final ChatLog msgChat = theData.get(thisPosition);
        attaLogic.getAttachmentInfo(String.valueOf(msgChat.attachment.id), new AttachmentListener.UploadListener() {
            @Override
            public void getAttachment(Attachment attaInfo) {
                if (attaInfo != null) {
                    msgChat.attachment = attaInfo;
                    theData.set(thisPosition, msgChat);
                    activity.mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 下载文件
     */
    /** Shows the progress bar of a download that is still running, on a row that was rebuilt. */
    private void showProgress(ProgressHolder progressHolder) {
        // These are the same visibility changes that downloadInfo makes before starting, but no
        // download is started here.
        progressHolder.progressView.setVisibility(View.VISIBLE);
        progressHolder.chatFileWait.setVisibility(View.GONE);
        progressHolder.cancelUload.setVisibility(View.GONE);
        progressHolder.ProgressLL.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the attachment of the entry at position into the file named by its fileName.
     * Progress goes both to the bar of the row that started it and to the entry, so rebuilt rows
     * can resume the display. Callers set sendStatu to 5 first, and this method replaces it with 6
     * or 7 when the download ends.
     */
    private void downloadInfo(final int position, final ProgressHolder progressHolder) {
        progressHolder.progressView.setVisibility(View.VISIBLE);
        progressHolder.chatFileWait.setVisibility(View.GONE);
        progressHolder.cancelUload.setVisibility(View.GONE);
        progressHolder.ProgressLL.setVisibility(View.VISIBLE);

        attaLogic.downloadAttachment(theData.get(position).attachment.contentUrl,
                theData.get(position).attachment.fileName, new AttachmentListener.DownloadListener() {
                    @Override
                    public void getSuccessInfo(boolean isSuccess) {
                        if (isSuccess) {
                            Tool.logI(TAG, "下载成功！" + theData.get(position).attachment.fileName);
                            // Once the status is 6 or 7 it is no longer 5. If the file is still
                            // missing, the next rebuild or tap starts a fresh download, so a
                            // failure (7) is retried rather than stuck on the bar.
                            theData.get(position).attachment.sendStatu = 6;
                            activity.mHandler.sendEmptyMessage(0);
                            progressHolder.progressView.setVisibility(View.VISIBLE);
                        } else {
                            theData.get(position).attachment.sendStatu = 7;
                            Tool.logI(TAG, "下载失败！" + theData.get(position).attachment.fileName);
                            activity.mHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void getProgressInfo(int progress) {
                        progressHolder.chatFileProgressBar.setProgress(progress);
                        // Stored on the entry because the holder may belong to a row that has
                        // already been replaced by a newer getView.
                        theData.get(position).attachment.theProgress = progress;
                    }
                });
    }
}
