/*
 * Builds Retrofit services against a process-wide base URL and turns each ApiResult envelope into
 * either its data or an exception. createService places the null-filling converter ahead of Gson.
 * Subclasses pass each Single through defaultTransformer, which runs the call on the io scheduler,
 * maps a non-zero errorCode to ApiException and I/O failures to NetworkException, and delivers the
 * result on the main thread.
 */
package com.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.cloud.api.response.ApiResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口客户端基类：创建 Retrofit 服务，并把 ApiResult 外层结构拆成结果或异常。
 */
public class BaseApiClient {

    /**
     * 未设置服务端地址（或设为空）时使用的地址
     */
    public static final String DEFAULT_BASE_URL = "https://www.parking.example/";

    /**
     * Volatile, so a value written by setBaseUrl on one thread is seen by createService on any
     * other thread.
     */
    private static volatile String baseUrl = DEFAULT_BASE_URL;

    /**
     * 所有客户端共用一个 OkHttpClient（连接池和线程池）
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public BaseApiClient(Context context) {
    }

    /**
     * 设置服务端地址（须以 / 结尾），之后创建的客户端生效；null 或空串恢复默认地址。
     */
    public static void setBaseUrl(String url) {
        baseUrl = TextUtils.isEmpty(url) ? DEFAULT_BASE_URL : url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    protected <S> S createService(Class<S> serviceClass) {
        // Each call builds a new Retrofit from the URL current at that moment, so services created
        // before setBaseUrl keep the old address. Retrofit rejects a base URL whose path does not
        // end in /.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HTTP_CLIENT)
                .addConverterFactory(new EmptyDataConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(BaseClient.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * 拆开 ApiResult：errorCode 不为 0 时抛出 ApiException，I/O 失败转为 NetworkException。
     * 请求在 io 线程执行，结果回到主线程。
     */
    protected <T> SingleTransformer<ApiResult<T>, T> defaultTransformer() {
        // map comes before onErrorResumeNext so that the wrapper sees both the ApiException thrown
        // here and Retrofit's IOExceptions; other errors, such as HTTP errors, pass through
        // unchanged. For example, {"errorCode":5,"errorMsg":"x"} fails with ApiException(5, "x").
        return upstream -> upstream
                .map(result -> {
                    if (result.getErrorCode() != 0) {
                        throw new ApiException(result.getErrorCode(), result.getErrorMsg());
                    }
                    return result.getData();
                })
                .onErrorResumeNext(throwable -> Single.error(throwable instanceof IOException
                        ? new NetworkException(throwable) : throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected <T> SingleTransformer<ApiResult<T>, T> loginTransformer() {
        return defaultTransformer();
    }

    /**
     * Single 不能发出 null：成功但 data 为 null 时，按接口声明的类型填入一个空对象。
     */
    private static class EmptyDataConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Handles only ApiResult<X> responses. Returning null makes Retrofit try the next
            // factory, which is the Gson converter.
            if (!(type instanceof ParameterizedType)
                    || ((ParameterizedType) type).getRawType() != ApiResult.class) {
                return null;
            }
            Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // nextResponseBodyConverter skips this factory, so the delegate is the Gson converter
            // and this factory does not call itself.
            Converter<ResponseBody, ApiResult<Object>> delegate =
                    retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> {
                ApiResult<Object> result = delegate.convert(body);
                if (result != null && result.getErrorCode() == 0 && result.getData() == null) {
                    // Parsing "{}" into the declared data type gives a bean whose fields all hold
                    // defaults. As a result, defaultTransformer's map does not return null, which
                    // Single would reject.
                    result.setData(BaseClient.getGson().fromJson("{}", dataType));
                }
                return result;
            };
        }
    }
}
