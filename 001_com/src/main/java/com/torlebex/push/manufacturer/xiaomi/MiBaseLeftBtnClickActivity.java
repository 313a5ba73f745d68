/*
 * Fixes the parse step to MiLeftButtonParser, building a new parser for every intent; subclasses
 * still supply onPushMessage.
 */
package com.torlebex.push.manufacturer.xiaomi;

import android.content.Intent;

import java.util.HashMap;

import unnamed.MiLeftButtonParser;

public abstract class MiBaseLeftBtnClickActivity extends MiBaseBtnClickActivity {

    @Override
    public HashMap<String, String> parseMessage(Intent intent) {
        return new MiLeftButtonParser().parse(intent);
    }
}
