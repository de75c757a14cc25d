/*
 * Turns the command-line arguments into a demo-building function, or prints the usage text and
 * stops when they name none. It then switches to the Swing event thread to create an empty project
 * and graph model, show them in a designer view with a mouse-position panel below, and display a
 * waiting sign. The chosen builder runs in a later event, after the sign has been painted. When it
 * finishes, the sign is hidden and the frame repainted. Each builder receives both project and
 * graph model; the task and procedure builders use only the graph model.
 */
package jalvovel.app;

import jalvovel.demo.ChainOfOperations;
import jalvovel.demo.SEMEastSpaseExplorationTaskBuilder;
import jalvovel.demo.SEMObstacleAvoidanceProcedureBuilder;
import jalvovel.demo.SituationsAndProcesses;
import jalvovel.designspace.MousePositionDisplayPanel;
import jalvovel.graphview.MclnGraphDesignerView;
import jalvovel.waitingSign.WaitingSignHolderPanel;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Arrays;
import java.util.function.BiConsumer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import mcln.model.MclnModel;
import mcln.model.MclnProject;

import mclnview.graphview.MclnGraphModel;

/** The program's start: builds the demo model named by the first argument and shows it in a designer view. */
public final class MclnDevAppBuilder {

    private static final String USAGE =
            "Usage: java -jar <jar> chain | situations | task <component> [procedure...] | procedure <component> <entrance> <exit>";
    private static final int MOUSE_POSITION_PANEL_HEIGHT = 20;
    private static final int WAITING_SIGN_WIDTH = 360;

    public static void main(final String[] args) {
        // Null when nothing matched or the names are short, for example "task" alone or
        // "procedure" with only three arguments.
        final BiConsumer<MclnProject, MclnGraphModel> demoBuilder = selectDemoBuilder(args);
        if (demoBuilder == null) {
            System.err.println(USAGE);
            return;
        }
        // A non-null builder comes only from a matched first argument, so args[0] exists here; it
        // becomes the project name and part of the window title.
        SwingUtilities.invokeLater(() -> createAndShowDesigner(args[0], demoBuilder));
    }

    /** The builder the arguments name, or null when they name none or miss its names. */
    private static BiConsumer<MclnProject, MclnGraphModel> selectDemoBuilder(final String[] args) {
        // An empty argument list maps to "", which matches no case and falls through to default.
        switch (args.length == 0 ? "" : args[0]) {
            case "chain":
                return ChainOfOperations::createProcessOperationChain;
            case "situations":
                return SituationsAndProcesses::createSituationsAndProcessesProject;
            case "task":
                if (args.length < 2) {
                    return null;
                }
                // Arguments after the component name become the invoked procedure names, so "task
                // A P Q" gives {"P", "Q"}; with exactly two arguments null is passed instead of an
                // empty array.
                final String[] invokedProcedureNames = args.length > 2 ? Arrays.copyOfRange(args, 2, args.length) : null;
                return (mclnProject, mclnGraphModel) ->
                        SEMEastSpaseExplorationTaskBuilder.build(mclnGraphModel, args[1], invokedProcedureNames);
            case "procedure":
                if (args.length < 4) {
                    return null;
                }
                // Arguments two and three form the two-element array passed beside the component
                // name; any further arguments are ignored.
                return (mclnProject, mclnGraphModel) ->
                        SEMObstacleAvoidanceProcedureBuilder.build(mclnGraphModel, args[1], new String[] {args[2], args[3]});
            default:
                return null;
        }
    }

    private static void createAndShowDesigner(final String demoName,
                                              final BiConsumer<MclnProject, MclnGraphModel> demoBuilder) {
        final MclnProject mclnProject = new MclnProject(demoName);
        final MclnGraphModel mclnGraphModel = new MclnGraphModel(new MclnModel());
        final MclnGraphDesignerView mclnGraphDesignerView = new MclnGraphDesignerView(mclnProject, mclnGraphModel);
        // The listener fires only once the frame is visible, and by then createInstance below has
        // made the shared position panel it writes to.
        mclnGraphDesignerView.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(final MouseEvent e) {
                MousePositionDisplayPanel.getInstance().paintMousePosition(e);
            }
        });

        final JFrame mainFrame = new JFrame("McLN Designer: " + demoName);
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainFrame.add(mclnGraphDesignerView, BorderLayout.CENTER);
        mainFrame.add(MousePositionDisplayPanel.createInstance(MOUSE_POSITION_PANEL_HEIGHT), BorderLayout.SOUTH);
        // Sizes the frame from the view's preferred 1000×800 plus the height of the position
        // panel.
        mainFrame.pack();
        mainFrame.setLocationRelativeTo(null);
        mainFrame.setVisible(true);

        final WaitingSignHolderPanel waitingSign = WaitingSignHolderPanel.createWaitingSignHolderPanel(
                mainFrame, mclnGraphDesignerView, "Building the " + demoName + " model", WAITING_SIGN_WIDTH);
        waitingSign.showWaitingSign();
        waitingSign.validate();
        // Paints the sign at once instead of through a queued repaint, so it is already on screen
        // when the build, which blocks the event thread, begins.
        waitingSign.paintImmediately(0, 0, waitingSign.getWidth(), waitingSign.getHeight());

        // The builder runs on the event thread, so the view never paints a model being changed
        SwingUtilities.invokeLater(() -> {
            demoBuilder.accept(mclnProject, mclnGraphModel);
            waitingSign.hideWaitingSign();
            mainFrame.repaint();
        });
    }

    private MclnDevAppBuilder() {
    }
}
