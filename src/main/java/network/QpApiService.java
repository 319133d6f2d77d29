package network;

import beans.LoginBeanV1;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * App 接口, 路径相对于 CompanyApi.HOST
 */
public interface QpApiService {

    @POST("bs/userlg/v1/login")
    Observable<ResponseBody> loginV1(@Body LoginBeanV1 loginBean);
}
