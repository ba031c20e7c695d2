/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.print;

import gudusoft.gsqlparser.TSourceTokenList;
import gudusoft.gsqlparser.pp.utils.SourceTokenOperator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes tokens as the formatter laid them out, in the platform default charset.
 */
public class TextPrinter {

    private OutputStream out;

    public void setOut(OutputStream out) {
        this.out = out;
    }

    public OutputStream getOut() {
        return out;
    }

    public void print(TSourceTokenList tokens) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            SourceTokenOperator.print(tokens.get(i), sb);
        }
        try {
            out.write(sb.toString().getBytes());
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
