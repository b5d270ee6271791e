/*
 * Builds a "javascript:" address that calls a named window function with the added arguments. The
 * call runs only when that function exists; otherwise window.androidCallBack.error() is called, if
 * that object exists. Callers set the method name, add arguments in call order, then call build.
 * Arguments only accumulate, so reusing a builder keeps the earlier ones.
 */
package com.kwai.sogame.combus.webview.jsbridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class JsCallBuilder {

    private String methodName;
    /**
     * Created by the first addParam; stays null when the call has no arguments, so build writes an
     * empty argument list.
     */
    private List<JsParam> params;

    public JsCallBuilder setMethodName(@NonNull String methodName) {
        this.methodName = methodName;
        return this;
    }

    /** Adds the next argument of the call; its type decides how it is written (see build). */
    public <T> JsCallBuilder addParam(T value, Class<T> type) {
        if (params == null) {
            params = new java.util.ArrayList<>();
        }
        JsParam<T> param = new JsParam<>();
        param.value = value;
        param.type = type;
        params.add(param);
        return this;
    }

    public String build() {
        // A null or empty name throws here, before any script is written.
        if (TextUtils.isEmpty(methodName)) {
            throw new IllegalArgumentException("js method undefined!");
        }
        StringBuilder builder = new StringBuilder("javascript:");

        // 调用的方法前判空
        builder.append("if (").append("window.").append(methodName).append(") {");

        // 方法名
        builder.append("window.").append(methodName).append("(");

        // 参数
        if (params != null && params.size() > 0) {
            // Example: name "f" with Integer 1 and String "a" gives javascript:if (window.f)
            // {window.f(1,"a")} else if (window.androidCallBack) {window.androidCallBack.error()}.
            for (JsParam param : params) {
                // Numbers, booleans and a JSON object (a script literal of itself) go in bare;
                // every other type is wrapped in double quotes.
                if (isNumericType(param.type) || JSONObject.class == param.type) {
                    builder.append(param.value).append(",");
                } else if (String.class == param.type) {
                    // The strings "null" and "undefined" go in bare, so the script gets those
                    // values rather than text.
                    if (isNullLiteral((String) param.value)) {
                        builder.append(param.value).append(",");
                    } else {
                        // JSONObject.quote escapes quotes, backslashes and control characters, so
                        // the value stays one string literal.
                        builder.append(JSONObject.quote(String.valueOf(param.value))).append(",");
                    }
                } else if (char.class == param.type || Character.class == param.type) {
                    builder.append(JSONObject.quote(String.valueOf(param.value))).append(",");
                } else {
                    builder.append("\"").append(param.value.toString()).append("\",");
                }
            }
            // Drops the comma after the last argument; this runs only when at least one argument
            // was added.
            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        // The else branch attaches to the if opened above, so the fallback runs only when the
        // window function is missing.
        builder.append(")}").append(errorFallbackScript());
        return builder.toString();
    }

    /**
     * js方法不存在时调用window.androidCallBack.error()
     */
    private String errorFallbackScript() {
        return new StringBuilder()
                .append(" else if (")
                .append("window.androidCallBack").append(") {")
                .append("window.androidCallBack").append(".error()}").toString();
    }

    /**
     * 判断javaType对应的js参数是否不加引号直接传入（数字或布尔）
     *
     * @param javaType Java参数类型
     */
    private boolean isNumericType(Class javaType) {
        return javaType == int.class || javaType == Integer.class
                || javaType == double.class || javaType == Double.class
                || javaType == float.class || javaType == Float.class
                || javaType == boolean.class || javaType == Boolean.class
                || javaType == short.class || javaType == Short.class
                || javaType == long.class || javaType == Long.class;
    }

    private boolean isNullLiteral(String s) {
        return "null".equals(s) || "undefined".equals(s);
    }

}
