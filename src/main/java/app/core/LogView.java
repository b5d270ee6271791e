/*
 * Displays log lines kept by an ILogStrategy, with a clear button above the text. appendLog stores
 * a tag-and-message line in the strategy and then redraws from the strategy's full list, so the
 * strategy holds the history and the view only mirrors it. Clearing empties both the strategy and
 * the displayed text.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.ads.checker.bean.LogBean;
import com.valretix.ads.checker.logger.ILogStrategy;

import java.util.List;

public class LogView {

    private LinearLayout container;
    private TextView logText, clearButton;
    private ILogStrategy logger_s;

    public LogView(ILogStrategy logStrategy, Context context){
        logger_s = logStrategy;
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
                logger_s.clear();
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
     * Each stored line is the tag, two spaces, then the message.
     */
    public void appendLog(LogBean logBean){
        logger_s.addLog(logBean.getTag() + "  " + logBean.getMessage());
        refreshLogs();
    }

    /**
     * Rebuilds the whole text on every append, one line per stored log, so the work grows with the
     * size of the log.
     */
    private void refreshLogs(){
        List<String> logs = logger_s.getLogs();
        logText.setText("");

        StringBuilder sb = new StringBuilder();

        for (String log 	: logs){
            sb.append(log);
            sb.append("\n");
        }

        logText.append(sb.toString());
    }

    public LogView setTextColor(int color){
        logText.setTextColor(color);
        return this;
    }

    /**
     * Only the log text is resized; the clear button keeps its size.
     */
    public LogView setTextSize(float size){
        logText.setTextSize(size);
        return this;
    }
}
