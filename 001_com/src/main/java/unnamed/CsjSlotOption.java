package unnamed;

public class CsjSlotOption {
}
