package com.torlebex.qmuser.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The one-click (carrier) page of the bind screen: the login's one-click panel, shown only when
 * the carrier SDK knows the number.
 */
public class OneClickBindPhoneView extends OneClickLoginView {

    public OneClickBindPhoneView(@NonNull Context context) {
        super(context);
    }
}
