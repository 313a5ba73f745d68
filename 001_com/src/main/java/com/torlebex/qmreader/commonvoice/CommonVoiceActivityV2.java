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
