package com.dorvorix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.HelpMeFindActivity;
import com.dorvorix.app.activity.HomeActivityView;
import calmenex.view.LoginActivity;
import com.dorvorix.app.activity.OrderActivity;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.utils.ConnUtils;
import utilities.ACache;

import com.dorvorix.app.biz_main.HomeBottomNavigationContract;

import utilities.QpNavigateUtil;
import com.dorvorix.app.utils.UserUtils;

public class PersonalShoppingMarket extends BaseFragment implements View.OnClickListener{

	/**
	 * Cache handle that every login check reads `UserUtils.IS_LOGIN` from; a null value there
	 * counts as logged out. It is null until `onStart` runs, so clicks depend on `onStart` having
	 * happened first.
	 */
	private ACache mACache=null;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_shopmarket;
	}

	@Override
	protected void init() {
		// Only ids registered here or in `setButtonListener` ever reach `onClick`; a view added to
		// the layout needs both a registration and a case.
		findViewById(R.id.market_helpmefind).setOnClickListener(this);
		
		findViewById(R.id.market_myorder).setOnClickListener(this);
		findViewById(R.id.market_oil).setOnClickListener(this);
		findViewById(R.id.market_resuletfind).setOnClickListener(this);
		findViewById(R.id.market_resultask).setOnClickListener(this);
		findViewById(R.id.market_seach).setOnClickListener(this);
		findViewById(R.id.market_tongyongjian).setOnClickListener(this);
		findViewById(R.id.market_tongyongjian2).setOnClickListener(this);
		findViewById(R.id.market_publish).setOnClickListener(this);
		findViewById(R.id.market_lunbo).setOnClickListener(this);
		setButtonListener();
	}

	private void setButtonListener(){
		// Image tiles are registered apart from the buttons above but share the same `onClick`
		// dispatch.
		findViewById(R.id.imageView_0).setOnClickListener(this);
		findViewById(R.id.imageview_1).setOnClickListener(this);
		findViewById(R.id.imageview_2).setOnClickListener(this);
		findViewById(R.id.imageview_3).setOnClickListener(this);
		findViewById(R.id.imageview_4).setOnClickListener(this);
		findViewById(R.id.imageview_5).setOnClickListener(this);
		findViewById(R.id.imageview_6).setOnClickListener(this);
		findViewById(R.id.imageview_7).setOnClickListener(this);
		findViewById(R.id.imageview_8).setOnClickListener(this);
		findViewById(R.id.imageview_9).setOnClickListener(this);
		findViewById(R.id.imageview_10).setOnClickListener(this);
		findViewById(R.id.imageview_12).setOnClickListener(this);
		findViewById(R.id.imageview_13).setOnClickListener(this);
		findViewById(R.id.imageview_14).setOnClickListener(this);
		findViewById(R.id.imageview_15).setOnClickListener(this);
		findViewById(R.id.imageview_16).setOnClickListener(this);
		findViewById(R.id.imageview_17).setOnClickListener(this);
		findViewById(R.id.imageview_18).setOnClickListener(this);
		findViewById(R.id.imageview_19).setOnClickListener(this);
		findViewById(R.id.imageview_20).setOnClickListener(this);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Looked up again on every start, from the application context rather than the hosting
		// activity.
		mACache=ACache.get(mApplication.getApp().getAppContext());
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.market_lunbo : 
        		toDovePlace("http://m.partsmall.example/webpage/yiyuandaguan.html?from=home");
                break;
        case R.id.market_seach :
        	toDovePlace("http://m.partsmall.example/webpage/mall.html?from=home");
    		break;
        // Both ids fall through to the same page.
        case R.id.market_tongyongjian:
        case R.id.market_tongyongjian2:
        	toDovePlace("http://m.partsmall.example/webpage/mall.html?from=home&show=cmslist");
    		break;
        case R.id.market_publish:
        	// Logged-in users are sent to the inquiry tab of the home screen; everyone else goes
        	// to login.
        	if(mACache.getAsString(UserUtils.IS_LOGIN)==null){
    			startActivity(new Intent(getActivity(), LoginActivity.class));
    		}else{
    			QpNavigateUtil.startHome(getActivity(), HomeBottomNavigationContract.TAB_INQUIRY_ENTRY);
    		}
        	break;
        case R.id.market_helpmefind:
        	if(mACache.getAsString(UserUtils.IS_LOGIN)==null){
    			startActivity(new Intent(getActivity(), LoginActivity.class));
    		}else{
    			startActivity(new Intent(getActivity(), HelpMeFindActivity.class));
    		}
        	break;
        case R.id.market_myorder:
            	toDovePlace(null);
        		break;
        case R.id.market_resultask:
        	toDovePlace("http://m.partsmall.example/webpage/receiptresult.html?from=mine&page=0&type=8");
        	break;
        case R.id.market_resuletfind:
        	toDovePlace("http://m.partsmall.example/webpage/helpmefindresult.html?from=home&page=0&type=0");
        	break;
        case R.id.imageView_0:
        	toDovePlace("http://m.partsmall.example/webpage/mall.html?from=home&show=cmslist&category=2");
        	break;
        case R.id.imageview_1:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=410&carTypeId=2110&vinCode=");
        	break;
        case R.id.imageview_2:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=622&carTypeId=&vincode=");
        	break;
        case R.id.imageview_3:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=447&carTypeId=&vincode=");
        	break;
        case R.id.imageview_4:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=621&carTypeId=&vincode=");
        	break;
        case R.id.imageview_5:
        	toDovePlace("http://m.partsmall.example/webpage/cms.html?category=2&brand=38");
        	break;
        case R.id.imageview_6:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=60&carTypeId=2110&vinCode=");
        	break;
        case R.id.imageview_7:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=334&carTypeId=&vincode=");
        	break;
        case R.id.imageview_8:
        	toDovePlace("http://m.partsmall.example/webpage/cms.html?category=2&brand=39");
        	break;
        case R.id.imageview_9:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=59&carTypeId=&vincode=");
        	break;
        case R.id.imageview_10:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=468&carTypeId=2110&vinCode=");
        	break;
        case R.id.imageview_12:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=91&carTypeId=&vincode=");
        	break;
        case R.id.imageview_13:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=92&carTypeId=&vincode=");
        	break;
        case R.id.imageview_14:
        	toDovePlace("http://m.partsmall.example/webpage/cms.html?category=2&brand=41");
        	break;
        case R.id.imageview_15:
        	toDovePlace("http://m.partsmall.example/webpage/cms.html?category=2&brand=41");
        	break;
        case R.id.imageview_16:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=260&carTypeId=&vincode=");
        	break;
        case R.id.imageview_17:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=493&carTypeId=&vincode=");
        	break;
        case R.id.imageview_18:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=72&carTypeId=&vincode=");
        	break;
        case R.id.imageview_19:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=80&carTypeId=&vincode=");
        	break;
        case R.id.imageview_20:
        	toDovePlace("http://m.partsmall.example/webpage/cmsdetails.html?goodsId=126&carTypeId=&vincode=");
        	break;
        // Any registered id without a case is ignored.
        default:
            break;
        }
    }
    
    /**
     * Login gate shared by most tiles. Logged out, it opens `LoginActivity` whatever `HTML` holds,
     * and the requested address is not handed on. Logged in with `HTML == null`, it opens
     * `OrderActivity` with extra `"to"` set to `"toShop"`. Logged in with an address, it defers to
     * `toHomeView`.
     */
    private void toDovePlace(String HTML){
    	if(mACache.getAsString(UserUtils.IS_LOGIN)==null){
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}else{
			if (HTML != null) {
				toHomeView(HTML);
			}else{
				Intent filterIntent = new Intent();
				filterIntent.putExtra("to", "toShop");
				filterIntent.setClass(getActivity(), OrderActivity.class);
				startActivity(filterIntent);
			}
			
		}
		
    }

    /**
     * Passes the page address under the `"HOMEURL"` extra and a `"toShop"` marker under the key of
     * the same name, then starts `HomeActivityView`.
     */
    private void toHomeView(String HOMEHTML){
    	Intent filterIntent = new Intent();
		filterIntent.putExtra("HOMEURL",HOMEHTML);
		filterIntent.putExtra("toShop", "toShop");
		filterIntent.setClass(getActivity(), HomeActivityView.class);
		startActivity(filterIntent);
    }

	@SuppressWarnings("deprecation")
	public static void synCookies(Context context, String url) {
		 // The deprecated `CookieSyncManager` is created before `CookieManager` is used, which
		 // older Android versions require.
		 CookieSyncManager.createInstance(context);  
		 CookieManager cookieManager = CookieManager.getInstance();
		 cookieManager.setAcceptCookie(true);
	     // The domain and path attributes are joined straight onto the stored cookie text, giving
	     // one variant for the host of `url` and one for the API host.
	     String sessionidCookies = LoginActivity.getCookie(context);
	     String mSessionidCookies1=sessionidCookies+"domain=partsmall.example;path=/";
	     String mSessionidCookies2=sessionidCookies+"domain=mobileapi.partsmall.example;path=/";
		 cookieManager.setCookie(ConnUtils.host(url),mSessionidCookies1);//添加cookies  
		 cookieManager.setCookie(ConnUtils.host("http://mobileapi.partsmall.example/mobileapi/"),mSessionidCookies2);
		 // Flushes the in-memory cookies to storage so that a WebView opened afterwards sees the
		 // session.
		 CookieSyncManager.getInstance().sync();
	}


}
