package cn.zenbedex.android.shell.inter;

/**
 * One system query, run through the native bridge (opcode 43), which calls this method.
 */
public interface InvokeHandler {
    Object invoke();
}
