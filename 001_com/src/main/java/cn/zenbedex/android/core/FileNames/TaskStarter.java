package cn.zenbedex.android.core.FileNames;

import android.content.Context;

import cn.zenbedex.android.shell.common.HelperJNI;

/**
 * Makes the native bridge ready for the SDK: hands it the host context (opcode 21). The bridge is
 * the stand-in under stubs/, so no library file is extracted or loaded here.
 */
final class TaskStarter {

    final void run(Context context, String packageName, String libraryName, String signature) {
        HelperJNI.P₣P₱₣₱₱P₱P(21, new Object[]{context});
    }
}
