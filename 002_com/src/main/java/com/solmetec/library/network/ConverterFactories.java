package com.solmetec.library.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds one shared Gson converter factory. The private constructor keeps the class static-only.
 */
public final class ConverterFactories {

    private ConverterFactories() {
    }

    private static Converter.Factory converterFactory;

    /**
     * Uses double-checked lazy creation. Only the first call's appContext is kept, and later
     * callers get that same factory whatever context they pass.
     */
    public static Converter.Factory getConverterFactory(Context appContext) {
        if (converterFactory == null) {
            synchronized (ConverterFactories.class) {
                if (converterFactory == null) {
                    converterFactory = GsonConverterFactory.fromContext(appContext);
                }
            }
        }
        return converterFactory;
    }

    /**
     * Converts request bodies to JSON through Gson. For responses, it passes the full declared
     * Type to JsonResponseBodyConverter so that ConvertData types can be detected.
     */
    public static final class GsonConverterFactory extends Converter.Factory {
        /**
         * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
         * decoding from JSON (when no charset is specified by a header) will use UTF-8.
         */
        public static GsonConverterFactory fromContext(Context context) {
            return create(new Gson(), context);
        }

        /**
         * Create an instance using {@code gson} for conversion. Encoding to JSON and
         * decoding from JSON (when no charset is specified by a header) will use UTF-8.
         */
        public static GsonConverterFactory create(Gson gson, Context context) {
            return new GsonConverterFactory(gson, context);
        }

        private final Gson gson;
        private final Context context;

        private GsonConverterFactory(Gson gson, Context context) {
            // gson must be non-null. context is stored without a check and may be null.
            if (gson == null) throw new NullPointerException("gson == null");
            this.gson = gson;
            this.context = context;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                     Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new JsonRequestBodyConverter<>(gson, adapter);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                      Retrofit retrofit) {
            // The adapter is resolved per declared type. type is passed as well, because the
            // response converter deserializes by Type.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new JsonResponseBodyConverter<>(gson, adapter, type, context);
        }
    }
}
