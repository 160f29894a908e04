package com.sytalia.travel.net.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets HttpApiService return ApiResponse and DataResponse directly: the call runs on the calling
 * thread, and a network or server failure comes back as a failed response with a message.
 */
public class CommonCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (!ApiResponse.class.isAssignableFrom(rawType)) {
            return null;
        }
        return new CallAdapter<ApiResponse, ApiResponse>() {
            @Override
            public Type responseType() {
                return returnType;
            }

            @Override
            public ApiResponse adapt(Call<ApiResponse> call) {
                ApiResponse failed = rawType == DataResponse.class ? new DataResponse<>() : new ApiResponse();
                try {
                    Response<ApiResponse> response = call.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        return response.body();
                    }
                    return failed.failure("服务器错误(" + response.code() + ")");
                } catch (Exception e) {
                    return failed.failure("网络错误:" + e.getMessage());
                }
            }
        };
    }
}
