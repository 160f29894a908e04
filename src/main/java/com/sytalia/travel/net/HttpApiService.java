/*
 * Retrofit declarations of the app server's endpoints. GET methods pass their arguments as query
 * parameters, and POST methods send a request object as the JSON body. The methods return
 * DataResponse or ApiResponse instead of Call, so they depend on the CommonCallAdapterFactory that
 * HttpUtils registers, and instances come from HttpUtils.getService. getBaiduStreet uses an
 * absolute URL, which Retrofit sends to that host instead of the base URL, though the request
 * still passes through the same client and its interceptor.
 */
package com.sytalia.travel.net;

import com.sytalia.travel.net.data.ApiResponse;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.req.CityFreeReq;
import com.sytalia.travel.net.req.CreatrOrderReq;
import com.sytalia.travel.net.req.LoginReq;
import com.sytalia.travel.net.req.RegisterReq;
import com.sytalia.travel.net.req.StreetByCityReq;
import com.sytalia.travel.net.req.StreetByTypeReq;
import com.sytalia.travel.net.req.VerificationReq;
import com.sytalia.travel.net.res.CityResponse;
import com.sytalia.travel.net.res.CityTimpRes;
import com.sytalia.travel.net.res.ConfigRes;
import com.sytalia.travel.net.res.CreateOrderRes;
import com.sytalia.travel.net.res.IsCityFreeRes;
import com.sytalia.travel.net.res.LoginRes;
import com.sytalia.travel.net.res.OrderStatus;
import com.sytalia.travel.net.res.ProductRes;
import com.sytalia.travel.net.res.RegisterRes;
import com.sytalia.travel.net.res.StreetResponse;
import com.sytalia.travel.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApiService {

    /**
     * cityId is sent as the cityId query parameter.
     */
    @GET("/webapi/index/getWeatherByCityid")
    DataResponse<CityTimpRes> getWeatherByCityid(@Query("cityId") String cityId);

    @POST("/webapi/user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq verificationReq);

    @POST("/webapi/user/register")
    DataResponse<RegisterRes> register(@Body RegisterReq registerReq);

    @POST("/webapi/user/login")
    DataResponse<LoginRes> login(@Body LoginReq loginReq);

    /**
     * Returns a bare ApiResponse with no typed payload, and its only credential is the
     * authentication header that HttpInterceptor adds.
     */
    @GET("/webapi/user/logoutUser")
    ApiResponse logoutUser();

    @GET("/webapi/streetScap/queryStreetScapCity")
    DataResponse<CityResponse> getStreetCity();

    /**
     * Uses the same queryStreetScap path as getStreetDataByType, and only the request body type
     * differs.
     */
    @POST("/webapi/streetScap/queryStreetScap")
    DataResponse<StreetResponse> getStreetDataByCity(@Body StreetByCityReq streetReq);

    /**
     * 获取商品
     */
    @GET("/webapi/product/queryProduct")
    DataResponse<ProductRes> queryProduct();

    /**
     * 创建订单.
     */
    @POST("/webapi/order/createOrder")
    DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq createOrderReq);

    /**
     * 查询参数配置
     */
    @POST("/webapi/config/findConfig")
    DataResponse<ConfigRes> findConfig(@Body BaseReq baseReq);

    /**
     * 根据订单号查询订单状态
     */
    @GET("/webapi/order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);

    /**
     * 根据类型获取街景数据
     */
    @POST("/webapi/streetScap/queryStreetScap")
    DataResponse<StreetResponse> getStreetDataByType(@Body StreetByTypeReq streetReq);

    /**
     * Posts a CityFreeReq to findConfigAddress and reads the answer as IsCityFreeRes.
     */
    @POST("/webapi/config/findConfigAddress")
    DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq cityFreeReq);

    /**
     * 百度地图街景
     */
    @GET("http://sv.map.baidu.com/")
    DataResponse<String> getBaiduStreet(@Query("qt") String qt,
                                        @Query("x") int x,
                                        @Query("y") int y,
                                        @Query("action") int action);
}
