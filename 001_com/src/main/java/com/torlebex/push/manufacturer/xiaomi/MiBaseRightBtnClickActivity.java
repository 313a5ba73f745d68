/*
 * Fixes the parse step to MiRightButtonParser, building a new parser for every intent; subclasses
 * still supply onPushMessage.
 */
package com.torlebex.push.manufacturer.xiaomi;

import android.content.Intent;

import java.util.HashMap;

import unnamed.MiRightButtonParser;

public abstract class MiBaseRightBtnClickActivity extends MiBaseBtnClickActivity {

    @Override
    public HashMap<String, String> parseMessage(Intent intent) {
        return new MiRightButtonParser().parse(intent);
    }
}
