/*
 * Keeps statements, conditions and arcs in insertion order, plus one accessories object that can
 * be replaced. The getters return the live lists, so anything added is seen by every holder, such
 * as the designer view that walks them while painting.
 */
package mcln.model;

import java.util.ArrayList;
import java.util.List;

/** The statements, conditions, arcs and accessories added through the graph model. */
public class MclnModel {

    private final List<MclnStatement> mclnStatements = new ArrayList<>();
    private final List<MclnCondition> mclnConditions = new ArrayList<>();
    private final List<MclnArc> mclnArcs = new ArrayList<>();
    /**
     * Starts with an empty accessories object, so the getter returns null only if null is set.
     */
    private MclnModelAccessories mclnModelAccessories = MclnModelAccessories.createMclnModelAccessories();

    public void addMclnStatement(MclnStatement mclnStatement) {
        mclnStatements.add(mclnStatement);
    }

    public void addMclnCondition(MclnCondition mclnCondition) {
        mclnConditions.add(mclnCondition);
    }

    public void addMclnArc(MclnArc mclnArc) {
        mclnArcs.add(mclnArc);
    }

    public void setMclnModelAccessories(MclnModelAccessories mclnModelAccessories) {
        this.mclnModelAccessories = mclnModelAccessories;
    }

    public List<MclnStatement> getMclnStatements() {
        return mclnStatements;
    }

    public List<MclnCondition> getMclnConditions() {
        return mclnConditions;
    }

    public List<MclnArc> getMclnArcs() {
        return mclnArcs;
    }

    public MclnModelAccessories getMclnModelAccessories() {
        return mclnModelAccessories;
    }

    /** The program builds one model per project. */
    public boolean isMultiModelProjectExecutionMode() {
        return false;
    }
}
