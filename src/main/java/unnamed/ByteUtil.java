package unnamed;

/**
 * The owner a RequestTask is created for (its outer instance). No member is used yet.
 */
public class ByteUtil {
}
