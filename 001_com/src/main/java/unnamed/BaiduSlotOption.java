package unnamed;

public class BaiduSlotOption {
}
