/*
 * Extends AbstractProcessor over parse tree nodes and adds no members of its own.
 */
package bxm.parser.formatter.processor;

import gudusoft.gsqlparser.nodes.TParseTreeNode;
import gudusoft.gsqlparser.pp.processor.type.comm.AbstractProcessor;

public class BxmInsertSelectProcessor extends AbstractProcessor<TParseTreeNode> {
}
