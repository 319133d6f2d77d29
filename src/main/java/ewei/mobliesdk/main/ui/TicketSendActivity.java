/*
 * Collects a ticket description, optional phone and email, and attached files, then creates the
 * ticket through TicketLogic. Each picked file is uploaded with the Qiniu UploadManager and then
 * saved through AttachmentsLogic to get a server id. Only attachments that reach status 6 are sent
 * with the ticket. Uploads run one at a time, guarded by the static isRun flag, and they are
 * started from the adapter's getView: when a status-5 row is drawn and nothing is uploading, that
 * file starts. Request callbacks change the status and post TICKET_REFRESH to mHandler, whose
 * notifyDataSetChanged redraws the list and so starts the next waiting file.
 */
package ewei.mobliesdk.main.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Attachment;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.AttachmentListener;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.logic.AttachmentsLogic;
import ewei.mobliesdk.main.logic.TicketLogic;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.utils.FileUtil;
import ewei.mobliesdk.main.utils.SqlDao;
import ewei.mobliesdk.main.utils.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 发送工单
 */
public class TicketSendActivity extends ParentActivity {
    /**
     * Message codes handled in mHandler; request callbacks post these so that toasts and list
     * updates run in handleMessage rather than in the callback itself.
     */
    private static final int TICKET_REFRESH = 0;
    private static final int FILE_DELETE_OK = 2;
    private static final int TICKET_CREATE_SUCCESS = 3;
    private static final int TICKET_CREATE_FAIL = 4;
    private static final int FILE_RESULT_FAIL = 5;
    private static final int FILE_DELETE_FAIL = 6;
    private static final String TAG = "TicketSendActivity";
    EditText userPhone, userEmail, ticketMsg;
    ListView ticketList;
    ImageView addAttachments;
    TextView ticketTitle;
    TicketLogic ticketLogic;
    AttachmentsLogic attLogic;
    SqlDao sqlDao;
    private Handler mHandler;
    /**
     * Static, so one flag is shared by every instance of this activity. getView sets it when it
     * starts an upload; the save, failure and cancel paths clear it. While it is true, sentTicket
     * refuses to submit and no second upload starts.
     */
    private static boolean isRun = false;// 是否有任务正在进行
    AttachmentAdapter attAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_work_sent_ticket);
        attLogic = new AttachmentsLogic();
        ticketLogic = new TicketLogic();
        // Used in getView to look up a MIME type from a file extension, and closed in onDestroy.
        sqlDao = new SqlDao(getApplicationContext());
        initView();
        setListener();
        // The title bar's action button, labelled "提交", submits the form through sentTicket.
        initTitle(getResources().getString(R.string.ewei_ui_title_chat), "提交", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sentTicket();
            }
        });
        // Header text comes from the "ticketInfo" extra of the launching intent.
        String titleMsg = getIntent().getStringExtra("ticketInfo");
        ticketTitle.setText(titleMsg);
        // Posted messages are handled here, because the upload, save, delete and create callbacks
        // only send messages and don't change the views themselves.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FILE_DELETE_OK) {
                    // The position comes from the bundle that the delete callback filled with the
                    // row's position at the time it was drawn.
                    int positionID = msg.getData().getInt("position");
                    attAdapter.removeData(positionID);
                    attAdapter.notifyDataSetChanged();
                } else if (msg.what == TICKET_CREATE_SUCCESS) {
                    showToast("工单提交成功");
                } else if (msg.what == TICKET_CREATE_FAIL) {
                    showToast("工单提交失败");
                } else if (msg.what == FILE_RESULT_FAIL) {
                    showToast("附件上传失败");
                } else if (msg.what == FILE_DELETE_FAIL) {
                    showToast("附件删除失败");
                } else if (msg.what == TICKET_REFRESH) {
                    attAdapter.notifyDataSetChanged();
                }
            }

        };

    }

    /**
     * 发送工单
     */
    private void sentTicket() {
        final Ticket newTicket = new Ticket();
        final String phoneInfo = Tool.getTextValue(userPhone), emailInfo = Tool.getTextValue(userEmail), msgInfo = Tool.getTextValue(ticketMsg);
        // Phone and email are optional. An empty field is skipped and a non-empty invalid one
        // stops submission with a toast. A valid one is written into the shared SystemInfo.user
        // right away, so it is kept even if a later check stops the submission.
        if (!TextUtils.isEmpty(phoneInfo)) {
            if (!Tool.isMobileNO(phoneInfo)) {
                showToast("请输入正确的手机号码！");
                return;
            } else {
                SystemInfo.user.phone = phoneInfo;
            }
        }
        if (!TextUtils.isEmpty(emailInfo)) {
            if (!Tool.isEmail(emailInfo)) {
                showToast("请输入正确的邮箱地址！");
                return;
            } else {
                SystemInfo.user.email = emailInfo;
            }
        }
        // Submission also needs a non-empty description and no upload in progress; both failures
        // only show a toast.
        if (TextUtils.isEmpty(msgInfo)) {
            showToast("问题描述不能为空！");
        } else if (attAdapter.getIsRun()) {
            showToast("有附件正在上传，请稍后发送！");
        } else {
            // The description becomes the subject, and user and requester both refer to the same
            // SystemInfo.user object.
            newTicket.subject = msgInfo;
            newTicket.user = SystemInfo.user;
            // getData builds a new list of status-6 attachments only, so waiting or failed files
            // are left out of the ticket.
            newTicket.descriptionAttachments = attAdapter.getData();
            newTicket.requester = SystemInfo.user;
            newTicket.status = "new";// 工单状态
            newTicket.via = new Via();
            newTicket.serviceDesk = SystemInfo.getDefaultServiceDesk();
            // The result is only turned into a toast message; the form is neither cleared nor
            // closed on success.
            ticketLogic.creatTicket(newTicket, new ComListener.ComBooleanListener() {

                @Override
                public void isSuccess(boolean isSuccess) {
                    if (isSuccess) {
                        mHandler.sendEmptyMessage(TICKET_CREATE_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(TICKET_CREATE_FAIL);
                    }
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        userPhone = (EditText) findViewById(R.id.ewei_sdk_work_sent_ticket_phone);
        userEmail = (EditText) findViewById(R.id.ewei_sdk_work_sent_ticket_email);
        ticketMsg = (EditText) findViewById(R.id.ewei_sdk_work_sent_ticket_msg);
        ticketList = (ListView) findViewById(R.id.ewei_sdk_work_sent_ticket_list);
        addAttachments = (ImageView) findViewById(R.id.ewei_sdk_work_sent_ticket_add);
        ticketTitle = (TextView) findViewById(R.id.ewei_sdk_ticket_title);
        attAdapter = new AttachmentAdapter();
        ticketList.setAdapter(attAdapter);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        addAttachments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens FileActivity with request code 1; the chosen path comes back in
                // onActivityResult, which does not check the request code.
                Intent in = new Intent();
                in.setClass(TicketSendActivity.this, FileActivity.class);
                startActivityForResult(in, 1);
            }
        });

    }

    /**
     * 选择文件处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Expects a "filePath" string extra; the display name is the last segment of that
            // path, from Tool.getURLFileName.
            String filePath = data.getExtras().getString("filePath");
            Tool.logI(TAG, filePath);
            Attachment attInfo = new Attachment();
            attInfo.fileName = Tool.getURLFileName(filePath);
            attInfo.contentLocalUrl = filePath;
            // Status 5 means waiting; the notifyDataSetChanged below redraws the list, and getView
            // starts the upload if none is running.
            attInfo.sendStatu = 5;
            attAdapter.addData(attInfo);
            attAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传及展示附件列表的adapter
     * 
     */
    class AttachmentAdapter extends BaseAdapter {
        ArrayList<Attachment> theData = new ArrayList<Attachment>();
        /**
         * Position of the row whose upload getView last started, so a redraw doesn't mark that row
         * as "等待上传".
         */
        private int nowPos;

        /*
         * (non-Javadoc) 获取数量
         * 
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return theData == null ? 0 : theData.size();
        }

        /**
         * Reports the activity-wide static flag, not a per-adapter state.
         */
        public boolean getIsRun() {
            return isRun;
        }

        /**
         * 获取已上传成功的数据，即将被传送到服务器的数据
         * 
         * @return
         */
        public ArrayList<Attachment> getData() {
            // Example: statuses [6, 7, 6, 5] give a list holding the first and third attachments.
            ArrayList<Attachment> resInfo = new ArrayList<Attachment>();
            for (Attachment itemData : theData) {
                if (itemData.sendStatu == 6) {
                    resInfo.add(itemData);
                }
            }
            return resInfo;
        }

        public void addData(Attachment theInfo) {
            if (theData != null) {
                theData.add(theInfo);
            }
        }

        public void clearData() {
            theData.clear();
        }

        /**
         * Later rows shift down by one, so positions captured earlier for those rows no longer
         * match them.
         */
        public void removeData(int index) {
            theData.remove(index);
        }

        /*
         * (non-Javadoc) 获取指定子项
         * 
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Attachment getItem(int position) {
            return theData != null ? theData.get(position) : null;
        }

        /*
         * (non-Javadoc) 获取指定子项id
         * 
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc) 获取view
         * 
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows are recycled. Only a new row is inflated, has its child views cached in a
            // ViewHolder and gets its delete label underlined and anti-aliased.
            if (convertView == null) {
                view = LayoutInflater.from(TicketSendActivity.this).inflate(R.layout.ewei_sdk_ticket_sent_item, null);
                holder = new ViewHolder();
                holder.itemProLL = (LinearLayout) view.findViewById(R.id.ewei_sdk_ticket_sent_item_pro_ll);
                holder.itemPro = (TextView) view.findViewById(R.id.ewei_sdk_ticket_sent_item_pro);
                holder.itemProCancel = (ImageView) view.findViewById(R.id.ewei_sdk_ticket_sent_item_pro_cancel_upload);
                holder.item_DeleteLL = (LinearLayout) view.findViewById(R.id.ewei_sdk_ticket_sent_item_delete_ll);
                holder.itemTitle = (TextView) view.findViewById(R.id.ewei_sdk_ticket_sent_item_info);
                holder.itemDelete = (TextView) view.findViewById(R.id.ewei_sdk_ticket_sent_item_delete);
                holder.itemResendLL = (LinearLayout) view.findViewById(R.id.ewei_sdk_ticket_sent_item_resend_ll);
                holder.itemResend = (ImageView) view.findViewById(R.id.ewei_sdk_ticket_sent_item_resend);
                holder.itemDelete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // 抗锯齿
                holder.itemDelete.getPaint().setAntiAlias(true);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final Attachment thisAtta = theData.get(position);// 当前的附件
            holder.itemTitle.setText(thisAtta.fileName);
            // Any redraw of a status-5 row while isRun is false starts its upload. isRun is set
            // before the request is made, so later redraws show the other waiting rows as "等待上传"
            // instead of starting them.
            if (thisAtta.sendStatu == 5) {// 准备上传中的状态
                if (!isRun) {// 没有上传
                    // 显示上传进度
                    holder.itemProLL.setVisibility(View.VISIBLE);
                    holder.item_DeleteLL.setVisibility(View.GONE);
                    holder.itemResendLL.setVisibility(View.GONE);
                    nowPos = position;
                    isRun = true;// 标记有附件正在上传
                    // 获取媒体类型
                    String conType = sqlDao.getMimeType(FileUtil.getExtName(thisAtta.fileName));
                    thisAtta.contentType = conType;
                    // A random UUID with its dashes removed becomes the storage key and is kept in
                    // contentUrl; deleting the file later sends this key.
                    String theKey = UUID.randomUUID().toString().replace("-", "");
                    thisAtta.contentUrl = theKey;
                    File tempFile = new File(thisAtta.contentLocalUrl);
                    // The file length is cast to int, so a length above Integer.MAX_VALUE bytes
                    // wraps to a wrong value.
                    thisAtta.size = (int) tempFile.length();
                    // 实例化UploadManager对象
                    UploadManager uploadManager = new UploadManager(HRequest.uploadConfiguration());
                    // 上传文件
                    final ViewHolder holderCopy = holder;
                    // The upload counts as successful only if the response JSON has a "hash"
                    // field, and only then is the attachment saved to get its server id. On every
                    // path isRun is cleared and TICKET_REFRESH is posted.
                    uploadManager.put(thisAtta.contentLocalUrl, theKey, SystemInfo.getQiniuToken(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Tool.logI("TicketSendActivity", key + ",\r\n " + res);
                            // res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (res != null && res.has("hash")) {
                                // 保存附件，获取其在服务器的id
                                attLogic.saveAttachment(thisAtta, new AttachmentListener.saveListener() {

                                    @Override
                                    public void saveAttachment(String attaId) {
                                        // An empty id from the save step is a failure (status 7);
                                        // otherwise the id is parsed and the status becomes 6.
                                        if (!TextUtils.isEmpty(attaId)) {
                                            thisAtta.id = Tool.parseInt(attaId);
                                            thisAtta.sendStatu = 6;
                                        } else {
                                            thisAtta.sendStatu = 7;
                                        }
                                        isRun = false;
                                        mHandler.sendEmptyMessage(TICKET_REFRESH);
                                    }
                                });
                            } else {
                                isRun = false;// 恢复为可上传附件状态
                                thisAtta.sendStatu = 7;
                                mHandler.sendEmptyMessage(TICKET_REFRESH);
                            }
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        public void progress(String key, double percent) {
                            // 设置进度
                            Tool.logI("TicketSendActivity", thisAtta.fileName + "," + position + ": " + percent);
                            holderCopy.itemProCancel.setVisibility(View.VISIBLE);
                            holderCopy.itemPro.setText((int) (percent * 100) + "%");
                        }
                    }, new UpCancellationSignal() {
                        @Override
                        public boolean isCancelled() {
                            // 取消上传
                            return thisAtta.isCancelled;
                        }

                    }));
                    // 取消上传的点击事件
                    holder.itemProCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel marks the row failed and clears isRun at once, without
                            // waiting for the upload to report back, so the refresh can start the
                            // next waiting file.
                            thisAtta.isCancelled = true;// 进行取消标记
                            thisAtta.sendStatu = 7;
                            isRun = false;// 恢复为可上传附件状态
                            mHandler.sendEmptyMessage(TICKET_REFRESH);
                        }
                    });
                } else {// 有别的附件正在上传，不允许进行删除
                    // 当前文件不能执行上传，在等待
                    if (nowPos != position) {
                        holder.itemResendLL.setVisibility(View.GONE);
                        holder.item_DeleteLL.setVisibility(View.GONE);
                        holder.itemProLL.setVisibility(View.VISIBLE);
                        holder.itemProCancel.setVisibility(View.GONE);
                        holder.itemPro.setText("等待上传");
                    }
                }
            } else if (thisAtta.sendStatu == 6) {// 已上传完成
                holder.itemResendLL.setVisibility(View.GONE);
                holder.itemProLL.setVisibility(View.GONE);
                holder.item_DeleteLL.setVisibility(View.VISIBLE);
                holder.itemDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A dialog stays up until the server answers; the file is removed by its
                        // storage key (contentUrl), and the row is dropped only on success.
                        showDialog("");
                        // 删除服务器的附件
                        attLogic.deleteAttachment(thisAtta.contentUrl, new ComListener.ComBooleanListener() {

                            @Override
                            public void isSuccess(boolean isSuccess) {
                                removeDialog(DIALOG_ID);
                                if (isSuccess) {
                                    Message theMsg = new Message();
                                    theMsg.what = FILE_DELETE_OK;
                                    Bundle bundle = new Bundle();
                                    // Position of this row at the time it was drawn, read back by
                                    // FILE_DELETE_OK to remove the row.
                                    bundle.putInt("position", position);
                                    theMsg.setData(bundle);
                                    mHandler.sendMessage(theMsg);
                                } else {
                                    mHandler.sendEmptyMessage(FILE_DELETE_FAIL);
                                }
                            }
                        });
                    }
                });
            } else if (thisAtta.sendStatu == 7) {// 上传失败的状态
                holder.itemResendLL.setVisibility(View.VISIBLE);
                holder.item_DeleteLL.setVisibility(View.GONE);
                holder.itemProLL.setVisibility(View.GONE);
                holder.itemResend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Resend clears the old id and the cancel flag and puts the file back to
                        // status 5; the refresh lets getView upload it again under a new random
                        // key.
                        thisAtta.id = 0;
                        thisAtta.sendStatu = 5;
                        thisAtta.isCancelled = false;
                        mHandler.sendEmptyMessage(TICKET_REFRESH);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Caches one list row's child views, stored in the row's tag, so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        private TextView itemTitle;
        private TextView itemPro;
        private TextView itemDelete;
        private ImageView itemProCancel;
        private ImageView itemResend;
        private LinearLayout item_DeleteLL, itemResendLL, itemProLL;

    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        sqlDao.closeDataBase();
        super.onDestroy();
    }
}
