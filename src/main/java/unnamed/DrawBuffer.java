package unnamed;

public class DrawBuffer {
}
