package com.kwai.sogame.subbus.liveanswer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.HashMap;

/**
 * Offers to share the player's invite code, which earns revive cards. from tells the screen it
 * was opened on (1 entry, 2 countdown, 3 live room); the text goes out through the system share
 * sheet.
 */
public class LiveShareDialog extends Dialog {

    private final Activity activity;

    private final String inviteCode;

    private final int from;

    private final String roomId;

    public LiveShareDialog(Activity activity, String inviteCode, int from) {
        this(activity, inviteCode, from, null);
    }

    public LiveShareDialog(Activity activity, String inviteCode, int from, String roomId) {
        super(activity);
        this.activity = activity;
        this.inviteCode = inviteCode;
        this.from = from;
        this.roomId = roomId;
        setContentView(buildContent());
    }

    private LinearLayout buildContent() {
        int padding = DisplayUtils.dip2px(activity, 20.0F);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        text.setText(activity.getString(R.string.live_invite_code, inviteCode));
        root.addView(text);

        Button share = new Button(activity);
        share.setText(R.string.live_get_more_card);
        share.setOnClickListener(v -> share());
        root.addView(share);
        return root;
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.live_invite_code, inviteCode));
        activity.startActivity(Intent.createChooser(intent, null));
        HashMap<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        params.put("id", roomId == null ? "" : roomId);
        StatisticsManager.onEvent("QUIZZES_SHARE_INVITE_CODE", params);
        dismiss();
    }
}
