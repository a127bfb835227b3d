// Stands in for the Facebook SDK's SessionEventsState under its short name. The served class is internal to
// facebook-core, so this holds one and hands it on.
package qd;

public final class q_2 {
    public final Object state;

    public q_2(Object sessionEventsState) {
        this.state = sessionEventsState;
    }
}
