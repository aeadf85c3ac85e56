/*
 * Converts a JSON response body into the declared result type. It reads the body as text, passes
 * it through StringUtils2.normalizeChinese, parses it into a tree and hands the tree, the type and
 * the data key to XnBaseTraceInfoJsonUtils. If the type or one of its direct type arguments
 * implements ConvertData, that class converts the tree; otherwise Gson deserializes the data
 * member, or the root. A root that is not an object, or a failing ConvertData call, becomes
 * MkzApiException.
 */
package com.solmetec.library.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoJsonUtils;
import com.solmetec.library.utils.StringUtils2;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    static final Pattern TYPE = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    static final Pattern PARAMETER = Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");
    static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final Type type;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type, Context context) {
        this.gson = gson;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convert(ResponseBody value) throws MkzApiException {
        // The ConvertData class is resolved from the declared type before the body is read, so
        // both branches start from the same parsed tree.
        Class<?> convertDataClass = getConvertDataClass(type);
        String json = StringUtils2.normalizeChinese(readBody(value));
        // A body that is not valid JSON makes Gson throw its own unchecked exception at this
        // point, before either branch runs.
        JsonElement element = new JsonParser().parse(json);
        XnBaseTraceInfoJsonUtils.adjustXnTraceInfo(type, getDataKey(), element);
        if (convertDataClass != null) {
            try {
                // The ConvertData class needs a public convert(JsonElement) method and a
                // no-argument constructor. A fresh instance is made for every response.
                Method convert = convertDataClass.getMethod("convert", JsonElement.class);
                Object convertData = convertDataClass.newInstance();
                return (T) convert.invoke(convertData, element);
            } catch (Exception e) {
                e.printStackTrace();
                MkzApiException ioException = new MkzApiException("ConvertData invoke exception");
                // Reflection wraps anything thrown by convert in InvocationTargetException, so an
                // MkzApiException raised inside convert is recovered as the cause here.
                if (e.getCause() instanceof MkzApiException) {
                    ioException.initCause(e.getCause());
                } else {
                    ioException.initCause(e);
                }
                throw ioException;
            } finally {
                // The body is closed only on this branch; errors while closing are ignored.
                try {
                    value.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        } else {
            return parseDataField(element);
        }
    }

    protected T fromJson(JsonElement element) {
        return (T) gson.fromJson(element, type);
    }

    /**
     * If string() throws, the body is read again via bytes() as UTF-8. If that fails too, the first
     * read failure is thrown wrapped in a RuntimeException.
     */
    private static String readBody(ResponseBody body) {
        String str;
        try {
            str = body.string();
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                str = new String(body.bytes(), "utf-8");
            } catch (Exception tt) {
                tt.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return str;
    }

    /**
     * Checks top-level type arguments first, and the first one that implements ConvertData wins;
     * the raw type is checked only after that. For List<Foo> with Foo implementing ConvertData it
     * returns Foo. For List<List<Foo>> the argument's raw type is List, so it returns null.
     */
    private Class getConvertDataClass(Type type) {
        Class rawType = $Gson$Types.getRawType(type);
        if (type instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (typeArguments.length > 0) {
                for (Type typeArgument : typeArguments) {
                    Class typeArgumentRawType = $Gson$Types.getRawType(typeArgument);
                    if (ConvertData.class.isAssignableFrom(typeArgumentRawType)) {
                        return typeArgumentRawType;
                    }
                }
            }
        }
        if (ConvertData.class.isAssignableFrom(rawType)) {
            return rawType;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public T parseDataField(JsonElement element) throws MkzApiException {
        T dataObject;
        // 解析返回结果，取出data字段
        if (element.isJsonObject()) {
            JsonObject root = element.getAsJsonObject();
            String dataKey = getDataKey();
            if (root.has(dataKey)) {
                JsonElement data = root.get(dataKey);
                if (data.isJsonObject()) {
                    $Gson$Types.getRawType(type);
                    //noinspection unchecked
                    dataObject = (T) fromJson(data);
                } else if (data.isJsonArray()) {
                    dataObject = fromJson(data);
                } else {
                    dataObject = fromJson(root);
                }
            } else {
                dataObject = fromJson(root);
            }
        } else {
            MkzApiException ioException = new MkzApiException("Parse exception converting JSON to object");
            ioException.initCause(new JsonParseException("Root is not JsonObject"));
            throw ioException;
        }
        return dataObject;
    }

    /**
     * Subclasses can override this key; it drives both the trace adjustment and the data-field
     * lookup.
     */
    protected String getDataKey() {
        return "data";
    }
}
