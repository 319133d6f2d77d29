/*
 * Compresses a list of grid images and uploads them to the server, reporting progress to an
 * ImageUploadListener. Callers build it with an activity, the items and a listener, then call
 * start(). start(List) checks the login cookie and the lone "#add" entry, then runs an RxJava
 * chain that drops uploaded items and the ADD_IMAGE_ICON, compresses each remaining file on an io
 * thread unless it already has an upload file, posts it as multipart and stores the returned URL
 * on the item. The activity's loading dialog spans the chain, and the listener gets per-image,
 * all-done or error callbacks on the main thread.
 */
package common.component;

import appcalition.QpApp;

import baseclass.NsBaseActivity;

import com.nanchen.compresshelper.CompressHelper;
import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.ApiException;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.ImageChooserGridAdapter;
import com.dorvorix.ui_image_chooser_card_2.views.upload.ImageDataSource;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ImagePath;

import network.QpApiService;
import network.QpServiceManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import utilities.NotLogin;
import utilities.ToastUtil;

public class QpImageUploader extends ImageDataSource{

    @Deprecated
    private NsBaseActivity mActivity;
    private String mCookie;
    private QpApiService qpApiService;
    private ImageUploadListener mImageUploadListener;

    /**
     * Items are updated in place (upload file, URL, hasUpload flag), so the list the caller passed
     * in reflects progress.
     */
    protected List<? extends GridImageDO> mGridImageDOs;

    /**
     * URLs collected in onNext in arrival order and handed to the deprecated
     * onAllImagesUploadSuccess overload.
     */
    @Deprecated
    private ArrayList<String> mImageUrls;

    /**
     * Wraps one item in a new list and binds the uploader to whichever activity QpApp reports as
     * current; its loading dialog and toasts are used.
     */
    public static QpImageUploader getInstance(GridImageDO gido, ImageUploadListener imageUploadListener) {
        NsBaseActivity activity = QpApp.getInstance().getCurrentActivity();
        List<GridImageDO> gridImageDOS = new ArrayList<>();
        gridImageDOS.add(gido);
        QpImageUploader qpImageUploader = new QpImageUploader(activity, gridImageDOS, imageUploadListener);
        return qpImageUploader;
    }

    public QpImageUploader(NsBaseActivity activity, List<? extends GridImageDO> gridImageDOS, ImageUploadListener imageUploadListener) {
        mGridImageDOs = gridImageDOS;
        mActivity = activity;
        // The cookie is read here, and start reads it again with a new service that sends it, so
        // that a later login is seen.
        mCookie = QpServiceManager.getCookieMemory();
        qpApiService = new QpServiceManager().getApiService();
        mImageUploadListener = imageUploadListener;
        mImageUrls = new ArrayList<>();
    }

    /**
     * Starts with an empty list, so start() does nothing until setmGridImageDOs supplies items.
     */
    public QpImageUploader(NsBaseActivity activity, ImageUploadListener imageUploadListener) {
        mGridImageDOs = new ArrayList<>();
        mActivity = activity;
        mCookie = QpServiceManager.getCookieMemory();
        qpApiService = new QpServiceManager().getApiService();
        mImageUploadListener = imageUploadListener;
        mImageUrls = new ArrayList<>();
    }

    public List<? extends GridImageDO> getmGridImageDOs() {
        return mGridImageDOs;
    }

    public void setmGridImageDOs(List<? extends GridImageDO> gridImageDOS) {
        mGridImageDOs = gridImageDOS;
    }

    /**
     * With an empty stored list nothing happens, not even onStart.
     */
    @Override
    public void start() {
        if (!mGridImageDOs.isEmpty()) {
            start(mGridImageDOs);
        }
    }

    /**
     * onStart fires before any check, so the listener sees it even when the cookie or placeholder
     * check ends the call early.
     */
    public void start(List<? extends GridImageDO> gridImageDOS) {
        if (mImageUploadListener != null) {
            mImageUploadListener.onStart();
        }
        mCookie = QpServiceManager.getCookieMemory();
        qpApiService = new QpServiceManager().getApiService();
        // With no cookie, the case is reported to Bugly and NotLogin.updateCookie is asked to log
        // in; this call sends no listener error or completion and does not resume the upload, so
        // start must be called again.
        if (mCookie == null || mCookie.isEmpty()) {
            CrashReport.postCatchedException(new IllegalArgumentException("updateCookie@QpImageUploader"));
            NotLogin.updateCookie(new NotLogin.OnLoginListener() {
                @Override
                public void LoginSucess(boolean b) {
                    if (!b) {
                        ToastUtil.showShort(mActivity, "未登录");
                    }
                }
            });
            return;
        }
        // A list holding only the "#add" entry means nothing was chosen: the listener gets an
        // error and no request is made. A mixed list passes here and relies on the filter below.
        if (gridImageDOS.size() == 1 && gridImageDOS.get(0).getPath().equals("#add")) {
            if (mImageUploadListener != null) {
                mImageUploadListener.onError("请选择图片");
            }
            return;
        }

        // 获取要上传的图片文件
        Observable.fromIterable(gridImageDOS)
                .filter(new Predicate<GridImageDO>() {
                    @Override
                    public boolean test(GridImageDO gridImageDO) throws Exception {
                        // Uploaded items and the ADD_IMAGE_ICON entry are skipped, so calling
                        // start again after a partial failure sends only the rest. If every item
                        // is skipped, the chain completes at once and onComplete still reports
                        // success.
                        return !gridImageDO.isHasUpload() && !gridImageDO.equals(ImageChooserGridAdapter.ADD_IMAGE_ICON);
                    }
                })
                .flatMap(new Function<GridImageDO, Observable<GridImageDO>>() {
                    @Override
                    public Observable<GridImageDO> apply(final GridImageDO gridImageDO) throws Exception {
                        // 压缩图片
                        File originFile = new File(gridImageDO.getPath());
                        // An item compressed in an earlier run keeps its upload file and is not
                        // compressed again.
                        if (gridImageDO.getUploadFile() != null) { // 已经压缩过了
                            return Observable.just(gridImageDO);
                        } else {
                            // Compression runs on an io thread, and the result moves to the main
                            // thread before the file is stored on the item.
                            return CompressHelper.getDefault(mActivity)
                                    .compressToFileAsObservable(originFile)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Function<File, GridImageDO>() {
                                        @Override
                                        public GridImageDO apply(File file) throws Exception {
                                            Logger.d(file.toString());
                                            gridImageDO.setUploadFile(file);
                                            return gridImageDO;
                                        }
                                    });
                        }
                    }
                })
                .flatMap(new Function<GridImageDO, Observable<GridImageDO>>() {
                    @Override
                    public Observable<GridImageDO> apply(final GridImageDO gridImageDO) throws Exception {
                        // 上传图片
                        File file = gridImageDO.getUploadFile();
                        // Sends the compressed file as form part "photos", named after the
                        // compressed file, along with a fixed description part.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("photos", file.getName(), requestBody);
                        RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

                        return qpApiService.uploadImage(descriptionBody, part)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<ImagePath>() {
                                    @Override
                                    public void accept(ImagePath imagePath) throws Exception {
                                        // A nonzero state throws ApiException, which ends the
                                        // whole chain through onError while items that already
                                        // succeeded stay marked as uploaded. With state 0 the item
                                        // takes the returned URL and the listener is told at once,
                                        // on the main thread.
                                        if (imagePath.getState() != 0) {
                                            Logger.d(gridImageDO.toString() + " - upload fail.");
                                            throw new ApiException(imagePath.getState(), imagePath.getMsg());
                                        } else {
                                            Logger.d(gridImageDO.toString() + " - upload success.");
                                            gridImageDO.setUrl(imagePath.getUrl());
                                            gridImageDO.setHasUpload(true);

                                            if (mImageUploadListener != null) {
                                                mImageUploadListener.onSingleImageUploadSuccess(gridImageDO);
                                            }
                                        }
                                    }
                                })
                                .flatMap(new Function<ImagePath, Observable<GridImageDO>>() {
                                    @Override
                                    public Observable<GridImageDO> apply(ImagePath imagePath) throws Exception {
                                        // Maps the response back to its item, so each successful
                                        // upload emits one GridImageDO downstream.
                                        return Observable.create(new ObservableOnSubscribe<GridImageDO>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<GridImageDO> emitter) throws Exception {
                                                emitter.onNext(gridImageDO);
                                                emitter.onComplete();
                                            }
                                        });
                                    }
                                });
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Logger.d("");
                        mActivity.showLoadingDialog();
                    }
                })
                .subscribe(new Observer<GridImageDO>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GridImageDO gridImageDO) {
                        Logger.d(gridImageDO.toString());
                        // onSingleImageUploadSuccess has already run for this item in doOnNext.
                        mImageUrls.add(gridImageDO.getUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        // Failures are shown as a toast and passed to the listener's onError.
                        if (mActivity != null) {
                            mActivity.hideLoadingDialog();
                            ToastUtil.showShort(mActivity, "网络状态不佳");
                        }
                        if (mImageUploadListener != null) {
                            // Uses a fixed message when the throwable has none; one failure ends
                            // the batch, so onComplete does not run.
                            mImageUploadListener.onError(e.getMessage() != null ? e.getMessage() : "网络状态不佳");
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("");
                        mActivity.hideLoadingDialog();

                        if (mImageUploadListener != null) {
                            // Both overloads are called: first with the collected URLs, then with
                            // the full list given to start, including items the filter skipped.
                            mImageUploadListener.onAllImagesUploadSuccess(mImageUrls);
                            mImageUploadListener.onAllImagesUploadSuccess(gridImageDOS);
                        }
                    }
                });
    }
}
