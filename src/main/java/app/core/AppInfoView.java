/*
 * Shows fields of a CheckInfo as labelled lines in one TextView, with setters that return this so
 * they can be chained. The text is rebuilt from the current info only in getView and setConfigId,
 * so calling setInfo alone does not change what is displayed.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.ads.checker.bean.CheckInfo;

public class AppInfoView {

    private CheckInfo info;
    private TextView text;

    /**
     * Rebuilds the text before returning it, so the view reflects any info set since the last
     * call.
     */
    public View getView(){
        refreshText();
        return text;
    }

    public AppInfoView(Context context){
        text = new TextView(context);
    }

    /**
     * With no info set the existing text is left as it was; otherwise setText wipes it and each
     * field is appended on its own line.
     */
    private void refreshText(){
        if (info != null){
            text.setText("\n");
            text.append("检验游戏 : " + info.getGameName() + "\n");
            text.append("SDK版本 : " + info.getSdkVersion() + "\n");
            text.append("完整包名 : " + info.getPackageName() + "\n");
            text.append("当前渠道 : " + info.getChannel() + "\n");
            text.append("当前环境 : " + info.getEnvironment() + "\n");
            text.append("ConfigID : " + info.getConfigId());
        }
    }

    public AppInfoView setTextColor(int color){
        text.setTextColor(color);
        return this;
    }

    /**
     * Without info the id is dropped, but the refresh still runs.
     */
    public AppInfoView setConfigId(String id){
        if (info != null){
            info.setConfigId(id);
        }
        refreshText();
        return this;
    }

    public AppInfoView setTextSize(float size){
        text.setTextSize(size);
        return this;
    }

    public AppInfoView setInfo(CheckInfo info){
        this.info = info;
        return this;
    }

    public AppInfoView setLayoutParams(ViewGroup.LayoutParams params){
        if (null == params){
            return this;
        }
        text.setLayoutParams(params);
        return this;
    }
}
