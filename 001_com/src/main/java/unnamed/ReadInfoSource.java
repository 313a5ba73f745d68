package unnamed;

public interface ReadInfoSource {
}
