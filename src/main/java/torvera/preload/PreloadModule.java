/*
 * Fetches the welcome-screen advertisement from the CMS service, caches its image path under
 * welcome_pic and loads the image into the given ImageView. The request runs through the shared
 * HTTP component, bound to the lifecycle listener given to the constructor.
 */
package torvera.preload;

import android.app.Activity;
import android.widget.ImageView;

import torvera.preload.bean.CmsRDO;

import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;
import common.component.persistence.QpCacheComponent;
import common.image.QpImageLoader;

import io.reactivex.Observable;

import network.QpCmsService;
import network.QpServiceManager;

/**
 * preload
 */
public class PreloadModule {

    private LifeCycleListener mLifeCycleListener;

    private QpCmsService mCmsService;

    public PreloadModule(LifeCycleListener lifeCycleListener) {
        mLifeCycleListener = lifeCycleListener;

        mCmsService = new QpServiceManager().getCmsService();
    }

    /**
     * 预获取欢迎页广告页面
     */
    public void preloadWelcomeAdvertisement(Activity activity, ImageView ivWelcomeAdvertisement) {
        Observable<CmsRDO> getWelcomeImage = mCmsService.getWelcomeImage();

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, getWelcomeImage, new QpHttpProgressSubscriber<CmsRDO>(){
            @Override
            protected void _onNext(CmsRDO bean) {
                super._onNext(bean);

                // Only the first item's storage URL is used. A null or empty list stores an empty
                // path, which replaces any earlier cached picture.
                if (bean.getModel()!=null && !bean.getModel().isEmpty()){
                    String imagePath = bean.getModel().get(0).getStorageUrl();
                    Logger.d(imagePath);

                    QpCacheComponent.put("welcome_pic", imagePath);
                    QpImageLoader.load(activity, imagePath, ivWelcomeAdvertisement, null);
                } else {
                    QpCacheComponent.put("welcome_pic", "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the base subscriber, and the cached path keeps its previous
                // value.
                super.onError(e);
            }
        });
    }
}
