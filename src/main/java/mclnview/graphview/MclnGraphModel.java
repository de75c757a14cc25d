/*
 * Wraps an McLN model so that each add or accessories update first changes the model and then asks
 * the attached view, if any, to repaint; the view is set separately and may be absent.
 */
package mclnview.graphview;

import java.awt.Component;

import mcln.model.MclnArc;
import mcln.model.MclnCondition;
import mcln.model.MclnModel;
import mcln.model.MclnModelAccessories;
import mcln.model.MclnStatement;

/** The model behind a designer view: each entity added goes into the McLN model and has the view repaint. */
public class MclnGraphModel {

    private final MclnModel mclnModel;
    /**
     * Null until setMclnGraphView is called; model changes made earlier are kept but trigger no
     * repaint.
     */
    private Component mclnGraphView;

    public MclnGraphModel(MclnModel mclnModel) {
        this.mclnModel = mclnModel;
    }

    public void setMclnGraphView(Component mclnGraphView) {
        this.mclnGraphView = mclnGraphView;
    }

    public MclnModel getMclnModel() {
        return mclnModel;
    }

    public void addMclnStatementAndUpdateView(MclnStatement mclnStatement) {
        mclnModel.addMclnStatement(mclnStatement);
        updateView();
    }

    public void addMclnConditionAndUpdateView(MclnCondition mclnCondition) {
        mclnModel.addMclnCondition(mclnCondition);
        updateView();
    }

    public void addMclnArcAndUpdateView(MclnArc mclnArc) {
        mclnModel.addMclnArc(mclnArc);
        updateView();
    }

    public void updateMclnModelAccessories(MclnModelAccessories mclnModelAccessories) {
        mclnModel.setMclnModelAccessories(mclnModelAccessories);
        updateView();
    }

    /**
     * The model is changed before this runs, so the repaint, which AWT schedules, draws the new
     * state.
     */
    private void updateView() {
        if (mclnGraphView != null) {
            mclnGraphView.repaint();
        }
    }
}
