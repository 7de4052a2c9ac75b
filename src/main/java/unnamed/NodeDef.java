package unnamed;

public class NodeDef {
	IndexSource2 indexSource;
}
