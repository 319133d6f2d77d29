/*
 * Checks for a newer app version and takes the user through downloading and installing it.
 * updateByBtr, started by toUpdate, fetches update JSON through QpServiceManager, while
 * updateByPgy gets the same data from the PgyUpdateManager SDK. Both build an UpdateModel and pass
 * it to updateAndCheckPermissions, which asks for storage write permission, rechecks the version
 * code and shows a UiUpdateDialog. That dialog is kept in the static uiUpdateView so
 * dismissUpdateDialog can close it later. The dialog moves through prompt, downloading, progress
 * and install states, driven by UpdateUtil download callbacks.
 */
package utilities.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import baseclass.QpBaseActivity;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.dorvorix.app.R;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.c_network.life_cycle.ViewComponentLifeCycleEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.dorvorix.plugins.updateapp.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import network.QpServiceManager;

import okhttp3.ResponseBody;

import utilities.JsonUtils;
import utilities.ToastUtil;

public class AppUpdater
{
	/**
	 * Holds the latest dialog created by updateAndCheckPermissions; each new prompt replaces it,
	 * and dismissUpdateDialog reads it.
	 */
	static UiUpdateDialog uiUpdateView;

	/**
	 * @param view 弹出对话框的
	 * @param checkFromBtn 是否提示已经是最新版本
	 */
	@SuppressLint("CheckResult")
	public static void toUpdate(View view, LifeCycleListener lifeCycleListener, QpBaseActivity activity, boolean checkFromBtn)
	{
		// Without a view the method returns before any network request, so no prompt or toast
		// appears.
		if (view == null)
		{
			return;
		}

		// checkFromBtn is passed through so the "already latest" and network-failure toasts appear
		// only on a manual check.
		updateByBtr(view, lifeCycleListener, activity,checkFromBtn);
		lifeCycleListener.getLifeCyclePublishSubject().subscribe(new Consumer<ViewComponentLifeCycleEvent>()
		{
			@Override
			public void accept(ViewComponentLifeCycleEvent viewComponentLifeCycleEvent) throws Exception
			{
				if (viewComponentLifeCycleEvent == ViewComponentLifeCycleEvent.PAUSE)
				{
				}
			}
		});
	}

	private static void updateByBtr(View view, LifeCycleListener lifeCycleListener, QpBaseActivity activity,boolean checkFromBtn)
	{
		QpServiceManager qpServiceManager = new QpServiceManager();
		Observable<ResponseBody> call = qpServiceManager.getResponseBodyApiService().getUpdateJson();
		// The request runs on the io scheduler, but results are observed on the main thread
		// because the callbacks show toasts and the dialog.
		call.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>()
				{
					@Override
					public void onSubscribe(Disposable disposable)
					{

					}

					@Override
					public void onNext(ResponseBody responseBody)
					{
						byte[] bytes;
						try
						{
							bytes = responseBody.bytes();
							// A null parse result ends the check silently, with no toast even on a
							// manual check.
							UpdateModel appBean = JsonUtils.fromJson(bytes, UpdateModel.class);
							if (appBean != null)
							{
								// Only a strictly higher server version code leads to the prompt;
								// an equal or lower code counts as up to date.
								if (appBean.getVersionCode() > AppUtils.getAppVersionCode(activity))
								{
									updateAndCheckPermissions(view, appBean, activity);
								} else
								{
									if (checkFromBtn)
									{
										ToastUtil.showShort(activity, "当前版本已是最新");
									}
								}
							}
						} catch (IOException e)
						{
							// Reading the body failed: the error is printed and no toast is shown,
							// whatever checkFromBtn is.
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable throwable)
					{
						// Network or HTTP failures surface as a toast only for a manual check.
						if (checkFromBtn)
						{
							ToastUtil.showShort(activity, "检查更新失败，请检查网络");
						}

					}

					@Override
					public void onComplete()
					{

					}
				});
	}

	/**
	 * Alternative check through the PgyUpdateManager SDK; exceptions thrown while building or
	 * registering are swallowed.
	 */
	public static void updateByPgy(View view, LifeCycleListener lifeCycleListener, QpBaseActivity activity,boolean checkFromBtn)
	{
		try
		{
			new PgyUpdateManager.Builder()
                        .setUpdateManagerListener(new UpdateManagerListener()
                        {
                            @Override
                            public void onNoUpdateAvailable()
                            {
                                //没有更新是回调此方法
								if (checkFromBtn)
								{
									ToastUtil.showShort(activity, "当前版本已是最新");
								}
                            }

                            @Override
                            public void onUpdateAvailable(AppBean appBean)
                            {
                                //有更新回调此方法
								if (appBean == null)
								{
									return;
								}
								// The SDK's AppBean is mapped onto UpdateModel so the same
								// permission and dialog flow applies to both sources.
								UpdateModel updateModel = new UpdateModel();
								updateModel.setDownloadUrl(appBean.getDownloadURL());
								updateModel.setReleaseNotes(appBean.getReleaseNote());
								updateModel.setVersion(appBean.getVersionName());
								// The SDK gives the version code as a string, which
								// Integer.valueOf parses, e.g. "42" becomes 42.
								updateModel.setVersionCode(Integer.valueOf(appBean.getVersionCode()));
								updateAndCheckPermissions(view, updateModel, activity);
                            }

                            @Override
                            public void checkUpdateFailed(Exception e)
                            {
                                //检查更新失败回调
                            }
                        }).register();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Requests storage write permission through RxPermissions; the rest runs in the grant
	 * callback, so the dialog appears only after the user answers.
	 */
	public static void updateAndCheckPermissions(View view, UpdateModel updateModel, QpBaseActivity activity)
	{
		RxPermissions rxPermissions = new RxPermissions(activity);
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>()
		{
			@Override
			public void accept(Boolean aBoolean) throws Exception
			{
				if (aBoolean)
				{
					// The version is compared again here, so a model from either source that is
					// not newer than the installed code shows nothing.
					if (updateModel.getVersionCode() > AppUtils.getAppVersionCode(activity))
					{
						// The dialog is created only while the activity reports itself available,
						// since a dialog needs a live activity window.
						if(activity.isActivityAvalible()){
							uiUpdateView = new UiUpdateDialog(activity, view, updateModel);
							showUpdateDialog(updateModel, activity, uiUpdateView);
						}

					}
				} else
				{
					// On denial only a toast is shown and nothing is retried.
					ToastUtil.showShort("你需要开启读写手机存储的权限");
				}
			}
		}).isDisposed();
	}

	private static void showUpdateDialog(UpdateModel updateModel, Activity activity, UiUpdateDialog uiUpdateView)
	{
		// Release notes use "BTL" as a separator. The text before it is shown, and a second part
		// equal to "强制更新" makes the dialog non-cancelable. For example, "Fixes crashBTL强制更新"
		// splits into ["Fixes crash", "强制更新"] and forces the update. "Fixes crash" alone gives one
		// part and a cancelable dialog.
		String rnArray[] = updateModel.getReleaseNotes().split("BTL");

		uiUpdateView.renderContent(rnArray[0]);
		if (rnArray.length > 1 && rnArray[1].equals("强制更新"))
		{
			uiUpdateView.renderForceUpdate();
		} else
		{
			uiUpdateView.renderCancelable();
		}
		// The update-now click is bound in both modes, after visibility has been set.
		uiUpdateView.bindUpdateNowEvent();

		uiUpdateView.show();
	}

	/**
	 * Closes the last created dialog only if it exists and is showing; otherwise it does nothing.
	 */
	public static  void  dismissUpdateDialog(){
		if(uiUpdateView!=null && uiUpdateView.isShowing()){
			uiUpdateView.dismiss();
		}
	}

	/**
	 * Update prompt built on one inflated view; it changes state by toggling the close button, the
	 * update button and the install text.
	 */
	private static class UiUpdateDialog extends Dialog
	{
		View updateView;
		private TextView tvDescription, tvInstall;
		private View ivBtnUpdateNow, btn_close;
		private Activity mActivity;
		private View mParent;
		private UpdateModel mAppBean;

		public UiUpdateDialog(@NonNull Activity context, View parent, UpdateModel appBean)
		{
			super(context);
			// The transparent background and the removed title come before any content, since
			// requestWindowFeature must precede setContentView.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			mAppBean = appBean;
			mActivity = context;
			mParent = parent;
			// Views are inflated in the constructor so the render methods can be called before
			// show() triggers onCreate.
			initView();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// initView returns early once inflated, so this only attaches the existing view.
			initView();
			setContentView(updateView);
		}

		public void initView()
		{
			// This guard limits inflation to once per dialog; every render method calls initView,
			// so none of them touches null views.
			if (updateView != null)
			{
				return;
			}
			updateView = LayoutInflater.from(mActivity).inflate(R.layout.view_update_app, null);
			tvDescription = (TextView)updateView.findViewById(R.id.tv_update_desc);
			ivBtnUpdateNow = updateView.findViewById(R.id.iv_btn_update);
			tvInstall = (TextView)updateView.findViewById(R.id.iv_btn_install);
			btn_close = updateView.findViewById(R.id.iv_btn_close);
			// The full release notes are the default text; renderContent later replaces them with
			// the part before the separator.
			tvDescription.setText(mAppBean.getReleaseNotes());
		}

		public void renderContent(String content)
		{
			initView();
			tvDescription.setText(content);
		}

		public void renderForceUpdate()
		{
			initView();
			// Forced mode: back and outside taps cannot dismiss, and the close button is hidden,
			// leaving only update now.
			setCancelable(false);
			btn_close.setVisibility(View.GONE);
			tvInstall.setVisibility(View.GONE);
			ivBtnUpdateNow.setVisibility(View.VISIBLE);
		}

		public void renderInstall(final UpdateUtil updateUtil)
		{
			initView();
			// Shown after a finished download; the dialog becomes cancelable again, and a click
			// installs from updateUtil.installApkFilePath.
			setCancelable(true);
			tvInstall.setVisibility(View.VISIBLE);
			ivBtnUpdateNow.setVisibility(View.GONE);
			btn_close.setVisibility(View.GONE);
			tvInstall.setText("立即安装");
			tvInstall.setClickable(true);
			tvInstall.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					updateUtil.installApk(updateUtil.installApkFilePath);
				}
			});
		}

		public void renderDownliading()
		{
			initView();

			// While downloading, only the status text is visible, it is not clickable and the
			// dialog cannot be cancelled by the user.
			tvInstall.setVisibility(View.VISIBLE);
			ivBtnUpdateNow.setVisibility(View.GONE);
			btn_close.setVisibility(View.GONE);
			tvInstall.setText("正在下载中...");
			tvInstall.setClickable(false);
			setCancelable(false);
		}

		public void renderDownliadProgress(String text)
		{
			initView();
			// Only the text changes; visibility stays as renderDownliading set it.
			tvInstall.setText(text);
		}

		public void renderCancelable()
		{
			initView();
			setCancelable(true);
			tvInstall.setVisibility(View.GONE);
			btn_close.setVisibility(View.VISIBLE);
			ivBtnUpdateNow.setVisibility(View.VISIBLE);
			// Close only dismisses; the static uiUpdateView still refers to this dialog
			// afterwards.
			btn_close.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
		}

		public void bindUpdateNowEvent()
		{
			initView();
			ivBtnUpdateNow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Each click creates a new UpdateUtil, and its listener is set before
					// updateApp is called.
					final UpdateUtil updateUtil = new UpdateUtil(mActivity);
					updateUtil.setDownloadListener(new DownloadManager.DownloadListener()
					{
						@Override
						public void onResult(int status, int progress)
						{
							// Callbacks that arrive after the dialog is closed are ignored.
							if (isShowing())
							{
								// Every status refreshes the text with the current percentage,
								// e.g. progress 42 shows "正在下载中...42%"; a finish or failure status
								// then switches the state.
								renderDownliadProgress("正在下载中..." + progress + "%");
								if (status == DownloadManager.DOWN_FINISH)
								{
									renderInstall(updateUtil);
								} else if (status == DownloadManager.DOWN_ERROR || status == DownloadManager.DOWN_CANCEL)
								{
									// Error or cancel returns to the cancelable prompt with the
									// close button visible, whichever mode the dialog started in,
									// and update now can be tapped again.
									renderCancelable();
									ToastUtil.showLong(mActivity, "下载失败，请检查网络");
								}
							}
						}
					});
					renderDownliading();
					updateUtil.updateApp(mAppBean.getVersion(), mAppBean.getDownloadUrl(), mAppBean.getMd5());
				}
			});
		}
	}

	/**
	 * Update description parsed from server JSON in updateByBtr or filled from AppBean in
	 * updateByPgy. versionCode is compared with the installed app, and releaseNotes carries the
	 * separator-encoded text that showUpdateDialog reads.
	 */
	public static class UpdateModel
	{
		private String version;
		private int versionCode;
		private boolean forceUpdate;
		private String releaseNotes;
		private String downloadUrl;
		private String md5;
		private String name;

		public String getVersion()
		{
			return version;
		}

		public void setVersion(String version)
		{
			this.version = version;
		}

		public int getVersionCode()
		{
			return versionCode;
		}

		public void setVersionCode(int versionCode)
		{
			this.versionCode = versionCode;
		}

		public boolean isForceUpdate()
		{
			return forceUpdate;
		}

		public void setForceUpdate(boolean forceUpdate)
		{
			this.forceUpdate = forceUpdate;
		}

		public String getReleaseNotes()
		{
			return releaseNotes;
		}

		public void setReleaseNotes(String releaseNotes)
		{
			this.releaseNotes = releaseNotes;
		}

		public String getDownloadUrl()
		{
			return downloadUrl;
		}

		public void setDownloadUrl(String downloadUrl)
		{
			this.downloadUrl = downloadUrl;
		}

		public String getMd5()
		{
			return md5;
		}

		public void setMd5(String md5)
		{
			this.md5 = md5;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}
	}
}
