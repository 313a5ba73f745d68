package com.torlebex.qmuser.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the user module's screens (login, account, settings, young mode, rewards).
 */
public abstract class BaseUserActivity extends BaseProjectActivity {
}
