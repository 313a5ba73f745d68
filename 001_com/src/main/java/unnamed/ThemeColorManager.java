package unnamed;

public class ThemeColorManager {
}
