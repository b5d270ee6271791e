/*
 * Describes one server-configured prompt: display texts, a background picture, click and cancel
 * labels, its prompt manner and window type, and an optional TriggerCondition. Prompts arrive in a
 * DianDianPromptEventGetResponse through parsePbArray, or from a string written by toJson, which
 * also saves the enabled flag and the condition's running count. checkTrigger tests the condition
 * against the user's age, a trigger action code, recent requests, location permission, or a
 * counter it advances itself. Its result therefore depends on earlier calls made on the same
 * instance.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.text.TextUtils;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.RichTextData;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DianDianPromptData implements IPBParse<DianDianPromptData> {

    /**
     * While false, checkTrigger always returns false. It is persisted under the key isEnable.
     */
    private boolean enabled = true;

    private int id;
    private int promptManner;
    private int promptWindowType;
    private String title;
    private String backgroundPicture;
    private String guideText;
    private String buttonText;
    private String cardPageIntroText;
    /**
     * Set only by fromPb. toJson does not write it, so a JSON round trip loses it.
     */
    private RichTextData richText;
    private int triggerAction;
    private TriggerCondition triggerCondition;
    private String clickAction;
    private String cancelButtonText;
    private String backgroundPictureText;

    public int getId() {
        return id;
    }

    public int getPromptManner() {
        return promptManner;
    }

    public int getPromptWindowType() {
        return promptWindowType;
    }

    public String getTitle() {
        return title;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getBackgroundPictureText() {
        return backgroundPictureText;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns null for a null message. Each new prompt starts enabled. The condition is copied
     * field by field into a new TriggerCondition, so later count changes never touch the message.
     */
    public static DianDianPromptData fromPb(ImGameDianDian.DianDianPromptEvent pb) {
        if (pb == null) {
            return null;
        }
        DianDianPromptData promptData = new DianDianPromptData();
        promptData.enabled = true;
        promptData.id = pb.id;
        promptData.promptManner = pb.promptManner;
        promptData.promptWindowType = pb.promptWindowType;
        promptData.title = pb.title;
        promptData.backgroundPicture = pb.backgroundPicture;
        promptData.guideText = pb.guideText;
        promptData.buttonText = pb.buttonText;
        promptData.cardPageIntroText = pb.cardPageIntroText;
        if (pb.richText != null) {
            promptData.richText = new RichTextData(pb.richText);
        }
        promptData.triggerAction = pb.triggerAction;
        if (pb.triggerCodition != null) {
            promptData.triggerCondition = new TriggerCondition();
            promptData.triggerCondition.total = pb.triggerCodition.total;
            promptData.triggerCondition.currentCount = pb.triggerCodition.currentCount;
            promptData.triggerCondition.triggerConditionType = pb.triggerCodition.triggerConditionType;
            promptData.triggerCondition.smallToTrigger = pb.triggerCodition.smallToTrigger;
        }
        promptData.clickAction = pb.clickAction;
        promptData.cancelButtonText = pb.cancelButtonText;
        promptData.backgroundPictureText = pb.backgroundPictureText;
        return promptData;
    }

    public DianDianPromptData parseResponse(Object... objects) {
        return null;
    }

    @Override
    public DianDianPromptData parsePb(Object... objects) {
        return parseResponse(objects);
    }

    /**
     * Only accepts a DianDianPromptEventGetResponse as the first argument. An event that decodes
     * to null is skipped, and an empty event array gives an empty list. Any other input, or a
     * missing event array, gives null.
     */
    @Override
    public ArrayList<DianDianPromptData> parsePbArray(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameDianDian.DianDianPromptEventGetResponse) {
                ImGameDianDian.DianDianPromptEventGetResponse response = (ImGameDianDian.DianDianPromptEventGetResponse) objects[0];
                if (response.promptEvent != null) {
                    ArrayList<DianDianPromptData> dataList = new ArrayList<>();
                    for (ImGameDianDian.DianDianPromptEvent pb : response.promptEvent) {
                        DianDianPromptData data = DianDianPromptData.fromPb(pb);
                        if (data != null) {
                            dataList.add(data);
                        }
                    }
                    return dataList;
                }
            }
        }
        return null;
    }

    /**
     * Stores the condition as a nested JSON string under the same key fromJson reads. Returns null
     * on JSONException.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("isEnable", enabled);
            json.put("id", id);
            json.put("promptManner", promptManner);
            json.put("promptWindowType", promptWindowType);
            json.put("title", title);
            json.put("backgroundPicture", backgroundPicture);
            json.put("guideText", guideText);
            json.put("buttonText", buttonText);
            json.put("cardPageIntroText", cardPageIntroText);
            json.put("triggerAction", triggerAction);
            if (triggerCondition != null) {
                json.put("triggerCodition", triggerCondition.toJson());
            }
            json.put("clickAction", clickAction);
            json.put("cancelButtonText", cancelButtonText);
            json.put("backgroundPictureText", backgroundPictureText);
            return json.toString();
        } catch (JSONException le) {
            Logger.error("DianDianPromptData", le.getMessage());
        }
        return null;
    }

    /**
     * enabled defaults to true when the key is absent, matching fromPb. A missing or empty
     * condition string leaves triggerCondition null, and then checkTrigger returns false.
     */
    public static DianDianPromptData fromJson(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                DianDianPromptData data = new DianDianPromptData();
                data.enabled = json.optBoolean("isEnable", true);
                data.id = json.optInt("id");
                data.promptManner = json.optInt("promptManner");
                data.promptWindowType = json.optInt("promptWindowType");
                data.title = json.optString("title");
                data.backgroundPicture = json.optString("backgroundPicture");
                data.guideText = json.optString("guideText");
                data.buttonText = json.optString("buttonText");
                data.cardPageIntroText = json.optString("cardPageIntroText");
                data.triggerAction = json.optInt("triggerAction");
                String triggerConditionStr = json.optString("triggerCodition");
                if (!TextUtils.isEmpty(triggerConditionStr)) {
                    data.triggerCondition = TriggerCondition.fromJson(triggerConditionStr);
                }
                data.clickAction = json.optString("clickAction");
                data.cancelButtonText = json.optString("cancelButtonText");
                data.backgroundPictureText = json.optString("backgroundPictureText");
                return data;
            } catch (JSONException e) {
                Logger.error("DianDianPromptData:", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Only promptManner 1 counts as automatic.
     */
    public boolean isAutoPrompt() {
        return promptManner == 1;
    }

    /**
     * Returns false when disabled or when there is no condition; otherwise it switches on the
     * condition type. Type 1 compares the user's age with total. Type 3 requires triggerAction 1
     * and then counts the same way as type 2. Type 4 compares DiandianManager's recent request
     * count with total. Type 5 fires while location permission is missing. Unknown types never
     * fire. Only types 2 and 3 reach the counter after the switch.
     */
    public boolean checkTrigger(int triggerAction) {
        if (enabled && triggerCondition != null) {
            switch (triggerCondition.triggerConditionType) {
                case 1: {
                    // Age is 0 when no profile core is loaded, and age 0 never fires.
                    int age = AccountHelper.getProfileCore() != null ? UserProfile.getAge(AccountHelper.getProfileCore().getBirthday()) : 0;
                    if (Logger.isLogEnabled()) {
                        Logger.error("DianDianPromptData", "age:" + age + " mSmallToTrigger:" + triggerCondition.smallToTrigger
                                +" mTotal:"+triggerCondition.total);
                    }
                    if (age > 0) {
                        // With total 18 and age 16, this fires only when smallToTrigger is 1. Any
                        // value other than 0 or 1 never fires.
                        if (triggerCondition.smallToTrigger == 1) {
                            return age < triggerCondition.total;
                        }
                        if (triggerCondition.smallToTrigger == 0) {
                            return age >= triggerCondition.total;
                        }
                    }
                    return false;
                }
                case 2:
                    break;
                case 3:
                    // Any other action returns before the counter, so the count is left unchanged.
                    if (triggerAction != 1) {
                        return false;
                    }
                    break;
                case 4:
                    // For example, total 5 fires once 5 or more requests are counted.
                    return DiandianManager.getInstance().countRecentRequests(10000L) >= triggerCondition.total;
                case 5:
                    return !PermissionUtils.checkLocationPermission(AppContext.getAppContext());
                default:
                    return false;
            }
            // counting conditions fire once the next count reaches the total
            if (triggerCondition.currentCount + 1 >= triggerCondition.total) {
                return true;
            }
            // A call advances currentCount only when it doesn't fire, and firing never resets the
            // count, so every call after the first firing also fires. Starting from 0 with total
            // 3: the first call moves it to 1, the second to 2, and the third sees 3 >= 3 and
            // fires. A total of 0 or 1 fires on the first call.
            triggerCondition.currentCount++;
            return false;
        }
        return false;
    }

    /**
     * Overwrites the running count only for a type 3 condition with a positive value, and returns
     * whether it did. Any value of total - 1 or more makes the next qualifying checkTrigger call
     * fire.
     */
    public boolean setCountForType3(int total) {
        if (total > 0 && triggerCondition != null && triggerCondition.triggerConditionType == 3) {
            triggerCondition.currentCount = total;
            return true;
        }
        return false;
    }

    /**
     * Same as setCountForType3, but for type 2 conditions.
     */
    public boolean setCountForType2(int total) {
        if (total > 0 && triggerCondition != null && triggerCondition.triggerConditionType == 2) {
            triggerCondition.currentCount = total;
            return true;
        }
        return false;
    }

    /**
     * Mutable so that checkTrigger can advance currentCount in place. toJson and fromJson carry
     * all four fields.
     */
    public static class TriggerCondition {
        /**
         * Its meaning depends on the type: an age for type 1, a call count for types 2 and 3, and
         * a request count for type 4. Type 5 does not use it.
         */
        public int total;
        // 当前计数
        public int currentCount;
        public int triggerConditionType;
        // 1 表示小于 0 表示大于等于
        public int smallToTrigger;

        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("total", total);
                json.put("currentCount", currentCount);
                json.put("triggerConditionType", triggerConditionType);
                json.put("smallToTrigger", smallToTrigger);
                return json.toString();
            } catch (JSONException le) {
                Logger.error("TriggerCondition", le.getMessage());
            }
            return null;
        }

        /**
         * Missing keys default to 0. Returns null for null or empty input and for malformed JSON.
         */
        public static TriggerCondition fromJson(String jsonStr) {
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    TriggerCondition condition = new TriggerCondition();
                    condition.total = json.optInt("total");
                    condition.currentCount = json.optInt("currentCount");
                    condition.triggerConditionType = json.optInt("triggerConditionType");
                    condition.smallToTrigger = json.optInt("smallToTrigger");
                    return condition;
                } catch (JSONException e) {
                    Logger.error("TriggerCondition:", e.getMessage());
                }
            }
            return null;
        }
    }
}
