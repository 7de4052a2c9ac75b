package unnamed;

public abstract class FlagHolder {
	boolean flag;

	abstract void validate();
}
