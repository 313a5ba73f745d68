package unnamed;

/**
 * One event of the splash ad, handed from SplashViewModel to SplashAdFragmentNew: the loaded ad's
 * countdown, style and skip flag, or a countdown command (1 resume, 2 stop, 3 restart).
 */
public class SplashAdEvent {
    public int countDown = 5000;
    public int style;
    public boolean showSkip = true;
    public int command;

    public SplashAdEvent() {
    }

    public SplashAdEvent(int countDown, int style, boolean showSkip) {
        this.countDown = countDown;
        this.style = style;
        this.showSkip = showSkip;
    }

    public static SplashAdEvent command(int command) {
        SplashAdEvent event = new SplashAdEvent();
        event.command = command;
        return event;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getStyle() {
        return style;
    }

    public boolean isShowSkip() {
        return showSkip;
    }

    public int getCommand() {
        return command;
    }
}
