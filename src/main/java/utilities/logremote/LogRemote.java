/*
 * Sends an error report to the server. w appends a fixed suffix to the error text and wraps the
 * function name and text in a LogRemoteRequestDo. It posts that object through QpServiceManager's
 * logToLogcate call, subscribed via HttpComponent with the caller's LifeCycleListener. A
 * successful reply is only logged locally.
 */
package utilities.logremote;

import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

import network.QpServiceManager;

public class LogRemote
{
	public static final String IMG_UPLOAD = "001";              //图片上传
	public static final String INQUIRY = "001";                 //询价
	public static final String HELP_ME_FIND = "03002";          //帮我找

	public static final String Platform_ANDROID = "android";
	public static final String Platform_ANDROID_CODE = "03";


	public static void w(LifeCycleListener lifeCycleListener, String function, String error)
	{
		// The suffix is added to every report before wrapping, so it reaches the server as part of
		// the error text.
		error+=" c596 v4.4.15";
		LogRemoteRequestDo lrrd=new LogRemoteRequestDo(function,error);

		QpServiceManager qpServiceManager=new QpServiceManager();

		Observable<CommonResultDO> observable=qpServiceManager.getApiService().logToLogcate(lrrd);
		HttpComponent.getInstance().toSubscribe(lifeCycleListener, observable, new QpHttpProgressSubscriber<CommonResultDO>()
		{
			@Override
			protected void _onNext(CommonResultDO commonResultDO)
			{
				Logger.d("");
			}
		});
	}
}
