// Stand-in for the closed ByteDance AppLog SDK's storage/header level type (used only as a
// parameter type by the app's AppLog interfaces).
package com.bytedance.applog;

public enum Level {
}
