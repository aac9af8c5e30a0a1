package app.ui;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET("http://www.google.com")
    Call<ResponseBody> pingGoogle();

    @GET
    AsyncStream<UploadReport> queryByUrl(@Url String url, @Query("protocol") int protocol,
                                         @Query("pkg") String pkg, @Query("did") String did);
    @GET
    AsyncStream<BaseResponse<ApiResponse2>> fetchUrlRecords(@Url String url);

    @POST("https://riskcontrol.avlyun.com/query_risk")
    AsyncStream<BaseResponse<RiskResult>> queryRisk(@Body RequestBody body);

    @FormUrlEncoded
    @POST("promote/report/token")
    AsyncStream<BaseResponse<CleanStats>> reportToken(@FieldMap HashMap<String, String> map);

    @GET
    @Headers("location_api:info")
    AsyncStream<LocationInfo> fetchLocationInfo(@Url String url);

    @GET("http://api.ipify.org")
    Call<ResponseBody> fetchPublicIp();

    /** The ad-network check's config (AdNetworkCheck.fetchConfig). */
    @GET("config")
    Call<ResponseBody> getConfig();

    /** The ad-network check's signed report; the answer's data.result tells whether the device looks abnormal. */
    @POST("check/report")
    AsyncStream<CheckResponse> postReport(@Body RequestBody body);
}
