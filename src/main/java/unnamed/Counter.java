package unnamed;

public abstract class Counter {
	abstract void getQuantitySold();
}
