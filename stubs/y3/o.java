/* Stand-in for an outside database statement (outside code): SQL text and its arguments. */
package y3;

import java.util.List;

public class o {
    public final String sql;
    public final List arguments;

    public o(String sql, List arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }
}
