/*
 * Models a prompt that the server sends. The prompt is parsed from DianDianPromptEventGetResponse
 * protos, saved and restored through JSON, and shouldTrigger decides whether it fires now.
 * fromProto and fromJson build instances, and parsePbArray maps a response's events through
 * fromProto. The nested TriggerCondition holds a type, a total, a running count and a direction
 * flag. shouldTrigger reads it by type and increments its count for types 2 and 3, so the
 * condition is mutable state shared with setType2Count and setType3Count. toJson keeps enabled and
 * the running count, so a saved event resumes from where it stopped.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.RichTextData;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiandianPromptEvent implements PbParser{

    private static final String TAG = "DianDianPromptData";

    /**
     * True for a new object, for fromProto and for JSON that lacks isEnable; while false,
     * shouldTrigger returns false.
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
    private RichTextData richText;
    private int triggerAction;
    private String clickAction;
    private String cancelButtonText;
    private String backgroundPictureText;
    /**
     * Null when the source has no condition; shouldTrigger then returns false.
     */
    private TriggerCondition triggerCondition;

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

    public String getCardPageIntroText() {
        return cardPageIntroText;
    }

    public TriggerCondition getTriggerCondition() {
        return triggerCondition;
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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The proto's triggerCodition is copied into a new TriggerCondition, so later count changes
     * made by shouldTrigger stay in this object.
     */
    public static DiandianPromptEvent fromProto(ImGameDianDian.DianDianPromptEvent event) {
        if (event == null) {
            return null;
        }
        DiandianPromptEvent item = new DiandianPromptEvent();
        item.enabled = true;
        item.id = event.id;
        item.promptManner = event.promptManner;
        item.promptWindowType = event.promptWindowType;
        item.title = event.title;
        item.backgroundPicture = event.backgroundPicture;
        item.guideText = event.guideText;
        item.buttonText = event.buttonText;
        item.cardPageIntroText = event.cardPageIntroText;
        if (event.richText != null) {
            item.richText = new RichTextData(event.richText);
        }
        item.triggerAction = event.triggerAction;
        if (event.triggerCodition != null) {
            item.triggerCondition = new TriggerCondition();
            item.triggerCondition.total = event.triggerCodition.total;
            item.triggerCondition.currentCount = event.triggerCodition.currentCount;
            item.triggerCondition.conditionType = event.triggerCodition.triggerConditionType;
            item.triggerCondition.smallToTrigger = event.triggerCodition.smallToTrigger;
        }
        item.clickAction = event.clickAction;
        item.cancelButtonText = event.cancelButtonText;
        item.backgroundPictureText = event.backgroundPictureText;
        return item;
    }

    @Override
    public Object parsePb(Object[] params) {
        return parsePbItem(params);
    }

    public DiandianPromptEvent parsePbItem(Object... params) {
        return null;
    }

    @Override
    public ArrayList<DiandianPromptEvent> parsePbArray(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameDianDian.DianDianPromptEventGetResponse) {
                ImGameDianDian.DianDianPromptEventGetResponse response = (ImGameDianDian.DianDianPromptEventGetResponse) params[0];
                if (response.promptEvent != null) {
                    ArrayList<DiandianPromptEvent> list = new ArrayList<>();
                    for (ImGameDianDian.DianDianPromptEvent event : response.promptEvent) {
                        DiandianPromptEvent item = fromProto(event);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Writes the condition as a nested JSON string under triggerCodition, which fromJson reads
     * back with optString; a JSON error gives null.
     */
    public String toJson(){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isEnable", enabled);
            jsonObj.put("id", id);
            jsonObj.put("promptManner", promptManner);
            jsonObj.put("promptWindowType", promptWindowType);
            jsonObj.put("title", title);
            jsonObj.put("backgroundPicture", backgroundPicture);
            jsonObj.put("guideText", guideText);
            jsonObj.put("buttonText", buttonText);
            jsonObj.put("cardPageIntroText", cardPageIntroText);
            jsonObj.put("triggerAction", triggerAction);
            if (triggerCondition != null) {
                jsonObj.put("triggerCodition", triggerCondition.toJson());
            }
            jsonObj.put("clickAction", clickAction);
            jsonObj.put("cancelButtonText", cancelButtonText);
            jsonObj.put("backgroundPictureText", backgroundPictureText);
            return jsonObj.toString();
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    public static DiandianPromptEvent fromJson(String data){
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                DiandianPromptEvent promptEvent = new DiandianPromptEvent();
                // isEnable defaults to true when absent, so JSON saved without it loads as
                // enabled.
                promptEvent.enabled = json.optBoolean("isEnable", true);
                promptEvent.id = json.optInt("id");
                promptEvent.promptManner = json.optInt("promptManner");
                promptEvent.promptWindowType = json.optInt("promptWindowType");
                promptEvent.title = json.optString("title");
                promptEvent.backgroundPicture = json.optString("backgroundPicture");
                promptEvent.guideText = json.optString("guideText");
                promptEvent.buttonText = json.optString("buttonText");
                promptEvent.cardPageIntroText = json.optString("cardPageIntroText");
                promptEvent.triggerAction = json.optInt("triggerAction");
                // An absent key yields an empty string and leaves the condition null.
                String condition = json.optString("triggerCodition");
                if (!TextUtils.isEmpty(condition)) {
                    promptEvent.triggerCondition = TriggerCondition.fromJson(condition);
                }
                promptEvent.clickAction = json.optString("clickAction");
                promptEvent.cancelButtonText = json.optString("cancelButtonText");
                promptEvent.backgroundPictureText = json.optString("backgroundPictureText");
                return promptEvent;
            } catch (JSONException e) {
                Logger.error("DianDianPromptData:", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Only promptManner 1 counts as immediate.
     */
    public boolean isImmediatePrompt() {
        return promptManner ==  1;
    }

    /**
     * Branches on the condition type; unknown types and disabled events never trigger. Cases 2 and
     * 3 change currentCount, so calling this twice is not the same as calling it once.
     */
    public boolean shouldTrigger(int triggerAction){
        if (!enabled || triggerCondition == null) {
            return false;
        }
        switch (triggerCondition.conditionType) {
            case 1:
                // Compares the age from UserProfile.getAge with total. With smallToTrigger 1 it
                // fires below total, with 0 it fires at or above total, and an age of 0 or less
                // never fires. For example, with total 18 and smallToTrigger 1, age 16 fires and
                // age 18 does not.
                int age = UserProfile.getAge(DiandianManager.getUiState());
                if(Logger.isLoggable()){
                    Logger.error(TAG, "age:" + age + " mSmallToTrigger:" + triggerCondition.smallToTrigger + " mTotal:" + triggerCondition.total);
                }
                return age > 0 && (triggerCondition.smallToTrigger == 1 && age < triggerCondition.total || triggerCondition.smallToTrigger == 0 && age >= triggerCondition.total);
            // With total 3 and currentCount 0, the first call stores 1 and the second stores 2.
            // The third sees 2 + 1 >= 3 and returns true without storing, and every later call
            // keeps returning true.
            case 2:
                // counts this occurrence; triggers once the total is reached
                if (triggerCondition.currentCount + 1 >= triggerCondition.total) {
                    return true;
                } else {
                    triggerCondition.currentCount++;
                    return false;
                }
            case 5:
                // Fires while fine-location permission is missing, checked again on each call.
                return !PermissionUtils.hasFineLocationPermission(AppContext.getContext());
            case 4:
                // Compares total with the value trimRecentRequests returns for the argument
                // 10000L; no count is stored on this object.
                long triggerCount = DiandianManager.getInstance().trimRecentRequests(10000L);
                return triggerCount >= triggerCondition.total;
            case 3:
                // Counts the same way as case 2, but only a call whose triggerAction argument is 1
                // advances the count; other actions neither count nor fire.
                if (triggerAction != 1) {
                    return false;
                }
                if (triggerCondition.currentCount + 1 >= triggerCondition.total) {
                    return true;
                } else {
                    triggerCondition.currentCount++;
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Overwrites the running count only for a type 3 condition and a positive count, and returns
     * whether it did; 0 or a negative value is refused, so this cannot reset the count to 0.
     */
    public boolean setType3Count(int count){
        if(count > 0 &&  triggerCondition != null && triggerCondition.conditionType == 3){
            triggerCondition.currentCount = count;
            return true;
        }
        return false;
    }

    /**
     * Counterpart of setType3Count for type 2 conditions, with the same rules.
     */
    public boolean setType2Count(int count){
        if(count > 0 && triggerCondition != null && triggerCondition.conditionType == 2){
            triggerCondition.currentCount = count;
            return true;
        }
        return false;
    }

    /**
     * A plain mutable holder whose public fields are written directly by fromProto, fromJson and
     * shouldTrigger.
     */
    public static class TriggerCondition {
        public int total;
        public int currentCount;
        public int conditionType;
        /**
         * Read only by type 1: a value of 1 fires below total, 0 fires at or above total, and any
         * other value never fires.
         */
        public int smallToTrigger;

        /**
         * Stores conditionType under triggerConditionType, the key fromJson reads.
         */
        public String toJson(){
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("total", total);
                jsonObj.put("currentCount", currentCount);
                jsonObj.put("triggerConditionType", conditionType);
                jsonObj.put("smallToTrigger", smallToTrigger);
                return jsonObj.toString();
            } catch (JSONException e) {
                Logger.error("TriggerCondition", e.getMessage());
            }
            return null;
        }

        /**
         * Missing keys default to 0; empty or malformed input gives null.
         */
        public static TriggerCondition fromJson(String data){
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    TriggerCondition condition = new TriggerCondition();
                    condition.total = json.optInt("total");
                    condition.currentCount = json.optInt("currentCount");
                    condition.conditionType = json.optInt("triggerConditionType");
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
