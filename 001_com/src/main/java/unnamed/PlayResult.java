package unnamed;

/**
 * Results of the voice players.
 */
public class PlayResult {

    /**
     * A failed step: its type (16 no network, 17 no playable resource) and the server's error code.
     */
    public static class ResultInfo {
        private final int type;
        private int errorCode;

        public ResultInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
