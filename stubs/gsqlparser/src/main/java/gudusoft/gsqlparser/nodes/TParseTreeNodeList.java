/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of nodes; as a node it runs from its first element to its last.
 */
public class TParseTreeNodeList<T extends TParseTreeNode> extends TParseTreeNode {

    private final List<T> elements = new ArrayList<>();

    public int size() {
        return elements.size();
    }

    public T getElement(int i) {
        return elements.get(i);
    }

    public void addElement(T element) {
        if (elements.isEmpty()) {
            startToken = element.startToken;
        }
        elements.add(element);
        endToken = element.endToken;
    }
}
