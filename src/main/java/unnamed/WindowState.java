package unnamed;

public abstract class WindowState {
	int[] states;

	abstract void refresh();
}
