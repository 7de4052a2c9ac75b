/*
 * Declares an empty type with no fields or methods, so it carries no state.
 */
package unnamed;

public class ModelTexture {
}
