package unnamed;

public class AdRequest {
}
