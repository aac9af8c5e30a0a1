/*
 * Retrofit interface with one GET on report/usage, relative to the base URL, returning the raw
 * body.
 */
package app.ui;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/** Retrofit service of the usage report: one request per report tick (ReportScheduler). */
public interface Api {

    @GET("report/usage")
    Call<ResponseBody> getService();
}
