/*
 * Callback for the register request of one Session. A reply resets reRegisterCount and parses a
 * RegisterResponse. It then updates the access points, gives the session key to ConnectionManager,
 * stores the instance id and link settings in ConfigManager, and moves the session to
 * STATE_REGISTERED. An unparsable reply moves the session to STATE_REGISTERED_FAIL with reason 6.
 * A failure also sets STATE_REGISTERED_FAIL, using the reply's flags as the reason when a reply
 * exists.
 */
package com.kwai.chat.kwailink.session;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.protobuf.link.basic.nano.RegisterResponse;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class RegisterListener implements RequestCallback {
    final Session session;
    RegisterListener(Session session) {
        this.session = session;
    }

    @Override
    public void onReceived(PacketData response) {
        KwaiLinkLogger.logDebug(session.tag, "register onReceived. " + session.serverProfile +
                ", seq=" + response.getTimestamp() + ", errCode=" + response.getFlags());
        // The counter is reset before parsing, so even a reply that later fails to parse clears
        // it.
        session.reRegisterCount = 0;
        RegisterResponse registerResponse = null;
        try {
            registerResponse = RegisterResponse.parseFrom(
                    response.getPayload());
        } catch (InvalidProtocolBufferNanoException e) {
            //ignore
        }

        // A failed parse leaves registerResponse null. Registration then ends as failed with
        // reason 6 before any key or config is stored.
        if (registerResponse == null) {
            session.changeState(Session.SessionState.STATE_REGISTERED_FAIL,
                    true,
                    6);
            return;
        }

        // 随着注册，服务器会把IP地址发给客户端，客户端需要更新这个信息
        updateApcFromRegister(registerResponse);

        // 保存服务器下发的session key
        byte[] sessionKeyBytes = registerResponse.sessionKey;
        // The key is passed on as it is, null included; the log below prints length 0 for null.
        ConnectionManager.getInstance().setSessionKey(sessionKeyBytes);
        KwaiLinkLogger.logDebug(session.tag, "sessionKeyBytes length="
                + (sessionKeyBytes == null ? 0 : sessionKeyBytes.length));

        // 保存实例ID
        ConfigManager.setInstanceId(registerResponse.instanceId);
        KwaiLinkLogger.logDebug(session.tag, "instanceId=" + registerResponse.instanceId);

        // 各种配置信息
        if (registerResponse.linkConfig != null) {
            // Link settings are applied only when linkConfig is present; otherwise the
            // ConfigManager values are not touched here.
            ConfigManager.setLz4CompressThreshold(registerResponse.linkConfig.lz4CompressThresholdBytes);
            KwaiLinkLogger.logDebug(session.tag, "lz4CompressTB=" + registerResponse.linkConfig.lz4CompressThresholdBytes);
            ConfigManager.setNetCheckServers(registerResponse.linkConfig.netCheckServers);
            KwaiLinkLogger.logDebug(session.tag, "netCheckServers=" + Arrays.toString(registerResponse.linkConfig.netCheckServers));
        }

        // STATE_REGISTERED is set last, after the key, instance id and settings are saved.
        session.changeState(Session.SessionState.STATE_REGISTERED, true, -1);
    }

    @Override
    public void onFailed(int reason, PacketData errResponse) {
        KwaiLinkLogger.logDebug(session.tag, "register onFailed." + session.serverProfile +
                ", errCode= " + reason);
        if (errResponse != null) {
            RegisterResponse registerResponse = null;
            try {
                registerResponse = RegisterResponse.parseFrom(
                        errResponse.getPayload());
            } catch (InvalidProtocolBufferNanoException e) {
                //ignore
            }
            updateApcFromRegister(registerResponse);
            // When a reply exists, its flags replace the reason passed in; for example, a reason
            // of -1 with flags 5 is reported as 5.
            reason = errResponse.getFlags();
        }

        session.changeState(
                Session.SessionState.STATE_REGISTERED_FAIL,
                        true,
                reason);
    }


    /**
     * Uses the same rule as the keepalive path: non-null lists are added in a fixed order, missing
     * ones are left out, and nothing is sent when all four are null.
     */
    private void updateApcFromRegister(RegisterResponse registerResponse) {
        if (registerResponse == null) {
            return;
        }

        final List servers = new ArrayList<>();
        if (registerResponse.accessPoints != null) {
            servers.add(registerResponse.accessPoints);
        }
        if (registerResponse.optimumAccessPoints != null) {
            servers.add(registerResponse.optimumAccessPoints);
        }
        if (registerResponse.backupAccessPoints != null) {
            servers.add(registerResponse.backupAccessPoints);
        }
        if (registerResponse.redirectAccessPoints != null) {
            servers.add(registerResponse.redirectAccessPoints);
        }

        if (servers.isEmpty()) {
            return;
        }
        KwaiLinkLogger.logDebug(session.tag, "register updateAPC");
        session.updateIpInfo(servers);
    }
}
