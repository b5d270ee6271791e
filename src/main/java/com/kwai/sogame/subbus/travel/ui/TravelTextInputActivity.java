/*
 * Text answer page for a travel question. It shows the question passed to start, limits input to
 * the given length, and on send posts a TravelAckNameEvent with the typed text and the ack data,
 * then closes. It fades in on open and fades out in finish.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.travel.data.TravelAckData;
import com.kwai.sogame.subbus.travel.event.TravelAckNameEvent;

public class TravelTextInputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays unlimited when the caller passes Integer.MAX_VALUE or the extra is missing, because
     * getContext2 uses the same default.
     */
    private int maxLength = Integer.MAX_VALUE;
    private String question;
    private TravelAckData ackData;

    private RelativeLayout rootLayout;
    private ImageView closeView;
    TextView sendBtn;
    private BaseEditText inputEdit;
    private TextView questionView;

    public static void start(Context context, boolean dark, int maxLength, String question, TravelAckData ackData) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, TravelTextInputActivity.class);
        intent.putExtra("extra_dark", dark);
        intent.putExtra("extra_max_length", maxLength);
        intent.putExtra("extra_question", question);
        intent.putExtra("extra_travel_ack_data", ackData);
        context.startActivity(intent);
    }

    public boolean needDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        // Must run before initViews, which shows the question and applies maxLength.
        getContext2();
        ActivityHelper.prepare(this);
        // Dark mode is on unless the caller passed false.
        ActivityHelper.setDarkMode(this, getIntent().getBooleanExtra("extra_dark", true));
        setContentView(R.layout.activity_travel_text_input);
        initViews();
    }

    private void getContext2(){
        Intent intent = getIntent();
        maxLength = intent.getIntExtra("extra_max_length", Integer.MAX_VALUE);
        question = intent.getStringExtra("extra_question");
        ackData = intent.getParcelableExtra("extra_travel_ack_data");
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rl_container);
        closeView = findViewById(R.id.iv_close);
        sendBtn = findViewById(R.id.send_btn);
        inputEdit = findViewById(R.id.input_edit);
        questionView = findViewById(R.id.tv_question);
        questionView.setText(question);

        closeView.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // The watcher gets the activity. sendBtn is the only view field left package-visible, so
        // the watcher can reach it.
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        inputEdit.setMaxLength(maxLength, null);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onClick(View view) {
        // A tap on the close icon or the root container closes the page without sending anything.
        if(view.getId() == R.id.iv_close || view.getId() == R.id.rl_container){
            finish();
        } else if(view.getId() == R.id.send_btn){
            // An empty field makes send do nothing and the page stays open. The text is not
            // trimmed, so input made only of spaces counts as non-empty.
            if(!TextUtils.isEmpty(inputEdit.getText())){
                // The event is posted before finish, with the ack data exactly as read from the
                // intent.
                EventBusUtils.post(new TravelAckNameEvent(inputEdit.getText().toString(), ackData));
                finish();
            }
        }
    }
}
