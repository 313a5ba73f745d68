/*
 * Fixes the parse step to MiMiddleButtonParser, building a new parser for every intent; subclasses
 * still supply onPushMessage.
 */
package com.torlebex.push.manufacturer.xiaomi;

import android.content.Intent;

import java.util.HashMap;

import unnamed.MiMiddleButtonParser;

public abstract class MiBaseMiddleBtnClickActivity extends MiBaseBtnClickActivity {

    @Override
    public HashMap<String, String> parseMessage(Intent intent) {
        return new MiMiddleButtonParser().parse(intent);
    }
}
