/* Stand-in for media3's track selector (outside code): d reads, i sets the parameters. */
package f1;

public class s_2 {
    public l_2 parameters = new l_2(new k_2(null));

    public l_2 d() {
        return parameters;
    }

    public void i(l_2 parameters) {
        this.parameters = parameters;
    }
}
