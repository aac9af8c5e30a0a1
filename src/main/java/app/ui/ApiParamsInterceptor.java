/*
 * An OkHttp interceptor that, for requests carrying a particular marker header, rebuilds the URL
 * with app, device, locale, network and timestamp query parameters, and then adds an MD5
 * signature. Requests without that header are passed on unchanged. The version code, build number
 * and operator-derived id are captured once, in the constructor. Locale, display density, network
 * state and the timestamp are read fresh inside intercept for each request. The signature hashes a
 * few of the sent values plus a salt that is never sent as a parameter.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.booster.app.BoostApplication;
import com.umeng.commonsdk.statistics.common.HelperUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp拦截器：附加设备信息参数与API签名
 */
public class ApiParamsInterceptor implements Interceptor {

    /**
     * Captured once at construction and reused for every request, so a later change to these
     * values is not reflected until a new interceptor is built.
     */
    private int buildNumber;
    private String deviceId;
    /**
     * Appended last to the MD5 input in intercept and never sent, so it changes the signature
     * without appearing in the URL.
     */
    private final String salt;
    private int versionCode;

    public ApiParamsInterceptor() {
        this.salt = StringDecoder.decode("");
        this.versionCode = AdConfig2.getVersionCode();
        this.buildNumber = AdConfig2.getBuildNumber();
        // An empty result here is replaced by a decoded fallback when the parameter is added in
        // intercept.
        this.deviceId = AppProcessUtils.getNetworkOperator(BoostApplication.getInstance());
    }

    /**
     * Returns the default locale's language, or a decoded fallback when the locale reports an
     * empty language.
     */
    private String getLanguage2() {
        String language = Locale.getDefault().getLanguage();
        return TextUtils.isEmpty(language) ? StringDecoder.decode("") : language;
    }

    private String getCountry2() {
        String country = Locale.getDefault().getCountry();
        return TextUtils.isEmpty(country) ? StringDecoder.decode("") : country;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder;

        // Requests without the marker header are forwarded as a rebuilt copy with no parameters or
        // signature added.
        if (TextUtils.isEmpty(request.header(StringDecoder.decode("")))) {
            return chain.proceed(request.newBuilder().build());
        }

        Context ctx = BoostApplication.getInstance().getApplicationContext();
        HttpUrl.Builder httpBuilder = request.url().newBuilder();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Sent as its own parameter and also used as the first piece of the signature input.
        String deviceInfoStr = DeviceInfo.getDeviceInfo(ctx);
        String pkg = StringDecoder.decode("");
        String ver = StringDecoder.decode("");
        String lang = getLanguage2();
        // A single timestamp feeds both the sent parameter and the hash, so the two always agree.
        long timestamp = System.currentTimeMillis();
        String ts = "" + timestamp;

        // addQueryParameter appends, so a same-named parameter already in the original URL stays
        // alongside the new one.
        httpBuilder.addQueryParameter(StringDecoder.decode(""), String.valueOf(versionCode));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), String.valueOf(buildNumber));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), Build.MODEL);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), Build.MANUFACTURER);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), String.valueOf(dm.densityDpi));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), pkg);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), String.valueOf(100010));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), ver);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), "");
        httpBuilder.addQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), lang);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), TextUtils.isEmpty(deviceId) ? StringDecoder.decode("") : deviceId);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), getCountry2());
        httpBuilder.addQueryParameter(StringDecoder.decode(""), NetworkUtils4.getNetworkState(ctx));
        httpBuilder.addQueryParameter(StringDecoder.decode(""), ts);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), "");
        httpBuilder.addQueryParameter(StringDecoder.decode(""), "");
        httpBuilder.addQueryParameter(StringDecoder.decode(""), Build.BRAND);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), "");
        httpBuilder.addQueryParameter(StringDecoder.decode(""), "");
        httpBuilder.addQueryParameter(StringDecoder.decode(""), "");
        httpBuilder.addQueryParameter(StringDecoder.decode(""), deviceInfoStr);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), RequestSigner.sign());
        // The pieces are joined with no separators, so "ab"+"c" and "a"+"bc" hash alike; changing
        // the order or any piece changes the signature.
        String sign = HelperUtils.getMD5(deviceInfoStr + pkg + ver + lang + ts + salt);
        httpBuilder.addQueryParameter(StringDecoder.decode(""), sign);
        // Only the URL is replaced; the method, headers and body of the original request are kept.
        builder = request.newBuilder().url(httpBuilder.build());
        return chain.proceed(builder.build());
    }
}
