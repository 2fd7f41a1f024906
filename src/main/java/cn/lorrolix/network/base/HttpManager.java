/*
 * Lazily created singleton that sends POST calls through OkHttp and hands the reply text to an
 * ErrorCallback. The async client adds user token, client version, package name and app-wide
 * headers to each request, while the lazily built second client sends requests as given. Replies
 * marked with a content-encrypt header are RSA-decrypted before delivery. It also builds
 * reflective EntityResponseBean types for parsing and relays apply to each registered
 * RequestInterceptor.
 */
package cn.lorrolix.network.base;

import android.text.TextUtils;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.request.ArrayDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.network.base.interfaces.ErrorCallback;
import cn.lorrolix.network.base.interfaces.RequestInterceptor;
import cn.lorrolix.utils.RsaUtils;
import cn.tellarel.utils.user.UserManager;

import com.garnorio.helper.ListenerRegistry;
import com.garnorio.utils.DeviceInfo;
import com.garnorio.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpManager extends ListenerRegistry<RequestInterceptor> implements RequestInterceptor {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HttpManager INSTANCE;
    private OkHttpClient asyncClient;
    private OkHttpClient syncClient;
    /**
     * Timeouts in seconds, used by createClient and newSyncCall.
     */
    public static final int READ_TIMEOUT = 20;
    public static final int WRITE_TIMEOUT = 15;
    public static final int CONNECT_TIMEOUT = 12;

    private static final String DATA_KEY = "data";
    public static final String RSA_KEY = "YOUR_RSA_PRIVATE_KEY";

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Only the async client is built here; syncClient waits for first use.
     */
    private HttpManager() {
        asyncClient = createClient();//创建异步线程请求
    }

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    private OkHttpClient createClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        // Level NONE means this logging interceptor writes nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        LogUtils.logInfoAll("chain", chain);
                        Request.Builder replace = chain.request().newBuilder();
                        Map<String, String> set = BoxApplication.buildHeaders();
                        Set<String> keys = set.keySet();
                        // The token is read on every call, so a changed token applies to the next
                        // request without rebuilding the client.
                        String token = UserManager.getInstance().getToken();
                        replace.addHeader("user-token", token);

                        replace.addHeader("client-version-name", DeviceInfo.encodeUrl("1.0.8"));
                        replace.addHeader("client-version-code", DeviceInfo.encodeUrl(String.valueOf(8)));
                        replace.addHeader("client-package-name", DeviceInfo.encodeUrl(BoxApplication.instance.getPackageName()));
                        // addHeader appends, so a name from buildHeaders that is already set is
                        // sent twice rather than replaced.
                        for (String key : keys) {
                            replace.addHeader(key, set.get(key));
                        }
                        return chain.proceed(replace.build());
                    }
                })
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    /**
     * With async false the call is still enqueued, only on the plain client that lacks the header
     * interceptor.
     */
    public void postAsync(String url, RequestBody body, boolean async, ErrorCallback errorCallback) {
        Request build = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        enqueue(build, async, errorCallback);
    }

    public void postWithLog(String url, RequestBody body, ErrorCallback errorCallback) {
        LogUtils.logInfo(url);
        // Each form pair is logged as "name":"value" before sending.
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                LogUtils.logInfo(String.format("\"%s\":\"%s\"", formBody.name(i), formBody.value(i)));
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        enqueue(request, true, errorCallback);
    }

    /**
     * The given headers replace the builder's; the async client's interceptor then adds its own on
     * top.
     */
    public void postWithHeaders(String url, Headers headers, RequestBody body, ErrorCallback errorCallback) {
        LogUtils.logInfo(url);
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(body)
                .build();
        enqueue(request, true, errorCallback);
    }

    private void enqueue(Request request, boolean async, ErrorCallback callback) {
        Call call;
        if (async) {
            call = asyncClient.newCall(request);
        } else {
            call = newSyncCall(request);
        }
        // Both callbacks run on an OkHttp worker thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(-1, "网络请求错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is decoded with the platform default charset, and any HTTP status
                    // reaches onMessage; only exceptions and OutOfMemoryError map to -1.
                    String resJson = new String(response.body().bytes());
                    String header = response.headers().get("content-encrypt");
                    // A non-empty content-encrypt header triggers RSA decryption with the private
                    // key from RSA_KEY before logging and delivery.
                    if (!TextUtils.isEmpty(header)) {

                        resJson = RsaUtils.decrypt(resJson, RsaUtils.getPrivateKey(RSA_KEY));

                        LogUtils.logInfoAll("dectypt", resJson);
                    }

                    if (callback != null) {
                        callback.onMessage(resJson);
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(-1, "网络请求错误");
                    }
                } catch (OutOfMemoryError e) {
                    if (callback != null) {
                        callback.onError(-1, "网络请求错误");
                    }
                }
            }
        });

    }

    private Call buildCall(String url) {
        // Shares the lazily built syncClient with newSyncCall; whichever runs first creates it
        // with the same timeouts, and this one builds a GET.
        if (syncClient == null) {
            syncClient = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(12, TimeUnit.SECONDS)
                    .build();
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        return syncClient.newCall(request);
    }

    /**
     * Example: for a ParameterizedType such as Foo<User>, returns EntityResponseBean<User>; a type
     * that is not parameterized throws ClassCastException.
     */
    public Type entityType(Type type) {
        return new ParameterizedTypeImpl(EntityResponseBean.class, ((ParameterizedType) type).getActualTypeArguments()) {
        };
    }

    /**
     * Wraps the arguments in List first, so Foo<User> gives EntityResponseBean<List<User>>.
     */
    public Type listEntityType(Type type) {
        return new ParameterizedTypeImpl(EntityResponseBean.class, new ParameterizedTypeImpl(List.class, ((ParameterizedType) type).getActualTypeArguments()) {
        }) {
        };
    }

    /**
     * Same as listEntityType with ArrayDataBean, giving EntityResponseBean<ArrayDataBean<User>>
     * for Foo<User>.
     */
    public Type arrayEntityType(Type type) {
        return new ParameterizedTypeImpl(EntityResponseBean.class, new ParameterizedTypeImpl(ArrayDataBean.class, ((ParameterizedType) type).getActualTypeArguments()) {
        }) {
        };
    }

    public Call newSyncCall(Request request) {
        // Created on first use without the header interceptor or NO_PROXY, so calls on it carry
        // only their own headers.
        if (syncClient == null) {
            syncClient = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return syncClient.newCall(request);
    }

    @Override
    public void apply(final Request.Builder builder) {
        // Passes the same builder to each registered interceptor through dispatchEach.
        dispatchEach(listeners, new ItemAction<RequestInterceptor>() {
            @Override
            public void accept(RequestInterceptor h) {
                h.apply(builder);
            }
        });
    }
}
