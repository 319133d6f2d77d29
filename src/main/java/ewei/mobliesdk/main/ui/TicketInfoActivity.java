/*
 * Shows one support ticket's comment thread and lets the user add text, image, file, video and
 * voice comments to it. onCreate builds a static main-thread handler, then runs initView,
 * setListener and initData in that order. initData loads the first page of comments through
 * TicketLogic. For tickets in status new, open or pending, it also starts a background sender
 * thread and binds TicketService. New local comments are appended to the TicketAdapter as
 * placeholders, and handler message 55 refreshes the list; the sender thread takes adapter
 * positions queued by insert and submits them one at a time. A connectivity receiver binds or
 * unbinds the service as the network changes, and onDestroy tears down the binding, receiver,
 * thread and handler.
 */
package ewei.mobliesdk.main.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.adapter.TicketAdapter;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Attachment;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.TicketComment;
import ewei.mobliesdk.main.entity.TicketCommentList;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.TicketListener;
import ewei.mobliesdk.main.logic.TicketLogic;
import ewei.mobliesdk.main.service.TicketService;
import ewei.mobliesdk.main.utils.AudioRecoredManager;
import ewei.mobliesdk.main.utils.BitmapUtils;
import ewei.mobliesdk.main.utils.DateUtils;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.view.XListView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, XListView pull listener and recorder level listener, so the
 * views and AudioRecoredManager call back into onClick, onRefresh/onLoadMore and updateMicStatus.
 */
public class TicketInfoActivity extends ParentActivity implements View.OnClickListener, XListView.IXListViewListener, AudioRecoredManager.UpdateMicStatusListener {

    private static final String TAG = "TicketInfoActivity";
    XListView ticketListView;
    LinearLayout ticketBottomBar;
    EditText ticketComment;
    TicketAdapter ticketAdapter;
    TicketLogic ticketLogic;
    Button ticketAdd;
    Button ticketSend;
    Button ticketVoice;
    Button ticketKeyboard;
    Button ticketSpeak;
    TextView ticketPicture;
    TextView ticketCamera;
    TextView ticketFile;
    TextView ticketVideo;
    InputMethodManager imm;
    Ticket thisTicket;

    AudioRecoredManager mRecoredManager;
    private RelativeLayout mLayoutRecord;
    private ImageView mIvRecord;
    private TextView mTvVoiceTips;

    boolean mBound = false;
    private TicketService.LocalBinder myBinder;
    TicketService ticketService;
    /**
     * Static and public so other code can post to the current instance; codes 4 (push notice JSON
     * under the key data) and 8 (connection failure toast) are never sent from this class. It is
     * reassigned in each onCreate and replaced in onDestroy.
     */
    public static Handler mHandler;
    /**
     * This instance's own handler, kept so onDestroy can tell whether the static mHandler still
     * points at it or has since been taken over by a newer instance.
     */
    private Handler ownHandler;
    Intent serviceIn;

    LinearLayout ticketTitleInfo;
    TextView titleInfo;
    LinearLayout ticketMore;

    /**
     * 1-based page index for getTicketLog, advanced only after a full page of 10 arrives.
     */
    private int nowPage = 1;

    private boolean isGet = false; //标记是否处于获取信息的状态
    private boolean isListEnd = false; //标记是否列表已经无数据了

    /**
     * Adapter row positions, as strings, waiting for the sender thread; filled by insert and
     * drained only by that thread.
     */
    private Queue<String> queue = new LinkedList<String>();
    /**
     * True while one addComment call is in flight; the thread will not poll the queue until the
     * callback clears it, so sends never overlap.
     */
    private boolean isRun = false;
    /**
     * Set after insert notifies the thread and cleared when the thread wakes, so repeated inserts
     * before it wakes send only one notify.
     */
    private boolean isWait = false;
    /**
     * Last value polled from the queue by the sender thread.
     */
    private String position;

    /**
     * Stays -1 until the first comment arrives, then holds that comment's id and is sent with
     * every later page request.
     */
    private int excursionId = -1;

    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;

	/**
	 * True until the first onLoad, which scrolls to the top instead of the bottom.
	 */
	private boolean isNewCome = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewei_sdk_activity_ticket);
		// The ticket comes in the extra thisTicket; when it is null, initData also skips loading,
		// the sender thread and the service.
		thisTicket = (Ticket) getIntent().getSerializableExtra("thisTicket");
		if(thisTicket!=null){
			initTitle(thisTicket.subject);
		}
		else{
			initTitle("未知主题");
		}
		
		//主线程消息监听
		mHandler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				// 0 refreshes the list, 20 ends a pull load, 55 refreshes and jumps to the top
				// position, 12 binds TicketService.
				switch (msg.what){
				case 0:
					ticketAdapter.notifyDataSetChanged();
					break;
				case 20:
					onLoad();
					break;
				case 55:
					ticketAdapter.notifyDataSetChanged();
					ticketListView.setSelection(ticketListView.getTop());
					break;
				case 12:
					initTicketService();
					break;
				case 8:
                    showToast("工单连接失败！");
                    break;
				case 4:
                    String messageInfo = msg.getData().getString("data");
                    parseMsgInfo(messageInfo);
                    break;
				default:
					break;
				}
			}
		};
		
		ownHandler = mHandler;
		//初始化界面
		initView();
		//初始化界面监听器
		setListener();
		//加载数据
		initData();
	
		
	}
	/**
	 * Acts only on a notice whose isOpen is true and whose userId differs from the logged-in
	 * user's id, so the user's own comments, already shown as local placeholders, are not added
	 * twice. A missing userId makes getInt throw, which is caught and printed, so the notice is
	 * ignored.
	 */
	private void parseMsgInfo(String messageInfo) {
        // 只处理别人发来的新评论通知
        JSONObject dataJson = null;
        boolean isOpen = false;
        try {
            dataJson = new JSONObject(messageInfo);
            if (dataJson.has("isOpen")) {
                isOpen = dataJson.getBoolean("isOpen");
            }
            int userID = dataJson.getInt("userId");
            if (isOpen && !SystemInfo.user.id.equals(String.valueOf(userID))) {
                String ticketCommentId = Tool.getJsonValue(dataJson, "ticketCommentId");
                getCommentInfo(ticketCommentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one comment by id and appends it as a received, already-sent comment (whetherSent 2,
     * from 1), with each attachment's sendStatu set to 6. An empty id does nothing, and a null
     * result adds nothing.
     */
    private void getCommentInfo(String ticketCommentId) {
        if (!TextUtils.isEmpty(ticketCommentId)) {
            ticketLogic.getTicketComment(ticketCommentId, "", new TicketListener.CommentListener() {

                @Override
                public void getComment(TicketComment resInfo) {
                    if(resInfo!=null) {
                        resInfo.whetherSent = 2;
                        resInfo.from=1;
                        if(resInfo.attachments!=null&& resInfo.attachments.size()>0) {
                            for (Attachment att : resInfo.attachments) {
                                att.sendStatu = 6;
                            }
                        }
                        ticketAdapter.addDataToNew(resInfo);
                        mHandler.sendEmptyMessage(55);
                    }
                }
            });
        }
    }
	/**
	 * Must run after initView, since it writes to titleInfo, the list and the bars.
	 */
	private void initData() {
		ticketLogic = new TicketLogic();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mRecoredManager = new AudioRecoredManager(this, this);
		if(thisTicket!=null){
			String theType = Tool.getTicketStatus(thisTicket.status);
			titleInfo.setText("当前工单为"+theType+"状态");
			
			
			getTicketLog();
			// Only these three statuses accept new comments: they get the input bar, the sender
			// thread and the service binding (posted as message 12). Any other status hides the
			// input bar and leaves only the history.
			if(thisTicket.status.equals("new")||thisTicket.status.equals("open")||thisTicket.status.equals("pending")){
				sentThread = new Thread(runnable);
				sentThread.start();
				mHandler.sendEmptyMessage(12);
				
				ticketTitleInfo.setVisibility(View.GONE);
			}
			else{
				ticketBottomBar.setVisibility(View.GONE);
				ticketListView.setPullLoadEnable(true);
			}
		}
		ticketAdapter = new TicketAdapter(this);
		ticketListView.setAdapter(ticketAdapter);
		//注册网络状态变化的CONNECTIVITY_CHANGE 广播，当网络状态变化的时候系统会发出该广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy.
        registerReceiver(myNetReceiver, mFilter);
		
	}
	
	/**
	 * Queues an adapter position for sending and wakes the sender thread. The notify is skipped
	 * while isWait is true, meaning after an earlier notify the thread has not yet woken from. The
	 * position is still picked up because the thread polls the queue on every pass.
	 */
	public void insert(int position) {  
		queue.offer(String.valueOf(position));  
		if (sentThread != null && !isWait)  {
			synchronized (sentThread) {  
				sentThread.notify(); 
				isWait=true;
			}  
		}
	}  
	
	/**
	 * Sender thread, and also the monitor used for wait/notify between insert, the loop and the
	 * addComment callback. It is non-null only for tickets that accept comments.
	 */
	private Thread sentThread;  
	  
	/**
	 * Holds the sentThread monitor for the whole loop and releases it only inside wait. Each pass
	 * either waits, when a send is running or the queue is empty, or takes one position, reads
	 * that comment from the adapter and calls addComment unless it is already marked sent. The
	 * callback marks it 2 on success or 3 on failure, refreshes the list and notifies the loop.
	 * onDestroy's interrupt makes wait throw, which is logged and ends the thread.
	 */
	Runnable runnable = new Runnable() {  
		  
		public void run() {  
			try {  
				synchronized (sentThread) {  
				while (true) {
					// Short-circuit: while isRun is true the queue is not polled, so queued
					// positions stay put until the current send finishes.
					if(isRun||(position=queue.poll())==null){
						sentThread.wait();  
						isWait=false;
					}
					else{
						isRun = true;
						final int thePos = Tool.IntegerParse(position);
						final TicketComment sendInfo = ticketAdapter.getInfo(thePos);
						sendInfo.ticket = thisTicket;
						if(sendInfo.whetherSent !=2){
							ticketLogic.addComment(sendInfo, new ComListener.ComBooleanListener() {

								@Override
								public void isSuccess(boolean isSuccess) {
									if(isSuccess){
										sendInfo.whetherSent = 2;
										ticketAdapter.setData(thePos,sendInfo);
									}
									else{
										sendInfo.whetherSent = 3;
										ticketAdapter.setData(thePos,sendInfo);
									}
									
									mHandler.sendEmptyMessage(55);
									isRun = false;
									synchronized (sentThread) {
										sentThread.notify();
									}
								}
							});
						}
						else{
							// An already-sent comment is skipped without a network call; clearing
							// isRun lets the next pass poll again instead of waiting.
							isRun = false;	
						}
					}
				}
				}  
			} catch (Exception e) {  
				Tool.logE(TAG, e.toString());  
			}  
		}  
	};  

	
	
	/**
	 * Looks up all views. The bar starts with add and voice shown and send hidden, and
	 * pull-to-refresh is off, so only the load-more gesture fetches pages.
	 */
	private void initView() {
		ticketAdd = (Button) findViewById(R.id.ewei_chat_btn_chat_add);
		ticketComment = (EditText) findViewById(R.id.ewei_chat_edit_user_comment);
		ticketVoice = (Button) findViewById(R.id.ewei_chat_btn_chat_voice);
		ticketKeyboard = (Button) findViewById(R.id.ewei_chat_btn_chat_keyboard);
		ticketSend = (Button) findViewById(R.id.ewei_chat_btn_chat_send);
		ticketSpeak = (Button) findViewById(R.id.ewei_chat_btn_speak);
		ticketMore = (LinearLayout) findViewById(R.id.ewei_chat_more);
		ticketPicture = (TextView) findViewById(R.id.ewei_chat_tv_picture);
		ticketCamera = (TextView) findViewById(R.id.ewei_chat_tv_camera);
		ticketFile = (TextView) findViewById(R.id.ewei_chat_tv_help_doc);
		ticketListView = (XListView)findViewById(R.id.ewei_sdk_ticket_xListView);
		ticketBottomBar = (LinearLayout)findViewById(R.id.ewei_include_ticket_bottom_bar);
		ticketTitleInfo = (LinearLayout)findViewById(R.id.ewei_sdk_ticket_title_info_ll);
		ticketVideo = (TextView) findViewById(R.id.ewei_chat_tv_video);
		titleInfo = (TextView) findViewById(R.id.ewei_sdk_ticket_title_info);
		mLayoutRecord = (RelativeLayout) findViewById(R.id.ewei_ticket_layout_record);
		mTvVoiceTips = (TextView) findViewById(R.id.ewei_ticket_tv_voice_tips);
		mIvRecord = (ImageView) findViewById(R.id.ewei_ticket_iv_record);
		
		ticketListView.setPullRefreshEnable(false);
		ticketListView.setPullLoadEnable(true);
		
		ticketAdd.setVisibility(View.VISIBLE);
		ticketSend.setVisibility(View.GONE);
		ticketVoice.setVisibility(View.VISIBLE);
	
	}

	private void setListener() {
		ticketListView.setXListViewListener(this);
		ticketAdd.setOnClickListener(this);
		ticketSend.setOnClickListener(this);
		ticketVoice.setOnClickListener(this);
		ticketKeyboard.setOnClickListener(this);
		ticketPicture.setOnClickListener(this);
		ticketCamera.setOnClickListener(this);
		ticketFile.setOnClickListener(this);
		ticketVideo.setOnClickListener(this);
	
		// Empty input shows the voice button and any text shows send; the setText("") after a send
		// flips the buttons back.
		ticketComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					ticketSend.setVisibility(View.GONE);
					ticketVoice.setVisibility(View.VISIBLE);
				} else {
					ticketSend.setVisibility(View.VISIBLE);
					ticketVoice.setVisibility(View.GONE);
				}
			}
		});
		
		// A touch on the input while the more panel is open only closes the panel. Returning true
		// consumes the touch, so the field does not take that tap.
		ticketComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isConsumed = false;
                if (ticketMore.getVisibility() == View.VISIBLE) {
                    ticketMore.setVisibility(View.GONE);
                    isConsumed = true;
                }
                return isConsumed;
            }
        });
		 // The speak button handles its own press, move and release to record voice.
		 ticketSpeak.setOnTouchListener(new VoiceTouchListen());


	}
	
	/**
	 * Builds one pending attachment placeholder (whetherSent 4, from 0, sendStatu 5) stamped with
	 * the current user and time. It is filled and appended only for crop results, picked files and
	 * recorded video. Camera and album results only start a crop, whose result comes back here as
	 * PHOTO_ZOOM.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final TicketComment tempTicketComment = new TicketComment();
        tempTicketComment.user = SystemInfo.user;
        tempTicketComment.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        tempTicketComment.tempAttachments = new Attachment();
        tempTicketComment.whetherSent = 4;
        tempTicketComment.from = 0;
        tempTicketComment.tempAttachments.sendStatu = 5;
        
		// The placeholder comment built above is dropped for any result other than RESULT_OK.
		if (resultCode == RESULT_OK) {
			String filename;
			if (data != null) {
				Tool.logI(TAG, "data0=" + data.getData());
			}
			switch (requestCode) {
			case EweiConstants.TAKE_PICTURE_FROM_CAMERA:
				// 裁剪拍照后的图片
				BitmapUtils.startPhotoZoom(TicketInfoActivity.this, BitmapUtils.getLastGenerateUri());

				break;
			case EweiConstants.TAKE_PICTURE_FROM_PHOTO_ALBUM:
				// 裁剪相册选择的图片
				BitmapUtils.startPhotoZoom(TicketInfoActivity.this, data.getData());
				break;

			case EweiConstants.PHOTO_ZOOM:
				// 裁剪后的图片
				if (data != null) {
					Uri thePhoneUri = data.getData();
					// The name is the current time to the second plus .jpg; the image is written
					// to the SD card under it, and its local path is stored on the attachment.
					filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
					Bitmap photo;
					try {
						// The crop result may carry a content Uri or none; without one, the image
						// is read from BitmapUtils.CROP_TMP_FILE_URI and that stream is closed in
						// the finally block.
						if (thePhoneUri != null) {
							photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
									thePhoneUri);
						} else {
							InputStream cropStream = getContentResolver().openInputStream(
									BitmapUtils.CROP_TMP_FILE_URI);
							try {
								photo = BitmapFactory.decodeStream(cropStream);
							} finally {
								cropStream.close();
							}

						}
						// With no bitmap or any read error, the method returns before anything is
						// appended.
						if (photo == null) {
							return;
						}
					} catch (Exception e) {
						return;
					}
					
					InputStream tempPhoto = BitmapUtils.getBitmapByte(photo);
					Tool.writeURLFile2SDCard(filename, tempPhoto);
					tempTicketComment.tempAttachments.contentLocalUrl = Tool
							.getFilePath(filename);
					tempTicketComment.tempAttachments.fileName = filename;
					ticketAdapter.addDataToNew(tempTicketComment);
					mHandler.sendEmptyMessage(55);
					
				}
				break;
			case EweiConstants.TAKE_FILE_FROM_SYSTEM:
				// 选择的文件
				String filePath = data.getExtras().getString("filePath");
				Tool.logI(TAG, filePath);
				tempTicketComment.tempAttachments.contentLocalUrl =filePath;
				tempTicketComment.tempAttachments.fileName =Tool.getURLFileName(filePath);
				ticketAdapter.addDataToNew(tempTicketComment);
				mHandler.sendEmptyMessage(55);
				
				
				break;
			case EweiConstants.TAKE_VIDEO_FROM_SYSTEM:
				// 录制的视频
				Uri uri = data.getData();
				if (uri != null) {
				    // Resolves the video Uri to a file path by reading the DATA column of the
				    // first row. If the cursor is null or empty, nothing is appended; the cursor
				    // is closed whenever it is non-null.
				    Cursor c = getContentResolver().query(uri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
				    if (c != null && c.moveToFirst()) {
				        String videoPath = c.getString(0);
				        tempTicketComment.tempAttachments.contentLocalUrl =videoPath;
						tempTicketComment.tempAttachments.fileName =Tool.getURLFileName(videoPath);
						ticketAdapter.addDataToNew(tempTicketComment);
						mHandler.sendEmptyMessage(55);
				    }
				    if (c != null) {
				        c.close();
				    }
				}
				break;

			}
		}
		
	}
	
	/**
	 * Routes every bar button by view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ewei_chat_btn_chat_add) {
			// Hides the keyboard before toggling the more panel so the two do not show together.
			imm.hideSoftInputFromWindow(ticketComment.getWindowToken(), 0);
			if (ticketMore.getVisibility() == View.VISIBLE) {
				ticketMore.setVisibility(View.GONE);
			} else {
				ticketMore.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.ewei_chat_btn_chat_send) {
			// Non-empty text becomes a placeholder with whetherSent 1 appended to the list;
			// clearing the field then swaps send back to voice through the TextWatcher.
			String content = Tool.getTextValue(ticketComment);
			if(TextUtils.isEmpty(content)){
				showToast("消息不能为空!");
			}else{
				
				final TicketComment tempTicketComment = new TicketComment();
		        tempTicketComment.user = SystemInfo.user;
		        tempTicketComment.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
		        tempTicketComment.whetherSent = 1;
		        tempTicketComment.content = content;
		        tempTicketComment.from = 0;
		        ticketAdapter.addDataToNew(tempTicketComment);
		        mHandler.sendEmptyMessage(55);
		        ticketComment.setText("");
			}
		} else if (id == R.id.ewei_chat_btn_chat_voice) {
			// Voice mode hides the text field, shows the hold-to-speak button and closes the more
			// panel.
			ticketVoice.setVisibility(View.GONE);
			ticketKeyboard.setVisibility(View.VISIBLE);
			ticketSpeak.setVisibility(View.VISIBLE);
			ticketComment.setVisibility(View.GONE);
			if (ticketMore.getVisibility() == View.VISIBLE) {
				ticketMore.setVisibility(View.GONE);
			}
		} else if (id == R.id.ewei_chat_btn_chat_keyboard) {
			ticketVoice.setVisibility(View.VISIBLE);
			ticketKeyboard.setVisibility(View.GONE);
			ticketSpeak.setVisibility(View.GONE);
			ticketComment.setVisibility(View.VISIBLE);
		} else if (id == R.id.ewei_chat_tv_picture) {
			BitmapUtils.getPictureFromPhotoAlbum(TicketInfoActivity.this);
		} else if (id == R.id.ewei_chat_tv_camera) {
			BitmapUtils.getPictureFromCamera(TicketInfoActivity.this);
		} else if (id == R.id.ewei_chat_tv_help_doc) {
			// The picker's result returns to onActivityResult under TAKE_FILE_FROM_SYSTEM.
			in=new Intent();
			in.setClass(TicketInfoActivity.this, FileActivity.class);
			startActivityForResult(in, EweiConstants.TAKE_FILE_FROM_SYSTEM);
		} else if (id == R.id.ewei_chat_tv_video) {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);         
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
			startActivityForResult(intent, EweiConstants.TAKE_VIDEO_FROM_SYSTEM);
		}

		
	}

	Intent in;

	

	/**
	 * Fetches the next page unless the end was reached; otherwise it just stops the loading
	 * indicators. onLoadMore does the same.
	 */
	@Override
	public void onRefresh() {
		Log.i(TAG, "加载更多");
		if(!isListEnd){
			getTicketLog();
		}
		else{
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		Log.i(TAG, "加载更多");
		if(!isListEnd){
			getTicketLog();
		}else{
			onLoad();
		}
		
	}
	
	/**
	 * Undoes the setup work: unbinds and stops the service if bound, unregisters the network
	 * receiver, and interrupts the sender thread so its wait ends.
	 */
	@Override
    protected void onDestroy() {
	    if(mBound){
			unbindService(serviceConn);
			ticketService.onDestroy();
			mBound = false;
		}
        //注销网络状态广播
        if (myNetReceiver != null) {
            unregisterReceiver(myNetReceiver);
        }
        if (sentThread != null) {
            sentThread.interrupt();
        }
        // Only the handler this instance created is cleared and replaced; if another instance has
        // already set mHandler, that handler is left alone. The plain replacement Handler ignores
        // later messages, so late callbacks posting 55 or 20 no longer reach this activity.
        if (mHandler == ownHandler) {
            ownHandler.removeCallbacksAndMessages(null);
            mHandler = new Handler();
        }
        super.onDestroy();
    }

	
	

	/**
	 * Maps the recorder's level to one of six icons: 0 to 4 pick voice1 to voice5, and 5 to 10 all
	 * show voice6. Anything else, whether negative or above 10, falls back to voice1. For example,
	 * 3 shows voice4 and 12 shows voice1.
	 */
	@Override
	public void updateMicStatus(int db) {
		switch (db) {
        case 0:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice1);
            break;
        case 1:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice2);
            break;
        case 2:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice3);
            break;
        case 3:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice4);
            break;
        case 4:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice5);
            break;
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice6);
            break;
        default:
            mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice1);
            break;
		}
		
	}
	
	
	/**
	 * Hold-to-talk: pressing starts recording and shows the overlay. Sliding above the button's
	 * top edge (negative y) arms cancel. Releasing sends the clip, cancels it or rejects it.
	 */
	class VoiceTouchListen implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!Tool.checkSdCard()) {
                        showToast("发送语音需要sdcard支持！");
                        // Without an SD card the press is not consumed, so no move or up events
                        // follow for this gesture.
                        return false;
                    }
                    try {
                    	v.setPressed(true);
                    	mLayoutRecord.setVisibility(View.VISIBLE);
                    	mTvVoiceTips.setText("松开手指，取消发送"); 
                        mRecoredManager.startRecording();
                    } catch (Exception e) {
                        mLayoutRecord.setVisibility(View.GONE);
                        mRecoredManager.stopRecording();
                    }
                    // Returning true claims the gesture, which is needed to receive the later MOVE
                    // and UP events.
                    result = true;
                    break;
                case MotionEvent.ACTION_UP:
                	v.setPressed(false);
                    mLayoutRecord.setVisibility(View.GONE);
                    try {
                        boolean isCancle = false;
                        long recordTime = 0;
                        // A release above the button discards the recording.
                        if (event.getY() < 0) {
                            isCancle = true;
                            mRecoredManager.stopRecording();
                        } else {
                            recordTime = mRecoredManager.stopRecording();
                        }

                        // Whole seconds must exceed 1, so 1999 ms gives 1 and is too short, while
                        // 2000 ms gives 2 and is sent. The clip becomes a pending attachment
                        // placeholder (whetherSent 4).
                        if (!isCancle && (recordTime / 1000) > 1) {
                            String filePath = mRecoredManager.getmRecAudioFile().toString();
                            Tool.logI(TAG, "filePath:" + filePath);
                            final TicketComment tempTicketComment = new TicketComment();
                            tempTicketComment.user = SystemInfo.user;
                            tempTicketComment.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
                            tempTicketComment.whetherSent = 4;
                            tempTicketComment.tempAttachments  = new Attachment();
                            tempTicketComment.tempAttachments.contentLocalUrl = filePath;
                            tempTicketComment.tempAttachments.fileName = Tool.getURLFileName(filePath);
                            tempTicketComment.from = 0;
                            ticketAdapter.addDataToNew(tempTicketComment);
            		        mHandler.sendEmptyMessage(55);
                        } else if (!isCancle && recordTime==-1){
                        	showToast("请打开录音权限！");
                        	ticketVoice.setVisibility(View.VISIBLE);
                        	ticketKeyboard.setVisibility(View.GONE);
                            ticketSpeak.setVisibility(View.GONE);
                            ticketComment.setVisibility(View.VISIBLE);
                        }else if (!isCancle){
                        	mLayoutRecord.setVisibility(View.GONE);
                            showShortToast();
                        }

                    } catch (Exception e) {
                    }
                    result = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                	
                    if (event.getY() < 0) {
                    	mTvVoiceTips.setText("松开手指，取消发送"); 
                        mTvVoiceTips.setTextColor(Color.RED);
                    } else {
                    	mTvVoiceTips.setText("手指上滑,取消发送");
                        mTvVoiceTips.setTextColor(Color.WHITE);
                    }
                    result = true;
                    break;
                // A cancelled gesture stops recording and adds nothing.
                case MotionEvent.ACTION_CANCEL:
                    mLayoutRecord.setVisibility(View.GONE);
                    mRecoredManager.stopRecording();
                    result = true;
                    break;
            }
            return result;
        }
    }
	
	/**
	 * Requests page nowPage of 10 comments, marking each one as sent and from the server and
	 * appending it with addData. isGet drops calls made while a request is running. A page shorter
	 * than 10 sets isListEnd, and a full page moves nowPage on; pages of 10, 10 and then 4 leave
	 * nowPage at 3 and end the list. Message 20 is posted whatever the result.
	 */
	public void getTicketLog(){
		if(!isGet){
			isGet=true;
			ticketLogic.getCommentList(String.valueOf(thisTicket.id), true, String.valueOf(nowPage), "10", "", "", excursionId, new TicketListener.CommentListListener() {
				
				@Override
				public void getCommentList(TicketCommentList resInfo) {
					if(resInfo!=null && resInfo.ticket_comments!=null){
						for(TicketComment itemLog : resInfo.ticket_comments){
							// Taken from the first comment of the first non-empty page and fixed
							// afterwards.
							if(excursionId==-1){
								excursionId=itemLog.id;
							}
							itemLog.whetherSent=2;
							itemLog.from = 1;
							ticketAdapter.addData(itemLog);
						}
						if(resInfo.ticket_comments.size()<Tool.parseInt("10")){
							isListEnd = true;
						}else{
							nowPage++;
						}
					}
					mHandler.sendEmptyMessage(20);
					
					isGet = false;
				}
			});
		}
	}
	
    /**
     * Static, so the last refresh time is shared by all instances and kept across activity
     * restarts.
     */
    private static String refreshTime;

    /**
     * 停止刷新和加载
     */
    private void onLoad() {
        ticketListView.stopRefresh();
        ticketListView.stopLoadMore();
        String date = DateUtils.dateToString(new Date(), "HH:mm:ss");
        // The first call ever shows a fixed label instead of a time; each call then stores the
        // current HH:mm:ss for the next call to show.
        if (TextUtils.isEmpty(refreshTime)) {
            String messageTime = "刚刚";
            ticketListView.setRefreshTime(messageTime);
            refreshTime = date;
        } else {
            ticketListView.setRefreshTime(refreshTime);
            refreshTime = date;
        }
        // Once the end is reached, both pull gestures are turned off.
        if(isListEnd){
        	ticketListView.setPullLoadEnable(false);
        	ticketListView.setPullRefreshEnable(false);
        }
        ticketAdapter.notifyDataSetChanged();
		// The first load jumps to the top position, and later loads jump to the last row.
		if(isNewCome){
			ticketListView.setSelection(ticketListView.getTop());
			isNewCome=false;
		}else{
			ticketListView.setSelection(ticketListView.getCount() - 1);
		}

        
    }
	
	/**
	 * Binds TicketService with the ticket id in the extra ticket_id; BIND_AUTO_CREATE creates the
	 * service if needed. mBound becomes true only when onServiceConnected runs.
	 */
	private void initTicketService(){
		serviceIn = new Intent();
		serviceIn.putExtra("ticket_id", String.valueOf(thisTicket.id));
		serviceIn.setClass(TicketInfoActivity.this, TicketService.class);
		bindService(serviceIn, serviceConn, Context.BIND_AUTO_CREATE);
		
	}
	/**
	 * Keeps the bound TicketService and sets mBound; onServiceDisconnected only clears the flag.
	 */
	private ServiceConnection serviceConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name,
				IBinder service) {
			myBinder = (TicketService.LocalBinder) service;
			ticketService = myBinder.getService(); // 获取绑定的服务对象

			mBound = true; // 标记为已绑定服务

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBound = false;
		}
	};
	
	
    /**
     * 网络状态变化的接收器，重连
     */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	 if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                 mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                 netInfo = mConnectivityManager.getActiveNetworkInfo();

                 // A usable network triggers a bind if not bound and the ticket is open; losing it unbinds and stops the
                 // service, so the connection follows network state.
                 if (netInfo != null && netInfo.isAvailable() && Tool.haveNet(TicketInfoActivity.this)) {
                     // sentThread is non-null only for tickets in status new, open or pending, so
                     // tickets in other statuses never bind here.
                     if(!mBound && sentThread != null){
                    	 mHandler.sendEmptyMessage(12);
                     }
                     
                 } else {
                	 if(mBound){
                		unbindService(serviceConn);
            			ticketService.onDestroy();
            			mBound = false;
            		}
                 }
             }
        }
    };


}
