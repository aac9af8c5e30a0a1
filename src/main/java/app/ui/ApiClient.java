/*
 * Lazily builds one Retrofit instance and exposes the two services made from it. Requests pass
 * through ApiParamsInterceptor and then ServerInterceptor, with 15-second connect and read
 * timeouts. Calls returning AsyncStream are wrapped by AsyncStreamAdapterFactory.
 */
package app.ui;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Builds the one ApiService. The server's address is a hidden string; the system property
 * "booster.server" (e.g. "http://127.0.0.1:8080/") overrides it so a run can point the app at a local server,
 * and then requests to the absolute addresses ApiService names go to that server too. Bodies are read and
 * written as JSON with Gson; an AsyncStream result runs the call when subscribed and emits the body (an
 * HttpException on a non-2xx answer).
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "booster.server";
    private static final String DEFAULT_SERVER = "http://localhost/";
    /** The risk query address: the base URL and its path. */
    public static String requestParam = baseUrl() + StringDecoder.decode("");
    private static volatile ApiClient instance;
    private final ApiService service;
    private final Api api;

    /**
     * Interceptors run in the order added, so ApiParamsInterceptor sees each request before
     * ServerInterceptor rewrites its address.
     */
    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiParamsInterceptor())
                .addInterceptor(new ServerInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(new AsyncStreamAdapterFactory())
                .build();
        service = retrofit.create(ApiService.class);
        api = retrofit.create(Api.class);
    }

    /** The one place the base URL is chosen. */
    public static String baseUrl() {
        // The property wins when set and non-empty. Otherwise the decoded value is tried, and
        // DEFAULT_SERVER is the last resort.
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = StringDecoder.decode("");
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_SERVER;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static ApiClient getInstance() {
        // Double-checked locking on the volatile field builds the client once; later calls return
        // it without locking.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /** The usage report service (ReportScheduler). */
    public Api getApi() {
        return api;
    }

    /** Sends each request to the "booster.server" server when that setting is given. */
    static final class ServerInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // NetworkRequests.resolve decides the final address. A null or unchanged result sends
            // the request untouched; otherwise only its URL is replaced, keeping headers and body.
            HttpUrl target = NetworkRequests.resolve(chain.request().url().toString());
            if (target == null || target.equals(chain.request().url())) {
                return chain.proceed(chain.request());
            }
            return chain.proceed(chain.request().newBuilder().url(target).build());
        }
    }

    /** Adapts calls whose result is an AsyncStream. */
    static final class AsyncStreamAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory declines the type, so other return types,
            // and a raw AsyncStream without a type argument, fall through to other adapters.
            if (getRawType(returnType) != AsyncStream.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // The type argument, such as Foo in AsyncStream<Foo>, is what the Gson converter
            // parses the body into.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, AsyncStream<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public AsyncStream<Object> adapt(final Call<Object> call) {
                    // fromCallable defers the request until subscription, and each subscription
                    // runs it again.
                    return new AsyncStream<Object>(Observable.fromCallable(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // clone gives every subscription a fresh Call, since a Retrofit Call
                            // can be executed only once.
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                // A non-2xx answer becomes an error carrying the Response. A 2xx
                                // with no body returns null, which fromCallable turns into an
                                // error.
                                throw new HttpException(response);
                            }
                            return response.body();
                        }
                    }));
                }
            };
        }
    }
}
