package app.ui;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the one ApiService. The server's address is a hidden string; the system property
 * "booster.server" (e.g. "http://127.0.0.1:8080/") overrides it so a run can point the app at a local server.
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "booster.server";
    private static final String DEFAULT_SERVER = "http://localhost/";
    /** The risk query address: the base URL and its path. */
    public static String requestParam = baseUrl() + StringDecoder.decode("");
    private static volatile ApiClient instance;
    private final ApiService service;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ApiParamsInterceptor())
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /** The one place the base URL is chosen. */
    public static String baseUrl() {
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
}
