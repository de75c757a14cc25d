/*
 * A node holding a subject string beside the location MclnNode keeps.
 */
package mcln.model;

public class MclnCondition extends MclnNode {

    private final String subject;

    MclnCondition(String subject, double[] cSysLocation) {
        super(cSysLocation);
        this.subject = subject;
    }
}
