package com.torlebex.qmreader.reader.manager;

import android.os.Handler;
import android.os.Looper;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import unnamed.CacheManager;

/**
 * Auto read: turns to the next page on a timer. The speed level runs 1..25, level 1 the slowest
 * (one page in 25.5 s) and each level a second faster (level 25: 1.5 s). Type 0 turns pages left to
 * right, type 1 scrolls up and down; both move one page per tick here.
 */
public class AutoReadManager {
    public static final int MIN_SPEED = 1;
    public static final int MAX_SPEED = 25;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PageTurner pageTurner;
    private int speed = 12;
    private int type;
    private boolean running;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            if (pageTurner.turnNextPage()) {
                handler.postDelayed(this, getIntervalMillis());
            } else {
                stop();
            }
        }
    };

    public AutoReadManager(PageTurner pageTurner) {
        this.pageTurner = pageTurner;
    }

    public long getIntervalMillis() {
        return (MAX_SPEED - speed) * 1000L + 1500L;
    }

    public void setSpeed(int level) {
        speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, level));
    }

    public int getSpeed() {
        return speed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void start() {
        running = true;
        paused = false;
        ReaderUtils.setAutoScrolling(true);
        CacheManager.getInstance().getCache(ReaderApplicationLike.getContext()).put("AUTO_READ_MODE", true);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, getIntervalMillis());
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            handler.postDelayed(tick, getIntervalMillis());
        }
    }

    public void stop() {
        running = false;
        paused = false;
        ReaderUtils.setAutoScrolling(false);
        CacheManager.getInstance().getCache(ReaderApplicationLike.getContext()).put("AUTO_READ_MODE", false);
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public interface PageTurner {
        /**
         * Shows the next page; false at the end of the book.
         */
        boolean turnNextPage();
    }
}
