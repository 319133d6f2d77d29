/*
 * Handles the actions on the exchange detail screen: uploading a chosen image, submitting courier
 * details, and confirming receipt of goods. Each action sends one network request with the
 * in-memory cookie from QpServiceManager. Results go back through IExchangeDetailView, as a
 * message or, for an image, as the uploaded file path. The image upload shares the file and path
 * fields across uploadImagesMessage, commitPicMessage and getPath, so uploadImagesMessage must set
 * them before the other two run.
 */
package ixritix.exchange_detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;

import configs.CompanyApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

import model.ImagePath;

import network.QpServiceManager;

import com.loopj.android.http.RequestParams;

import okhttp3.Call;

import org.json.JSONObject;

import ixritix.exchange_detail.view.IExchangeDetailView;

import selviRa.networkframe.AsynClient;
import selviRa.networkframe.OkClientUtils;

import utilities.PictureUtils;

/**
 * 申请详情
 */

public class ExchangeDetailPresenter {

    private Activity mActivity;
    private IExchangeDetailView mExchangeDetailView;
    /**
     * Image file to attach. uploadImagesMessage sets it first, and getPath then replaces it with
     * the compressed copy.
     */
    private File file = null;
    /**
     * Target location that PictureUtils.compressFile uses when it compresses an image picked
     * through the Intent.
     */
    private String path;


    public ExchangeDetailPresenter(Activity mActivity, IExchangeDetailView exchangeDetailView) {
        this.mActivity = mActivity;
        this.mExchangeDetailView = exchangeDetailView;
    }

    //上传图片
    public void uploadImagesMessage(File file, String path, Intent data) {
        this.file = file;
        this.path = path;
        // commitPicMessage runs once for this null check and again for the request, each time
        // building new params from the stored file. A null result means no image could be
        // attached, so nothing is sent.
        if (commitPicMessage(data) != null) {
            AsynClient.postClient(CompanyApi.URL_HELPMEFIND_IMG(), commitPicMessage(data), QpServiceManager.getCookieMemory(),
                    new AsynClient.OnHttpCallBack() {
                        public void Success(JSONObject jsonRoot) {
                            // Only state 0 is acted on: the filepath of the first data entry in
                            // the parsed ImagePath is passed to the view. Any other state produces
                            // no message.
                            if (jsonRoot.optInt("state") == 0) {
                                Gson gson = new Gson();
                                ImagePath imgpath = gson.fromJson(jsonRoot.toString(), ImagePath.class);
                                String pah = imgpath.getResult().getData().get(0).getFilepath();
                                mExchangeDetailView.setExpressPic(pah);
                            }
                        }

                        @Override
                        public void Failure(int code, String msg) {
                            mExchangeDetailView.setMsg("上传失败~请检查网络连接");
                        }
                    });
        }
    }

    //上传图片请求参数设置
    public RequestParams commitPicMessage(Intent data) {
        RequestParams params = new RequestParams();
        // If the stored file can't be attached, RequestParams throws FileNotFoundException, and
        // the image is resolved from the Intent instead.
        try {
            params.put("photos", file);
        } catch (FileNotFoundException e) {
            return getPath(data);
        }
        return params;
    }

    //获取照片或相册的路径
    public RequestParams getPath(Intent data) {
        RequestParams params = new RequestParams();//把路径转成文件
        if (data != null) {
            // A Uri with an authority is treated as a content Uri and resolved to a file path
            // through the DATA column. A Uri without one is read as a plain file path.
            Uri pathuri = data.getData();
            if (!TextUtils.isEmpty(pathuri.getAuthority())) {
                Cursor cursor = mActivity.getContentResolver().query(pathuri,
                        new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                if (null == cursor) {
                    mExchangeDetailView.setMsg("请选择本地文件夹里的图片");
                    return null;
                }
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // An empty cursor or a missing DATA column gives no path, so the cursor is closed
                // before returning null.
                if (!cursor.moveToFirst() || column < 0) {
                    cursor.close();
                    mExchangeDetailView.setMsg("请选择本地文件夹里的图片");
                    return null;
                }
                // The compressed copy replaces the file field, so what gets attached below is the
                // compressed image, not the original.
                file = PictureUtils.compressFile(cursor.getString(column), path);
                cursor.close();
            } else {
                file = PictureUtils.compressFile(pathuri.getPath(), path);
            }
        } else {
            mExchangeDetailView.setMsg("请选择本地文件夹里的图片");
            return null;
        }
        try {
            // Here the file is attached under the key "currentTimeMillis", not "photos" as in
            // commitPicMessage.
            params.put("currentTimeMillis", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mExchangeDetailView.setMsg("请选择本地文件夹里的图片");
            return null;
        }
        return params;
    }

    //提交物流信息
    public void upLoadLogistMsg(String expressNo, String expressCompany, String expressUserPhone, String expressImg, long exchangeId) {
        // The exchange id is built into the URL, and the courier details go into this ordered body
        // map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("expressNo", expressNo);
        params.put("companyName", expressCompany);
        params.put("contactPhone", expressUserPhone);
        params.put("expressPic", expressImg);
        String cookie = QpServiceManager.getCookieMemory();
        OkClientUtils.getOkHttpClientCookie(CompanyApi.EXCHANGE_GOODS_DELIVER(exchangeId), params, cookie, new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject jsonRoot) {
                int state = jsonRoot.optInt("state");
                // Any non-zero state shows the same generic error; the server's message isn't used
                // here.
                if (state == 0) {
                    mExchangeDetailView.setMsg("提交申请成功！");
                } else {
                    mExchangeDetailView.setMsg("抱歉！出错了");
                }
            }

            @Override
            public void No(Call call, Exception e) {
                mExchangeDetailView.setMsg("当前网络状态不佳~");
            }
        });
    }

    /**
     * @Title: ExchangeDetailPresenter
     * @Package ixritix.exchange_detail.presenter
     * @Description: 商品交换商家收货确认收货接口
     */
    public void exchangeGoodsConfirmDelivery(long exchangeGoodsId, long expressId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exchangeGoodsId", String.valueOf(exchangeGoodsId));
        String cookie = QpServiceManager.getCookieMemory();
        // expressId picks the URL, while exchangeGoodsId travels in the body.
        OkClientUtils.getOkHttpClientCookie(
                CompanyApi.EXCHANGE_GOODS_CONFIRM_DELIVERY(expressId), params, cookie,
                new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject jsonRoot) {
                        int state = jsonRoot.optInt("state");
                        if (state == 0) {
                            mExchangeDetailView.setMsg("确认订单交易完成，后续有需要请到已完成订单操作该订单");
                        } else {
                            // On a non-zero state, the server's own msg text is shown, unlike in
                            // upLoadLogistMsg.
                            mExchangeDetailView.setMsg(jsonRoot.optString("msg"));
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        mExchangeDetailView.setMsg("当前网络状态不佳~");
                    }
                });
    }

}
