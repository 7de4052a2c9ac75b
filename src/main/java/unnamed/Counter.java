package unnamed;

public abstract class Counter {
	int flags;
	abstract void getQuantitySold();
}
