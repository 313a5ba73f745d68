package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (a closed SDK no registry serves). It keeps the
 * state on this device: a client id made at initialize, the on/off switch, alias and tags, the
 * registered keep-alive components. No message ever arrives from a server.
 */
public class PushManager {
    private static final String TAG = "GetuiStandIn";
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private boolean turnedOn = true;
    private IUserLoggerInterface logger;
    private Class<?> pushActivity;
    private Class<?> userService;
    private final Set<String> aliases = new LinkedHashSet<>();
    private final Set<String> tags = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    void registerPushActivity(Context context, Class<?> activity) {
        pushActivity = activity;
    }

    void registerUserService(Context context, Class<?> service) {
        userService = service;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        log("initialize, cid=" + clientId);
    }

    public void checkManifest(Context context) throws GetuiPushException {
        if (pushActivity == null || userService == null) {
            throw new GetuiPushException("keep-alive activity or service not registered");
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean queryPushOnLine(Context context) {
        return clientId != null && turnedOn;
    }

    public boolean bindAlias(Context context, String alias) {
        log("bindAlias " + alias);
        return aliases.add(alias);
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        log("unBindAlias " + alias);
        return aliases.remove(alias);
    }

    public int setTag(Context context, Tag[] tagParam, String sn) {
        tags.clear();
        for (Tag tag : tagParam) {
            tags.add(tag.getName());
        }
        log("setTag " + tags + " sn=" + sn);
        return 0;
    }

    public boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public void turnOnPush(Context context) {
        turnedOn = true;
    }

    public void turnOffPush(Context context) {
        turnedOn = false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        log("feedback task=" + taskId + " msg=" + messageId + " action=" + actionId);
        return clientId != null;
    }

    private void log(String msg) {
        Log.d(TAG, msg);
        if (logger != null) {
            logger.log(msg);
        }
    }
}
