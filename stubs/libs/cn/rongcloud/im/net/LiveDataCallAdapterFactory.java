// Stand-in for the RongCloud demo app's LiveDataCallAdapterFactory (not in any served artifact): a Retrofit
// CallAdapter.Factory for LiveData<T> return types. The call is enqueued when the LiveData first becomes
// active and the body is posted. On an HTTP error the error body is converted to T; when that is not
// possible, or the call fails, T is converted from {"msg": <error>} so the callers' Wrapper error path runs.
package cn.rongcloud.im.net;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) return null;
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized as LiveData<T>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Converter<ResponseBody, Object> converter = retrofit.responseBodyConverter(bodyType, annotations);
        return new CallAdapter<Object, LiveData<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Object> adapt(Call<Object> call) {
                return new CallLiveData(call, converter);
            }
        };
    }

    private static final class CallLiveData extends LiveData<Object> {
        private final AtomicBoolean started = new AtomicBoolean();
        private final Call<Object> call;
        private final Converter<ResponseBody, Object> converter;

        CallLiveData(Call<Object> call, Converter<ResponseBody, Object> converter) {
            this.call = call;
            this.converter = converter;
        }

        @Override
        protected void onActive() {
            if (!started.compareAndSet(false, true)) return;
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> c, Response<Object> response) {
                    if (response.isSuccessful()) {
                        postValue(response.body());
                        return;
                    }
                    postError(convert(response.errorBody()), "HTTP " + response.code() + " " + response.message());
                }

                @Override
                public void onFailure(Call<Object> c, Throwable t) {
                    postError(null, String.valueOf(t.getMessage()));
                }
            });
        }

        private void postError(Object converted, String message) {
            if (converted == null) {
                JsonObject json = new JsonObject();
                json.addProperty("msg", message);
                converted = convert(ResponseBody.create(json.toString(), MediaType.get("application/json")));
            }
            if (converted != null) postValue(converted);
        }

        private Object convert(ResponseBody body) {
            if (body == null) return null;
            try {
                return converter.convert(body);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
