package com.kwai.chat.components.modularization;

import java.util.HashMap;

/**
 * 提供一个可执行的action
 */
public interface ModAction {
    /**
     * 执行某指令
     * @param params 参数
     * @param requestUid 唯一id
     * @param obj 可传递附加信息
     * @return 执行结果
     */
    default ModActionResult execute(HashMap<String, String> params, String requestUid, Object obj) {
        return invoke(params, requestUid, obj);
    }

    /** The same call under the name some actions implement. */
    default ModActionResult invoke(HashMap<String, String> params, String requestUid, Object obj) {
        return null;
    }

    /**
     * Key under which a provider stores this action; requests select it by their target. An
     * action gives it here or under getActionName.
     */
    default String getName() {
        return getActionName();
    }

    default String getActionName() {
        return null;
    }
}
