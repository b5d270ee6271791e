/*
 * Shows SDK upgrade entries in an activity that the back key cannot dismiss. start serializes the
 * list to JSON in an intent extra, and onCreate parses it back, falling back to an empty list, and
 * hands it to SdkUpgradeListAdapter. The close view is shown only when no entry is pending.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.R;
import com.kwai.middleware.azeroth.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SdkUpgradeDialogActivity extends Activity {

  private List<SdkUpgradeInfo> upgradeInfos;
  private TextView tipView;
  private ListView upgradeList;

  public static void start(List<SdkUpgradeInfo> infoList) {
    Intent intent = new Intent(Azeroth.get().getContext(), SdkUpgradeDialogActivity.class);
    // The activity is started from the context held by Azeroth rather than from an Activity, which
    // Android allows only with FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("ARG_UPGRADE_INFO_LIST", JsonUtils.GSON.toJson(infoList));
    Azeroth.get().getContext().startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sdk_upgrade_dialog);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String upgradeInfoListJson = bundle.getString("ARG_UPGRADE_INFO_LIST", "");
      upgradeInfos = JsonUtils.GSON
          .fromJson(upgradeInfoListJson, JsonUtils.UPGRADE_INFO_LIST_TYPE);
    }
    // Covers both a missing extras bundle and Gson returning null for the empty default string.
    if (upgradeInfos == null) {
      upgradeInfos = new ArrayList<>();
    }
    initViews();
  }

  private void initViews() {
    tipView = findViewById(R.id.sdk_upgrade_close);
    // Calls Activity.onBackPressed directly, which finishes the activity, because this class's own
    // override swallows back presses.
    tipView.setOnClickListener(view -> super.onBackPressed());
    // Example: two entries that both have mIsIgnore true give false here, so the close view is
    // VISIBLE; a single entry with mIsIgnore false hides it.
    tipView.setVisibility(hasPendingUpgrade(upgradeInfos) ? View.GONE : View.VISIBLE);
    upgradeList = findViewById(R.id.sdk_upgrade_list);
    SdkUpgradeListAdapter adapter = new SdkUpgradeListAdapter(this, upgradeInfos);
    upgradeList.setAdapter(adapter);
  }

  private boolean hasPendingUpgrade(List<SdkUpgradeInfo> infoList) {
    if (infoList == null) {
      return false;
    }
    for (SdkUpgradeInfo upgradeInfo : infoList) {
      if (!upgradeInfo.mIsIgnore) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    // do nothing
  }
}
