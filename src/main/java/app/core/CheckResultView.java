/*
 * Runs a ConfigChecker on an ad config, given either as JSON or as a string, and shows the outcome
 * in one TextView. Both public start methods lead into runCheck, which picks the checker overload
 * by the runtime type of the config. A ResultListener writes the response or the error message
 * into the shared result field and redraws the view.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ads.checker.checker.CheckListener;
import com.valretix.ads.checker.checker.ConfigChecker;

import org.json.JSONObject;

public class CheckResultView {

    private TextView view;
    private String result = "";

    public CheckResultView(Context context){
        view = new TextView(context);
    }

    public View getView(){
        return view;
    }

    /**
     * 从Json配置检验广告配置
     * @param context 上下文
     * @param config Json配置
     */
    public void startCheckFromJson(Context context, @NonNull JSONObject config){
        runCheck(config, context);
    }

    /**
     * 从字符串检验广告配置
     * @param context 上下文
     * @param configId 配置字符串
     */
    public void startCheckFromString(Context context, @NonNull String configId){
        runCheck(configId, context);
    }

    /**
     * Taking Object lets both entry points share one path; any other type starts no check. Each
     * call creates a new checker and a new listener.
     */
    private void runCheck(Object config, Context context){
        ConfigChecker checker = new ConfigChecker();
        if (config instanceof  String) {
            checker.check(context, (String) config, new ResultListener());
        }else if (config instanceof JSONObject){
            checker.check(context, (JSONObject) config, new ResultListener());
        }
    }

    /**
     * The text is replaced rather than accumulated, and a null result leaves the view empty.
     */
    private void showResult(){
        view.setText("");

        if (result != null) {
            view.append(result);
        }
    }

    public CheckResultView setTextColor(int color){
        view.setTextColor(color);
        return this;
    }

    public CheckResultView setTextSize(float size){
        view.setTextSize(size);
        return this;
    }

    public CheckResultView setLayoutParams(ViewGroup.LayoutParams layoutParams){
        if (null == layoutParams){
            return this;
        }
        view.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 检验结果监听器
     */
    private class ResultListener implements CheckListener {

        /**
         * Success and failure are displayed the same way, so the text alone does not show which
         * one occurred.
         */
        @Override
        public void onResponse(@NonNull String response) {
            result = response;
            showResult();
        }

        @Override
        public void onFailed(@NonNull String errorMsg) {
            result = errorMsg;
            showResult();
        }
    }

}
