/*
 * Asks the server whether the current user must change their password and turns the answer into a
 * dialog view object. The constructor creates a QpServiceManager and keeps its API service for
 * later calls. Each request goes through HttpComponent.toSubscribe with the stored lifecycle
 * listener, so connectivity checks and lifecycle handling come from there. Only the first record's
 * resetReason reaches the caller.
 */
package com.dorvorix.app.user.model;

import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.app.user.bean.UserModifyPwdResultDO;
import com.dorvorix.app.user.view.vo.NeedModifyPasswordDialogVo;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

import network.QpApiService;
import network.QpServiceManager;

public class UserDataSource {

    private LifeCycleListener mLifeCycleListener;
    private HttpProgressSubscriber.UIListener mUIListener;
    private QpServiceManager mServiceManager;
    private QpApiService mQpApiService;

    public UserDataSource(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
        this.mLifeCycleListener = lifeCycleListener;
        this.mUIListener = uiListener;
        mServiceManager = new QpServiceManager();
        this.mQpApiService = mServiceManager.getApiService();
    }

    // 判断是否需要强制修改用户密码
    public void isNeedModifyPwd(final CommonDataSourceCallbackObject<NeedModifyPasswordDialogVo> commonDataSourceCallbackObject) {
        // The Retrofit observable sends nothing until toSubscribe subscribes to it.
        Observable<UserModifyPwdResultDO> needModifyPwd = mQpApiService.getNeedModifyPwd();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, needModifyPwd, new QpHttpProgressSubscriber<UserModifyPwdResultDO>() {
            @Override
            protected void _onNext(UserModifyPwdResultDO resultDO) {
                // Lets the base subscriber run its own handling before the result is read here.
                super._onNext(resultDO);
                // A null or empty list ends the call with no callback at all, so the caller hears
                // neither success nor failure.
                if (resultDO.getModel() == null || resultDO.getModel().isEmpty()) {
                    return;
                }
                NeedModifyPasswordDialogVo vo = new NeedModifyPasswordDialogVo();
                // Any records after index 0 are ignored.
                vo.resetReason = resultDO.getModel().get(0).resetReason;
                // The callback is optional; with null the result is built and dropped.
                if (commonDataSourceCallbackObject != null) {
                    commonDataSourceCallbackObject.onSuccess(vo);
                }
            }
        });
    }
}
