/*
 * Reads an index through the definition's indexSource.
 */
package unnamed;

public interface ValueSource2 {
    
    static int readIndex(NodeDef def) {
        return def.indexSource.getIndex(500978166);
    }
}
