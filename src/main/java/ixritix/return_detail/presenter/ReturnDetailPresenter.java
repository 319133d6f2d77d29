/*
 * Uploads a picked image and then submits return shipping details for a return record.
 * uploadImagesMessage stores the image file and a compression target path in fields, then builds
 * multipart params with commitPicMessage. When the stored file cannot be attached, getPath
 * resolves the picked image from the intent and compresses it to that path. After a successful
 * upload, the first returned server path goes to the view through setExpressPic. upLoadLogistMsg
 * later posts the express number, company, phone and that picture path. All outcomes are reported
 * through the view's setMsg.
 */
package ixritix.return_detail.presenter;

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
import java.util.List;

import model.ImagePath;

import network.QpServiceManager;

import com.loopj.android.http.RequestParams;

import okhttp3.Call;

import org.json.JSONObject;

import ixritix.return_detail.view.IReturnDetailView;

import selviRa.networkframe.AsynClient;
import selviRa.networkframe.OkClientUtils;

import utilities.PictureUtils;

public class ReturnDetailPresenter{
    /**
     * Image to upload; getPath replaces it with the compressed copy.
     */
    private File file=null;
    /**
     * Destination that getPath compresses the picked image into.
     */
    private String path;
    private Activity mActivity;
    private IReturnDetailView IreturnDetailView;

    public ReturnDetailPresenter(Activity activity,IReturnDetailView ireturnDetailView){
        mActivity = activity;
        IreturnDetailView = ireturnDetailView;
    }

    public void uploadImagesMessage(File img,String imagePath, Intent data) {
        // These fields must be set first, because commitPicMessage reads file and getPath reads
        // path.
        file = img;
        path = imagePath;
        // commitPicMessage is called again as the argument below, so the params actually posted
        // come from a second call, and getPath runs again whenever the fallback is taken.
        if (commitPicMessage(data) != null) {
            AsynClient.postClient(CompanyApi.URL_HELPMEFIND_IMG(),
                    commitPicMessage(data),
                    QpServiceManager.getCookieMemory(),
                    new AsynClient.OnHttpCallBack() {
                        @Override
                        public void Success(JSONObject json) {
                            // A state of 0 means success. Any other state leaves the view
                            // untouched and shows no message.
                            if (json.optInt("state")==0) {
                                Gson gson = new Gson();
                                ImagePath fromJson = gson.fromJson(json.toString(), ImagePath.class);
                                // Only the first returned entry's file path is passed on.
                                List<ImagePath.ImageData> data = fromJson.getResult().getData();
                                IreturnDetailView.setExpressPic(data.get(0).getFilepath()); //用一个String接住图片路径
                            }
                        }

                        @Override
                        public void Failure(int code, String message) {
                            IreturnDetailView.setMsg("上传失败~请检查网络连接");
                        }
                    });
        }
    }

    public RequestParams commitPicMessage(Intent data) {
        RequestParams map = new RequestParams();
        try {
            // loopj throws FileNotFoundException when the file cannot be attached. The image is
            // then taken from the intent instead.
            map.put("photos", file);
            return map;
        } catch (FileNotFoundException e) {
            return  getPath(data);
        }
    }

    /**
     * A URI with an authority is resolved to a file path through the media store; otherwise the
     * URI path is used directly. Either way the image is compressed to `path` and replaces `file`.
     * Returns null when there is no intent, the query gives no cursor or no row, or the file cannot be
     * opened.
     */
    public RequestParams getPath(Intent data) {
        RequestParams map = new RequestParams();
        if (data != null) {
            Uri selectedImageUri = data.getData();
            // A URI with an authority goes through the content resolver, which reads the file path
            // from the media store's DATA column.
            if (!TextUtils.isEmpty(selectedImageUri.getAuthority())) {
                Cursor cursor = mActivity.getContentResolver().query(selectedImageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

                if (null == cursor) {
                    IreturnDetailView.setMsg("请选择本地文件夹里的图片");
                    return null;
                }
                // An empty result still holds an open cursor, so it is closed before returning.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    IreturnDetailView.setMsg("请选择本地文件夹里的图片");
                    return null;
                }
                String pathName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                file = PictureUtils.compressFile(pathName, path);
                cursor.close();
            } else {
                String imgPath = selectedImageUri.getPath();
                // A URI without an authority is treated as a direct file path.
                file = PictureUtils.compressFile(imgPath, path);
            }
            try {
                // The fallback part is named differently from the "photos" part used in
                // commitPicMessage.
                map.put("currentTimeMillis", file);
                return map;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            IreturnDetailView.setMsg( "请选择本地文件夹里的图片");
            return null;
        }
        // Reached only when attaching the compressed file throws.
        return null;
    }

    /**
     * The id selects the return record in the URL. expressPic is normally the server path received
     * earlier through setExpressPic.
     */
    public void upLoadLogistMsg(String expressNo,String companyName,String contactPhone,String expressPic,long id) {
        // A LinkedHashMap keeps the fields in insertion order when they are sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("expressNo", expressNo);
        params.put("companyName", companyName);
        params.put("contactPhone", contactPhone);
        params.put("expressPic", expressPic);
        String cookie = QpServiceManager.getCookieMemory();
        OkClientUtils.getOkHttpClientCookie(CompanyApi.RETURN_GOODS_DELIVER(id), params, cookie, new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // Any non-zero state shows a generic error message.
                if (json.optInt("state")==0) {
                    IreturnDetailView.setMsg("提交申请成功！");
                } else {
                    IreturnDetailView.setMsg("抱歉！出错了");
                }
            }

            @Override
            public void No(Call call, Exception e) {
                // Reached on transport failure, where no server response was parsed.
                IreturnDetailView.setMsg("当前网络状态不佳~");
            }
        });
    }
}
