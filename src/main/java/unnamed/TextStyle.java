package unnamed;

/**
 * A map element's text style: one of AuthScheme.schemeValues; the first (id 0) until opcode 30
 * sets another.
 */
public interface TextStyle {
	TextStyle DEFAULT = AuthMode.FIRST;
}
