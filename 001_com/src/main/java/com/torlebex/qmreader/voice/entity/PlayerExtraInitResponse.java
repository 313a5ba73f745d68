/*
 * Nested response for extra player setup: data holds a coin voice prompt, which holds a
 * listen_task list of stages, and each stage has a duration string and a voice URL. To reach a
 * stage, callers walk data, coin_voice_prompt and listen_task, and any of these levels can be null
 * until it is set. Stage.getDurationValue is the only place here that turns text into a number.
 */
package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class PlayerExtraInitResponse extends BaseResponse implements INetEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements INetEntity {
        private CoinPrompt coin_voice_prompt;

        public CoinPrompt getCoin_voice_prompt() {
            return coin_voice_prompt;
        }

        public void setCoin_voice_prompt(CoinPrompt coin_voice_prompt) {
            this.coin_voice_prompt = coin_voice_prompt;
        }

        public static class CoinPrompt implements INetEntity {
            private List<Stage> listen_task;

            public List<Stage> getListen_task() {
                return listen_task;
            }

            public void setListen_task(List<Stage> listen_task) {
                this.listen_task = listen_task;
            }

            public static class Stage implements INetEntity {
                private String duration;
                private String voice_url;

                public String getDuration() {
                    return duration;
                }

                /**
                 * Parses duration as a decimal int and falls back to 0 on any exception, so "30"
                 * gives 30 but null, "", "12.5" or a value beyond int range all give 0; a real 0
                 * can't be told apart from a bad value.
                 */
                public int getDurationValue() {
                    try {
                        return Integer.parseInt(duration);
                    } catch (Exception e) {
                        return 0;
                    }
                }

                public String getVoice_url() {
                    return voice_url;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public void setVoice_url(String voice_url) {
                    this.voice_url = voice_url;
                }
            }
        }
    }

}
