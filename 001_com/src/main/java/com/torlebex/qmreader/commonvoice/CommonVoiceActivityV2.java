package com.torlebex.qmreader.commonvoice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * The listening screen: the book and chapter being read aloud, with play or pause, previous and
 * next chapter. Opened with the book ("IVB"), it starts listening to it unless it already plays.
 */
public class CommonVoiceActivityV2 extends AppCompatActivity {
    private TextView titleView;
    private TextView chapterView;
    private TextView playView;
    /**
     * The top ad (position BOOK_LISTENER_TOP_AD): loaded when its config arrives, shown above the
     * book's title until it closes.
     */
    private unnamed.ChapterAdCache topAdCache;
    private unnamed.ConfigUpdateListener<com.torlebex.qmad.qmsdk.model.AdEntity> topAdConfigListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_player_activity);
        titleView = findViewById(R.id.voice_book_title);
        chapterView = findViewById(R.id.voice_chapter_title);
        playView = findViewById(R.id.voice_play);
        Object data = getIntent().getSerializableExtra(VoiceService.EXTRA_BOOK);
        VoiceService service = VoiceService.getInstance();
        if (data instanceof CommonBook && (service == null || service.getPresenter().getBook() == null
                || !((CommonBook) data).getBookId().equals(service.getPresenter().getBook().getBookId()))) {
            VoiceService.start(this, (CommonBook) data);
        }
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceService current = VoiceService.getInstance();
                if (current != null) {
                    if (current.isPlaying()) {
                        current.pause();
                    } else {
                        current.play();
                    }
                }
                refresh();
            }
        });
        findViewById(R.id.voice_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceService current = VoiceService.getInstance();
                if (current != null) {
                    current.playPrevious();
                }
                refresh();
            }
        });
        findViewById(R.id.voice_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceService current = VoiceService.getInstance();
                if (current != null) {
                    current.playNext();
                }
                refresh();
            }
        });
        if (data instanceof CommonBook) {
            titleView.setText(((CommonBook) data).getBookName());
        }
        loadTopAd(data instanceof CommonBook ? ((CommonBook) data).getBookId() : "");
    }

    private void loadTopAd(final String bookId) {
        topAdCache = new unnamed.ChapterAdCache(this);
        topAdCache.setLoadListener(new unnamed.AdLoadCallback<unnamed.AdResponsePackage>() {
            @Override
            public void onAdReady() {
                unnamed.AdWrapper wrapper = unnamed.AdUtil.getFirstWrapper(topAdCache.pollCache());
                if (wrapper == null || wrapper.getQMAd() == null) {
                    return;
                }
                final android.view.ViewGroup page = (android.view.ViewGroup) titleView.getParent();
                final com.torlebex.qmad.ui.voice.ReaderVoiceTopView adView = new com.torlebex.qmad.ui.voice.ReaderVoiceTopView(
                        CommonVoiceActivityV2.this, page.getWidth() - page.getPaddingLeft() - page.getPaddingRight(), page.getHeight() / 3);
                adView.bindAd(wrapper, topAdCache.adEntity, new com.torlebex.qmad.ui.voice.ReaderVoiceBaseView.OnAdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        page.removeView(adView);
                    }
                });
                page.addView(adView, 0);
            }

            @Override
            public void onAdsLoaded(@androidx.annotation.NonNull java.util.List<unnamed.AdResponsePackage> list) {
            }

            @Override
            public void onAdError(@androidx.annotation.NonNull unnamed.AdError2 error) {
            }
        });
        topAdConfigListener = new unnamed.ConfigUpdateListener<com.torlebex.qmad.qmsdk.model.AdEntity>() {
            @Override
            public void configUpdate(unnamed.AdPosition position, String configBookId, com.torlebex.qmad.qmsdk.model.AdEntity adEntity) {
                if (topAdCache != null && adEntity != null && !unnamed.AdUtil.isSwitchOff() && !unnamed.AdSdkManager2.getAdFreeManager()
                        .isAdFree(adEntity.getAdUnitId(), bookId, new com.torlebex.qmad.qmsdk.model.AdFreeExtraParams())) {
                    topAdCache.setAdEntity(adEntity);
                    topAdCache.loadAd(new com.torlebex.qmad.entity.ExtraAdEntity(new com.torlebex.qmad.entity.ReadActionInfo()));
                }
            }
        };
        unnamed.AdConfigManager.getInstance().addConfigListener(bookId, topAdConfigListener, unnamed.AdPosition.BOOK_LISTENER_TOP_AD);
    }

    @Override
    protected void onDestroy() {
        unnamed.AdConfigManager.getInstance().removeConfigListener(unnamed.AdPosition.BOOK_LISTENER_TOP_AD, topAdConfigListener);
        if (topAdCache != null) {
            topAdCache.destroy();
            topAdCache = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        VoiceService service = VoiceService.getInstance();
        if (service == null || service.getPresenter().getBook() == null) {
            return;
        }
        titleView.setText(service.getPresenter().getBook().getBookName());
        chapterView.setText(service.getPresenter().getChapter() == null ? "" : service.getPresenter().getChapter().getChapterName());
        playView.setText(service.isPlaying() ? R.string.voice_pause : R.string.voice_play);
    }
}
