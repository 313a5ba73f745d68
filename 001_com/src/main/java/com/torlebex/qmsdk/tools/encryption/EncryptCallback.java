package com.torlebex.qmsdk.tools.encryption;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Gets the encoded texts, in the order they were given.
 */
public interface EncryptCallback {
    void onResult(@NonNull List<String> list);
}
