package unnamed;

/** A page that sends its statistics when its tab is shown; the type tells why it is shown. */
public interface StatisticHandler {
    void doStatistic();

    void doStatisticByType(int type);
}
