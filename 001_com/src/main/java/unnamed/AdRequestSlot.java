package unnamed;

public class AdRequestSlot {
}
