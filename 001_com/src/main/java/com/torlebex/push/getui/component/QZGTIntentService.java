/*
 * Receives callbacks from the igexin push SDK's intent service and turns them into app state. Most
 * callbacks only log. Transmitted messages are acknowledged, then parsed into string maps for
 * PushNotificationHandler. The device token selects a manufacturer tunnel: a provider is
 * registered with PushDispatcher, and the tunnel name and stripped token are stored in PushConfig.
 * Command results are logged by action code, with each handled code cast to the message type it
 * carries.
 */
package com.torlebex.push.getui.component;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.QueryTagCmdMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.util.HashMap;

import unnamed.GsonProvider;
import unnamed.HonorPushProvider;
import unnamed.HuaweiPushProvider;
import unnamed.MeizuPushProvider;
import unnamed.OppoPushProvider;
import unnamed.PushConfig;
import unnamed.PushDispatcher;
import unnamed.PushNotificationHandler;
import unnamed.PushLogger2;
import unnamed.VivoPushProvider;
import unnamed.XiaomiPushProvider;

public class QZGTIntentService extends GTIntentService {
    /**
     * Shared log tag for every line this service writes.
     */
    public final String logTag = "push_log";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        PushLogger2.debug(logTag, "onReceiveServicePid pid= " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PushLogger2.log(logTag, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        PushLogger2.log(logTag, "onNotificationMessageArrived -> " + "GTNotificationMessage = "
                + toJson(msg));
        msg.getPayload();
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        PushLogger2.log(logTag, "onNotificationMessageClicked -> " + "GTNotificationMessage = "
                + toJson(msg));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PushLogger2.log(logTag, "onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        PushLogger2.log(logTag, "onReceiveCommandResult -> " + "cmdMessage = "
                + toJson(cmdMessage));

        // The action code decides which subclass cmdMessage really is. A cast under the wrong code
        // throws ClassCastException, so a new case needs the matching message type.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            SetTagCmdMessage setTagCmdMsg = (SetTagCmdMessage) cmdMessage;
            PushLogger2.debug(logTag, "settag result sn = " + setTagCmdMsg.getSn() + ", code = "
                    + setTagCmdMsg.getCode());
        } else if (action == 10010) {
            BindAliasCmdMessage bindAliasCmdMessage = (BindAliasCmdMessage) cmdMessage;
            PushLogger2.debug(logTag, "bind alias result sn = " + bindAliasCmdMessage.getSn() +
                    ", code = " + bindAliasCmdMessage.getCode());
        } else if (action == 10011) {
            UnBindAliasCmdMessage unBindAliasCmdMessage = (UnBindAliasCmdMessage) cmdMessage;
            PushLogger2.debug(logTag, "unbindAlias result sn = " + unBindAliasCmdMessage.getSn() +
                    ", code = " + unBindAliasCmdMessage.getCode());
        } else if (action == 10006) {

        } else if (action == 10012) {
            QueryTagCmdMessage queryTagCmdMessage = (QueryTagCmdMessage) cmdMessage;
            queryTagCmdMessage.getTags();
            if ("0".equals(queryTagCmdMessage.getCode())) {
            }
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset.
        byte[] payload = msg.getPayload();
        String data = new String(payload);
        PushLogger2.debug(logTag, "receiver payload = " + data);

        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        // The receipt is sent before parsing, so it goes out even when the payload is empty or not
        // valid JSON; both ids must be non-empty.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
            sendFeedbackReport(context, taskId, messageId);
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // The payload is read as a JSON object into a string-to-string map. Malformed JSON
                // is logged and the message dropped, while other exception types are not caught
                // here.
                HashMap<String, String> msgMap = GsonProvider.getInstance().getGson().fromJson(data,
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                PushNotificationHandler.onMessageReceived(msgMap);
            } catch (JsonSyntaxException ex) {
                PushLogger2.debug(logTag, "onMessage: extra parse exception" + ex.getMessage());
            }
        }
    }

    @Override
    public void onReceiveDeviceToken(Context context, String token) {
        super.onReceiveDeviceToken(context, token);
        // An empty or null token changes nothing in PushConfig.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // token 前缀标识厂商通道，去掉前缀后为通道 token
        String tunnelName = "unknown";
        // Every recognised prefix is three characters, so subSequence(3) strips it. For example,
        // "HW_abc" registers HuaweiPushProvider, sets tunnel "huawei" and keeps "abc". A token
        // with no known prefix is kept whole under tunnel "unknown", and no provider is
        // registered.
        if (token.startsWith("HW_")) {
            tunnelName = "huawei";
            PushDispatcher.register(new HuaweiPushProvider());
            token = token.subSequence(3, token.length()).toString();
        } else if (token.startsWith("XM_")) {
            tunnelName = "xiaomi";
            PushDispatcher.register(new XiaomiPushProvider());
            token = token.subSequence(3, token.length()).toString();
        } else if (token.startsWith("MZ_")) {
            tunnelName = "meizu";
            PushDispatcher.register(new MeizuPushProvider());
            token = token.subSequence(3, token.length()).toString();
        } else if (token.startsWith("OP_")) {
            tunnelName = "oppo";
            PushDispatcher.register(new OppoPushProvider());
            token = token.subSequence(3, token.length()).toString();
        } else if (token.startsWith("VV_")) {
            tunnelName = "vivo";
            PushDispatcher.register(new VivoPushProvider());
            token = token.subSequence(3, token.length()).toString();
        } else if (token.startsWith("HO_")) {
            tunnelName = "honor";
            PushDispatcher.register(new HonorPushProvider());
            token = token.subSequence(3, token.length()).toString();
        }

        // The tunnel is always written, but the push id only when something remains after
        // stripping. A bare "XM_" sets tunnel "xiaomi" and leaves the stored id as it was.
        PushConfig.getInstance().setPushTunnel(tunnelName);
        if (!TextUtils.isEmpty(token)) {
            PushConfig.getInstance().setPushId(token);
        }
        PushLogger2.log(logTag, "manufacture:" + tunnelName + ", token -> "
                + token);
    }

    /**
     * 发送透传反馈回执
     */
    public boolean sendFeedbackReport(Context context, String taskId, String messageId) {
        // Sends the feedback with code 60001, passing taskId and messageId through unchanged and
        // returning the SDK's boolean result; onReceiveMessageData is the caller shown.
        return PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 60001);
    }

    public boolean sendFeedbackAck(Context context, String taskId, String messageId) {
        // Same call as sendFeedbackReport but with code 60002.
        return PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 60002);
    }

    public final String toJson(Object msg) {
        // Serialises SDK message objects with the shared Gson instance for log lines.
        return GsonProvider.getInstance().getGson().toJson(msg);
    }

}
