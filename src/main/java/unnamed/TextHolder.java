package unnamed;

public class TextHolder {
	String text;

	String getText(int guard) {
		return this.text;
	}
}
