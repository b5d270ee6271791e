/*
 * Shows a clear button above a text area that lists cache entries, one line per entry. Entries are
 * kept in cacheBeans in insertion order. Keyed entries with a known key are replaced in place
 * through indexByKey, which maps each key to its position in cacheBeans. Every add or put rebuilds
 * the whole text from the list. The clear button only blanks the text and keeps the stored
 * entries, so the next add or put redraws all of them.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.ads.checker.bean.CacheBean;
import com.valretix.ads.checker.bean.ICacheBean;
import com.valretix.ads.checker.bean.KeyedCacheBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheListView  {

    private LinearLayout container;
    private TextView logText, clearButton;
    private List<ICacheBean> cacheBeans = new ArrayList<>();
    /**
     * The stored positions stay valid because entries are only appended or replaced, never
     * removed.
     */
    private Map<String, Integer> indexByKey = new HashMap<>();

    public CacheListView(Context context){
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        clearButton = new TextView(context);
        clearButton.setText("清空");
        clearButton.setClickable(true);
        clearButton.setEnabled(true);
        clearButton.setBackgroundColor(Color.WHITE);
        clearButton.setTextColor(Color.parseColor("#2095F2"));
        clearButton.setLayoutParams(params);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logText.setText("");
            }
        });

        logText = new TextView(context);
        logText.setLayoutParams(params);


        container.addView(clearButton);
        container.addView(logText);
    }


    public View getView(){
        return container;
    }

    /**
     * 刷新缓存更新显示
     */
    private void refresh(){
        // Writes each entry as its status, two spaces, its message and a newline, after wiping the
        // previous text.
        logText.setText("");

        StringBuilder sb = new StringBuilder();

        for (ICacheBean cacheBean : cacheBeans){
            sb.append(cacheBean.getStatus());
            sb.append("  ");
            sb.append(cacheBean.getMsg());
            sb.append("\n");
        }

        logText.append(sb.toString());
    }

    public CacheListView addCache(CacheBean cacheBean){
        cacheBeans.add(cacheBean);
        refresh();
        return this;
    }

    /**
     * A repeated key overwrites the entry at its recorded index, so its line keeps its place. A
     * new key is recorded with cacheBeans.size() before the add, which is the index the add gives
     * it; for example, with three entries a new key maps to 3.
     */
    public CacheListView putKeyedCache(KeyedCacheBean keyedCacheBean){
        if(indexByKey.containsKey(keyedCacheBean.getKey())){
            cacheBeans.set(indexByKey.get(keyedCacheBean.getKey()), keyedCacheBean);
        }else{
            indexByKey.put(keyedCacheBean.getKey(), cacheBeans.size());
            cacheBeans.add(keyedCacheBean);
        }

        refresh();
        return this;
    }

    public CacheListView setTextColor(int color){
        logText.setTextColor(color);
        return this;
    }

    /**
     * Resizes both the list text and the clear button, whereas setTextColor changes only the list
     * text.
     */
    public CacheListView setTextSize(float size){
        logText.setTextSize(size);
        clearButton.setTextSize(size);
        return this;
    }
}
