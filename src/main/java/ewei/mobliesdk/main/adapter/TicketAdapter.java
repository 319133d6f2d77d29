/*
 * Feeds a ticket's comment thread into an Android list, where each row is built from a
 * TicketComment drawn from two lists: new items first in reverse order, then historical items in
 * order. getView fills a reply row with avatar, name, time and address, then adds a knowledge
 * card, text, a chat summary and attachment views, starting background fetches for anything
 * missing (avatar metadata, question or chat details, attachment files). Comments with from == 1
 * show server attachments that are downloaded on demand. Other comments show one local
 * tempAttachments entry, which UploadInfo sends to Qiniu one file at a time, guarded by the static
 * isRunUpload flag and nowPosition. Every asynchronous callback changes the shared TicketComment
 * or Attachment objects, and most then post message 0 to TicketInfoActivity.mHandler so the
 * activity can react to the new state.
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
import ewei.mobliesdk.main.entity.Chat;
import ewei.mobliesdk.main.entity.Question;
import ewei.mobliesdk.main.entity.TicketComment;
import ewei.mobliesdk.main.holder.ChatHolder;
import ewei.mobliesdk.main.holder.FileHolder;
import ewei.mobliesdk.main.holder.ImgHolder;
import ewei.mobliesdk.main.holder.KnowledgeHolder;
import ewei.mobliesdk.main.holder.ProgressHolder;
import ewei.mobliesdk.main.holder.ReplyBaseHolder;
import ewei.mobliesdk.main.holder.TextHolder;
import ewei.mobliesdk.main.holder.VideoHolder;
import ewei.mobliesdk.main.holder.VoiceHolder;
import ewei.mobliesdk.main.interfaces.AttachmentListener;
import ewei.mobliesdk.main.interfaces.ChatListener;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.QuestionListener;
import ewei.mobliesdk.main.logic.AttachmentsLogic;
import ewei.mobliesdk.main.logic.ChatLogic;
import ewei.mobliesdk.main.logic.QuestionLogic;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.ui.ArticleWebUIActivity;
import ewei.mobliesdk.main.ui.ChatLogActivity;
import ewei.mobliesdk.main.ui.TicketInfoActivity;
import ewei.mobliesdk.main.utils.BitmapUtils;
import ewei.mobliesdk.main.utils.DateUtils;
import ewei.mobliesdk.main.utils.FaceIconUtils;
import ewei.mobliesdk.main.utils.FileUtil;
import ewei.mobliesdk.main.utils.OpenFile;
import ewei.mobliesdk.main.utils.SqlDao;
import ewei.mobliesdk.main.utils.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class TicketAdapter extends BaseAdapter {
	private static final String TAG = "TicketAdapter";

	/**
	 * Filled by addData and addDataAll; these comments take the display positions after all of
	 * newData, in the order they were added.
	 */
	ArrayList<TicketComment> historicalData = new ArrayList<TicketComment>();// 历史的数据列表

	/**
	 * Filled by addDataToNew and shown first, read back to front, so the most recently added item
	 * is display position 0. UploadInfo, setData and getInfo index this list directly, not by
	 * display position.
	 */
	ArrayList<TicketComment> newData = new ArrayList<TicketComment>();// 新的数据列表

	private TicketInfoActivity activity;

	ChatLogic chatLogic;

	/**
	 * Target size for the sampled bitmap decoder and the video thumbnail helper when building
	 * attachment previews.
	 */
	private final int ImgWidth = 180;
	private final int ImgHeight = 120;

	/**
	 * Set right after getView calls downloadPhoto and cleared in that download's callback, so
	 * while one avatar download is pending, other rows don't start another.
	 */
	private boolean isDownloadPhoto = false;

	AttachmentsLogic attaLogic;
	/**
	 * The player most recently started by a voice row click; a click while it is playing stops it
	 * first, so these handlers play one voice attachment at a time.
	 */
	private MediaPlayer voicePlayer;
	/**
	 * Caches one MediaPlayer per local audio path so a rebuilt row doesn't create a new player; a
	 * path is stored only when MediaPlayer.create returned a non-null player.
	 */
	private final Map<String, MediaPlayer> voicePlayers = new HashMap<String, MediaPlayer>();

	UploadManager uploadManager;

	/**
	 * Static, so every adapter instance shares it: true while a Qiniu upload is in flight, which
	 * makes UploadInfo show other queued rows as waiting instead of starting them.
	 */
	private static boolean isRunUpload = false;

	SqlDao sqlDao;

	FaceIconUtils faceIconUtils;

	QuestionLogic questionLogic;

	/**
	 * Creates the logic and data helpers once per adapter; SqlDao gets the application context
	 * rather than the activity.
	 */
	public TicketAdapter(TicketInfoActivity activity) {
		this.activity = activity;
		chatLogic = new ChatLogic();
		attaLogic = new AttachmentsLogic();
		sqlDao = new SqlDao(activity.getApplicationContext());
		faceIconUtils = new FaceIconUtils(activity);
		questionLogic = new QuestionLogic();
	}

	/**
	 * Rows are both lists combined, e.g. 2 new plus 5 historical gives 7.
	 */
	@Override
	public int getCount() {
		if (historicalData != null && newData != null) {
			return historicalData.size() + newData.size();
		} else {
			return 0;
		}
	}

	public void addData(TicketComment theInfo) {
		if (historicalData != null) {
			historicalData.add(theInfo);
		}
	}

	/**
	 * An appended item becomes display position 0, because getItem and getView read newData back
	 * to front.
	 */
	public void addDataToNew(TicketComment theInfo) {
		if (newData != null) {
			newData.add(theInfo);
		}
	}

	public void addDataAll(List<TicketComment> theInfo) {
		if (historicalData != null) {
			historicalData.addAll(theInfo);
		}
	}

	/**
	 * position is a raw index into newData, not a display position; with 3 new items, display
	 * position 0 is index 2.
	 */
	public void setData(int position, TicketComment theInfo) {
		if (newData != null) {
			newData.set(position, theInfo);
		}
	}

	/**
	 * Maps a display position to a comment: with newData of size 3, positions 0, 1 and 2 return
	 * newData[2], [1] and [0], and position 3 returns historicalData[0]. A position at or past
	 * getCount throws from the list.
	 */
	@Override
	public TicketComment getItem(int position) {
		if (position < newData.size()) {
			return newData.get(newData.size() - position - 1);
		} else {
			return historicalData.get(position - newData.size());
		}
	}

	/**
	 * Reads newData by raw index, unlike getItem, so here the newest item has the highest index.
	 */
	public TicketComment getInfo(int position) {
		return newData.get(position);
	}

	/**
	 * Every row reports id 0, so ids can't tell items apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a fresh row on every call and never reuses convertView. The position is translated
	 * as in getItem, and thisPosition then holds the index within whichever list the comment came
	 * from, which is what getPhotoInfo and UploadInfo expect.
	 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View chatListView = LayoutInflater.from(activity).inflate(
				R.layout.ewei_reply_listview_item_left, null);
		// Each content section below is added to replyContent in turn, so one comment can show
		// text, a chat summary and attachments together.
		final ReplyBaseHolder baseHolder = new ReplyBaseHolder(chatListView);
		int thePosition = pos;

		final TicketComment msgComment;

		boolean isHistorical = false;

		if (thePosition < newData.size()) {
			isHistorical = false;
			// Reverses the index: pos 0 with 4 new items reads newData[3].
			thePosition = newData.size() - thePosition - 1;
			msgComment = newData.get(thePosition);
		} else {
			isHistorical = true;
			thePosition = thePosition - newData.size();
			msgComment = historicalData.get(thePosition);
		}

		final int thisPosition = thePosition;

		// A comment with from == 0 and whetherSent == 1 is handed to the activity with its list
		// index each time the row is rebuilt while those values hold.
		if (msgComment.from == 0 && msgComment.whetherSent == 1) {
			activity.insert(thisPosition);
		}

		// The phone-info area and the row's own progress view start hidden; the upload branch
		// shows the progress view again when whetherSent == 4.
		baseHolder.chat_ll_reply_phoneinfo.setVisibility(View.GONE);

		baseHolder.progressHolder.progressView.setVisibility(View.GONE);

		// Avatar handling has three outcomes. With no local file name, the attachment metadata is
		// fetched first; with a name but no local file, the image is downloaded; once the file
		// exists, it is decoded into the head view. Each successful fetch posts message 0, so a
		// rebuilt row moves on to the next step.
		if (msgComment.user.photo != null) {
			if (!TextUtils.isEmpty(msgComment.user.photo.contentUrl)) {
				if (TextUtils.isEmpty(msgComment.user.photo.fileName)) {
					getPhotoInfo(isHistorical, thePosition);
				} else {
					if (!Tool.haveURLFile(msgComment.user.photo.fileName)) {
						// 下载图片
						downloadPhoto(msgComment.user.photo.contentUrl,
								msgComment.user.photo.fileName);
						// Set after the call so the first request goes through; downloadPhoto's
						// callback clears it again.
						isDownloadPhoto = true;
					} else {
						final String imgPath = Tool
								.getFilePath(msgComment.user.photo.fileName);
						Tool.logI(TAG, "imgPath:" + imgPath);
						Bitmap bm = BitmapFactory.decodeFile(imgPath);
						if (bm != null) {
							baseHolder.chatReplyHead.setImageBitmap(bm);
						}
					}
				}
			}
		}

		String theName;
		// The nickname is used when present; a null or empty nickname falls back to name.
		if (!TextUtils.isEmpty(msgComment.user.nickname)) {
			theName = msgComment.user.nickname;
		} else {
			theName = msgComment.user.name;
		}

		baseHolder.chatReplyName.setText(theName);
		baseHolder.chatReplyTime.setText(msgComment.createdAt);

		if (!TextUtils.isEmpty(msgComment.address)) {
			baseHolder.chat_ll_reply_address.setVisibility(View.VISIBLE);
			baseHolder.chatReplyAddress.setText(msgComment.address);
		} else {
			baseHolder.chat_ll_reply_address.setVisibility(View.GONE);
		}

		// whetherSent == 3 marks a failed send and shows the resend button; otherwise INVISIBLE
		// rather than GONE keeps the button's space in the layout.
		if (msgComment.whetherSent == 3) {
			baseHolder.reSentBtn.setVisibility(View.VISIBLE);
		} else {
			baseHolder.reSentBtn.setVisibility(View.INVISIBLE);
		}

		baseHolder.reSentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A failed upload (sendStatu 7) is requeued: whetherSent 4 makes the next getView
				// call UploadInfo, sendStatu 5 marks it as in progress, and clearing isCancelled
				// keeps the cancellation signal from aborting it at once. Any other comment goes
				// back to whetherSent 1.
				if (msgComment.tempAttachments != null
						&& msgComment.tempAttachments.sendStatu == 7) {
					msgComment.whetherSent = 4;
					msgComment.tempAttachments.sendStatu = 5;
					msgComment.tempAttachments.isCancelled = false;
				} else {
					msgComment.whetherSent = 1;
				}
				TicketInfoActivity.mHandler.sendEmptyMessage(0);
			}
		});

		// A non-zero questionId turns the body into a knowledge-article card; content, chat and
		// attachments are not shown in that case.
		if(msgComment.questionId!=0){
			final KnowledgeHolder knowledgeHolder = new KnowledgeHolder(activity);
			baseHolder.replyContent.addView(knowledgeHolder.knowledgeView);

			if (msgComment.question != null) {

				knowledgeHolder.knowledgeName.setText(msgComment.question.title);
				knowledgeHolder.knowledgeInfo.setText(msgComment.question.summary);

				knowledgeHolder.knowledgeRL.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The {type} and {id} placeholders are filled from the question's topic
						// type and questionId, e.g. type T and id 42 give
						// .../api/v1/T/42/detail.json?_token= followed by the current token.
						String httpAddress = HRequest.URL_REQUEST
								+ "/api/v1/{type}/{id}/detail.json?_token="
								+ SystemInfo.getmToken();
						httpAddress = httpAddress.replace("{type}",
								msgComment.question.topic.type);
						httpAddress = httpAddress
								.replace("{id}", String.valueOf(msgComment.questionId));

						Intent in = new Intent();
						in.putExtra("url", httpAddress);
						in.putExtra("title", msgComment.question.title);
						in.putExtra("type", EweiConstants.WEB_TYPE_HELP);
						in.setClass(activity, ArticleWebUIActivity.class);
						activity.startActivity(in);

					}
				});
			} else {

				// Until the question arrives, the comment's content stands in as the title. The
				// callback stores a non-null question and posts message 0 either way; a failed
				// fetch leaves question null, so the next render asks again.
				knowledgeHolder.knowledgeName.setText(msgComment.content);

				questionLogic.getQuestionsFormID(String.valueOf(msgComment.questionId),
						"title,summary,topic.type", new QuestionListener.QuestionInfoListener() {

							@Override
							public void getQuestion(Question questionInfo) {
								if (questionInfo != null) {
									msgComment.question = questionInfo;
								}
								TicketInfoActivity.mHandler
										.sendEmptyMessage(0);
							}
						});
			}

		} else {
			// 内容和内容里面的回复
			if (!TextUtils.isEmpty(msgComment.content)) {

				// Content passes through FaceIconUtils.toSpannableString before it is displayed.
				TextHolder textHolder = new TextHolder(activity);
				SpannableString theContent = faceIconUtils
						.toSpannableString(msgComment.content);
				textHolder.chatReplyContent.setText(theContent);
				baseHolder.replyContent.addView(textHolder.textView);
			}
			if (msgComment.chat != null) {
				ChatHolder chatHolder = new ChatHolder(activity);
				baseHolder.replyContent.addView(chatHolder.chatView);
				// An empty chat.createdAt is taken to mean the chat details are not loaded yet.
				// They are fetched and stored, and message 0 is posted only when a chat came back.
				if (TextUtils.isEmpty(msgComment.chat.createdAt)) {

					ChatLogic chatLogic = new ChatLogic();

					chatLogic.getChatInfo(String.valueOf(msgComment.chat.id),
							"", new ChatListener.ChatInfoListener() {

								@Override
								public void getChatInfo(Chat chatInfo) {
									if (chatInfo != null) {
										msgComment.chat = chatInfo;
										TicketInfoActivity.mHandler
												.sendEmptyMessage(0);
									}
								}
							});
				}
				String dataTime;
				// Shows the span from the chat's creation to the comment's creation as formatted
				// by DateUtils.formatDuring; if either timestamp is empty, a fixed
				// unknown-duration label is used.
				if (TextUtils.isEmpty(msgComment.createdAt)
						|| TextUtils.isEmpty(msgComment.chat.createdAt)) {
					dataTime = "未知时长";
				} else {
					dataTime = DateUtils.formatDuring(msgComment.chat.createdAt,
							msgComment.createdAt);
				}
				chatHolder.chatTime.setText(dataTime);
				chatHolder.chatMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent in = new Intent();
						in.putExtra("chat_id", String.valueOf(msgComment.chat.id));
						in.setClass(activity, ChatLogActivity.class);
						activity.startActivity(in);
					}
				});
			}

			// from == 1 shows the server attachments list; any other value shows only the single
			// local tempAttachments entry.
			if (msgComment.from == 1) {

				if (msgComment.attachments != null
						&& msgComment.attachments.size() > 0) {
					for (final Attachment attItem : msgComment.attachments) {

						// Each attachment is classified by file-name ending, checked against the
						// image, video and audio arrays in that order; anything else becomes a
						// generic file row.
						if (FileUtil
								.checkEndsWithInStringArray(
										attItem.fileName,
										activity.getResources()
												.getStringArray(
														R.array.ewei_fileEndingImage))) {
							ImgHolder imgHolder = new ImgHolder(activity);
							baseHolder.replyContent.addView(imgHolder.imgView);
							// 图片
							if (Tool.haveURLFile(attItem.fileName)) {
								final String imgPath = Tool
										.getFilePath(attItem.fileName);
								Tool.logI(TAG, "imgPath:" + imgPath);
								Bitmap bm = null;
								bm = BitmapUtils.decodeSampledBitmapFromFd(
										imgPath, ImgWidth, ImgHeight);
								imgHolder.chatReplyImg.setImageBitmap(bm);

								imgHolder.chatReplyImg
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												activity.showImgView(imgPath);
											}

										});

							} else {
								final ProgressHolder progressHolder = new ProgressHolder(
										activity);
								baseHolder.replyContent
										.addView(progressHolder.progressView);
								progressHolder.progressView
										.setVisibility(View.VISIBLE);
								progressHolder.chatFileWait
										.setVisibility(View.GONE);
								progressHolder.cancelUload
										.setVisibility(View.GONE);
								progressHolder.ProgressLL
										.setVisibility(View.VISIBLE);
								// sendStatu 5 means a download is already running, so a rebuilt
								// row only restores the stored progress instead of starting a
								// second download. downloadInfo sets 6 on success and 7 on
								// failure, so a failed download is retried the next time the row
								// is built.
								if (attItem.sendStatu != 5) {
									attItem.sendStatu = 5;
									downloadInfo(attItem, progressHolder);
								} else {
									progressHolder.chatFileProgressBar
											.setProgress(attItem.theProgress);
								}
							}

						} else if (FileUtil
								.checkEndsWithInStringArray(
										attItem.fileName,
										activity.getResources()
												.getStringArray(
														R.array.ewei_fileEndingVideo))) {
							VideoHolder videoHolder = new VideoHolder(activity);
							baseHolder.replyContent.addView(videoHolder.videoView);
							// 视频
							if (Tool.haveURLFile(attItem.fileName)) {
								String videoPath = Tool
										.getFilePath(attItem.fileName);
								Bitmap videoImg = null;
								videoImg = BitmapUtils.getVideoThumbnail(videoPath,
										ImgWidth, ImgHeight);
								videoHolder.chatVideoImg.setImageBitmap(videoImg);
							} else {

								final ProgressHolder progressHolder = new ProgressHolder(
										activity);
								baseHolder.replyContent
										.addView(progressHolder.progressView);
								progressHolder.progressView
										.setVisibility(View.VISIBLE);
								progressHolder.chatFileWait
										.setVisibility(View.GONE);
								progressHolder.cancelUload
										.setVisibility(View.GONE);
								progressHolder.ProgressLL
										.setVisibility(View.VISIBLE);

								// Same in-progress guard as the image branch.
								if (attItem.sendStatu != 5) {
									attItem.sendStatu = 5;
									downloadInfo(attItem, progressHolder);
								} else {
									progressHolder.chatFileProgressBar
											.setProgress(attItem.theProgress);
								}
							}

							videoHolder.chatVideoPlay
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											String filePath = Tool
													.getFilePath(attItem.fileName);
											Tool.logI(TAG, "filePath:" + filePath);
											// While the video is still downloading there is no
											// local copy, so the button shows a wait message
											// instead of opening a file.
											if (Tool.haveFile(filePath)) {
												Intent in = OpenFile
														.openFile(Tool
																.getFilePath(attItem.fileName));
												// startActivity throws when no app can handle the
												// file's type; that case becomes a toast.
												try {
													activity.startActivity(in);
												} catch (Exception e) {
													activity.showToast("未找到默认打开文件方式！");
												}

											} else {
												activity.showToast("视频正在下载，请稍后播放！");
											}
										}
									});

						} else if (FileUtil
								.checkEndsWithInStringArray(
										attItem.fileName,
										activity.getResources()
												.getStringArray(
														R.array.ewei_fileEndingAudio))) {
							// 音频
							final VoiceHolder voiceHolder = new VoiceHolder(activity);
							baseHolder.replyContent.addView(voiceHolder.voiceView);

							voiceHolder.chatViceoMe.setVisibility(View.GONE);
							voiceHolder.chatViceoYou.setVisibility(View.VISIBLE);

							if (Tool.haveURLFile(attItem.fileName)) {
								String voicePath = Tool
										.getFilePath(attItem.fileName);
								// Reuses the cached player for this path when there is one;
								// otherwise creates a player and caches it only if create
								// succeeded.
								MediaPlayer player = voicePlayers.get(voicePath);
								if (player == null) {
									player = MediaPlayer.create(
											activity, Uri.fromFile(new File(voicePath)));
									if (player != null) {
										voicePlayers.put(voicePath, player);
									}
								}
								if (player != null) {
									// getDuration is in milliseconds and is cut to whole seconds,
									// e.g. 4500 becomes "4s".
									int time = player.getDuration();
									voiceHolder.chatViceoTime
											.setText(time / 1000 + "s");
								}
								final MediaPlayer finalPlayer = player;

								voiceHolder.voiceView
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// A tap stops any player that is playing and rewinds
												// it. If that was this row's player, the tap ends
												// here, so tapping a playing voice acts as stop.
												// Otherwise this row's player becomes current and
												// starts, with its animations started and reset when
												// playback completes.
												if (voicePlayer != null
														&& voicePlayer
																.isPlaying()) {
													voicePlayer.pause();
													voicePlayer.seekTo(0);
													voiceHolder.viceoMeAni.stop();
													voiceHolder.viceoYouAni.stop();
													voiceHolder.chatViceoMe
															.setImageResource(R.drawable.ewei_chat_voice_saying_left);
													voiceHolder.chatViceoYou
															.setImageResource(R.drawable.ewei_chat_voice_saying_right);
													if (voicePlayer == finalPlayer) {
														return;
													}
												}
												voicePlayer = finalPlayer;

												if (voicePlayer != null) {
													voicePlayer.start();
													voiceHolder.viceoMeAni.start();
													voiceHolder.viceoYouAni.start();

													voicePlayer
															.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

																@Override
																public void onCompletion(
																		MediaPlayer mp) {
																	voiceHolder.viceoMeAni
																			.stop();
																	voiceHolder.viceoYouAni
																			.stop();
																	voiceHolder.chatViceoMe
																			.setImageResource(R.drawable.ewei_chat_voice_saying_left);
																	voiceHolder.chatViceoYou
																			.setImageResource(R.drawable.ewei_chat_voice_saying_right);
																}
															});

												}

											}
										});

							} else {

								final ProgressHolder progressHolder = new ProgressHolder(
										activity);
								baseHolder.replyContent
										.addView(progressHolder.progressView);
								progressHolder.progressView
										.setVisibility(View.VISIBLE);
								progressHolder.chatFileWait
										.setVisibility(View.GONE);
								progressHolder.cancelUload
										.setVisibility(View.GONE);
								progressHolder.ProgressLL
										.setVisibility(View.VISIBLE);

								if (attItem.sendStatu != 5) {
									attItem.sendStatu = 5;
									downloadInfo(attItem, progressHolder);
								} else {
									progressHolder.chatFileProgressBar
											.setProgress(attItem.theProgress);
								}

								// The duration label stays hidden until the audio file exists
								// locally.
								voiceHolder.chatViceoTime
										.setVisibility(View.INVISIBLE);

							}
						} else {
							// 文件

							final FileHolder fileHolder = new FileHolder(activity);
							baseHolder.replyContent.addView(fileHolder.fileView);

							fileHolder.chatFileName.setText(attItem.fileName);

							// A size of 0 is treated as unknown.
							if (attItem.size != 0) {
								String fileSize = FileUtil
										.formatFileSize(attItem.size);
								fileHolder.chatReplyFileSize.setText(fileSize);
							} else {
								fileHolder.chatReplyFileSize.setText("未知大小");
							}
							// Shows the open button once the file is local, and the download
							// button otherwise.
							if (Tool.haveURLFile(attItem.fileName)) {
								fileHolder.chatReplyFile
										.setVisibility(View.GONE);
								fileHolder.chatOpenFile
										.setVisibility(View.VISIBLE);
							} else {
								fileHolder.chatReplyFile
										.setVisibility(View.VISIBLE);
								fileHolder.chatOpenFile.setVisibility(View.GONE);
							}

							fileHolder.chatOpenFile
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											Intent in = OpenFile
													.openFile(Tool
															.getFilePath(attItem.fileName));
											// FLAG_ACTIVITY_NEW_TASK is added to the viewer intent
											// before it is launched.
											in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											try {
												activity.startActivity(in);
											} catch (Exception e) {
												Tool.logE(TAG, "未找到默认打开文件方式！");
												activity.showToast("未找到默认打开文件方式！");
											}
										}
									});

							fileHolder.chatReplyFile
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Each click adds another progress view to the row;
											// the sendStatu guard keeps a repeated click from
											// starting a second download.
											final ProgressHolder progressHolder = new ProgressHolder(
													activity);
											baseHolder.replyContent
													.addView(progressHolder.progressView);
											progressHolder.progressView
													.setVisibility(View.VISIBLE);
											progressHolder.chatFileWait
													.setVisibility(View.GONE);
											progressHolder.cancelUload
													.setVisibility(View.GONE);
											progressHolder.ProgressLL
													.setVisibility(View.VISIBLE);

											if (attItem.sendStatu != 5) {
												attItem.sendStatu = 5;
												downloadInfo(attItem,
														progressHolder);
											} else {

												progressHolder.chatFileProgressBar
														.setProgress(attItem.theProgress);
											}
										}
									});

						}
					}
				}
			} else {

				// Local comments carry one attachment, which is located through contentLocalUrl
				// rather than by file name. When that file is missing, the image and video
				// branches show an empty preview.
				if (msgComment.tempAttachments != null) {
					if (FileUtil
							.checkEndsWithInStringArray(
									msgComment.tempAttachments.fileName,
									activity.getResources().getStringArray(
											R.array.ewei_fileEndingImage))) {
						ImgHolder imgHolder = new ImgHolder(activity);
						baseHolder.replyContent.addView(imgHolder.imgView);
						// 图片
						if (Tool.haveFile(msgComment.tempAttachments.contentLocalUrl)) {
							final String imgPath = msgComment.tempAttachments.contentLocalUrl;
							Tool.logI(TAG, "imgPath:" + imgPath);
							Bitmap bm = null;
							bm = BitmapUtils.decodeSampledBitmapFromFd(imgPath,
									ImgWidth, ImgHeight);
							imgHolder.chatReplyImg.setImageBitmap(bm);

							imgHolder.chatReplyImg
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											activity.showImgView(imgPath);
										}
									});
						}

					} else if (FileUtil
							.checkEndsWithInStringArray(
									msgComment.tempAttachments.fileName,
									activity.getResources().getStringArray(
											R.array.ewei_fileEndingVideo))) {
						VideoHolder videoHolder = new VideoHolder(activity);
						baseHolder.replyContent.addView(videoHolder.videoView);
						// 视频
						final String videoPath = msgComment.tempAttachments.contentLocalUrl;

						if (Tool.haveFile(msgComment.tempAttachments.contentLocalUrl)) {
							Bitmap videoImg = null;
							videoImg = BitmapUtils.getVideoThumbnail(videoPath,
									ImgWidth, ImgHeight);
							videoHolder.chatVideoImg.setImageBitmap(videoImg);
						}

						videoHolder.chatVideoPlay
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Tool.logI(TAG, "filePath:" + videoPath);
										// Without the local file, the click does nothing.
										if (Tool.haveFile(videoPath)) {

											Intent in = OpenFile
													.openFile(videoPath);

											try {
												activity.startActivity(in);
											} catch (Exception e) {
												activity.showToast("未找到默认打开文件方式！");
											}
										}
									}

								});

					} else if (FileUtil
							.checkEndsWithInStringArray(
									msgComment.tempAttachments.fileName,
									activity.getResources().getStringArray(
											R.array.ewei_fileEndingAudio))) {
						// 音频

						Tool.logI(TAG,
								"进来了，fileName:"
										+ msgComment.tempAttachments.fileName);

						final VoiceHolder voiceHolder = new VoiceHolder(activity);
						baseHolder.replyContent.addView(voiceHolder.voiceView);

						String filePath = msgComment.tempAttachments.contentLocalUrl;

						MediaPlayer player = null;

						voiceHolder.chatViceoMe.setVisibility(View.GONE);
						voiceHolder.chatViceoYou.setVisibility(View.VISIBLE);

						// Player lookup and caching match the server-audio branch but use the
						// local path as key; when the file is missing, finalPlayer stays null and
						// a click only stops whatever is playing.
						if (Tool.haveFile(filePath)) {
							player = voicePlayers.get(filePath);
							if (player == null) {
								player = MediaPlayer.create(activity,
										Uri.fromFile(new File(filePath)));
								if (player != null) {
									voicePlayers.put(filePath, player);
								}
							}
							if (player != null) {
								int time = player.getDuration();
								voiceHolder.chatViceoTime.setText(time / 1000 + "s");
							}
						}

						final MediaPlayer finalPlayer = player;

						voiceHolder.voiceView
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (voicePlayer != null
												&& voicePlayer.isPlaying()) {
											voicePlayer.pause();
											voicePlayer.seekTo(0);
											voiceHolder.viceoMeAni.stop();
											voiceHolder.viceoYouAni.stop();
											voiceHolder.chatViceoMe
													.setImageResource(R.drawable.ewei_chat_voice_saying_left);
											voiceHolder.chatViceoYou
													.setImageResource(R.drawable.ewei_chat_voice_saying_right);
											if (voicePlayer == finalPlayer) {
												return;
											}
										}
										voicePlayer = finalPlayer;

										if (voicePlayer != null) {
											voicePlayer.start();
											voiceHolder.viceoMeAni.start();
											voiceHolder.viceoYouAni.start();

											voicePlayer
													.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer mp) {
															voiceHolder.viceoMeAni
																	.stop();
															voiceHolder.viceoYouAni
																	.stop();
															voiceHolder.chatViceoMe
																	.setImageResource(R.drawable.ewei_chat_voice_saying_left);
															voiceHolder.chatViceoYou
																	.setImageResource(R.drawable.ewei_chat_voice_saying_right);
														}
													});

										}

									}
								});

					} else {
						// 文件

						final FileHolder fileHolder = new FileHolder(activity);
						baseHolder.replyContent.addView(fileHolder.fileView);

						fileHolder.chatFileName
								.setText(msgComment.tempAttachments.fileName);

						// Size comes from the local file through FileUtil.getFileSize; an empty
						// result shows the unknown-size label.
						String fileSize = FileUtil
								.getFileSize(msgComment.tempAttachments.contentLocalUrl);
						if (!TextUtils.isEmpty(fileSize)) {
							fileHolder.chatReplyFileSize.setText(fileSize);
						} else {
							fileHolder.chatReplyFileSize.setText("未知大小");
						}
						if (Tool.haveFile(msgComment.tempAttachments.contentLocalUrl)) {
							fileHolder.chatReplyFile.setVisibility(View.GONE);
							fileHolder.chatOpenFile.setVisibility(View.VISIBLE);
						} else {
							fileHolder.chatReplyFile.setVisibility(View.VISIBLE);
							fileHolder.chatOpenFile.setVisibility(View.GONE);
						}

						fileHolder.chatOpenFile
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										Intent in = OpenFile
												.openFile(msgComment.tempAttachments.contentLocalUrl);
										in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										try {
											activity.startActivity(in);
										} catch (Exception e) {
											Tool.logE(TAG, "未找到默认打开文件方式！");
											activity.showToast("未找到默认打开文件方式！");
										}
									}
								});

						fileHolder.chatReplyFile
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										final ProgressHolder progressHolder = new ProgressHolder(
												activity);
										baseHolder.replyContent
												.addView(progressHolder.progressView);
										progressHolder.progressView
												.setVisibility(View.VISIBLE);
										progressHolder.chatFileWait
												.setVisibility(View.GONE);
										progressHolder.cancelUload
												.setVisibility(View.GONE);
										progressHolder.ProgressLL
												.setVisibility(View.VISIBLE);

										// Unlike the server branch, a click during a running
										// download also shows a toast.
										if (msgComment.tempAttachments.sendStatu != 5) {
											msgComment.tempAttachments.sendStatu = 5;
											downloadInfo(
													msgComment.tempAttachments,
													progressHolder);
										} else {
											activity.showToast("正在下载...");

											progressHolder.chatFileProgressBar
													.setProgress(msgComment.tempAttachments.theProgress);
										}
									}
								});

					}

					// whetherSent == 4 means the attachment is queued for upload, and UploadInfo
					// either starts it or marks it as waiting. Cancel sets isCancelled, which the
					// uploader's cancellation signal reads, then marks the comment failed
					// (whetherSent 3, sendStatu 7) so the resend button appears.
					if (msgComment.whetherSent == 4) {

						baseHolder.progressHolder.progressView
								.setVisibility(View.VISIBLE);
						UploadInfo(thisPosition, baseHolder.progressHolder);
						baseHolder.progressHolder.cancelUload
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										msgComment.tempAttachments.isCancelled = true;
										msgComment.whetherSent = 3;
										msgComment.tempAttachments.sendStatu = 7;
										TicketInfoActivity.mHandler
												.sendEmptyMessage(0);
									}
								});
					}

				}
			}
		}
		return chatListView;
	}

	/**
	 * Index in newData of the running upload, or -1 when none is running; only that row shows live
	 * progress.
	 */
	private int nowPosition = -1;// 针对多个文件进行上传，按照顺序逐个上传

	/**
	 * Starts an upload, or, while one is running, only sets this row's progress display. The hash,
	 * error and null-response outcomes each clear isRunUpload and nowPosition and post message 0,
	 * so the next queued row can start when it is rendered again.
	 */
	private void UploadInfo(final int position, final ProgressHolder progressHolder) {

		final TicketComment upLoadInfo = newData.get(position);

		// Other queued rows show the wait indicator; they start only when a later render finds
		// isRunUpload false.
		if (isRunUpload) {
			// 有
			if (nowPosition == position) {
				// 自己
				progressHolder.chatFileWait.setVisibility(View.GONE);
				progressHolder.ProgressLL.setVisibility(View.VISIBLE);
				progressHolder.chatFileProgressBar
						.setProgress(upLoadInfo.tempAttachments.theProgress);
			} else {// 其他的
				progressHolder.chatFileWait.setVisibility(View.VISIBLE);
				progressHolder.ProgressLL.setVisibility(View.GONE);
			}
		} else {// 没有
			isRunUpload = true;
			// A new UploadManager is built for each upload from HRequest.uploadConfiguration().
			uploadManager = new UploadManager(HRequest.uploadConfiguration());
			nowPosition = position;

			progressHolder.chatFileWait.setVisibility(View.GONE);
			progressHolder.ProgressLL.setVisibility(View.VISIBLE);

			// 抛给后台上传
			String theKey = UUID.randomUUID().toString().replace("-", "");

			// The key is a UUID with its dashes removed (32 characters) and doubles as contentUrl,
			// so the saved attachment refers to the uploaded object by that key.
			upLoadInfo.tempAttachments.contentUrl = theKey;

			String fileExtName;

			File tempFile = new File(upLoadInfo.tempAttachments.contentLocalUrl);

			// File.length returns a long, which is narrowed to int for the size field.
			upLoadInfo.tempAttachments.size = (int) tempFile.length();

			String conType = FileUtil
					.getMimeType(upLoadInfo.tempAttachments.contentLocalUrl);
			// When FileUtil finds no MIME type from the path, the extension of the file name is
			// looked up through SqlDao instead.
			if (TextUtils.isEmpty(conType)) {
				fileExtName = FileUtil.getExtName(upLoadInfo.tempAttachments.fileName);
				conType = sqlDao.getMimeType(fileExtName);
			}
			Tool.logI(TAG, "conType:" + conType);
			upLoadInfo.tempAttachments.contentType = conType;

			upLoadInfo.createdAt = newData.get(position).createdAt;

			uploadManager.put(upLoadInfo.tempAttachments.contentLocalUrl, theKey,
					SystemInfo.getQiniuToken(), new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject res) {

							Tool.logI(TAG, key + ",\r\n " + res);

							if (res != null) {
								// A response with hash means the file reached storage; the
								// attachment record is then saved. A non-empty id marks success
								// and moves tempAttachments into a new attachments list, so the
								// comment carries it as a real attachment.
								if (res.has("hash")) {
									// 上传成功，返回了hash
									attaLogic.saveAttachment(
											upLoadInfo.tempAttachments,
											new AttachmentListener.saveListener() {

												@Override
												public void saveAttachment(
														String attaId) {
													if (!TextUtils
															.isEmpty(attaId)) {

														upLoadInfo.tempAttachments.id = Tool
																.parseInt(attaId);
														newData.get(position).whetherSent = 1;
														upLoadInfo.tempAttachments.sendStatu = 6;
														upLoadInfo.attachments = new ArrayList<Attachment>();
														upLoadInfo.attachments
																.add(upLoadInfo.tempAttachments);

													} else {
														upLoadInfo.tempAttachments.sendStatu = 7;
														upLoadInfo.whetherSent = 3;
													}

													isRunUpload = false;
													nowPosition = -1;
													newData.set(position,
															upLoadInfo);
													TicketInfoActivity.mHandler
															.sendEmptyMessage(0);

												}
											});

								} else if (res.has("error")) {
									// 有错误
									Tool.doConfig().getQiNiuToken(null);

									// After the new token request above, the upload is released
									// and the comment is marked failed, so the resend button
									// appears.
									isRunUpload = false;
									nowPosition = -1;
									upLoadInfo.whetherSent = 3;
									upLoadInfo.tempAttachments.sendStatu = 7;
									newData.set(position, upLoadInfo);
									TicketInfoActivity.mHandler.sendEmptyMessage(0);

								}
							} else {

								// A response with no JSON body counts as a failure.
								isRunUpload = false;
								nowPosition = -1;
								upLoadInfo.whetherSent = 3;
								upLoadInfo.tempAttachments.sendStatu = 7;
								newData.set(position, upLoadInfo);
								TicketInfoActivity.mHandler.sendEmptyMessage(0);
							}

						}
					}, new UploadOptions(null, conType, false, new UpProgressHandler() {

						@Override
						public void progress(String key, double percent) {
							// percent is a fraction from 0 to 1, e.g. 0.375 becomes 37; it is
							// stored so rebuilt rows can restore the bar.
							upLoadInfo.tempAttachments.theProgress = (int) (100 * percent);
							progressHolder.chatFileProgressBar
									.setProgress(upLoadInfo.tempAttachments.theProgress);
						}
					}, new UpCancellationSignal() {

						@Override
						public boolean isCancelled() {
							// Polled by the uploader; it reads the live entry in newData, so the
							// cancel button's flag reaches the running upload.
							return newData.get(position).tempAttachments.isCancelled;
						}
					}));
		}
	}

	/**
	 * 下载图片
	 */
	private void downloadPhoto(String contentUrl, String fileName) {
		// Skips the request while another avatar download is pending. The callback clears the flag
		// whether the download succeeded or failed, and only success posts message 0.
		if (!isDownloadPhoto) {
			attaLogic.downloadAttachment(contentUrl, fileName,
					new ComListener.ComBooleanListener() {

						@Override
						public void isSuccess(boolean isSuccess) {
							if (isSuccess) {
								Tool.logI(TAG, "下载成功！");
								TicketInfoActivity.mHandler.sendEmptyMessage(0);
							} else {
								Tool.logI(TAG, "下载失败！");
							}
							isDownloadPhoto = false;
						}
					});
		}
	}

	/**
	 * 头像文件信息缺失时从服务器获取
	 */
	private void getPhotoInfo(final boolean isHis, final int thisPosition) {
		// isHis selects which list thisPosition indexes, matching the branch getView took.
		TicketComment msgChat;

		if (isHis) {
			msgChat = historicalData.get(thisPosition);
		} else {
			msgChat = newData.get(thisPosition);
		}

		final TicketComment comment = msgChat;

		attaLogic.getAttachmentInfo(String.valueOf(msgChat.user.photo.id),
				new AttachmentListener.UploadListener() {

					@Override
					public void getAttachment(Attachment attaInfo) {
						// A fetched attachment replaces the avatar metadata, so a later render has
						// a fileName and moves on to downloading; a null result changes nothing
						// and posts nothing.
						if (attaInfo != null) {
							comment.user.photo = attaInfo;
							if (isHis) {
								historicalData.set(thisPosition, comment);
							} else {
								newData.set(thisPosition, comment);
							}
							TicketInfoActivity.mHandler.sendEmptyMessage(0);
						}

					}
				});
	}

	/**
	 * 下载
	 */
	private void downloadInfo(final Attachment tempAttachments,
			final ProgressHolder progressHolder) {
		// Puts the progress view into download mode: wait and cancel hidden, bar shown.
		progressHolder.progressView.setVisibility(View.VISIBLE);
		progressHolder.chatFileWait.setVisibility(View.GONE);
		progressHolder.cancelUload.setVisibility(View.GONE);
		progressHolder.ProgressLL.setVisibility(View.VISIBLE);
		attaLogic.downloadAttachment(tempAttachments.contentUrl,
				tempAttachments.fileName, new AttachmentListener.DownloadListener() {

					@Override
					public void getSuccessInfo(boolean isSuccess) {

						if (isSuccess) {
							Tool.logI(TAG, "下载成功！" + tempAttachments.fileName);
							// 6 marks a finished download, and the post rebuilds the row, where
							// the file now exists locally. 7 marks failure without a post, and the
							// next render sees a value other than 5 and retries.
							tempAttachments.sendStatu = 6;
							TicketInfoActivity.mHandler.sendEmptyMessage(0);
						} else {
							tempAttachments.sendStatu = 7;
							Tool.logI(TAG, "下载失败！" + tempAttachments.fileName);
						}

					}

					@Override
					public void getProgressInfo(int progress) {
						// Progress is stored on the attachment as well as shown, so a rebuilt row
						// can restore the bar from theProgress.
						progressHolder.chatFileProgressBar.setProgress(progress);
						tempAttachments.theProgress = progress;
					}
				});

	}

	/**
	 * Returns the adapter's SqlDao, the same one used for MIME lookups during uploads.
	 */
	public SqlDao getSqlDao() {
		return sqlDao;
	}

}
