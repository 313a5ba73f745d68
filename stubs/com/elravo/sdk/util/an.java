// Stand-in for the closed UC Huichuan (Noah) ad SDK's resource helper: f(context, name) is the id
// of the string resource with that name (0 when missing).
package com.elravo.sdk.util;

import android.content.Context;

public final class an {
    private an() {
    }

    public static int f(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
