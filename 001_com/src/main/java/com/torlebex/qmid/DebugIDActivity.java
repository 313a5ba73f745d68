/*
 * Debug screen that shows device identifiers and dumps or clears the two key-value caches.
 * onCreate inflates the layout, keeps the result TextViews and registers the activity as click
 * listener for ten buttons, and onClick dispatches on the clicked view's id. The OAID-style
 * lookups run on new threads and pass their results back through runOnUiThread, because views may
 * only be changed on the UI thread. The trusted-ID and UID lookups run directly on the UI thread.
 */
package com.torlebex.qmid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import java.util.Map;

import unnamed.AdSdkManager;
import unnamed.SpManager;
import unnamed.R;

@Keep
public class DebugIDActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "DebugIDActivity";

    /**
     * Bound once in onCreate; each button writes only to its own view, prefixing the result with a
     * label.
     */
    private TextView mTvOaid;
    private TextView mTvHwoaid;
    private TextView mTvHnoaid;
    private TextView mTvOaidNoCache;
    private TextView mTvHnoaidNoCache;
    private TextView mTvHwoaidNoCache;
    private TextView mTvTrustedId;
    private TextView mTvUid;
    private TextView mTvSp;

    @Override
    public void onClick(View v) {
        // This button starts ten threads that call getOaid at the same time and all write to
        // mTvOaid, so the text left on screen is whichever result arrives last; the no-cache OAID
        // button repeats this pattern.
        if (v.getId() == R.id.btn_oaid) {
            for (int i = 0; i < 10; i++) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is captured in a final local so the UI-thread runnable can
                        // read it after this background thread has moved on.
                        final String result = AdSdkManager.getOaid();
                        DebugIDActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvOaid.setText("OAID: " + result);
                            }
                        });
                    }
                }).start();
            }
        } else if (v.getId() == R.id.btn_hwoaid) {
            // The HW and HN variants start only one background thread per click.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = AdSdkManager.getHwOaid();
                    DebugIDActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvHwoaid.setText("HWOAID: " + result);
                        }
                    });
                }
            }).start();
        } else if (v.getId() == R.id.btn_hnoaid) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = AdSdkManager.getHnOaid();
                    DebugIDActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvHnoaid.setText("HNOAID: " + result);
                        }
                    });
                }
            }).start();
        } else if (v.getId() == R.id.btn_oaid_no_cache) {
            for (int i = 0; i < 10; i++) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String result = AdSdkManager.getOaidNoCache();
                        DebugIDActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvOaidNoCache.setText("OAID_NO_CACHE: " + result);
                            }
                        });
                    }
                }).start();
            }
        } else if (v.getId() == R.id.btn_hwoaid_no_cache) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = AdSdkManager.getHwOaidNoCache();
                    DebugIDActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvHwoaidNoCache.setText("HWOAID_NO_CACHE: " + result);
                        }
                    });
                }
            }).start();
        } else if (v.getId() == R.id.btn_hnoaid_no_cache) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = AdSdkManager.getHnOaidNoCache();
                    DebugIDActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvHnoaidNoCache.setText("HNOAID_NO_CACHE: " + result);
                        }
                    });
                }
            }).start();
        } else if (v.getId() == R.id.btn_trustid) {
            // This runs synchronously on the UI thread, so the click handler waits until
            // getTrustedId returns.
            String result = AdSdkManager.getTrustedId();
            mTvTrustedId.setText("TRUSTEDID: " + result);
        } else if (v.getId() == R.id.btn_uid) {
            String result = AdSdkManager.getUid();
            mTvUid.setText("UID: " + result);
        } else if (v.getId() == R.id.btn_show) {
            // Builds a heading per store and one "key : value" line per entry; for example, a
            // common store holding only KEY_OAID_CRASH_NUM = 1 and an empty unique store give
            // "CommonSp:\nKEY_OAID_CRASH_NUM : 1\nUniqueSp:\n".
            StringBuilder builder = new StringBuilder();
            builder.append("CommonSp:\n");
            Map<String, ?> commons = SpManager.getCommon().getAll();
            for (Map.Entry<String, ?> entry : commons.entrySet()) {
                // String values are read again through getString with an empty default instead of
                // taking the map value; any other type is shown through toString.
                String value = entry.getValue() instanceof String ? SpManager.getCommon().getString(entry.getKey(), "") : entry.getValue().toString();
                builder.append(entry.getKey()).append(" : ").append(value).append("\n");
            }
            builder.append("UniqueSp:\n");
            Map<String, ?> unique = SpManager.getUnique().getAll();
            for (Map.Entry<String, ?> entry : unique.entrySet()) {
                String value = entry.getValue() instanceof String ? SpManager.getUnique().getString(entry.getKey(), "") : entry.getValue().toString();
                builder.append(entry.getKey()).append(" : ").append(value).append("\n");
            }
            mTvSp.setText(builder);
        } else if (v.getId() == R.id.btn_clear) {
            // Removes every key reported by getAll from the common store, then does the same for
            // the unique store.
            Map<String, ?> commons = SpManager.getCommon().getAll();
            for (Map.Entry<String, ?> entry : commons.entrySet()) {
                SpManager.getCommon().remove(entry.getKey());
            }
            Map<String, ?> uniques = SpManager.getUnique().getAll();
            for (Map.Entry<String, ?> entry : uniques.entrySet()) {
                SpManager.getUnique().remove(entry.getKey());
            }
            // The toast says the cached data was cleared successfully.
            Toast.makeText(this, "缓存数据清除成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Views are looked up only after setContentView, because findViewById searches the inflated
     * layout; all ten buttons share this one listener, so each new button also needs a branch in
     * onClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_id);
        mTvOaid = findViewById(R.id.tv_oaid);
        mTvHwoaid = findViewById(R.id.tv_hwoaid);
        mTvHnoaid = findViewById(R.id.tv_hnoaid);
        mTvOaidNoCache = findViewById(R.id.tv_oaid_no_cache);
        mTvHnoaidNoCache = findViewById(R.id.tv_hnoaid_no_cache);
        mTvHwoaidNoCache = findViewById(R.id.tv_hwoaid_no_cache);
        mTvTrustedId = findViewById(R.id.tv_trustedid);
        mTvUid = findViewById(R.id.tv_uid);
        mTvSp = findViewById(R.id.tv_sp);
        findViewById(R.id.btn_oaid).setOnClickListener(this);
        findViewById(R.id.btn_hwoaid).setOnClickListener(this);
        findViewById(R.id.btn_hnoaid).setOnClickListener(this);
        findViewById(R.id.btn_oaid_no_cache).setOnClickListener(this);
        findViewById(R.id.btn_hwoaid_no_cache).setOnClickListener(this);
        findViewById(R.id.btn_hnoaid_no_cache).setOnClickListener(this);
        findViewById(R.id.btn_trustid).setOnClickListener(this);
        findViewById(R.id.btn_uid).setOnClickListener(this);
        findViewById(R.id.btn_show).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }
}
