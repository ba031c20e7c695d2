/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.processor.type.comm;

import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.pp.para.GFmtOpt;

/**
 * A formatting step on one node. The formatter calls beforeProcess, process and afterProcess in
 * turn; each does nothing unless overridden.
 */
public abstract class AbstractProcessor<E extends TParseTreeNode> {

    private GFmtOpt option;
    private Object[] parameters;

    public void init(GFmtOpt option, Object[] parameters) {
        this.option = option;
        this.parameters = parameters;
    }

    public GFmtOpt getOption() {
        return option;
    }

    public <T> T getParameter(Class<T> type) {
        return getParameter(type, 0);
    }

    /** parameter i when it is of that type, else null */
    public <T> T getParameter(Class<T> type, int i) {
        if (parameters != null && i < parameters.length && type.isInstance(parameters[i])) {
            return type.cast(parameters[i]);
        }
        return null;
    }

    public void beforeProcess(E node) {
    }

    public void process(E node) {
    }

    public void afterProcess(E node) {
    }
}
