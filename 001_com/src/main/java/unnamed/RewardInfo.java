package unnamed;

public class RewardInfo {
}
